// Stand-in for the player library (plays through android.media.MediaPlayer): lock-button listener.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}
