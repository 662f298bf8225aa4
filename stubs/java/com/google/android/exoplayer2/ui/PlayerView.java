// Stand-in for ExoPlayer 2's PlayerView (com.google.android.exoplayer2.ui.PlayerView): a FrameLayout whose SurfaceView shows the player's video; no controls.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ExoPlayer;

public class PlayerView extends FrameLayout {
    private final SurfaceView surfaceView;
    private ExoPlayer player;
    private boolean surfaceReady;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceReady = true;
                if (player != null) {
                    player.setVideoSurfaceHolder(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceReady = false;
                if (player != null) {
                    player.setVideoSurfaceHolder(null);
                }
            }
        });
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayer(ExoPlayer player) {
        if (this.player != null) {
            this.player.setVideoSurfaceHolder(null);
        }
        this.player = player;
        if (surfaceReady) {
            player.setVideoSurfaceHolder(surfaceView.getHolder());
        }
    }

    /** There are no playback controls to hide. */
    public void hideController() {
    }

    /** The colour behind the video. */
    public void setShutterBackgroundColor(int color) {
        // This colours only the view's background behind the SurfaceView, unlike the library's
        // shutter view, which covers the video until the first frame is drawn.
        setBackgroundColor(color);
    }
}
