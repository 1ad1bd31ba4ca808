/*
 * Full-screen audio player screen built on a ListGSYVideoPlayer. onCreate copies the intent's
 * track data into the AudioPlayerManager singleton. It then either sets up a fresh one-item
 * playlist or, when the intent says audio is playing and AppContext still holds the view from an
 * earlier instance, reattaches that view with its player. Playback starts right away, or after the
 * shared-element enter transition ends when the TRANSITION extra is set on Lollipop and later.
 * onDestroy keeps the view in AppContext while the player is still playing and releases the
 * players otherwise; a back press outside the transition path broadcasts the collect ids held by
 * the manager.
 */
package com.oblerix.app.player.view;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.transition.Transition;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblerix.app.R;
import com.oblerix.app.application.AppContext;
import com.oblerix.app.bean.AudioPlayingBean;
import com.oblerix.app.helper.AppManager;
import com.oblerix.app.player.listener.OnTransitionListener;
import com.oblerix.app.player.listener.SampleListener;
import com.oblerix.app.utils.AudioPlayerManager;
import com.oblerix.app.utils.MyWindowManager;
import com.oblerix.app.utils.RecycleBitmapUtil;
import com.oblerix.app.utils.StringUtils;
import com.oblerix.app.utils.TDevice;
import com.oblerix.app.utils.TLog;
import com.oblerix.app.view.base.BaseAppCompatActivity;
import com.shuyu.gsyvideoplayer.GSYPreViewManager;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.ListGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class AudioPlayerActivity extends BaseAppCompatActivity implements View.OnClickListener{
	ListGSYVideoPlayer audioPlayer;
	public TextView audioName;
	
	RelativeLayout backBtnLayout;
	RelativeLayout dragFrameLayout;
	public ImageView collectBtn;
	
	/**
	 * Set in onCreate and cleared in onDestroy; this class passes it as the context to each
	 * AudioPlayerManager.getInstance call.
	 */
	public static AudioPlayerActivity instance;
	/**
	 * True from onPause until the next onResume, so the first onResume after creation does not try
	 * to resume the player.
	 */
	private boolean isPause;
	private View audioView;
	private boolean isPlay;
	
	/**
	 * Shared-element transition name assigned to the player view on Lollipop and later.
	 */
	public static final String IMG_TRANSITION = "IMG_TRANSITION";
    /**
     * Intent extra key; when true on Lollipop and later, playback waits for the enter transition
     * to end.
     */
    public static final String TRANSITION = "TRANSITION";

    private boolean isTransition;
    
    private Transition transition;
    
    private Boolean isMaterial;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	TDevice.setFullScreen(this);
    	ListGSYVideoPlayer.setIsVideoPlay(false);
    	ListGSYVideoPlayer.setParentActivity(this);
    	
    	audioView = LayoutInflater.from(this).inflate(R.layout.activity_audio_player, null);
    	boolean isPlaying = getIntent().getBooleanExtra("isPlaying", false);
    	isMaterial = getIntent().getBooleanExtra("isMaterial", false);
    	// Without the isPlaying extra any kept view is dropped, so the freshly inflated layout is
    	// used and set up below.
    	if(!isPlaying)
    		AppContext.getInstance().audioView = null;
    	// reuse the view kept alive while audio continues playing in the background
    	if(AppContext.getInstance().audioView != null)
    		audioView = AppContext.getInstance().audioView;
    	
    	// A reused view can still have a parent, and a view may have only one parent, so it is
    	// detached before setContentView.
    	ViewGroup parent = (ViewGroup) audioView.getParent();
    	if(parent != null)
    		parent.removeView(audioView);
        setContentView(audioView);
        isTransition = getIntent().getBooleanExtra(TRANSITION , false);
        
        instance = this;
        audioPlayer = (ListGSYVideoPlayer) audioView.findViewById(R.id.video_player);
        dragFrameLayout = (RelativeLayout) audioView.findViewById(R.id.rlayout);
        backBtnLayout = (RelativeLayout) audioView.findViewById(R.id.back_btn_layout);
        collectBtn = (ImageView) audioView.findViewById(R.id.collect_btn);
        audioName = (TextView) audioView.findViewById(R.id.audio_name);
        GSYVideoType.enableMediaCodec();
        // The player goes to the manager before initVideoParam, which fills the manager's url and
        // name from this intent for the setup below.
        AudioPlayerManager.getInstance(instance).setAudioPlayer(audioPlayer);
        TLog.log("123===");
        initVideoParam();
        
        TDevice.setSystemBarColor(this, R.color.fragment_me_head_color, dragFrameLayout);
        
        // A fresh setup happens only when no view was kept: a one-item playlist built from the url
        // and name that initVideoParam just stored. A reused view already holds a configured
        // player.
        if(AppContext.getInstance().audioView == null) {
	        List<GSYVideoModel> urls = new ArrayList<>();
	        urls.add(new GSYVideoModel(AudioPlayerManager.getInstance(instance).url, AudioPlayerManager.getInstance(instance)
	        		.name));
	        audioPlayer.setUp(
	                urls, true, 0, "");
	        resolveNormalVideoUI(AudioPlayerManager.getInstance(instance).name);
	        audioPlayer.setIsTouchWiget(false);
	        audioPlayer.setRotateViewAuto(false);
	        audioPlayer.setLockLand(false);
	        audioPlayer.setShowFullAnimation(false);
	        audioPlayer.setNeedLockFull(false);
	        audioPlayer.setRotateViewAuto(false);
	
	        // Opens the player's window fullscreen; onBackPressed leaves that mode first through
	        // backFromWindowFull.
	        audioPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                audioPlayer.startWindowFullscreen(AudioPlayerActivity.this, true, true);
	            }
	        });
	        audioPlayer.setStandardVideoAllCallBack(new SampleListener() {
	            @Override
	            public void onPrepared(String url, Object... objects) {
	                super.onPrepared(url, objects);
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
	            }
	        });
	        audioPlayer.setLockClickListener(new LockClickListener() {
	            @Override
	            public void onClick(View view, boolean lock) {
	
	            }
	        });
        } else {
        	// Reused view: only the player's audio image is refreshed, and the playlist and
        	// callbacks set on this same player earlier stay in place.
        	audioPlayer.setAudioImage();
        }
        initTransition();
		// Registered with AppManager once setup is done; onDestroy removes it through
		// finishActivity.
		AppManager.getAppManager().addActivity(this);
	}
	
	/**
	 * Copies playback data from the intent into the shared AudioPlayerManager, where later code
	 * reads it. Missing extras give 0 for type, id and collection id, true for isShowCollect and
	 * false for isPlaying, while a missing name or video_rul leaves null. It then wires the click
	 * listeners, the image animation and the title text.
	 */
	private void initVideoParam() {
		TLog.log("aaaaaaaaa===", AudioPlayerManager.getInstance(instance).url);
		AudioPlayerManager.getInstance(instance).material_type = getIntent().getIntExtra("material_type", 0);
		AudioPlayerManager.getInstance(instance).material_id = getIntent().getIntExtra("material_id", 0);
		AudioPlayerManager.getInstance(instance).name = getIntent().getStringExtra("name");
		AudioPlayerManager.getInstance(instance).url = getIntent().getStringExtra("video_rul");
		AudioPlayerManager.getInstance(instance).collectionId = getIntent().getIntExtra("collection_id", 0);
        AudioPlayerManager.getInstance(instance).isShowCollect = getIntent().getBooleanExtra("isShowCollect", true);
        AudioPlayerManager.getInstance(instance).isPlaying = getIntent().getBooleanExtra("isPlaying", false);
		backBtnLayout.setOnClickListener(this);
		collectBtn.setOnClickListener(this);
		
		System.out.println("audioAnimImg33333 --------------- ");
		setImageAnim();
		
		setCustomFonts();
		audioName.setText(AudioPlayerManager.getInstance(instance).name);
		// While this screen is open, the floating window's audio animation is hidden when
		// AppContext has an audio name and stopped when it has none.
		if(!StringUtils.isEmpty(AppContext.getInstance().audioName))
			MyWindowManager.hideAudioAnimation();
		else
			MyWindowManager.stopAudioAnimation();
    }
	
	private void setCustomFonts() {
    }
	
	/**
	 * Looks up the current track in AppContext's playing list by material id and url, where -1
	 * means it was not found and nothing happens. Otherwise the entry's audio name, or "" for a
	 * null entry, goes with the index to the player's image animation.
	 */
	public void setImageAnim() {
		System.out.println("audioAnimImg2222222 --------------- ");
        int pos = AppManager.getAppManager().getAudioPlayingIndex(AudioPlayerManager.getInstance(instance).material_id, AudioPlayerManager.getInstance(instance).url);
        if(pos != -1) {
        	AudioPlayingBean audioPlayingBean = AppContext.getInstance().audioPlayingList.get(pos);
        	String audioName = "";
        	if(pos >= 0 && audioPlayingBean != null)
        		audioName = audioPlayingBean.getAudioName();
        	System.out.println("audioAnimImg111111111 --------------- ");
        	audioPlayer.setImageAnim(pos, audioName);
        }
	}

	@Override
	public void onClick(View v) {
		// Handled ids hand off to onBackPressed or to the AudioPlayerManager's last and next
		// calls; any other id is ignored.
		switch(v.getId()) {
		case R.id.back_btn_layout:
			onBackPressed();
			break;
		case R.id.ib_last:
			AudioPlayerManager.getInstance(instance).lastAudioPlay();
			break;
		case R.id.ib_next:
			AudioPlayerManager.getInstance(instance).nextAudioPlay();
			break;
		default:
			break;
		}
	}
	
	@Override
    public void onBackPressed() {
        // If the player is in window fullscreen, this back press only leaves that mode.
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
		// With a shared-element entry on Lollipop and later, the framework's back handling runs
		// the return transition. Otherwise the collect state is broadcast and the activity
		// finishes with a fade.
		if (isTransition && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		    super.onBackPressed();
		} else {
			// tell listeners about collect state changes made while playing
			Intent intent = new Intent();  
			intent.putExtra("isAudioPlay", true);
			intent.putExtra("oldCollectId", AudioPlayerManager.getInstance(instance).oldCollectId);
			intent.putExtra("newCollectId", AudioPlayerManager.getInstance(instance).newCollectId);
			intent.putExtra("materialId", AudioPlayerManager.getInstance(instance).material_id);
			// Receivers match on this action string; the extras carry the manager's old and new
			// collect ids and the material id.
			intent.setAction("BEILE_SHOU_CANG_STATE");  
			sendBroadcast(intent);
		    finish();
		    // Called right after finish to replace the default exit animation with a fade.
		    overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
		}
		super.onBackPressed();
    }
	
	private void initTransition() {
		// Transition path: the enter transition is postponed, the player gets IMG_TRANSITION as
		// its name, the listener is attached, and then the transition resumes.
		// onTransitionListener starts playback when it ends. Otherwise a fresh view starts
		// playback now, while a reused view only needs its progress timer restarted.
		if (isTransition && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		    postponeEnterTransition();
		    ViewCompat.setTransitionName(audioPlayer, IMG_TRANSITION);
		    addTransitionListener();
		    startPostponedEnterTransition();
		} else {
		    if(AppContext.getInstance().audioView == null)
            	audioPlayer.startPlayLogic();
            else {
        		if(audioPlayer != null)
            		audioPlayer.startProgressTimer();
            }
		}
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private boolean addTransitionListener() {
        transition = getWindow().getSharedElementEnterTransition();
        if (transition != null) {
            transition.addListener(onTransitionListener);
            return true;
        }
        return false;
    }
	
	/**
	 * Applies the same start rule as initTransition's direct branch once the enter transition
	 * ends, then removes itself so it runs only once.
	 */
	OnTransitionListener onTransitionListener = new OnTransitionListener() {
        @Override
        @TargetApi(Build.VERSION_CODES.KITKAT)
        public void onTransitionEnd(Transition transition) {
            if(AppContext.getInstance().audioView == null)
            	audioPlayer.startPlayLogic();
            else {
        		if(audioPlayer != null)
            		audioPlayer.startProgressTimer();
            }
            transition.removeListener(onTransitionListener);
        }
    };
	
	@Override
	protected void onPause() {
		super.onPause();
		isPause = true;
		// The playing state is stored in AppContext before audioOnPause runs, so it reflects
		// playback at the moment the screen is left.
		if(audioPlayer.getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PLAYING)
			AppContext.getInstance().audioPlaying = true;
		else 
			AppContext.getInstance().audioPlaying = false;
		audioPlayer.audioOnPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only a resume that follows a pause restarts the progress timer and resumes the player;
		// the first onResume after onCreate skips this.
		if(isPause) {
			if(audioPlayer != null)
        		audioPlayer.startProgressTimer();
			audioPlayer.audioOnResume();
		}
		isPause = false;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.KITKAT)
	protected void onDestroy() {
		super.onDestroy();
		// keep the view alive if audio is still playing so it can be reattached later
		if(audioPlayer.getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PLAYING) {
			AppContext.getInstance().audioPlaying = true;
			AppContext.getInstance().audioView = audioView;
		}
		else {
			// Not playing: every player and the preview media player are released and no view is
			// kept, so the next launch inflates and sets up a fresh layout.
			GSYVideoPlayer.releaseAllVideos();
			GSYPreViewManager.instance().releaseMediaPlayer();
			AppContext.getInstance().audioPlaying = false;
			AppContext.getInstance().audioView = null;
		}
		// Detaches the listener in case the enter transition had not ended before destruction.
		if (isTransition && transition != null)
            transition.removeListener(onTransitionListener);
        audioPlayer.audioOnDestroy();
        instance = null;
        // audioPlaying here is the value set just above, so the floating animation plays only when
        // audio continues past this screen and AppContext holds an audio name.
        if(!StringUtils.isEmpty(AppContext.getInstance().audioName) && AppContext.getInstance().audioPlaying)
			MyWindowManager.playAudioAnimation();
		else
			MyWindowManager.stopAudioAnimation();
        
        RecycleBitmapUtil.recycle(audioPlayer.getMapViews());
        // When playback has stopped, the player's views are cleared and the reference is dropped;
        // a still playing player stays reachable through the kept audioView.
        if(AppContext.getInstance().audioPlaying == false) {
        	audioPlayer.clearViews();
        	audioPlayer = null;
        }
        AppManager.getAppManager().finishActivity(this);
	}
	
	/**
	 * Hides the player's own title and back button; the title text is still set on the hidden
	 * view.
	 */
	private void resolveNormalVideoUI(String videoTitle) {
		audioPlayer.getTitleTextView().setVisibility(View.GONE);
		audioPlayer.getTitleTextView().setText(videoTitle);
		audioPlayer.getBackButton().setVisibility(View.GONE);
	}
}
