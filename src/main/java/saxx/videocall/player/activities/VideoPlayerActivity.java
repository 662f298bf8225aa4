/*
 * The window is made fullscreen before the layout is set. The list arrives as a deserialized copy
 * from the intent's bundle, and index is the one piece of state that links the completion callback
 * to play. play records the position, shows the title and hands the file path to the VideoView.
 */
package saxx.videocall.player.activities;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import saxx.videocall.player.R;
import saxx.videocall.player.models.Video;

/**
 * Plays the video at "video_index" of the "video_list" in the "video_info" bundle, then goes on to
 * the next one in the list each time one ends; after the last one the screen closes.
 */
public class VideoPlayerActivity extends AppCompatActivity {
    int index;
    TextView title;
    VideoView videoView;
    List<Video> videos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_player);
        this.videoView = (VideoView) findViewById(R.id.video_view);
        this.title = (TextView) findViewById(R.id.tv_video_title);
        // The intent must carry the "video_info" bundle. Without it, getBundleExtra returns null
        // and the next line throws.
        Bundle bundle = getIntent().getBundleExtra("video_info");
        // An unchecked cast: the Serializable must be the List of Video that the caller put in.
        this.videos = (List<Video>) bundle.getSerializable("video_list");
        this.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // With 3 videos, the end of index 1 plays index 2. The end of index 2 tests 3 < 3,
                // which is false, so the screen finishes.
                if (VideoPlayerActivity.this.index + 1 < VideoPlayerActivity.this.videos.size()) {
                    VideoPlayerActivity.this.play(VideoPlayerActivity.this.index + 1);
                } else {
                    VideoPlayerActivity.this.finish();
                }
            }
        });
        // getInt returns 0 when the key is absent. The index must be within the list, or get
        // throws.
        play(bundle.getInt("video_index"));
    }

    void play(int position) {
        // Set first so that the completion listener advances from the video now playing.
        this.index = position;
        Video video = this.videos.get(position);
        this.title.setText(video.getTitle());
        this.videoView.setVideoPath(video.getData());
        this.videoView.start();
    }
}
