// Stand-in for the player library (plays through android.media.MediaPlayer): decoder settings.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    /** android.media.MediaPlayer picks its decoder itself. */
    public static void enableMediaCodec() {
    }
}
