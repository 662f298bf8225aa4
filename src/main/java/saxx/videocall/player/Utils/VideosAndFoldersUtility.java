/*
 * Turns media-database rows into Video, Folder and Song objects, and removes video files and rows.
 * Every video read goes through fetchVideos, which runs one query on the external video table with
 * an optional selection and turns date, duration and size into display text. fetchAllFolders
 * groups the full result of that query by parent directory, and deleteFolders reuses the
 * per-folder query to find what to delete. The context is held only for its content resolver, and
 * each call runs synchronously on the caller's thread.
 */
package saxx.videocall.player.Utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import saxx.videocall.player.models.Folder;
import saxx.videocall.player.models.Song;
import saxx.videocall.player.models.Video;

/**
 * Reads videos, their folders and songs from the device's media database (MediaStore), and deletes
 * videos from it.
 */
public class VideosAndFoldersUtility {
    private Context context;

    public VideosAndFoldersUtility(Context context) {
        this.context = context;
    }

    public ArrayList<Video> fetchAllVideos() {
        // A null selection and null arguments make the query return every row of the external
        // video table. No sort order is given, so the rows come in the provider's order.
        return fetchVideos(null, null);
    }

    /**
     * The videos right inside the folder at path; those of its subfolders are left out.
     */
    public ArrayList<Video> fetchVideosByFolder(String path) {
        // For path "/sdcard/Movies" the first pattern "/sdcard/Movies/%" matches both
        // "/sdcard/Movies/a.mp4" and "/sdcard/Movies/x/b.mp4". The second pattern
        // "/sdcard/Movies/%/%" then drops the second one, which needs at least one more slash
        // after the folder.
        return fetchVideos(MediaStore.Video.Media.DATA + " LIKE ? AND " + MediaStore.Video.Media.DATA + " NOT LIKE ?", new String[]{path + "/%", path + "/%/%"});
    }

    /**
     * Every video grouped by the folder it lies in, in the order the folders are first met: the
     * folder's name, path, number of videos and their summed size.
     */
    public ArrayList<Folder> fetchAllFolders() {
        // A LinkedHashMap keeps insertion order, which gives the first-met order. Keying by
        // absolute parent path keeps two folders that share a name in different places apart.
        LinkedHashMap<String, Folder> folders = new LinkedHashMap<>();
        for (Video video : fetchAllVideos()) {
            File parent = new File(video.getData()).getParentFile();
            Folder folder = folders.get(parent.getAbsolutePath());
            if (folder == null) {
                folder = new Folder();
                folder.setName(parent.getName());
                folder.setPath(parent.getAbsolutePath());
                folders.put(folder.getPath(), folder);
            }
            // A new Folder's long fields start at 0, so its first video sets the count to 1 and
            // the total to that video's size.
            folder.setTotalVideos(folder.getTotalVideos() + 1);
            folder.setTotalSize(folder.getTotalSize() + video.getSize());
        }
        // Copies the folder values into a new list in insertion order.
        return new ArrayList<>(folders.values());
    }

    public ArrayList<Song> fetchAllSong() {
        ArrayList<Song> songs = new ArrayList<>();
        // No selection is given, so this returns every row of the external audio table in the
        // provider's order.
        Cursor cursor = this.context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Song song = new Song();
                // getColumnIndexOrThrow throws IllegalArgumentException for a column that is
                // absent. All three columns looked up here are in the projection.
                song.setId(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)));
                song.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)));
                song.setData(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));
                songs.add(song);
            }
            cursor.close();
        }
        return songs;
    }

    /**
     * Deletes the video files right inside each folder, then their rows.
     */
    public void deleteFolders(List<String> paths) {
        // Ids from all the folders are gathered first, and the rows are deleted only after every
        // file has had its delete attempted.
        List<Long> ids = new ArrayList<>();
        for (String path : paths) {
            for (Video video : fetchVideosByFolder(path)) {
                new File(video.getData()).delete();
                ids.add(video.get_ID());
            }
        }
        deleteVideos(ids);
    }

    /**
     * Deletes the video rows with these ids.
     */
    public void deleteVideos(List<Long> ids) {
        for (Long id : ids) {
            // Runs one delete per id, with the id bound as a parameter. An id that has no row
            // deletes nothing.
            this.context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media._ID + " = ?", new String[]{String.valueOf(id)});
        }
    }

    private ArrayList<Video> fetchVideos(String selection, String[] selectionArgs) {
        ArrayList<Video> videos = new ArrayList<>();
        // Columns are later found by name, so the order of this projection does not matter.
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.RESOLUTION, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE};
        Cursor cursor = this.context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
        if (cursor != null) {
            // date_added is in seconds since the epoch.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            while (cursor.moveToNext()) {
                Video video = new Video();
                video.set_ID(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)));
                video.setData(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
                video.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE)));
                video.setName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)));
                // date_added is multiplied by 1000 to get milliseconds for Date. It is then
                // formatted with pattern dd MMM yyyy, using US month abbreviations and the default
                // time zone.
                video.setDateAdded(dateFormat.format(new Date(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED)) * 1000)));
                video.setMime(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE)));
                video.setResolution(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.RESOLUTION)));
                int durationColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
                // A missing duration leaves the field unset rather than formatting a value read
                // from a null column.
                if (!cursor.isNull(durationColumn)) {
                    video.setDuration(durationText(cursor.getLong(durationColumn)));
                }
                video.setSize(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)));
                // Uses base-1024 units, so 5242880 bytes gives "5.0 MiB".
                video.setSizeReadable(TheUtility.humanReadableByteCount(video.getSize(), false));
                videos.add(video);
            }
            cursor.close();
        }
        return videos;
    }

    /**
     * Milliseconds as "m:ss", or "h:mm:ss" from one hour on; 65000 gives "1:05".
     */
    private static String durationText(long millis) {
        // Integer division drops the leftover milliseconds, so 65999 gives 65 seconds.
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            // 3725000 ms gives 3725 s: 3725/3600 = 1, (3725/60)%60 = 2 and 3725%60 = 5, so the
            // result is "1:02:05".
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
        }
        // Minutes are not wrapped here, because anything of an hour or more took the branch above.
        // So 3599 s gives "59:59".
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
