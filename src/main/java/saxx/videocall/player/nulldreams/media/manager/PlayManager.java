package saxx.videocall.player.nulldreams.media.manager;

/**
 * Whether the shared audio player is in use; VideosListFragment.onResume reads it. Nothing in this
 * code sets it, so it stays false.
 */
public class PlayManager {
    public static boolean isPlayer;
}
