/*
 * Offers device helpers: it keeps the application context, lays content under the status bar,
 * tints the status bar, checks connectivity and reads the app's version code.
 */
package com.oblerix.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

public class TDevice {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * 内容铺到状态栏下面
     */
    public static void setFullScreen(Activity activity) {
        // Content is laid out behind the status bar while the bar stays visible; LAYOUT_STABLE
        // keeps the reported insets fixed when system bars show or hide.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * 状态栏着色，topView 让出状态栏的高度
     */
    public static void setSystemBarColor(Activity activity, int colorRes, View topView) {
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
        // fitsSystemWindows makes topView pad itself by the status bar inset, and
        // requestApplyInsets dispatches the insets again so the padding applies even after layout
        // has run.
        topView.setFitsSystemWindows(true);
        topView.requestApplyInsets();
    }

    public static boolean hasInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network yields null, which counts as offline.
        return info != null && info.isConnected();
    }

    public static int getVersionCode(Context context) {
        try {
            // Reads the app's own package; 0 is returned if the package lookup fails.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
