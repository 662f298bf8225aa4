package saxx.videocall.player.fragments;

import android.content.Context;
import android.os.Bundle;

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

/**
 * Full-screen activity listing the R.array.games entries in a grid.
 */
public class GamesFragment extends AppCompatActivity {
    Context context;
    DialogProgress dialogProgress;
    RecyclerView gamerec;
    PreferenceUtility preferenceUtility;
    List<String> wordList = new ArrayList<>();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(1024, 1024);
        setContentView((int) R.layout.gamesfrag);
        this.context = this;
        this.gamerec = (RecyclerView) findViewById(R.id.gamerec);
        this.preferenceUtility = new PreferenceUtility(this.context);
        // Arrays.asList gives a fixed-size list; add or remove on it throws
        // UnsupportedOperationException.
        this.wordList = Arrays.asList(getResources().getStringArray(R.array.games));
        this.dialogProgress = new DialogProgress(this.context);
        data_Adpt();
    }

    private void data_Adpt() {
        // Two spans; 1 is StaggeredGridLayoutManager.VERTICAL.
        this.gamerec.setLayoutManager(new StaggeredGridLayoutManager(2, 1));
        GamesAdapter gamesAdapter = new GamesAdapter(this.context, this.wordList);
        this.gamerec.setAdapter(gamesAdapter);
    }
}
