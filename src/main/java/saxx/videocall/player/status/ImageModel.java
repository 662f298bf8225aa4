package saxx.videocall.player.status;

/**
 * One image file of the status folder: its file name and absolute path.
 */
public class ImageModel {
    private String imageName;
    private String imagePath;

    public String getImageName() {
        return this.imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
