/*
 * Plays one video and can open with a shared-element animation from the calling screen. start
 * packs the URL, title, material ids and collection id into the intent, then launches with a scene
 * transition, a fade or neither, depending on the view and the platform level. onCreate reads
 * those extras back, builds a one-item playlist, and starts playback either at once or when the
 * enter transition ends. The isPlay and isPause flags, set by the player callback and the
 * lifecycle, decide whether onConfigurationChanged switches the player in or out of window
 * full-screen on rotation.
 */
package com.oblerix.app.player.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.transition.Transition;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.oblerix.app.R;
import com.oblerix.app.application.AppContext;
import com.oblerix.app.helper.AppManager;
import com.oblerix.app.player.listener.OnTransitionListener;
import com.oblerix.app.player.listener.SampleListener;
import com.oblerix.app.utils.AudioPlayerManager;
import com.oblerix.app.utils.TDevice;
import com.oblerix.app.view.base.BaseAppCompatActivity;
import com.shuyu.gsyvideoplayer.GSYPreViewManager;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.ListGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放器
 */
public class VideoPlayerActivity extends BaseAppCompatActivity implements View.OnClickListener {


    /**
     * start and initTransition both use IMG_TRANSITION as the shared-element name, and the two
     * must match for the animation to pair the views. start sets the TRANSITION extra only when it
     * is given a view.
     */
    public static final String IMG_TRANSITION = "IMG_TRANSITION";
    public static final String TRANSITION = "TRANSITION";

    @Bind(R.id.video_player)
    ListGSYVideoPlayer videoPlayer;
    @Bind(R.id.back_btn)
    ImageView backBtn;
    @Bind(R.id.rlayout)
    RelativeLayout dragFrameLayout;
    @Bind(R.id.video_name)
    TextView videoName;

    @Bind(R.id.collect_btn)
    ImageView collectBtn;

    @Bind(R.id.layout_title)
    RelativeLayout layoutTitle;

    /**
     * initVideoParam fills these fields from intent extras. oldCollectId keeps the incoming
     * collection id so that onBackPressed can broadcast it alongside newCollectId.
     */
    private int material_type = 0;
    private int material_id = 0;
    private String name = "";
    private String videoUrl = "";
    private int collectionId;
    private boolean isShowCollect = true;
    private int oldCollectId = -1;
    private int newCollectId = -1;

    /**
     * isPlay becomes true in onPrepared and is never reset, while isPause follows onPause and
     * onResume. Together they stop onConfigurationChanged from acting before playback starts or
     * while the activity is paused.
     */
    private boolean isPlay;
    private boolean isPause;

    private VideoPlayerActivity instance;
    private OrientationUtils orientationUtils;
    private boolean isTransition;
    private Transition transition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TDevice.setFullScreen(this);
        AudioPlayerManager.onDestroy();
        ListGSYVideoPlayer.setIsVideoPlay(true);
        setContentView(R.layout.activity_video_player);
        // Both initTransition and onBackPressed branch on isTransition together with the Lollipop
        // check.
        isTransition = getIntent().getBooleanExtra(TRANSITION, false);
        // This must run after setContentView, because the binder searches the inflated layout. It
        // must also run before initVideoParam, which uses videoName, backBtn and collectBtn.
        ButterKnife.bind(this);
        instance = this;
        //noinspection all
        GSYVideoType.enableMediaCodec();
        initVideoParam();

        // setUp takes a list, so the single URL and title are wrapped in a one-element list and
        // played from index 0. getStringExtra returns null for an absent extra, so the "" defaults
        // of name and videoUrl do not survive here.
        List<GSYVideoModel> urls = new ArrayList<>();
        urls.add(new GSYVideoModel(videoUrl, name));
        videoPlayer.setUp(urls, true, 0, "");

        resolveNormalVideoUI(name);

        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, videoPlayer);

        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);

        videoPlayer.setIsTouchWiget(true);

        // Automatic rotation by the player is turned off, and orientation changes go through
        // orientationUtils and onConfigurationChanged instead.
        videoPlayer.setRotateViewAuto(false);
        videoPlayer.setLockLand(false);
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setNeedLockFull(true);
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button asks orientationUtils to rotate first, then opens the player in
                // window full-screen on this activity.
                orientationUtils.resolveByClick();
                videoPlayer.startWindowFullscreen(VideoPlayerActivity.this, true, true);
            }
        });
        videoPlayer.setStandardVideoAllCallBack(new SampleListener() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                //开始播放了才能旋转和全屏
                orientationUtils.setEnable(true);
                // Setting isPlay here is what lets onConfigurationChanged start reacting to
                // rotation.
                isPlay = true;
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
            }

            @Override
            public void onClickStartError(String url, Object... objects) {
                super.onClickStartError(url, objects);
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                if (orientationUtils != null) {
                    // Leaving full-screen through the player also returns the screen to portrait.
                    orientationUtils.backToProtVideo();
                }
            }
        });
        videoPlayer.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                // Locking disables orientationUtils, and unlocking enables it again.
                if (orientationUtils != null) {
                    //配合下方的onConfigurationChanged
                    orientationUtils.setEnable(!lock);
                }
            }
        });

        // This runs last, so playback can only begin once the playlist, the listeners and the
        // orientation helper are all set up.
        initTransition();
        // onDestroy passes this same instance to AppManager.finishActivity.
        AppManager.getAppManager().addActivity(this);
    }

    private void initVideoParam() {
        material_type = getIntent().getIntExtra("material_type", 0);
        material_id = getIntent().getIntExtra("material_id", 0);
        name = getIntent().getStringExtra("name");
        // The key "video_rul" must match the key that start writes.
        videoUrl = getIntent().getStringExtra("video_rul");
        collectionId = getIntent().getIntExtra("collection_id", 0);
        isShowCollect = getIntent().getBooleanExtra("isShowCollect", true);
        // The incoming id is kept unchanged so that the broadcast on back reports what the caller
        // passed in.
        oldCollectId = collectionId;
        newCollectId = -1;

        videoName.setText(name);

        backBtn.setOnClickListener(this);
        collectBtn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            //收藏按钮
            case R.id.collect_btn:
                // With no network connection, a toast is shown and the click handling ends here.
                if (!TDevice.hasInternet(this)) {
                    AppContext.showToast("网络异常，请检查网络！");
                    return;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {

        if (orientationUtils != null) {
            // The screen goes back to portrait before any of the branches below run.
            orientationUtils.backToProtVideo();
        }

        // When the player was in window full-screen, this call leaves full-screen and the back
        // press ends here, so the activity stays open.
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        // After a shared-element launch on Lollipop or later, the framework handles the back press
        // and runs the return transition, and no broadcast is sent. In every other case the
        // collection state is broadcast, the activity finishes, and a fade plays, matching the
        // fade start uses on older versions.
        if (isTransition && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.onBackPressed();
        } else {
            Intent intent = new Intent();
            intent.putExtra("oldCollectId", oldCollectId);
            intent.putExtra("newCollectId", newCollectId);
            intent.putExtra("materialId", material_id);
            // Receivers of this action get the material id together with the old and new
            // collection ids.
            intent.setAction("BEILE_SHOU_CANG_STATE");
            sendBroadcast(intent);
            finish();
            overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        }

        super.onBackPressed();

    }

    private void initTransition() {
        // The enter transition is held back while the transition name is set and the listener is
        // added, then released. Playback then starts in onTransitionEnd, and without a transition
        // it starts immediately.
        if (isTransition && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            postponeEnterTransition();
            ViewCompat.setTransitionName(videoPlayer, IMG_TRANSITION);
            addTransitionListener();
            startPostponedEnterTransition();
        } else {
            videoPlayer.startPlayLogic();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private boolean addTransitionListener() {
        //noinspection all
        transition = getWindow().getSharedElementEnterTransition();
        // When the window has no shared-element enter transition, no listener is added and nothing
        // in this path starts playback.
        if (transition != null) {
            transition.addListener(onTransitionListener);
            return true;
        }
        return false;
    }


    /**
     * Starts playback once the enter transition finishes, then removes itself so it only fires
     * once. onDestroy removes it too, in case the activity is destroyed before the transition
     * ends.
     */
    OnTransitionListener onTransitionListener = new OnTransitionListener() {
        @TargetApi(Build.VERSION_CODES.KITKAT)
        @Override
        public void onTransitionEnd(Transition transition) {
            videoPlayer.startPlayLogic();
            transition.removeListener(onTransitionListener);
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the video here matches the isPause flag, which makes onConfigurationChanged
        // ignore rotations until onResume clears it.
        isPause = true;
        if (videoPlayer != null) {
            videoPlayer.onVideoPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Teardown releases all players and the preview media player, then the orientation and
        // transition listeners, then the AppManager entry that onCreate added.
        GSYVideoPlayer.releaseAllVideos();
        GSYPreViewManager.instance().releaseMediaPlayer();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }

        if (isTransition && transition != null) {
            transition.removeListener(onTransitionListener);
        }
        instance = null;
        AppManager.getAppManager().finishActivity(this);
    }


    /**
     * 处理界面变化的监听器，用于判断横屏和竖屏时界面的切换
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        //noinspection all
        if (!isPlay || isPause) {
            // A rotation before playback has started, or while the activity is paused, leaves the
            // layout unchanged.
            return;
        }
        //横屏
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape, a player not yet in full-screen is moved into window full-screen with
            // the title bar shown. A player already in full-screen only has the title bar hidden.
            if (!videoPlayer.isIfCurrentIsFullscreen()) {

                layoutTitle.setVisibility(View.VISIBLE);
                videoPlayer.startWindowFullscreen(VideoPlayerActivity.this, true, true);
            } else {

                layoutTitle.setVisibility(View.GONE);
            }
        } else {
            // In portrait, a full-screen player leaves full-screen and hides the title bar;
            // otherwise the title bar is shown. Either way, orientationUtils is enabled again,
            // which undoes any lock that disabled it.
            if (videoPlayer.isIfCurrentIsFullscreen()) {

                layoutTitle.setVisibility(View.GONE);
                StandardGSYVideoPlayer.backFromWindowFull(this);
            } else {

                layoutTitle.setVisibility(View.VISIBLE);
            }
            if (orientationUtils != null) {
                orientationUtils.setEnable(true);
            }
        }
    }

    private void resolveNormalVideoUI(String videoTitle) {
        // The player's own title and back button are hidden, and the title text is still set on
        // the hidden view.
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getTitleTextView().setText(videoTitle);
        videoPlayer.getBackButton().setVisibility(View.GONE);
    }


    /**
     * Opens the player. A non-null view on Lollipop or later gives a scene transition that pairs
     * the view with IMG_TRANSITION. A non-null view on an older version gives a fade. A null view
     * gives a plain launch without the TRANSITION extra, so onCreate starts playback at once.
     */
    public static void start(Activity context, View view, String url, String name, int material_type, int material_id, int collectId, boolean isShowCollect, boolean isShowDownload, String shareImgUrl) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        Uri uri = Uri.parse(url);
        intent.putExtra("video_rul", url);
        intent.putExtra("item_location", uri);
        intent.putExtra("name", name);
        intent.putExtra("material_type", material_type);
        intent.putExtra("material_id", material_id);
        intent.putExtra("isShowCollect", isShowCollect);
        intent.putExtra("shareimgurl", shareImgUrl);
        intent.putExtra("collection_id", collectId);
        if (view != null) {
            intent.putExtra(TRANSITION, true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //noinspection all
                Pair<View, String> imgPair = new Pair<View, String>(view, IMG_TRANSITION);
                ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(context, imgPair);
                ActivityCompat.startActivity(context, intent, activityOptions.toBundle());
            } else {
                context.startActivity(intent);
                context.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
            }
        } else {
            context.startActivity(intent);
        }
    }
}
