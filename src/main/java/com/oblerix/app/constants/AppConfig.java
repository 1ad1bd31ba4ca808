/*
 * Stores app settings as java.util.Properties in a file named config inside the app's private
 * config directory. Every read loads the whole file into a fresh Properties; every write loads it,
 * applies the change and rewrites the whole file. One shared instance is handed out, and
 * getAppConfig resets its context on each call.
 */
package com.oblerix.app.constants;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 应用配置：保存在应用私有目录 config 文件中的 Properties（登录状态等）
 */
public class AppConfig {

    private static final String APP_CONFIG = "config";

    private static AppConfig appConfig;
    private Context mContext;

    public static AppConfig getAppConfig(Context context) {
        if (appConfig == null) {
            appConfig = new AppConfig();
        }
        // Replaced with the application context on every call, so the instance keeps no Activity
        // alive; an instance created any other way has a null context and fails on its first file
        // access.
        appConfig.mContext = context.getApplicationContext();
        return appConfig;
    }

    private File configFile() {
        return new File(mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE), APP_CONFIG);
    }

    public String get(String key) {
        return get().getProperty(key);
    }

    /**
     * A missing file yields empty Properties; a read error is printed and whatever loaded so far
     * is returned, so callers never get null.
     */
    public Properties get() {
        Properties props = new Properties();
        File file = configFile();
        if (file.exists()) {
            try (FileInputStream in = new FileInputStream(file)) {
                props.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return props;
    }

    /**
     * Writes every key, not just the changed ones; an IOException is printed and dropped, so a
     * failed write goes unnoticed by callers.
     */
    private void setProps(Properties props) {
        try (FileOutputStream out = new FileOutputStream(configFile())) {
            props.store(out, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Merges rather than replaces: keys in ps overwrite keys of the same name, and all other
     * stored keys are kept.
     */
    public void set(Properties ps) {
        Properties props = get();
        props.putAll(ps);
        setProps(props);
    }

    public void set(String key, String value) {
        Properties props = get();
        props.setProperty(key, value);
        setProps(props);
    }

    /**
     * Keys that are not stored are ignored, and the file is rewritten even when nothing was
     * removed.
     */
    public void remove(String... key) {
        Properties props = get();
        for (String k : key) {
            props.remove(k);
        }
        setProps(props);
    }
}
