/*
 * Shows one video status in a VideoView: the file path comes from the serialized model in the
 * starting Intent, a MediaController is attached, and playback starts at once.
 */
package saxx.videocall.player.status;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import saxx.videocall.player.R;

/**
 * Plays the video status passed as the "videos" extra (a TempVideoModel), with playback controls.
 */
public class DisplayActivity extends AppCompatActivity {
    VideoView mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display);
        // The starting Intent must carry a TempVideoModel under "videos"; getSerializableExtra
        // returns null otherwise, and the path lookup below would then fail.
        TempVideoModel tempVideoModel = (TempVideoModel) getIntent().getSerializableExtra("videos");
        this.mVideoView = (VideoView) findViewById(R.id.display_videoView);
        this.mVideoView.setMediaController(new MediaController(this));
        this.mVideoView.setVideoPath(tempVideoModel.getVideoPath());
        this.mVideoView.start();
    }
}
