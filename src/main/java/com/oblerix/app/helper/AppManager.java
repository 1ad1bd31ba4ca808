/*
 * Tracks open activities on one static stack and offers lookups, single or bulk finishing, and app
 * exit, through a lazily created singleton. It also reads the playing-audio list and index held by
 * AppContext, appends a query parameter to URLs, and shows one shared logout prompt that replaces
 * any showing one.
 */
package com.oblerix.app.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.oblerix.app.R;
import com.oblerix.app.api.BeileApi;
import com.oblerix.app.application.AppContext;
import com.oblerix.app.bean.AudioPlayingBean;
import com.oblerix.app.dialog.CommonDialog;
import com.oblerix.app.dialog.DialogHelper;
import com.oblerix.app.utils.TLog;
import com.oblerix.app.view.activity.MainActivity;

import java.util.Stack;

public class AppManager {
	/**
	 * Static and shared by all callers; addActivity creates it on first use and finishAllActivity
	 * sets it back to null.
	 */
	private static Stack<Activity> activityStack; //Activity堆栈
    private static AppManager instance;
    private Activity act;
    
    private AppManager() {
    }

    /**
	 * 单一实例
	 */
    public static AppManager getAppManager() {
        // Created on the first call and returned on each call after that.
        if(instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
	 * 添加Activity到堆栈
	 */
    public void addActivity(Activity activity) {
        if(activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
    }

    /**
	 * 获取当前Activity（堆栈中最后一个压入的）
	 */
    public Activity currentActivity() {
        // Expects a non-empty stack whenever it exists, since lastElement throws on an empty one.
        return activityStack != null ? activityStack.lastElement() : null;
    }

    /**
	 * 结束当前Activity（堆栈中最后一个压入的）
	 */
    public void finishActivity() {
        // Requires a non-null, non-empty stack, because it calls lastElement directly.
        finishActivity(activityStack.lastElement());
    }

    /**
	 * 结束指定的Activity
	 */
    public void finishActivity(Activity activity) {
        if(null != activity) {
            // Always leaves the stack; finished only while it still runs, so a call from onDestroy
            // neither finishes it twice nor finishes the screen that a configuration change recreates.
            if(activityStack != null) {
                activityStack.remove(activity);
            }
            if(!activity.isFinishing() && !activity.isChangingConfigurations()) {
                activity.finish();
            }
        }
    }

    /**
	 * 结束指定类名的Activity
	 */
    public void finishActivity(Class<?> cls) {
        // Stops at the first match; breaking right after a possible remove also avoids a
        // ConcurrentModificationException. After finishAllActivity there is no stack to search.
        if(activityStack == null) {
            return;
        }
        for(Activity activity : activityStack) {
            if(activity.getClass().equals(cls)) {
                finishActivity(activity);
                break;
            }
        }
    }

    /**
	 * 结束所有Activity
	 */
    public void finishAllActivity() {
        if(activityStack == null || activityStack.size() <= 0) {
            return;
        }
        
        // Finishes in insertion order, then clears the stack and drops it so the next addActivity
        // starts a new one.
        int size = activityStack.size();
        for(int i = 0; i < size; i++) {
            if(activityStack.get(i) != null) {
                Activity activity = activityStack.get(i);
                if(activity != null) {
                    activity.finish();
                }
            }
        }
        activityStack.clear();
        activityStack = null;
    }

    /**
	 * 获取指定的Activity
	 */
    public static Activity getActivity(Class<?> cls) {
        // Returns the earliest-added instance of the class, or null when none is found or the
        // stack is absent.
        if(activityStack != null) {
            for(Activity activity : activityStack) {
                if(activity.getClass().equals(cls)) {
                    return activity;
                }
            }
        }
        return null;
    }

    /**
	 * 应用程序退出(清空缓存)
	 */
    public void AppExit(Context context){
        // Cache clearing runs first; an exception from either step is caught, so the exit call
        // never throws.
        try {
        	AppContext.getInstance().clearTempCacheData(); 	
            finishAllActivity();
        } catch (Exception e) {
        }
    }
    
    /**
	 * 获取音频播放的Item索引下标
	 */
    public int getAudioPlayingIndex(int material_id, String audioUrl ){
    	// Linear scan returning the first entry that matches both id and URL. For example, with
    	// entries (5,"a") and (5,"b"), a call with (5,"b") returns 1; with no match, or a null or
    	// empty list, it returns -1.
    	int index = -1;  	
    	
    	if(AppContext.getInstance().audioPlayingList != null && AppContext.getInstance().audioPlayingList.size() > 0 ){
    		for(int i = 0; i < AppContext.getInstance().audioPlayingList.size(); i++){
	    			AudioPlayingBean  playingBean =  AppContext.getInstance().audioPlayingList.get(i);
	    			if(playingBean.getMaterialId() == material_id && playingBean.getAudioUrl().equals(audioUrl)){
	    				index = i;
		    			break;
	    			}
	    		}
    		}else{
    			if(AppContext.getInstance().audioPlayingList == null){
    				TLog.log("AppContext.getInstance().audioPlayingList" ," ************* null" );
    			}else{
    				TLog.log("AppContext.getInstance().audioPlayingList.size()" ," ************* 0" );
    			}
    		}
    		return index;   	
    }
    
    
    /**
	 * 获取指定播放的音频对象 
	 */
    public AudioPlayingBean getAudioPlayingBean(){
    	AudioPlayingBean  playingBean = null;
    	if(AppContext.getInstance().audioPlayingList != null && AppContext.getInstance().audioPlayingList.size() > 0 ){
    		// Only a non-negative audioPlayingIndex is used; for a negative index or an empty list
    		// the result is null.
    		if(AppContext.getInstance().audioPlayingIndex >= 0 ){
    			  playingBean =  AppContext.getInstance().audioPlayingList.get(AppContext.getInstance().audioPlayingIndex);
    		}
    	}
    	return playingBean;
    }
    
    /**
	 * 添加额外的url seat参数
	 * @param sourceUrl
	 * @return
	 */
	public String judgeUrl(String sourceUrl) {
		// sourceUrl must be non-null. For example, "a/b" becomes "a/b?seatParam=1", while
		// "a/b?x=2" is returned unchanged.
		if (!sourceUrl.contains("?"))
			sourceUrl += "?seatParam=1";
		return sourceUrl;
	}
	
	/**
	 * Static so that each call can find and dismiss the prompt left by an earlier call.
	 */
	public static CommonDialog dialog;
	
	 /**
	  * 退出登录
	  */
	public void onSwitchAccountDialog(final Activity context,String message)
	{
		TLog.log("当前正在运行的Activity"," -------- " +context);
		act=context;
		TLog.log("dialog"," !=========== 不为空！aab");
		// A showing dialog is dismissed before the new one replaces it. If MainActivity.instance is
		// null, the method returns without showing a new dialog.
		if(dialog != null) {
			TLog.log("dialog"," !=========== 不为空！bb");
			if(AppManager.getAppManager().currentActivity() != null){
				TLog.log("dialog"," !=========== 不为空！cc");
				if(null == MainActivity.instance){
					TLog.log("dialog"," !=========== 不为空！ee");
					return ;
				}
				TLog.log("dialog"," !=========== 不为空！ff");
				if(AppManager.getAppManager().currentActivity() == MainActivity.instance && context ==MainActivity.instance ){
					TLog.log("dialog"," !=========== 不为空！22");
					TLog.log("currentActivity"," MainActivity.instance");
					if(dialog.isShowing()){
						dialog.dismiss();
						dialog = null;
					}
				}else if(context ==MainActivity.instance ){
					TLog.log("dialog"," !=========== 不为空！33");
					TLog.log("context"," MainActivity.instance");
					if(dialog.isShowing()){
						dialog.dismiss();
						dialog = null;
					}
				}else{
					TLog.log("dialog"," !=========== 不为空！44");
					TLog.log("MainActivity.instance"," !===========");
					if(dialog.isShowing()){
						dialog.dismiss();
						dialog = null;
					}
				}
			}else{
				TLog.log("dialog"," !=========== 不为空！dd");
				// A showing dialog is dismissed; one that is not showing is simply overwritten
				// below.
				if(dialog.isShowing()){
					dialog.dismiss();
					dialog = null;
				}
			}
		}
		
		TLog.log("dialog"," !=========== 不为空！oo");			
		CommonDialog.dialogSize  = 0;
		// Not closable by touching outside or by the back key, so the only way out is the single
		// button.
		dialog = DialogHelper.getPinterestDialogCancelable(context);
		dialog.setMessage(message);
		dialog.setTitle("提示");
		dialog.setTitleDivider(View.GONE);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setTitleColor(context.getResources().getColor(R.color.main_text_color));
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnlyPositiveButton("确定",new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The parameter dialog shadows the static field, so this dismisses the
						// dialog that was clicked; logout is requested first.
						BeileApi.logoutAPPAPi(context);	
						dialog.dismiss();
					}
				});
		dialog.setOnKeyBackCancelable(false);
		dialog.show();	

	}
}
