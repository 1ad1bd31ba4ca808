/*
 * Keeps one process-wide audio playback state: the current track's name, URL, material ids and
 * collection id, copied into AppContext so other screens and the floating window can read them. A
 * ListGSYVideoPlayer passed to setAudioPlayer reports state codes back through OnAudioBackResult.
 * That method steps through AppContext.audioPlayingList with wrap-around and restarts the player
 * on the chosen entry. onDestroy releases all players, removes the floating window, clears the
 * shared fields and drops the singleton, so the next getInstance builds a fresh one.
 */
package com.oblerix.app.utils;

import android.app.Activity;

import com.oblerix.app.application.AppContext;
import com.oblerix.app.bean.AudioPlayingBean;
import com.oblerix.app.helper.AppManager;
import com.oblerix.app.player.view.AudioPlayerActivity;
import com.shuyu.gsyvideoplayer.GSYPreViewManager;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.interfacer.AudioPlayCallback;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.shuyu.gsyvideoplayer.video.ListGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 媒体播放管理类
 */

public class AudioPlayerManager implements AudioPlayCallback {
	/**
	 * Created lazily by getInstance and cleared only by onDestroy.
	 */
	private static AudioPlayerManager instance;
	public ListGSYVideoPlayer audioPlayer;

	public boolean isPlaying = false;
	public int material_type = 0;
	public int material_id = 0;
	public String name = "";
	public String url = "";
	public int collectionId;
	public boolean isShowCollect = true;
	public int touristOpen = 1;
	/**
	 * playNewAudio sets oldCollectId to the collection id of each track it starts, and resets
	 * newCollectId to -1 at the same time.
	 */
	public int oldCollectId = -1;
	public int newCollectId = -1;
	
	// 上下文
	private Activity mActivity;

	private AudioPlayerManager(Activity context) {
		mActivity = context;
	}

	/**
	 * Only the first call's Activity is kept; later calls return the existing instance and ignore
	 * their argument until onDestroy clears it.
	 */
	public static AudioPlayerManager getInstance(Activity context) {
		if (instance == null) {
			instance = new AudioPlayerManager(context);
		}
		return instance;
	}
	
	/**
	 * Registers this manager as the player's AudioPlayCallback so state codes reach
	 * OnAudioBackResult; until this is called, playNewAudio updates state but starts no playback.
	 */
	public void setAudioPlayer(ListGSYVideoPlayer audioPlayer){
		this.audioPlayer = audioPlayer;
		this.audioPlayer.addCallback(this);
	}

	public static void onDestroy() {
		GSYVideoPlayer.releaseAllVideos();
		GSYPreViewManager.instance().releaseMediaPlayer();
		AppContext.getInstance().audioPlaying = false;
		AppContext.getInstance().audioView = null;
		// Runs while AppContext.audioName is still set, because stopAudioAnimation does nothing
		// once the name is empty.
		MyWindowManager.stopAudioAnimation();
		MyWindowManager.removeFloatAudioWindow(AppContext.getInstance().getApplicationContext());
		
		AppContext.getInstance().audioName = "";
		AppContext.getInstance().audioUrl = "";
		AppContext.getInstance().materialType = 0;
		AppContext.getInstance().materialId = 0;
		AppContext.getInstance().audioCollectionId = 0;
		
		instance = null;
	}

	/**
	 * 播放新的音频 或者 切换音频
	 * @param name
	 * @param url
	 * @param material_type
	 * @param material_id
	 * @param collectionId
	 * @param touristOpen
	 */
	private void playNewAudio(String name, String url, int material_type, int material_id, int collectionId, int touristOpen) {

		this.material_type = material_type;
		this.material_id = material_id;
		this.name = name;
		this.url = url;
		this.collectionId = collectionId;
		this.touristOpen = touristOpen;
		
		AppContext.getInstance().audioName = name;
		AppContext.getInstance().audioUrl = url;
		AppContext.getInstance().materialType = material_type;
		AppContext.getInstance().materialId = material_id;
		AppContext.getInstance().audioCollectionId = collectionId;
		// isShowCollect is not a parameter: the current field value is copied, which is true
		// unless a caller changed it.
		AppContext.getInstance().isShowCollect = isShowCollect;
		
		oldCollectId = collectionId;
		newCollectId = -1;
		
		if(AudioPlayerActivity.instance != null){
			AudioPlayerActivity.instance.audioName.setText(name);
		}
		
		// 开始播放
		if (audioPlayer != null) {
			// The player gets a one-item list built from the AppContext values just written, so
			// playback matches the shared state.
			List<GSYVideoModel> urls = new ArrayList<GSYVideoModel>();
			urls.add(new GSYVideoModel(AppContext.getInstance().audioUrl, AppContext.getInstance().audioName));
			audioPlayer.setUp(urls, true, 0, "");
			audioPlayer.startPlayLogic();
		}
	}
	
	/**
	 * 上一首
	 */
	public void lastAudioPlay(){
		if(AppContext.getInstance().audioPlayingList != null && 
				AppContext.getInstance().audioPlayingList.size() > 0){
			// The current track is found by material_id and url; a result of 0 or less wraps to
			// the last entry, so with three entries index 0 becomes 2.
			int currentPos = AppManager.getAppManager().getAudioPlayingIndex(material_id, url);
			if(currentPos > 0){
				currentPos --;
			}else{
				currentPos = AppContext.getInstance().audioPlayingList.size() - 1;
			}
			
			AudioPlayingBean bean = AppContext.getInstance().audioPlayingList.get(currentPos);
			if(bean != null){
				playNewAudio(bean.getAudioName(), bean.getAudioUrl(), bean.getMaterialType(), bean.getMaterialId(), bean.getAudioCollectionId(), bean.getTouristOpen());
				if(AudioPlayerActivity.instance != null){
					AudioPlayerActivity.instance.setImageAnim();
				}
			}
		}else{
			// Reached only when the playing list is null or empty.
			AppContext.showToast("已经是第一首了哦~");
		}
	}
	
	/**
	 * 下一首
	 */
	public void nextAudioPlay(){
		if(AppContext.getInstance().audioPlayingList != null && 
				AppContext.getInstance().audioPlayingList.size() > 0){
			int audioLenght = AppContext.getInstance().audioPlayingList.size();
			// An index below size - 1 advances by one and the last index wraps to 0, so with three
			// entries index 2 becomes 0.
			int currentPos = AppManager.getAppManager().getAudioPlayingIndex(material_id, url);
			if(currentPos < audioLenght - 1){
				currentPos ++;
			}else{
				currentPos = 0;
			}
			
			AudioPlayingBean bean = AppContext.getInstance().audioPlayingList.get(currentPos);
			if(bean != null){
				playNewAudio(bean.getAudioName(), bean.getAudioUrl(), bean.getMaterialType(), bean.getMaterialId(), bean.getAudioCollectionId(), bean.getTouristOpen());
				if(AudioPlayerActivity.instance != null){
					AudioPlayerActivity.instance.setImageAnim();
				}
			}else{
				// The animation is stopped before the name is cleared, since stopAudioAnimation
				// checks audioName; the fields are kept while the player screen is open.
				MyWindowManager.stopAudioAnimation();
				if(AudioPlayerActivity.instance == null){
					AppContext.getInstance().audioName = "";
					AppContext.getInstance().audioUrl = "";
					AppContext.getInstance().materialType = 0;
					AppContext.getInstance().materialId = 0;
					AppContext.getInstance().audioCollectionId = 0;
				}
			}
		}else{
			MyWindowManager.stopAudioAnimation();
			if(AudioPlayerActivity.instance == null){
				AppContext.getInstance().audioName = "";
				AppContext.getInstance().audioUrl = "";
				AppContext.getInstance().materialType = 0;
				AppContext.getInstance().materialId = 0;
				AppContext.getInstance().audioCollectionId = 0;
			}
		}
	}

	@Override
	public void OnAudioBackResult(int state) {
		// Codes 0 and 2 both advance to the next track, 1 goes back, and any other code is
		// ignored.
		switch (state) {
		case 0:
			nextAudioPlay();
			break;
		case 1:
			lastAudioPlay();
			break;
		case 2:
			nextAudioPlay();
			break;
		default:
			break;
		}
	}

}
