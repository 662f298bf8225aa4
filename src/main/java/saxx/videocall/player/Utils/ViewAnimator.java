package saxx.videocall.player.Utils;

/**
 * Named by Size.onSize; nothing of it is used.
 */
public class ViewAnimator {
}
