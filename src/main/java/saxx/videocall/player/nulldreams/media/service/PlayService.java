package saxx.videocall.player.nulldreams.media.service;

import android.media.MediaPlayer;

/**
 * Holds the shared audio player that VideosListFragment.onResume restarts when PlayManager.isPlayer
 * is set. Nothing in this code assigns it, so it stays null.
 */
public class PlayService {
    public static MediaPlayer mPlayer;
}
