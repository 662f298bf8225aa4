package saxx.videocall.player.status;

import android.graphics.Bitmap;

/**
 * One video file of the status folder: its file name, absolute path and thumbnail (null when
 * none could be made).
 */
public class VideosModel {
    private String videoName;
    private String videoPath;
    private Bitmap bitmap;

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

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
