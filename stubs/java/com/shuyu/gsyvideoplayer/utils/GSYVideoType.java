// Stand-in for the player library (plays through android.media.MediaPlayer): decoder settings.
// android.media.MediaPlayer picks its decoder itself; the player only logs this flag.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    private static boolean sMediaCodec;

    public static void enableMediaCodec() {
        sMediaCodec = true;
    }

    public static boolean isMediaCodec() {
        return sMediaCodec;
    }
}
