// Stand-in for ExoPlayer 2's ExtractorMediaSource (com.google.android.exoplayer2.source.ExtractorMediaSource): the Uri to play and how to fetch it.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

public class ExtractorMediaSource {
    public final Uri uri;
    public final DefaultHttpDataSourceFactory dataSourceFactory;

    /**
     * The extractors factory, event handler and listener are ignored here, so no load event ever
     * reaches the listener.
     */
    public ExtractorMediaSource(Uri uri, DefaultHttpDataSourceFactory dataSourceFactory,
                                DefaultExtractorsFactory extractorsFactory, Handler eventHandler,
                                EventListener eventListener) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    public interface EventListener {
    }
}
