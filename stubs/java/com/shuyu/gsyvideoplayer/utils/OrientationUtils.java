// Stand-in for the player library (plays through android.media.MediaPlayer): rotates the screen
// for the player. While disabled, resolveByClick does nothing.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.GSYVideoPlayer;

public class OrientationUtils {
    private final Activity mActivity;
    private boolean mEnable = true;
    private boolean mLand;

    public OrientationUtils(Activity activity, GSYVideoPlayer player) {
        mActivity = activity;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    /** Toggles the activity between landscape and portrait. */
    public void resolveByClick() {
        if (!mEnable) return;
        mLand = !mLand;
        mActivity.setRequestedOrientation(mLand ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** Back to portrait if it turned the screen to landscape. */
    public void backToProtVideo() {
        if (mLand) {
            mLand = false;
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void releaseListener() {
        mEnable = false;
    }
}
