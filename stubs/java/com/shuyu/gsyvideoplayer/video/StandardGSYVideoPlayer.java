// Stand-in for the player library (plays through android.media.MediaPlayer): the player with its
// standard controls and window fullscreen (the view moves into a container over the activity's
// content and keeps playing).
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.R;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;

/**
 * Moves this one view between its place in the layout and a fullscreen container; the setters only
 * store their flags. In the library, startWindowFullscreen builds a separate player instance, adds
 * that to the window and returns it, while this stub returns nothing and moves the same view.
 */
public class StandardGSYVideoPlayer extends GSYVideoPlayer {
    private final TextView mTitleTextView;
    private final View mBackButton;
    private final ImageView mFullscreenButton;
    private LockClickListener mLockClickListener;
    private boolean mIsTouchWiget = true;
    private boolean mRotateViewAuto = true;
    private boolean mLockLand;
    private boolean mShowFullAnimation = true;
    private boolean mNeedLockFull;

    private boolean mIfCurrentIsFullscreen;
    private boolean mAddedFullscreenFlag;
    private ViewGroup mNormalParent;
    private int mNormalIndex;
    private ViewGroup.LayoutParams mNormalParams;

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTitleTextView = (TextView) findViewById(R.id.vp_title);
        mBackButton = findViewById(R.id.vp_back);
        mFullscreenButton = (ImageView) findViewById(R.id.vp_fullscreen);
    }

    public TextView getTitleTextView() { return mTitleTextView; }

    public View getBackButton() { return mBackButton; }

    public ImageView getFullscreenButton() { return mFullscreenButton; }

    public void setStandardVideoAllCallBack(StandardVideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    /** Kept for the lock button, which this stand-in does not show. */
    public void setLockClickListener(LockClickListener listener) {
        mLockClickListener = listener;
    }

    // Plain settings: the stand-in has no touch gestures, auto rotation, lock button or animation.
    public void setIsTouchWiget(boolean isTouchWiget) { mIsTouchWiget = isTouchWiget; }
    public void setRotateViewAuto(boolean rotateViewAuto) { mRotateViewAuto = rotateViewAuto; }
    public void setLockLand(boolean lockLand) { mLockLand = lockLand; }
    public void setShowFullAnimation(boolean showFullAnimation) { mShowFullAnimation = showFullAnimation; }
    public void setNeedLockFull(boolean needLockFull) { mNeedLockFull = needLockFull; }

    public boolean isIfCurrentIsFullscreen() { return mIfCurrentIsFullscreen; }

    /**
     * Moves this view into a black full-size container (id vp_full_container) added over the
     * activity's content; statusBar hides the status bar meanwhile. Playback goes on.
     */
    public void startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The actionBar argument is ignored here. In the library, true hides the activity's
        // support action bar while in fullscreen.
        Activity activity = findActivity(context);
        if (mIfCurrentIsFullscreen || activity == null || !(getParent() instanceof ViewGroup)) return;
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        mNormalParent = (ViewGroup) getParent();
        mNormalIndex = mNormalParent.indexOfChild(this);
        mNormalParams = getLayoutParams();
        mNormalParent.removeView(this);
        FrameLayout full = new FrameLayout(activity);
        full.setId(R.id.vp_full_container);
        full.setBackgroundColor(Color.BLACK);
        full.setClickable(true);
        full.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(full, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = activity.getWindow();
        mAddedFullscreenFlag = statusBar
                && (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0;
        if (mAddedFullscreenFlag) window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mIfCurrentIsFullscreen = true;
    }

    /**
     * If the activity shows a player in window fullscreen, puts it back where it was, calls the
     * callback's onQuitFullscreen and returns true; otherwise returns false.
     */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = findActivity(context);
        View view = activity == null ? null : activity.findViewById(R.id.vp_full_container);
        ViewGroup full = view instanceof ViewGroup ? (ViewGroup) view : null;
        if (full == null || !(full.getChildAt(0) instanceof StandardGSYVideoPlayer)) return false;
        ((StandardGSYVideoPlayer) full.getChildAt(0)).quitFullscreen(activity, full);
        return true;
    }

    private void quitFullscreen(Activity activity, ViewGroup full) {
        full.removeView(this);
        ((ViewGroup) full.getParent()).removeView(full);
        if (mAddedFullscreenFlag) activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mAddedFullscreenFlag = false;
        mIfCurrentIsFullscreen = false;
        if (mNormalParent != null) {
            mNormalParent.addView(this, Math.min(mNormalIndex, mNormalParent.getChildCount()), mNormalParams);
        }
        mNormalParent = null;
        mNormalParams = null;
        if (mVideoAllCallBack != null) mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, this);
    }

    protected static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
