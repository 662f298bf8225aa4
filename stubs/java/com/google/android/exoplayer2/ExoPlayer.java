// Stand-in for ExoPlayer 2's player (com.google.android.exoplayer2.ExoPlayer): plays through android.media.MediaPlayer.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.ExtractorMediaSource;

import java.io.IOException;
import java.util.Collections;

public class ExoPlayer {
    private final Context context;
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private boolean playWhenReady;
    private boolean prepared;

    ExoPlayer(Context context) {
        this.context = context;
    }

    /** Prepares the source on a new MediaPlayer; it plays once ready if playWhenReady is set. */
    public void prepare(ExtractorMediaSource mediaSource, boolean resetPosition, boolean resetState) {
        stop();
        mediaPlayer = new MediaPlayer();
        if (surfaceHolder != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != mediaPlayer) {
                    return; // stopped while preparing
                }
                prepared = true;
                if (playWhenReady) {
                    mp.start();
                }
            }
        });
        try {
            mediaPlayer.setDataSource(context, mediaSource.uri,
                    Collections.singletonMap("User-Agent", mediaSource.dataSourceFactory.userAgent));
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // ExoPlayer reports a source error to its listeners and does not throw.
            Log.e("ExoPlayer", "cannot open " + mediaSource.uri, e);
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (prepared) {
            if (playWhenReady) {
                mediaPlayer.start();
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /** Stops playback and frees the MediaPlayer; prepare may be called again. */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    /** Frees the player; it is not used again. */
    public void release() {
        stop();
    }

    /** The surface the video is drawn on (PlayerView passes it while its surface exists), or null. */
    public void setVideoSurfaceHolder(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
    }
}
