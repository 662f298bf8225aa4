/*
 * Shows the entries of the games string-array resource in a full-screen, two-column staggered grid
 * through GamesAdapter.
 */
package saxx.videocall.player.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import saxx.videocall.player.COmmon.DialogProgress;
import saxx.videocall.player.COmmon.PreferenceUtility;
import saxx.videocall.player.R;
import saxx.videocall.player.adapters.GamesAdapter;

public class GamesFragment extends AppCompatActivity {
    Context context;
    DialogProgress dialogProgress;
    RecyclerView gamerec;
    PreferenceUtility preferenceUtility;
    List<String> wordList = new ArrayList<>();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.gamesfrag);
        this.context = this;
        this.gamerec = (RecyclerView) findViewById(R.id.gamerec);
        this.preferenceUtility = new PreferenceUtility(this.context);
        // Arrays.asList returns a fixed-size list backed by the resource array; it replaces the
        // initial empty ArrayList before the adapter is built.
        this.wordList = Arrays.asList(getResources().getStringArray(R.array.games));
        this.dialogProgress = new DialogProgress(this.context);
        // Runs after gamerec and wordList are set, since the adapter and layout manager use both.
        setUpGameList();
    }

    private void setUpGameList() {
        // Two spans.
        this.gamerec.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        GamesAdapter gamesAdapter = new GamesAdapter(this.context, this.wordList);
        this.gamerec.setAdapter(gamesAdapter);
    }
}
