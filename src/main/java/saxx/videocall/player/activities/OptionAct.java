/*
 * Holds no state beyond the two image views. Each tap starts the chosen screen on top of this one
 * without finishing it, so Back returns here.
 */
package saxx.videocall.player.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import saxx.videocall.player.AlllAct;
import saxx.videocall.player.R;

/**
 * Options screen, opened by StartingScreen's continue: one image button opens the call advice
 * titles, the other the video menu.
 */
public class OptionAct extends AppCompatActivity {
    ImageView advice;
    ImageView player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option);
        // Both ids must exist in activity_option. Otherwise findViewById returns null and the
        // setOnClickListener calls below throw.
        this.advice = (ImageView) findViewById(R.id.option_advice);
        this.player = (ImageView) findViewById(R.id.option_player);
        this.advice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside the anonymous listener plain this is the listener, so OptionAct.this
                // supplies the Context for the Intent and the startActivity call.
                OptionAct.this.startActivity(new Intent(OptionAct.this, CallAdviceActivity.class));
            }
        });
        this.player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OptionAct.this.startActivity(new Intent(OptionAct.this, AlllAct.class));
            }
        });
    }
}
