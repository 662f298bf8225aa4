package saxx.videocall.player.Utils;

import java.util.Locale;

public class TheUtility {

    /**
     * Byte count as text with one decimal: si uses units of 1000 (kB, MB), otherwise 1024 (KiB,
     * MiB). For example 1536 bytes gives "1.5 KiB", 999 bytes gives "999 B".
     */
    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) {
            return bytes + " B";
        }
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }
}
