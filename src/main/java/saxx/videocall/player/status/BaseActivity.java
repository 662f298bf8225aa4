package saxx.videocall.player.status;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Environment;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import saxx.videocall.player.R;

/**
 * Base of the screens that act on video statuses: send one to WhatsApp, save a copy of it, or
 * share it through the chooser. Files leave the app as content Uris of the FileProvider declared
 * in the manifest.
 */
public class BaseActivity extends AppCompatActivity {
    private static final String AUTHORITY = "saxx.videocall.player.provider";

    /**
     * Saved statuses are copied here, under external storage.
     */
    public static File getSavedStatusDir() {
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/StatusSaver/");
    }

    private Intent videoSendIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, AUTHORITY, file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public void doShareWhatsappVideo(String path) {
        Intent intent = videoSendIntent(new File(path));
        intent.setPackage("com.whatsapp");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getString(R.string.install_app_first), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the file into the saved-statuses folder under its own name, replacing an earlier
     * copy, and says where it went.
     */
    public void saveVideoStatus(String path) {
        File file = new File(path);
        File dir = getSavedStatusDir();
        dir.mkdirs();
        File newFile = new File(dir, file.getName());
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        try {
            try {
                inputChannel = new FileInputStream(file).getChannel();
                outputChannel = new FileOutputStream(newFile).getChannel();
                inputChannel.transferTo(0, inputChannel.size(), outputChannel);
            } finally {
                if (inputChannel != null) inputChannel.close();
                if (outputChannel != null) outputChannel.close();
            }
            Toast.makeText(this, getString(R.string.status_saved, dir.getAbsolutePath()), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, getString(R.string.status_not_saved), Toast.LENGTH_SHORT).show();
        }
    }

    public void doShareVideo(File file) {
        startActivity(Intent.createChooser(videoSendIntent(file), getString(R.string.status_share_title)));
    }
}
