/*
 * Holds the id, title and file path of one audio row, as fetchAllSong fills them, with plain
 * getters and setters.
 */
package saxx.videocall.player.models;

/**
 * One audio row of the media database.
 */
public class Song {
    /**
     * The DATA column, the file path of the audio.
     */
    private String data;
    private long id;
    private String title;

    public String getData() {
        return this.data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
