/*
 * Implements the video player library's callback interface by logging the four shown events with
 * their URL under the tag "player". Because TLog writes only while its DEBUG flag is true, these
 * lines appear only in debug runs.
 */
package com.oblerix.app.player.listener;

import com.oblerix.app.utils.TLog;
import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;

/**
 * The players' callbacks; screens override them and call through super, which logs the event.
 */
public class SampleListener implements StandardVideoAllCallBack {

    @Override
    public void onPrepared(String url, Object... objects) {
        TLog.log("player", "onPrepared " + url);
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
        TLog.log("player", "onAutoComplete " + url);
    }

    @Override
    public void onClickStartError(String url, Object... objects) {
        TLog.log("player", "onClickStartError " + url);
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        TLog.log("player", "onQuitFullscreen " + url);
    }
}
