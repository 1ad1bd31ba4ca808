/*
 * Returns the context's external cache directory, which is null while shared storage is
 * unavailable.
 */
package com.oblerix.app.utils;

import android.content.Context;

import java.io.File;

public class MethodsCompat {

    public static File getExternalCacheDir(Context context) {
        return context.getExternalCacheDir();
    }
}
