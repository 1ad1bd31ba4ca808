/*
 * Main screen that shows a toolbar with a title and a right image that opens PersonalActivity, and
 * hosts OnLineMainFragment in id_content. A Timer runs RefreshTask once a second on its own thread
 * to check whether a home launcher is in front, and posts the result to handler. On the main
 * thread, handler either hides or plays the floating audio animation through MyWindowManager. A
 * double back press removes the floating window, releases the audio player and exits the app.
 */
package com.oblerix.app.view.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.oblerix.app.R;
import com.oblerix.app.application.AppContext;
import com.oblerix.app.helper.AppManager;
import com.oblerix.app.utils.AudioPlayerManager;
import com.oblerix.app.utils.MyWindowManager;
import com.oblerix.app.utils.TDevice;
import com.oblerix.app.utils.TLog;
import com.oblerix.app.view.base.BaseAppCompatActivity;
import com.oblerix.app.view.fragment.OnLineMainFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseAppCompatActivity implements View.OnClickListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.rlayout)
    RelativeLayout dragFrameLayout;

    @Bind(R.id.toolbar_right_img)
    ImageView rightImg;
    @Bind(R.id.toolbar_title_tv)
    TextView titleTv;
    @Bind(R.id.toolbar_left_img)
    ImageView leftImg;
    /**
     * Created in onCreate and cancelled in onDestroy; its background thread runs RefreshTask.
     */
    private Timer timer;


    public static MainActivity instance;

    private boolean isHome = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TDevice.setFullScreen(this);
        setContentView(R.layout.activity_main);
        instance = this;
        ButterKnife.bind(this);
        initview();

        // Zero delay and a 1000 ms fixed-rate period, so the first foreground check runs right
        // away and then about once a second on the timer's thread.
        if (timer == null) {

            timer = new Timer();
            timer.scheduleAtFixedRate(new RefreshTask(), 0, 1000);

        }


        AppManager.getAppManager().addActivity(this);


    }


    private void initview() {
        toolbar.setBackgroundColor(Color.parseColor("#fccb00"));
        rightImg.setVisibility(View.VISIBLE);
        titleTv.setText("贝乐在线");
        rightImg.setOnClickListener(this);
        leftImg.setVisibility(View.GONE);
        OnLineMainFragment orderFragment = new OnLineMainFragment();
        Bundle args = new Bundle();
        orderFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.id_content, orderFragment)
                .commit();

    }

    @Override
    public void onClick(View v) {
        Intent jump = new Intent();
        switch (v.getId()) {
            case R.id.toolbar_right_img:
                jump.setClass(this, PersonalActivity.class);
                startActivity(jump);
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        TDevice.setSystemBarColor(this, R.color.main_toolbar_color, dragFrameLayout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer's thread would otherwise tick on after the screen, holding it.
        timer.cancel();
    }

    private long firstTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A second back press within 2000 ms of the hint exits. Before exiting, the floating audio
        // window is removed and the audio player released.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - firstTime > 2000) {
                Toast.makeText(this, "再按一次退出贝乐在线", Toast.LENGTH_SHORT).show();
                firstTime = System.currentTimeMillis();
            } else {
                MyWindowManager.removeFloatAudioWindow(AppContext.getInstance().getApplicationContext());
                AudioPlayerManager.onDestroy();
                AppManager.getAppManager().AppExit(this);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Compares the package of the top activity in the most recent running task with the packages
     * of the home launchers; getRunningTasks(1) asks for at most one task, and entry 0 is the
     * foreground one.
     */
    private boolean isHome() {
        ActivityManager activityManager = (ActivityManager) AppContext.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> rti = activityManager.getRunningTasks(1);
        return getHomes().contains(rti.get(0).topActivity.getPackageName());
    }

    /**
     * Rebuilt on every call, so once per timer tick. Each activity answering ACTION_MAIN with
     * CATEGORY_HOME under MATCH_DEFAULT_ONLY adds its package name, and an empty list makes isHome
     * false.
     */
    private List<String> getHomes() {
        List<String> names = new ArrayList<String>();
        PackageManager packageManager = AppContext.getInstance().getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo ri : resolveInfo) {
            names.add(ri.activityInfo.packageName);
        }
        return names;
    }

    /**
     * Runs on the timer thread, so it only sends messages and leaves the floating window to
     * handler. It sends 1 when a launcher is in front. Otherwise it sends 0 only while
     * AppContext.appIsBackground returns false, and sends nothing in the remaining case.
     */
    class RefreshTask extends TimerTask {

        @Override
        public void run() {
            if (isHome()) {
                Message msg = handler.obtainMessage();
                msg.what = 1;
                handler.sendMessage(msg);
            } else {

                if (!AppContext.appIsBackground(AppContext.getInstance().getApplicationContext())) {
                    Message msg = handler.obtainMessage();
                    msg.what = 0;
                    handler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Built with the no-argument constructor while the activity is constructed on the main thread,
     * so it is tied to the main looper and handleMessage runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    TLog.log("mainactivity", "aaa");
                    MyWindowManager.playAudioAnimation();
                    break;
                case 1:
                    //桌面在前台时隐藏悬浮窗动画
                    MyWindowManager.hideAudioAnimation();
                    break;
            }

        }
    };

}
