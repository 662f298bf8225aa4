package saxx.videocall.player.status.utils;

import android.os.Environment;

/**
 * Tells whether external storage, where the status folder lives, is mounted.
 */
public class SdCardHelper {
    public static boolean isSdCardPresent() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
