// Stand-in for the player library (plays through android.media.MediaPlayer): owns the one
// android.media.MediaPlayer all player views share.
package com.shuyu.gsyvideoplayer;

import android.media.MediaPlayer;

public class GSYPreViewManager {
    private static GSYPreViewManager sInstance;
    private MediaPlayer mMediaPlayer;

    public static synchronized GSYPreViewManager instance() {
        if (sInstance == null) sInstance = new GSYPreViewManager();
        return sInstance;
    }

    /** The shared player, created on demand. */
    public MediaPlayer getMediaPlayer() {
        if (mMediaPlayer == null) mMediaPlayer = new MediaPlayer();
        return mMediaPlayer;
    }

    /** The shared player, or null when none exists (does not create one). */
    MediaPlayer peekMediaPlayer() {
        return mMediaPlayer;
    }

    public void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
