// Stand-in for the player library (plays through android.media.MediaPlayer): the playlist player.
// In audio mode (setIsVideoPlay(false)) it shows a cover bitmap and previous / next buttons
// (ib_last / ib_next); those buttons and a finished track reach the AudioPlayCallbacks with
// 1 (previous), 0 (next) and 2 (completed).
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.R;
import com.shuyu.gsyvideoplayer.interfacer.AudioPlayCallback;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ListGSYVideoPlayer extends StandardGSYVideoPlayer {
    private static boolean sIsVideoPlay = true;
    private static WeakReference<Activity> sParentActivity;

    private final List<AudioPlayCallback> mCallbacks = new ArrayList<AudioPlayCallback>();
    private final List<ImageView> mMapViews = new ArrayList<ImageView>();
    private final ImageView mCover;
    private final TextView mItemLabel;
    private final View mPrevBox;
    private final View mNextBox;

    public ListGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCover = (ImageView) findViewById(R.id.vp_cover);
        mItemLabel = (TextView) findViewById(R.id.vp_item_label);
        mPrevBox = findViewById(R.id.vp_prev_box);
        mNextBox = findViewById(R.id.vp_next_box);
        mMapViews.add(mCover);
        findViewById(R.id.ib_last).setOnClickListener(v -> notifyCallbacks(1));
        findViewById(R.id.ib_next).setOnClickListener(v -> notifyCallbacks(0));
        // A view kept alive across screens has a finished activity as context: back goes to the
        // current parent activity when there is one.
        getBackButton().setOnClickListener(v -> {
            Activity a = sParentActivity == null ? null : sParentActivity.get();
            if (a == null || a.isFinishing()) a = findActivity(getContext());
            if (a != null) a.onBackPressed();
        });
        applyMode();
    }

    /** true: video mode (no previous / next buttons); false: audio mode. Read by views set up later. */
    public static void setIsVideoPlay(boolean isVideoPlay) {
        sIsVideoPlay = isVideoPlay;
    }

    public static void setParentActivity(Activity activity) {
        sParentActivity = new WeakReference<Activity>(activity);
    }

    /** Makes urls[position] the current item (cacheWithPlay is ignored); false if there is none. */
    public boolean setUp(List<GSYVideoModel> urls, boolean cacheWithPlay, int position, String title) {
        applyMode();
        if (urls == null || position < 0 || position >= urls.size()) return false;
        GSYVideoModel model = urls.get(position);
        mUrl = model.getUrl();
        mTitle = title == null || title.isEmpty() ? model.getTitle() : title;
        getTitleTextView().setText(mTitle);
        if (!sIsVideoPlay) setAudioImage();
        return true;
    }

    public void addCallback(AudioPlayCallback callback) {
        if (callback != null && !mCallbacks.contains(callback)) mCallbacks.add(callback);
    }

    /** The screen is hidden: stops the progress display; playback goes on. */
    public void audioOnPause() {
        stopProgressTimer();
    }

    /** The screen is shown again: refreshes and restarts the progress display. */
    public void audioOnResume() {
        startProgressTimer();
    }

    /**
     * The screen is gone: drops its listeners and the progress timer. Playback and the
     * AudioPlayCallbacks stay, so a finished track still advances the playlist in the background.
     */
    public void audioOnDestroy() {
        stopProgressTimer();
        setStandardVideoAllCallBack(null);
        setLockClickListener(null);
    }

    /** Puts a freshly decoded cover bitmap into the cover view (the app recycles the old ones). */
    public void setAudioImage() {
        mCover.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.vp_audio_cover));
    }

    /** Shows the playlist item that plays: the cover and its name. */
    public void setImageAnim(int position, String name) {
        setAudioImage();
        mItemLabel.setText(name);
    }

    /** The image views whose bitmaps the app recycles. */
    public List<ImageView> getMapViews() {
        return new ArrayList<ImageView>(mMapViews);
    }

    /** Drops the views, callbacks and listeners it holds. */
    public void clearViews() {
        audioOnDestroy();
        mCallbacks.clear();
        mMapViews.clear();
    }

    @Override
    protected void onAutoCompletion() {
        super.onAutoCompletion();
        notifyCallbacks(2);
    }

    private void notifyCallbacks(int state) {
        for (AudioPlayCallback callback : new ArrayList<AudioPlayCallback>(mCallbacks)) {
            callback.OnAudioBackResult(state);
        }
    }

    private void applyMode() {
        int visibility = sIsVideoPlay ? View.GONE : View.VISIBLE;
        mPrevBox.setVisibility(visibility);
        mNextBox.setVisibility(visibility);
    }
}
