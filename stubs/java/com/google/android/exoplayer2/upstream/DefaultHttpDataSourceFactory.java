// Stand-in for ExoPlayer 2's DefaultHttpDataSourceFactory (com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory): the User-Agent sent with the stream request.
package com.google.android.exoplayer2.upstream;

public class DefaultHttpDataSourceFactory {
    public final String userAgent;

    public DefaultHttpDataSourceFactory(String userAgent) {
        this.userAgent = userAgent;
    }
}
