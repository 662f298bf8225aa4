package saxx.videocall.player.Utils;

/**
 * Implemented by VideosListFragment; it holds nothing that is read.
 */
public interface Constants {
}
