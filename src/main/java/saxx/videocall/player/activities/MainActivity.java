package saxx.videocall.player.activities;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import saxx.videocall.player.R;
import saxx.videocall.player.models.Folder;
import saxx.videocall.player.models.Song;
import saxx.videocall.player.models.Video;
import saxx.videocall.player.status.BaseActivity;
import saxx.videocall.player.status.StatusFragment;

/**
 * The status saver screen, holding StatusFragment. It also keeps the device's videos, folders and
 * songs in static lists, which AlllAct fills and FoldersFragment reads.
 */
public class MainActivity extends BaseActivity {
    public static List<Video> videos = new ArrayList<>();
    public static List<Folder> folders = new ArrayList<>();
    public static List<Song> song = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On a re-creation the fragment manager has already restored StatusFragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_container, new StatusFragment()).commit();
        }
    }
}
