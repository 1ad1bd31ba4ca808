// Stand-in for the player library (plays through android.media.MediaPlayer): playback events.
// objects[0] is the title of the current item, objects[1] the player view.
package com.shuyu.gsyvideoplayer.listener;

public interface StandardVideoAllCallBack {
    void onPrepared(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);

    void onClickStartError(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);
}
