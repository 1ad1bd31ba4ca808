// Stand-in for the player library: the base player view, playing through android.media.MediaPlayer
// (the one shared instance GSYPreViewManager owns, so only one view plays at a time).
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;

import java.io.IOException;
import java.util.Locale;

public class GSYVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    private static final String TAG = "GSYVideoPlayer";
    /** The view whose source the shared MediaPlayer holds; null after releaseAllVideos. */
    private static GSYVideoPlayer sCurrent;

    protected String mUrl;
    protected String mTitle;
    protected StandardVideoAllCallBack mVideoAllCallBack;
    private int mCurrentState = CURRENT_STATE_NORMAL;
    private boolean mPauseWhenPrepared;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final TextView mTimeView;
    private final Button mStartButton;
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            updateTime();
            if (mCurrentState == CURRENT_STATE_PLAYING) mHandler.postDelayed(this, 1000);
        }
    };

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.video_layout_standard, this, true);
        mTimeView = (TextView) findViewById(R.id.vp_time);
        mStartButton = (Button) findViewById(R.id.vp_start);
        mStartButton.setOnClickListener(v -> {
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                onVideoPause();
            } else if (mCurrentState == CURRENT_STATE_PAUSE
                    && isMine(GSYPreViewManager.instance().peekMediaPlayer())) {
                resume();
            } else {
                startPlayLogic();
            }
        });
    }

    public int getCurrentState() { return mCurrentState; }

    /** Plays mUrl from the start on the shared MediaPlayer; another playing view goes back to NORMAL. */
    public void startPlayLogic() {
        if (sCurrent != null && sCurrent != this) {
            sCurrent.stopProgressTimer();
            sCurrent.setState(CURRENT_STATE_NORMAL);
            sCurrent.updateTime();
        }
        sCurrent = this;
        stopProgressTimer();
        mPauseWhenPrepared = false;
        MediaPlayer mp = GSYPreViewManager.instance().getMediaPlayer();
        Log.d(TAG, "play " + mUrl);
        try {
            mp.reset();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mp.setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA).build());
            } else {
                mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }
            mp.setOnPreparedListener(this::onPrepared);
            mp.setOnCompletionListener(p -> {
                if (isMine(p)) onAutoCompletion();
            });
            mp.setOnErrorListener((p, what, extra) -> {
                Log.w(TAG, "error " + what + "/" + extra + " playing " + mUrl);
                if (isMine(p)) onPlayError();
                return true;
            });
            if (TextUtils.isEmpty(mUrl)) throw new IOException("no url");
            mp.setDataSource(mUrl);
            setState(CURRENT_STATE_PREPAREING);
            mp.prepareAsync();
        } catch (IOException | IllegalStateException | IllegalArgumentException | SecurityException e) {
            Log.w(TAG, "cannot play " + mUrl, e);
            onPlayError();
        }
    }

    /** Pauses playback; while preparing, playback stays paused once prepared. */
    public void onVideoPause() {
        MediaPlayer mp = GSYPreViewManager.instance().peekMediaPlayer();
        if (sCurrent != this || mp == null) return;
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            mPauseWhenPrepared = true;
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            mp.pause();
            stopProgressTimer();
            setState(CURRENT_STATE_PAUSE);
            updateTime();
        }
    }

    /** Stops the player in use, puts its view back to NORMAL. */
    public static void releaseAllVideos() {
        MediaPlayer mp = GSYPreViewManager.instance().peekMediaPlayer();
        if (mp != null) mp.reset();
        GSYVideoPlayer p = sCurrent;
        sCurrent = null;
        if (p != null) {
            p.stopProgressTimer();
            p.setState(CURRENT_STATE_NORMAL);
            p.updateTime();
        }
    }

    /** Shows current / total time now and then every second while playing. */
    public void startProgressTimer() {
        mHandler.removeCallbacks(mTick);
        mTick.run();
    }

    protected void stopProgressTimer() {
        mHandler.removeCallbacks(mTick);
    }

    /** The track played to its end: state AUTO_COMPLETE and the callback's onAutoComplete. */
    protected void onAutoCompletion() {
        stopProgressTimer();
        setState(CURRENT_STATE_AUTO_COMPLETE);
        updateTime();
        if (mVideoAllCallBack != null) mVideoAllCallBack.onAutoComplete(mUrl, mTitle, this);
    }

    private void onPrepared(MediaPlayer mp) {
        if (!isMine(mp)) return;
        if (mPauseWhenPrepared) {
            setState(CURRENT_STATE_PAUSE);
            updateTime();
        } else {
            mp.start();
            setState(CURRENT_STATE_PLAYING);
            startProgressTimer();
        }
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
    }

    private void onPlayError() {
        stopProgressTimer();
        setState(CURRENT_STATE_ERROR);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onClickStartError(mUrl, mTitle, this);
    }

    private void resume() {
        GSYPreViewManager.instance().getMediaPlayer().start();
        setState(CURRENT_STATE_PLAYING);
        startProgressTimer();
    }

    private boolean isMine(MediaPlayer mp) {
        return mp != null && sCurrent == this && GSYPreViewManager.instance().peekMediaPlayer() == mp;
    }

    private void setState(int state) {
        mCurrentState = state;
        mStartButton.setText(state == CURRENT_STATE_PLAYING ? "暂停" : "播放");
    }

    private void updateTime() {
        int pos = 0;
        int dur = 0;
        MediaPlayer mp = GSYPreViewManager.instance().peekMediaPlayer();
        if (mp != null && sCurrent == this && (mCurrentState == CURRENT_STATE_PLAYING
                || mCurrentState == CURRENT_STATE_PAUSE || mCurrentState == CURRENT_STATE_AUTO_COMPLETE)) {
            try {
                pos = mp.getCurrentPosition();
                dur = mp.getDuration();
            } catch (IllegalStateException e) {
                Log.w(TAG, "time", e);
            }
        }
        mTimeView.setText(format(pos) + " / " + format(dur));
    }

    private static String format(int ms) {
        int s = Math.max(ms, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
