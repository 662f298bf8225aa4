/*
 * Holds a width and a height as public, mutable int fields.
 */
package saxx.videocall.player.Utils;

public class Size {
    public int width;
    public int height;

    public void onSize(ViewAnimator view) {
    }
}
