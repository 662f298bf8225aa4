// Stand-in for the device's media database (MediaStore, authority "media"): rows made from the video and audio files under a folder.
package saxx.videocall.player.stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers content://media/external/video/media and content://media/external/audio/media (other
 * tables: null) with one row per file of that kind under root, found anew at each call, as the
 * media scanner would: files and folders whose names start with "." are skipped. Selections are
 * clauses joined by " AND ", each "column = ?", "column LIKE ?" or "column NOT LIKE ?" (LIKE as in
 * SQLite: % and _, case-insensitive). Deleting a row deletes its file, as on a device.
 * Registered by the start example and the tests: Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
 */
public class MediaStoreProvider extends ContentProvider {
    /**
     * The folder whose files are listed; external storage when null.
     */
    public static File root;

    private static final String[] COLUMNS = {"_id", "_data", "title", "_display_name", "date_added", "mime_type", "resolution", "duration", "_size", "bucket_display_name"};
    private static final Pattern CLAUSE = Pattern.compile("(\\w+) (=|LIKE|NOT LIKE) \\?");
    private static final Map<String, String> MIME = new HashMap<>();

    static {
        MIME.put("mp4", "video/mp4");
        MIME.put("3gp", "video/3gpp");
        MIME.put("mkv", "video/x-matroska");
        MIME.put("webm", "video/webm");
        MIME.put("avi", "video/avi");
        MIME.put("mov", "video/quicktime");
        MIME.put("mp3", "audio/mpeg");
        MIME.put("m4a", "audio/mp4");
        MIME.put("aac", "audio/aac");
        MIME.put("ogg", "audio/ogg");
        MIME.put("wav", "audio/x-wav");
    }

    /**
     * Each path keeps the id it got when first listed.
     */
    private final Map<String, Long> ids = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<File> files = rows(uri, selection, selectionArgs);
        if (files == null) {
            return null;
        }
        String[] columns = projection != null ? projection : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (File file : files) {
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row[i] = value(file, columns[i]);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        List<File> files = rows(uri, selection, selectionArgs);
        if (files == null) {
            return 0;
        }
        int count = 0;
        for (File file : files) {
            if (file.delete()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * The files of the uri's kind ("video" or "audio") that match the selection, by path; null for
     * any other uri.
     */
    private List<File> rows(Uri uri, String selection, String[] selectionArgs) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() != 3 || !segments.get(2).equals("media") || !(segments.get(1).equals("video") || segments.get(1).equals("audio"))) {
            return null;
        }
        List<File> files = new ArrayList<>();
        scan(root != null ? root : Environment.getExternalStorageDirectory(), segments.get(1) + "/", files);
        Collections.sort(files);
        List<File> matching = new ArrayList<>();
        for (File file : files) {
            if (matches(file, selection, selectionArgs)) {
                matching.add(file);
            }
        }
        return matching;
    }

    private void scan(File dir, String kind, List<File> files) {
        File[] list = dir.listFiles();
        if (list == null) {
            return;
        }
        for (File file : list) {
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                scan(file, kind, files);
            } else if (mime(file) != null && mime(file).startsWith(kind)) {
                files.add(file);
            }
        }
    }

    private boolean matches(File file, String selection, String[] selectionArgs) {
        if (selection == null) {
            return true;
        }
        int arg = 0;
        for (String clause : selection.split(" AND ")) {
            Matcher matcher = CLAUSE.matcher(clause.trim());
            if (!matcher.matches()) {
                throw new IllegalArgumentException("selection not understood: " + clause);
            }
            String value = String.valueOf(value(file, matcher.group(1)));
            String operator = matcher.group(2);
            String argument = selectionArgs[arg++];
            boolean hit = operator.equals("=") ? value.equals(argument) : like(value, argument);
            if (operator.startsWith("NOT") == hit) {
                return false;
            }
        }
        return true;
    }

    private static boolean like(String value, String pattern) {
        StringBuilder regex = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            if (c == '%') {
                regex.append(".*");
            } else if (c == '_') {
                regex.append('.');
            } else {
                regex.append(Pattern.quote(String.valueOf(c)));
            }
        }
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(value).matches();
    }

    /**
     * A column of the file's row. Resolution, duration and the rest are not read from the file:
     * null, as for a file the scanner could not parse.
     */
    private Object value(File file, String column) {
        String name = file.getName();
        switch (column) {
            case "_id":
                if (!this.ids.containsKey(file.getAbsolutePath())) {
                    this.ids.put(file.getAbsolutePath(), this.ids.size() + 1L);
                }
                return this.ids.get(file.getAbsolutePath());
            case "_data":
                return file.getAbsolutePath();
            case "title":
                return name.substring(0, name.lastIndexOf('.'));
            case "_display_name":
                return name;
            case "date_added":
                return file.lastModified() / 1000;
            case "mime_type":
                return mime(file);
            case "_size":
                return file.length();
            case "bucket_display_name":
                return file.getParentFile().getName();
            default:
                return null;
        }
    }

    private static String mime(File file) {
        String name = file.getName();
        return MIME.get(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
    }
}
