/*
 * Empties cache directories, either the app's internal cache directory or one the caller names,
 * with a recursive walk that deletes each entry's contents before the entry itself, so the top
 * directory stays.
 */
package com.oblerix.app.cache;

import android.content.Context;

import java.io.File;

/**
 * 清除本应用的缓存文件
 */
public class DataCleanManager {

    /**
     * 清除 /data/data/包名/cache 下的内容
     */
    public static void cleanInternalCache(Context context) {
        deleteFilesByDirectory(context.getCacheDir());
    }

    /**
     * 清除自定义目录下的内容
     */
    public static void cleanCustomCache(File directory) {
        deleteFilesByDirectory(directory);
    }

    /**
     * Deletes what the directory holds and keeps the directory itself.
     */
    private static void deleteFilesByDirectory(File directory) {
        // A null directory, a plain file or a missing path returns without deleting anything.
        if (directory == null || !directory.isDirectory()) {
            return;
        }
        for (File item : directory.listFiles()) {
            if (item.isDirectory()) {
                // The subdirectory is emptied first because File.delete fails on a directory that
                // still holds entries.
                deleteFilesByDirectory(item);
            }
            item.delete();
        }
    }
}
