// Stand-in for ExoPlayer 2's DefaultExtractorsFactory (com.google.android.exoplayer2.extractor.DefaultExtractorsFactory): MediaPlayer picks the container itself.
package com.google.android.exoplayer2.extractor;

public class DefaultExtractorsFactory {
}
