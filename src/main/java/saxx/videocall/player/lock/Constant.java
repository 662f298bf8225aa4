package saxx.videocall.player.lock;

import android.content.Context;

import java.io.File;

public class Constant {
    /**
     * The hidden-video folder (absolute path, no trailing slash): VideosListFragment copies hidden
     * videos into hideVideo and lists the files of hideMy, so both name the same folder. The
     * screens that use them create it.
     */
    public static String hideVideo = "";
    public static String hideMy = "";

    public static void getData(Context context) {
        hideVideo = new File(context.getExternalFilesDir(null), ".hidevideo").getAbsolutePath();
        hideMy = hideVideo;
    }
}
