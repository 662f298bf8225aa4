/*
 * Reads the default display's metrics through the WindowManager and returns its width or height as
 * a float, in pixels when the unit equals PIXEL.
 */
package saxx.videocall.player.Utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtil {

    public static final String PIXEL = "pixel";
    public static final String DPI = "dpi";

    public static float getDeviceWidth(Context context, String unit) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // A new DisplayMetrics is filled on every call, so each result reflects the display at the
        // time of that call.
        wm.getDefaultDisplay().getMetrics(dm);

        // A string switch matches exact text, so "Pixel" does not match PIXEL. A null unit throws
        // NullPointerException.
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

        switch (unit) {
            case PIXEL:
                return dm.heightPixels;
            case DPI:
            default:
                return 0;
        }

    }

}
