/*
 * Writes debug logs only while the static DEBUG flag, false at start, is true; the one-argument
 * form logs under LOG_TAG.
 */
package com.oblerix.app.utils;

import android.util.Log;

public class TLog {

    public static final String LOG_TAG = "BeiLe";
    public static boolean DEBUG = false;

    public static void log(String msg) {
        log(LOG_TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (DEBUG) {
            // String.valueOf turns a null message into the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }
}
