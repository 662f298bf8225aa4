/*
 * A single-method interface that hands the given View to its implementer.
 */
package saxx.videocall.player.Utils;

import android.view.View;

public interface ScreenCamera {
    void onCameraClick(View c);
}
