/*
 * Callback that reports an audio playback result as an int tag.
 */
package com.shuyu.gsyvideoplayer.interfacer;

/**
 * 播放代码的回掉
 *
 */

public interface AudioPlayCallback {
    void OnAudioBackResult(int tag);

}
