/*
 * Offers file helpers: free external storage in MB, recursive deletion of files and directories,
 * file names taken from paths, recursive directory sizes and their display text. clearAppCache
 * ties these together: it clears the app's cache, sums what remains in the files, cache and
 * external cache directories, and shows the total on a TextView.
 */
package com.oblerix.app.utils;

import android.app.Activity;
import android.os.Environment;
import android.os.StatFs;
import android.widget.TextView;

import com.oblerix.app.application.AppContext;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtil {

    /**
     * 外部存储的可用空间，单位 MB
     */
    public static long showFileAvailable(AppContext context) {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Integer division truncates: 1,572,864,000 available bytes gives 1500 MB, and anything
        // under 1 MB gives 0.
        return stat.getAvailableBytes() / 1024 / 1024;
    }

    /**
     * 删除目录及其中的全部文件；不是目录时什么也不做
     */
    public static boolean deleteDirectory(String dirPath) {
        // A null, empty or blank path returns false without touching the file system.
        if (StringUtils.isEmpty(dirPath)) {
            return false;
        }
        File dir = new File(dirPath);
        if (!dir.isDirectory()) {
            return false;
        }
        // Entries are removed before the directory, since File.delete fails on a non-empty
        // directory; the result of each inner delete is ignored, and only the top directory's own
        // delete is returned.
        for (File file : dir.listFiles()) {
            if (file.isDirectory()) {
                deleteDirectory(file.getPath());
            } else {
                file.delete();
            }
        }
        return dir.delete();
    }

    /**
     * 删除文件或目录
     */
    public static boolean DeleteFolder(String filePath) {
        if (StringUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        // A plain file is deleted directly; any other path goes to deleteDirectory, which returns
        // false for a missing path.
        if (file.isFile()) {
            return file.delete();
        }
        return deleteDirectory(filePath);
    }

    /**
     * 路径或 URL 最后一个 "/" 之后的部分
     */
    public static String getFileName(String filePath) {
        // "a/b/c.mp4" gives "c.mp4"; a path with no "/" is returned whole, since lastIndexOf gives
        // -1 and substring starts at 0; a trailing "/" gives "".
        return filePath.substring(filePath.lastIndexOf('/') + 1);
    }

    public static boolean checkFilePathExists(String path) {
        return new File(path).exists();
    }

    /**
     * 清除缓存，并把清除后的大小显示在 sizeTv 上
     */
    public static void clearAppCache(Activity activity, TextView sizeTv) {
        AppContext.getInstance().clearAppCache();
        // Measured after clearing, so the text shows what remains; a missing external cache
        // directory comes back null and counts as 0.
        long size = getDirSize(activity.getFilesDir()) + getDirSize(activity.getCacheDir())
                + getDirSize(MethodsCompat.getExternalCacheDir(activity));
        sizeTv.setText(formatFileSize(size));
        AppContext.showToast("缓存清除成功");
    }

    public static long getDirSize(File dir) {
        // Missing or null counts as 0, a plain file as its length, and a directory as the
        // recursive sum of its entries.
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (!dir.isDirectory()) {
            return dir.length();
        }
        long size = 0;
        for (File file : dir.listFiles()) {
            size += getDirSize(file);
        }
        return size;
    }

    /**
     * 如 0KB、12.5KB、1.5MB、2GB
     */
    public static String formatFileSize(long fileSize) {
        // "#.##" keeps at most two decimals and drops trailing zeros: 0 gives "0KB", 500 bytes
        // gives "0.49KB", and 1,572,864 bytes gives "1.5MB".
        DecimalFormat df = new DecimalFormat("#.##");
        if (fileSize < 1024 * 1024) {
            return df.format(fileSize / 1024.0) + "KB";
        } else if (fileSize < 1024 * 1024 * 1024) {
            return df.format(fileSize / (1024.0 * 1024)) + "MB";
        }
        return df.format(fileSize / (1024.0 * 1024 * 1024)) + "GB";
    }
}
