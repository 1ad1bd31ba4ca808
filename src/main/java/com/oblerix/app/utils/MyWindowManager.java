/*
 * Manages the small floating audio window shown over other apps while audio plays and the player
 * screen is closed, along with the looping frame animation inside it. The view, its layout params
 * and the WindowManager are static and shared, so at most one floating window is held.
 * createFloatAudioWindow adds the window only when none is held, and removeFloatAudioWindow
 * removes it and clears the reference. The play, stop and hide methods act only while
 * AppContext.audioName is non-empty, so a caller that clears that name must stop the animation
 * first.
 */
package com.oblerix.app.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.oblerix.app.application.AppContext;
import com.oblerix.app.player.view.AudioPlayerActivity;
import com.oblerix.app.widget.FloatWindowAudioView;

public class MyWindowManager {

    /**
     * 小悬浮窗View的实例
     */
    private static FloatWindowAudioView smallWindow;
	/**
     * 小悬浮窗View的参数
     */
    private static LayoutParams smallWindowParams;
    
    /**
     * 大悬浮窗View的参数
     */
    private static LayoutParams bigWindowParams;

    /**
     * 用于控制在屏幕上添加或移除悬浮窗
     */
    private static WindowManager mWindowManager;
    
    /**
     * Holds the drawable started by playAudioAnimation so that stopAudioAnimation and
     * hideAudioAnimation can halt it.
     */
    private static AnimationDrawable animationDrawable;

    /**
     * 删除音频播放动画
     */
    public static void hideAudioAnimation(){
    	// Same body as stopAudioAnimation: removes the window, then stops and forgets the
    	// animation.
    	if(!StringUtils.isEmpty(AppContext.getInstance().audioName)){
            removeFloatAudioWindow(AppContext.getInstance().getApplicationContext());
            
        	if(animationDrawable != null){
        		animationDrawable.stop();
        		animationDrawable = null;
        	}
    	}
    }
    
    /**
     * 关闭动画
     */
    public static void stopAudioAnimation(){
    	if(!StringUtils.isEmpty(AppContext.getInstance().audioName)){
            removeFloatAudioWindow(AppContext.getInstance().getApplicationContext());
            
        	if(animationDrawable != null){
        		animationDrawable.stop();
        		animationDrawable = null;
        	}
    	}
    }
    
    /**
     * 添加音频播放动画
     */
    public static void playAudioAnimation(){
    	if(!StringUtils.isEmpty(AppContext.getInstance().audioName)){
    		// The window appears only while audio is playing and AudioPlayerActivity has no live
    		// instance.
    		if(AppContext.getInstance().audioPlaying && AudioPlayerActivity.instance == null){
            	createFloatAudioWindow(AppContext.getInstance().getApplicationContext());
            	// smallWindow is non-null here because createFloatAudioWindow either added one or
            	// one was already held; setOneShot(false) makes the frames loop until they are
            	// stopped.
            	if(smallWindow.floatImg != null){
            		animationDrawable = (AnimationDrawable) smallWindow.floatImg.getDrawable();
            		animationDrawable.setOneShot(false);
            		animationDrawable.start();
            	}
            }
    	}
    }
    
    /**
     * 创建一个小悬浮窗。初始位置为屏幕的右部中间位置。
     *
     * @param context
     *            必须为应用程序的Context.
     */
    public static void createFloatAudioWindow(Context context) {
        WindowManager windowManager = getWindowManager(context);
        // The screen size is read on every call but used only when the params are first built;
        // later windows reuse the cached params and position.
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        if (smallWindow == null) {
        	smallWindow = new FloatWindowAudioView(context);
            if (smallWindowParams == null) {
            	smallWindowParams = new LayoutParams();
            	// Window type depends on the platform level: above N uses TYPE_PHONE, KitKat
            	// through N uses TYPE_TOAST, and below KitKat uses TYPE_PHONE.
            	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                	if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                		smallWindowParams.type = LayoutParams.TYPE_PHONE;
					}else{
                		smallWindowParams.type = LayoutParams.TYPE_TOAST;
					}
				}else{
                	smallWindowParams.type = LayoutParams.TYPE_PHONE;
				}
            	smallWindowParams.format = PixelFormat.RGBA_8888;
            	// Not focusable and not touch-modal, so touches outside the small window go to the
            	// windows beneath it.
            	smallWindowParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL
            						| LayoutParams.FLAG_NOT_FOCUSABLE;
            	smallWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
            	smallWindowParams.width = FloatWindowAudioView.viewWidth;
            	smallWindowParams.height = FloatWindowAudioView.viewHeight;
            	smallWindowParams.x = screenWidth;
            	// Subtraction binds tighter than the shift, so this is (screenHeight - viewHeight)
            	// / 2; with a height of 1920 and a view of 200 it gives 860, which centres the
            	// view vertically.
            	smallWindowParams.y = screenHeight - FloatWindowAudioView.viewHeight >> 1;
            }
            smallWindow.setParams(smallWindowParams);
            windowManager.addView(smallWindow, smallWindowParams);
        }
    }

    /**
     * 将小悬浮窗从屏幕上移除。
     *
     * @param context
     *            必须为应用程序的Context.
     */
    public static void removeFloatAudioWindow(Context context) {
        if (smallWindow != null) {
            WindowManager windowManager = getWindowManager(context);
            // Clearing the reference makes isWindowShowing return false and lets the next create
            // call add a fresh view.
            windowManager.removeView(smallWindow);
            smallWindow = null;
        }
    }

    /**
     * 是否有小悬浮窗显示在屏幕上。
     *
     * @return 有悬浮窗显示在桌面上返回true，没有的话返回false。
     */
    public static boolean isWindowShowing() {
        return smallWindow != null ;
    }

    /**
     * 如果WindowManager还未创建，则创建一个新的WindowManager返回。否则返回当前已创建的WindowManager。
     *
     * @param context
     *            必须为应用程序的Context.
     * @return WindowManager的实例，用于控制在屏幕上添加或移除悬浮窗。
     */
    private static WindowManager getWindowManager(Context context) {
        // The service from the first context passed in is cached and reused for every later call.
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
        }
        return mWindowManager;
    }

}
