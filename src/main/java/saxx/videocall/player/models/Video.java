/*
 * Carries a video row both raw and preformatted. fetchVideos fills it, turning date_added into dd
 * MMM yyyy text, the duration into m:ss or h:mm:ss and the size into a base-1024 string beside the
 * raw byte count.
 */
package saxx.videocall.player.models;

import java.io.Serializable;

/**
 * One video row of the media database. Serializable because the list travels in a Bundle to
 * VideoPlayerActivity. duration and resolution stay null when the database does not know them.
 */
public class Video implements Serializable {
    /**
     * The media database row id, which deleteVideos uses to remove the row.
     */
    private long _ID;
    /**
     * The absolute file path. VideoPlayerActivity plays it, fetchAllFolders groups by its parent
     * directory and deleteFolders deletes the file it names.
     */
    private String data;
    private String dateAdded;
    private String duration;
    private String mime;
    public String name;
    private String resolution;
    /**
     * Bytes, summed into Folder's total size. sizeReadable is derived from it once when read, so
     * changing size later does not change sizeReadable.
     */
    private long size;
    private String sizeReadable;
    private String title;

    public long get_ID() {
        return this._ID;
    }

    public void set_ID(long _ID) {
        this._ID = _ID;
    }

    public String getData() {
        return this.data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDateAdded() {
        return this.dateAdded;
    }

    public void setDateAdded(String dateAdded) {
        this.dateAdded = dateAdded;
    }

    public String getDuration() {
        return this.duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getMime() {
        return this.mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResolution() {
        return this.resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public long getSize() {
        return this.size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getSizeReadable() {
        return this.sizeReadable;
    }

    public void setSizeReadable(String sizeReadable) {
        this.sizeReadable = sizeReadable;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
