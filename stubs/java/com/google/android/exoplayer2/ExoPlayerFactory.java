// Stand-in for ExoPlayer 2's ExoPlayerFactory (com.google.android.exoplayer2.ExoPlayerFactory).
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public class ExoPlayerFactory {
    public static ExoPlayer newSimpleInstance(Context context, DefaultTrackSelector trackSelector) {
        // The track selector is ignored here.
        return new ExoPlayer(context);
    }
}
