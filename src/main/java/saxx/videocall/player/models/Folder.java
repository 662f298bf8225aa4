package saxx.videocall.player.models;

/**
 * A folder that holds videos: its name, full path, how many videos it holds and their summed size
 * in bytes.
 */
public class Folder {
    private String name;
    private String path;
    private long totalSize;
    private long totalVideos;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getTotalSize() {
        return this.totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getTotalVideos() {
        return this.totalVideos;
    }

    public void setTotalVideos(long totalVideos) {
        this.totalVideos = totalVideos;
    }
}
