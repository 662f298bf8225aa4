// Stand-in for ExoPlayer 2's DefaultTrackSelector (com.google.android.exoplayer2.trackselection.DefaultTrackSelector): MediaPlayer picks the tracks itself.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {
}
