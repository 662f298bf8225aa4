package saxx.videocall.player.Utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class ExtractThumbUtility {

    /**
     * The path of the thumbnail the media database holds for the video file at fileUri (a file
     * Uri), or null when it holds none.
     */
    public static String getThumbnailPathForLocalFile(Context context, Uri fileUri) {
        String path = null;
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Thumbnails.DATA}, MediaStore.Video.Thumbnails.VIDEO_ID + " = ?", new String[]{String.valueOf(getFileId(context, fileUri))}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    /**
     * The media database id of the video file at fileUri, or -1 when it is not listed.
     */
    private static long getFileId(Context context, Uri fileUri) {
        long id = -1;
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + " = ?", new String[]{fileUri.getPath()}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                id = cursor.getLong(0);
            }
            cursor.close();
        }
        return id;
    }
}
