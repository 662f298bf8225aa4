/*
 * Measures the default display through the WindowManager and returns its width or height as a
 * float, in pixels when the unit argument equals PIXEL.
 */
package saxx.videocall.player.Utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtility {

    public static final String PIXEL = "pixel";
    public static final String DPI = "dpi";

    public static float getDeviceWidth(Context context, String unit) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // The metrics are read again on each call, not cached, so a change in the display is seen
        // the next time.
        wm.getDefaultDisplay().getMetrics(dm);

        switch (unit) {
            case PIXEL:
                return dm.widthPixels;
            case DPI:
            default:
                return 0;
        }
    }

    public static float getDeviceHeight(Context context, String unit) {

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);

        // Matching is by exact string equality. Passing null as the unit throws
        // NullPointerException when the switch is reached.
        switch (unit) {
            case PIXEL:
                return dm.heightPixels;
            case DPI:
            default:
                return 0;
        }

    }

}
