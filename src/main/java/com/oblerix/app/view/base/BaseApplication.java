package com.oblerix.app.view.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

/**
 * Application base: keeps the application context for the static helpers below, which read and
 * write one shared preferences file and show toasts from anywhere.
 */
public class BaseApplication extends Application {

    private static final String PREF_NAME = "app_preferences";

    static Context _context;

    @Override
    public void onCreate() {
        super.onCreate();
        _context = getApplicationContext();
    }

    public static SharedPreferences getPreferences() {
        return _context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void set(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static void set(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    public static void set(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static void showToast(String message) {
        Toast.makeText(_context, message, Toast.LENGTH_SHORT).show();
    }
}
