package com.oblerix.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.oblerix.app.api.ApiHttpClient;
import com.oblerix.app.application.AppContext;
import com.oblerix.app.helper.AppManager;
import com.oblerix.app.okhttp.OkHttpUtils;
import com.oblerix.app.utils.AudioPlayerManager;
import com.oblerix.app.view.activity.LoginActivity;
import com.oblerix.app.view.activity.MainActivity;

import java.util.Collections;
import java.util.concurrent.Callable;

import apiserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the tests that talk to the stand-in server: a fresh server per test, the app pointed at
 * it, and the host set up as a device would have it.
 */
public abstract class AppTestSupport {

    protected ApiServer server;
    protected AppContext app;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start();
        ApiHttpClient.API_URL = server.apiUrl();
        app = AppContext.getInstance();
        AppManager.dialog = null;
        AudioPlayerManager.onDestroy();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
        shadowOf(am).setProcesses(Collections.singletonList(process));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks the view, then runs the main looper until the app shows a toast. */
    protected static void clickUntilToast(View view) throws Exception {
        int shown = ShadowToast.shownToastCount();
        view.performClick();
        waitFor(() -> ShadowToast.shownToastCount() > shown);
    }

    /** Logs in through the login screen, as a user would. */
    protected static LoginActivity login(String phone, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login.getWindow().getDecorView(), R.id.phoneNum_edit, phone);
        type(login.getWindow().getDecorView(), R.id.pwd_et, password);
        clickUntilToast(login.findViewById(R.id.login_btn_layout));
        return login;
    }

    /** A finger pulls the list down from its top and lets go. */
    protected static void pullToRefresh(View list) {
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 510; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, 100, 510, 0));
    }

    /** Opens the home screen of the logged-in user once both tabs have their answers. */
    protected static MainActivity openHome() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForNetwork();
        return main;
    }

    /** Runs the main looper until no request of the app is under way and its answers are handled. */
    protected static void waitForNetwork() throws Exception {
        java.lang.reflect.Field field = OkHttpUtils.class.getDeclaredField("mOkHttpClient");
        field.setAccessible(true);
        okhttp3.Dispatcher dispatcher = ((okhttp3.OkHttpClient) field.get(OkHttpUtils.getInstance())).dispatcher();
        waitFor(() -> dispatcher.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void setNetwork(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    protected static Intent nextStarted(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
