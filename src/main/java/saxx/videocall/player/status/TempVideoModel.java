package saxx.videocall.player.status;

import java.io.Serializable;

/**
 * Name and path of a video status, without its thumbnail, so that it can travel as an Intent
 * extra to DisplayActivity.
 */
public class TempVideoModel implements Serializable {
    private String videoName;
    private String videoPath;

    public String getVideoName() {
        return this.videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoPath() {
        return this.videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
}
