/*
 * Application singleton that, when the process starts, stores itself in a static field,
 * initializes TDevice, works out login state from the saved uid, and builds a fixed set of storage
 * directory paths either on external storage or under the app's files directory. Other code reads
 * and changes its many public fields as shared playback, push, web-view and capture state, and
 * calls its helpers to read and write settings through AppConfig or the preferences of
 * BaseApplication. It also builds and caches a device identifier, clears login data and caches,
 * and sends a material to the audio player, video player or PDF loader by a numeric type.
 * getInstance returns null until onCreate has run, so the static helpers that use it depend on
 * that order.
 */
package com.oblerix.app.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.DownloadManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.oblerix.app.bean.AudioPlayingBean;
import com.oblerix.app.bean.User;
import com.oblerix.app.cache.DataCleanManager;
import com.oblerix.app.constants.AppConfig;
import com.oblerix.app.player.view.AudioPlayerActivity;
import com.oblerix.app.player.view.VideoPlayerActivity;
import com.oblerix.app.utils.FileUtil;
import com.oblerix.app.utils.LoadPdfFile;
import com.oblerix.app.utils.MethodsCompat;
import com.oblerix.app.utils.StringUtils;
import com.oblerix.app.utils.TDevice;
import com.oblerix.app.utils.TLog;
import com.oblerix.app.view.base.BaseApplication;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.json.JSONObject;

/**
 * Android creates one Application object per process, and onCreate publishes it through instance
 * so code without a Context can reach it.
 */
public class AppContext extends BaseApplication {

    // 主目录
    public final String BEILE_ROOT_DIRCTORY = "BeiLeZaiXian";
    // PDF 文件存放路径
    public String FILE_PDF_DIRCTORY = "";
    // 默认下载路径
    public String DEFAULT_DOWNLOAD_PATH = "";
    // 下载目录管理
    public String DOWNLOAD_MANAGE_PATH = "";

    /**
     * Set in onCreate and never cleared. It is null before onCreate, which isAvailableSpace checks
     * for.
     */
    private static AppContext instance;
    // 物料类型（0未设置 1 mp3 2 mp4 3 pdf）
    public int materialType = 0;
    /**
     * Id of the last audio material opened through materialOpen. Zero means none, and materialOpen
     * compares against it to tell the player the same item was opened again.
     */
    public int materialId = 0;
    // 推送通知的 builderId
    public int builderId = 2011;
    // 推送数据传递
    public int pushType = -1;
    public String pushTitle = "";
    public String pushUrl = "";
    public int pushWeeklySendId = 0;
    // 根路径
    public String SYATEM_ROOT_PATH;
    public String cityWheater;
    public String beenShowAddGold;
    // 录音录制的缓存目录
    public String RECORD_VIDEO_CACHE_PATH = "";
    public String RECORD_AUDIO_CACHE_PATH = "";
    // 是否加载自定义的字体到应用中
    public static boolean isUseCustomTypeFace = true;
    /**
     * Held in memory only: initLogin sets it from the stored uid, saveUserInfo sets it true, and
     * cleanLoginInfo and Logout set it false.
     */
    private boolean login;
    // 记录处于正在播放的音频DI
    public int audioCollectionId = 0;
    // 记录拍照的URL
    public String PHOTO_IMG_FILEPATH;
    // 晒单广告照
    public String PHOTO_IMG_ADVIDESEMENT;
    // 晒单高清照
    public String PHOTO_IMG_ACTION;
    // 晒单默认图片
    public Bitmap photo_default_bitmap;
    // 下载默认目录--音频
    public String DOWNLOAD_WORD_AUDIO_PATH;
    // 拍摄视频的封面和文件路径常量

    public static final String RECORD_VIDEO_PATH = "path";
    public static final String RECORD_VIDEO_KEY = "key";
    public static final String RECORD_VIDEO_SIZE = "size";
    public static final String RECORD_VIDEO_WHENLONG = "whenlong";
    public static final String RECORD_VIDEO_CAPTURE = "capture";
    public static final String PLAY_EXTRA_ITEM_LOCATION = "item_location";
    public static final String PLAY_EXTRA_SUBTITLES_LOCATION = "subtitles_location";
    public static final String PLAY_EXTRA_ITEM_TITLE = "name";
    public static final String PLAY_EXTRA_ITEM_URL = "video_rul";
    public static final String PLAY_EXTRA_FROM_START = "from_start";
    public static final String PLAY_EXTRA_MATERIAL_ID = "material_id";
    public static final String PLAY_EXTRA_COLLECTION_ID = "collection_id";
    // 视频创建流程中直接打开
    public static final String PLAY_EXTRA_OPENED_POSITION = "opened_position";
    // 音频详情页面打开
    public static final String PLAY_EXTRA_MATERIAL_TYPE = "material_type";
    //音频播放sill添加一个播放索引和播放对列
    public int audioPlayingIndex = -1;
    /**
     * Queue paired with audioPlayingIndex above, whose starting value of -1 points at no entry.
     */
    public List<AudioPlayingBean> audioPlayingList = new ArrayList<>();
    public boolean audioPlaying;
    public View audioView;
    public String audioName;
    public String audioUrl;
    // web
    public boolean isClearWebViewCache;
    public boolean isClearWebViewCacheFragement;
    public String webViewUrl = "";
    public String webViewTitle = "";
    /**
     * 定义每页的 数据拉去条数
     */
    public static final int PAGE_SIZE = 20;

    public Boolean isMaterial = false;

    public WebView mWebView;

    private DownloadManager downloadManager;

    public static final String SLEEP_INTENT = "org.videolan.vlc.SleepIntent";

    /**
     * Default that getDeviceUUID and getDeviceUA return when nothing is stored; getAppId tests for
     * it to decide whether to build a new id.
     */
    public static final String FAILURE_STRING = "fail";
    /**
     * Compared in isAvailableSpace with the value returned by FileUtil.showFileAvailable, so it
     * uses that method's unit.
     */
    public static final int AVAILABLE_SPACE = 200;
    public boolean isSupportJS; // 是否支持JS
    public boolean isShowCollect; // 是否显示收藏
    public boolean isOpenWebView;
    public boolean isPushStart;
    public long appStartTime;
    // h5接口的基础参数
    public JSONObject app_params;
    public  int appType = -1;  // 区分app类型

    /**
     * Permission names kept as plain strings; nothing in this class requests them.
     */
    public String[] mPermissionList = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.ACCESS_FINE_LOCATION", "android.permission.CALL_PHONE",
            "android.permission.READ_LOGS", "android.permission.READ_PHONE_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.SET_DEBUG_APP",
            "android.permission.SYSTEM_ALERT_WINDOW", "android.permission.GET_ACCOUNTS",
            "android.permission.WRITE_APN_SETTINGS"};

    @Override
    public void onCreate() {
        super.onCreate();
        // Published before TDevice.init and initLogin, so any code they reach through getInstance
        // sees a non-null instance.
        instance = this;

        TDevice.init(instance);

        initLogin();

        // Runs after initLogin; it only fills the path fields that clearTempCacheData later reads.
        init();
    }

    private void init() {

        // Reset on every start, so no earlier value of TLog.DEBUG carries into this process.
        TLog.DEBUG = false;
        beenShowAddGold="";
        // 创建文件夹，路径为Sd卡的内存根目录
        boolean bHasSDcard = hasSDcard();
        // Both branches use the same subfolder names and differ only in SYATEM_ROOT_PATH. With an
        // external root of /sdcard/, FILE_PDF_DIRCTORY becomes /sdcard/BeiLeZaiXian/pdfFileTmp/.
        // Only strings are built here; no directory is created.
        if (bHasSDcard) {// 优先保存到SD卡中
            SYATEM_ROOT_PATH = Environment.getExternalStorageDirectory()
                    + File.separator;
            FILE_PDF_DIRCTORY = SYATEM_ROOT_PATH + BEILE_ROOT_DIRCTORY + File.separator
                    + "pdfFileTmp" + File.separator;
            DEFAULT_DOWNLOAD_PATH = SYATEM_ROOT_PATH + BEILE_ROOT_DIRCTORY + File.separator
                    + "download" + File.separator;
            DOWNLOAD_MANAGE_PATH = SYATEM_ROOT_PATH + BEILE_ROOT_DIRCTORY + File.separator
                    + "download_manage" + File.separator;
            DOWNLOAD_WORD_AUDIO_PATH = SYATEM_ROOT_PATH + BEILE_ROOT_DIRCTORY + File.separator
                    + "word" + File.separator;
            PHOTO_IMG_FILEPATH = SYATEM_ROOT_PATH + BEILE_ROOT_DIRCTORY + File.separator
                    + "photo_crop" + File.separator;
            // Unlike the other paths, this one is the BeiLeZaiXian folder itself, with no
            // subfolder.
            PHOTO_IMG_ADVIDESEMENT = SYATEM_ROOT_PATH + BEILE_ROOT_DIRCTORY + File.separator;
            PHOTO_IMG_ACTION = SYATEM_ROOT_PATH + BEILE_ROOT_DIRCTORY + File.separator
                    + "blxk_image" + File.separator;
        } else {// 如果SD卡不存在或无法使用，则使用内存路径
            // Without mounted external storage the same sub-layout is placed under the app's own
            // files directory.
            SYATEM_ROOT_PATH = getFilesDir().getPath() + File.separator;
            FILE_PDF_DIRCTORY = SYATEM_ROOT_PATH + BEILE_ROOT_DIRCTORY + File.separator
                    + "pdfFileTmp" + File.separator;
            DEFAULT_DOWNLOAD_PATH = SYATEM_ROOT_PATH + BEILE_ROOT_DIRCTORY + File.separator
                    + "download" + File.separator;
            DOWNLOAD_MANAGE_PATH = SYATEM_ROOT_PATH + BEILE_ROOT_DIRCTORY + File.separator
                    + "download_manage" + File.separator;
            DOWNLOAD_WORD_AUDIO_PATH = SYATEM_ROOT_PATH + BEILE_ROOT_DIRCTORY + File.separator
                    + "word" + File.separator;
            PHOTO_IMG_FILEPATH = SYATEM_ROOT_PATH + BEILE_ROOT_DIRCTORY + File.separator
                    + "photo_crop" + File.separator;
            PHOTO_IMG_ADVIDESEMENT = SYATEM_ROOT_PATH + BEILE_ROOT_DIRCTORY + File.separator;
            PHOTO_IMG_ACTION = SYATEM_ROOT_PATH + BEILE_ROOT_DIRCTORY + File.separator
                    + "blxk_image" + File.separator;
        }

    }


    /**
     * 判断可用内存 小于 AVAILABLE_SPACE的时候 返回FALSE
     *
     * @return
     */
    public static boolean isAvailableSpace() {
        // Returns false both before onCreate and when free space is under the threshold, e.g. 150
        // gives false and 200 gives true.
        if (instance == null)
            return false;
        if (FileUtil.showFileAvailable(instance) < AVAILABLE_SPACE)
            return false;
        return true;
    }

    /**
     * 判断SD卡是否已挂载
     *
     * @return
     */

    public static boolean hasSDcard() {
        String status = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts, so read-only or removed storage makes init fall back to the
        // files directory.
        return status.equals(Environment.MEDIA_MOUNTED);
    }

    private void initLogin() {
        User user = getLoginUser();
        // getLoginUser always returns an object, so the uid alone decides here. An empty or absent
        // uid runs cleanLoginInfo, which removes the stored keys and sets login to false.
        if (user != null && !StringUtils.isEmpty(user.getUid())) {
            login = true;
        } else {
            cleanLoginInfo();
        }
    }

    public static AppContext getInstance() {
        return instance;
    }

    /**
     * Loads the whole property set from AppConfig on each call to test a single key.
     */
    public boolean containsProperty(String key) {
        Properties props = getProperties();
        return props.containsKey(key);
    }

    /**
     * These property helpers pass straight through to the AppConfig bound to this context.
     * removeProperty takes several keys in one call, as cleanLoginInfo uses it.
     */
    public void setProperties(Properties ps) {
        AppConfig.getAppConfig(this).set(ps);
    }

    public Properties getProperties() {
        return AppConfig.getAppConfig(this).get();
    }

    public void setProperty(String key, String value) {
        AppConfig.getAppConfig(this).set(key, value);
    }

    public String getProperty(String key) {
        return AppConfig.getAppConfig(this).get(key);
    }

    public void removeProperty(String... key) {
        AppConfig.getAppConfig(this).remove(key);
    }

    public String getAppId(Context context) {
        // A stored identifier is returned as is. A new one is computed and saved only when the
        // FAILURE_STRING default comes back, so later calls return the same value.
        String uniqueID = getDeviceUUID(context);
        if (uniqueID.equals(FAILURE_STRING)) {
            // The new id joins the telephony device id, a digit string (literal "35" plus thirteen
            // digits, each a Build field's length mod 10, e.g. BRAND "google" adds 6), the Wi-Fi
            // MAC and the Bluetooth MAC, then hashes the result.
            TelephonyManager TelephonyMgr = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String m_szImei = TelephonyMgr.getDeviceId(); // Requires
            // READ_PHONE_STATE

            String m_szDevIDShort = "35" + (Build.BOARD.length() % 10)
                    + (Build.BRAND.length() % 10)
                    + (Build.CPU_ABI.length() % 10)
                    + (Build.DEVICE.length() % 10)
                    + (Build.DISPLAY.length() % 10)
                    + (Build.HOST.length() % 10) + (Build.ID.length() % 10)
                    + (Build.MANUFACTURER.length() % 10)
                    + (Build.MODEL.length() % 10)
                    + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10)
                    + (Build.TYPE.length() % 10) + (Build.USER.length() % 10); // 13
            // digits

            WifiManager wm = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            String m_szWLANMAC = wm.getConnectionInfo().getMacAddress();

            BluetoothAdapter m_BluetoothAdapter; // Local
            // Bluetooth
            // adapter
            m_BluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // Without a Bluetooth adapter the address stays null, and Java string concatenation
            // writes a null operand as the text "null". The same applies to a null device id.
            String m_szBTMAC = m_BluetoothAdapter == null ? null : m_BluetoothAdapter.getAddress();

            String m_szLongID = m_szImei + m_szDevIDShort + m_szWLANMAC
                    + m_szBTMAC;

            MessageDigest m = null;
            try {
                // MD5 produces a 16-byte digest, which the loop below turns into hex.
                m = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }

            m.update(m_szLongID.getBytes(), 0, m_szLongID.length());

            byte p_md5Data[] = m.digest();

            String m_szUniqueID = new String();
            for (int i = 0; i < p_md5Data.length; i++) {

                // Masking turns the signed byte into 0..255, e.g. byte -1 becomes 255 and prints
                // as "ff".
                int b = (0xFF & p_md5Data[i]);

                // Pads values 0..15 to two digits, e.g. 10 gives "0a", so the 16 bytes always
                // yield 32 hex characters.
                if (b <= 0xF)
                    m_szUniqueID += "0";

                m_szUniqueID += Integer.toHexString(b);

            }

            // Upper-cased, e.g. "0a" becomes "0A", then saved so the next call skips the
            // computation.
            uniqueID = m_szUniqueID.toUpperCase();
            setDeviceUUID(context, uniqueID);
        }
        return uniqueID;
    }

    public static boolean setDeviceUUID(Context context, String value) {
        // Null or empty values are refused, so the stored entry never becomes blank and reads keep
        // falling back to FAILURE_STRING until a real value is saved.
        if (value == null || value.equals("")) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences(DEVICE_UUID, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(DEVICE_UUID, value);
        // commit writes synchronously, so a getDeviceUUID call made right after this returns the
        // new value.
        editor.commit();

        return true;
    }

    public static String getDeviceUUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences(DEVICE_UUID, Context.MODE_PRIVATE);
        return sp.getString(DEVICE_UUID, FAILURE_STRING);
    }

    /**
     * Same pattern as setDeviceUUID, using DEVICE_UA as both the file name and the key.
     */
    public static boolean setDeviceUA(Context context, String value) {
        if (value == null || value.equals("")) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences(DEVICE_UA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(DEVICE_UA, value);
        editor.commit();

        return true;
    }

    public static String getDeviceUA(Context context) {
        SharedPreferences sp = context.getSharedPreferences(DEVICE_UA, Context.MODE_PRIVATE);
        return sp.getString(DEVICE_UA, FAILURE_STRING);
    }
    /**
     * Each name serves as both the SharedPreferences file name and the key inside that file.
     */
    private static final String DEVICE_UUID = "uuid";
    private static final String DEVICE_UA = "ua";

    /**
     * 获取App安装包信息
     *
     * @return
     */
    public PackageInfo getPackageInfo() {
        // Never returns null: a failed lookup gives an empty PackageInfo whose fields keep their
        // defaults, so callers cannot assume versionName or versionCode are set.
        PackageInfo info = null;
        try {
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
        if (info == null)
            info = new PackageInfo();
        return info;
    }

    /**
     * 保存软件状态
     *
     * @param state
     */
    public void saveState(String state) {
        // Saved through AppConfig under "state"; Logout removes it again through removeState.
        setProperty("state", state);
    }

    /**
     * 获取软件状态
     *
     * @return
     */
    public String getState() {
        return getProperty("state");
    }

    /**
     * 去除状态
     */
    public void removeState() {
        removeProperty("state");
    }

    /**
     * 保存登录信息
     *
     * @param user
     */
    public void saveUserInfo(final User user) {
        // Writes only uid, token and user_name, in one AppConfig call through an anonymous
        // Properties subclass. Properties rejects null values with a NullPointerException, so each
        // of these must be non-null.
        this.login = true;

        setProperties(new Properties() {{
            setProperty("uid", user.getUid());
            setProperty("token", user.getToken());
            setProperty("user_name", user.getUser_name());

        }});
    }


    /**
     * 获得登录用户的信息
     *
     * @return
     */
    public User getLoginUser() {
        // Builds a new User from the stored properties on every call, even when no one is logged
        // in, so callers must test the uid rather than null.
        User user = new User();

        user.setUid(getProperty("uid"));
        user.setToken(getProperty("token"));
        user.setUser_name(getProperty("user_name"));
        return user;

    }

    /**
     * 清除登录信息
     */
    public void cleanLoginInfo() {
        // Clears the in-memory flag first, so isLogin returns false, then removes uid and the
        // other listed keys in a single call.
        this.login = false;
        removeProperty("uid", "phone", "userName", "avatar", "level",
                "accesstoken", "school", "sex", "ea_name", "ea_pwd",
                "token_time", "gold", "game_level", "game_level_name",
                "full_exp", "exp");
    }

    /**
     * 判断登录状态
     */

    public boolean isLogin() {
        return login;
    }


    /**
     * 清除登录状态
     */

    public void Logout() {
        // Order: login keys, then the cookie property, then the saved state are cleared before the
        // LOGOUT broadcast, so receivers see the data already gone.
        cleanLoginInfo();

        cleanCookie();
        login = false;
        AppContext.getInstance().removeState();
        Intent intent = new Intent("com.oblerix.app.action.LOGOUT");
        sendBroadcast(intent);
    }

    public void cleanCookie() {
        removeProperty("beile_cookie");
    }

    public void clearAppCache() {
        DataCleanManager.cleanInternalCache(this);
        // FROYO is API level 8, so on any newer device the external cache directory is cleaned as
        // well.
        if (isMethodsCompat(android.os.Build.VERSION_CODES.FROYO)) {
            DataCleanManager
                    .cleanCustomCache(MethodsCompat.getExternalCacheDir(this));
        }
        Properties props = getProperties();
        // Keys are matched by prefix, e.g. "tempUpload" is removed while "state" is kept.
        for (Object key : props.keySet()) {
            String _key = key.toString();
            if (_key.startsWith("temp"))
                removeProperty(_key);
        }
        // Both flags are only set to true here; nothing in this class resets them.
        isClearWebViewCache = true;
        isClearWebViewCacheFragement = true;
        clearTempCacheData();


    }

    /**
     * Reads every path through the singleton. The PDF, photo-crop and word directories come from
     * init, while the two recording paths hold whatever other code stored, which is the empty
     * string by default.
     */
    public void clearTempCacheData() {
        // 清除PDF临时文件夹
        FileUtil.deleteDirectory(AppContext.getInstance().FILE_PDF_DIRCTORY);
        // 清除录制视频临时文件夹
        FileUtil.DeleteFolder(AppContext.getInstance().RECORD_VIDEO_CACHE_PATH);
        // 清除录制音频临时文件夹
        FileUtil.DeleteFolder(AppContext.getInstance().RECORD_AUDIO_CACHE_PATH);
        // 清除拍照裁剪临时文件夹
        FileUtil.deleteDirectory(AppContext.getInstance().PHOTO_IMG_FILEPATH);
        // 清除下载目录  audio word 临时文件夹
        FileUtil.deleteDirectory(AppContext.getInstance().DOWNLOAD_WORD_AUDIO_PATH);
    }

    /**
     * 判断当前版本是否兼容目标版本的方法
     *
     * @param VersionCode
     * @return
     */
    public static boolean isMethodsCompat(int VersionCode) {
        // Example: a device on API 28 checked against FROYO (8) gives true.
        int currentVersion = android.os.Build.VERSION.SDK_INT;
        return currentVersion >= VersionCode;
    }


    private static final String BEILE_KEY_FRIST_START = "BEILE_KEY_FRIST_START";

    public static boolean isFristStart() {
        // Defaults to true when the flag was never written, so a fresh install reports a first
        // start until setFristStart(false) is called.
        return getPreferences().getBoolean(BEILE_KEY_FRIST_START, true);
    }

    public static void setFristStart(boolean frist) {
        set(BEILE_KEY_FRIST_START, frist);
    }

    /**
     * These settings go through BaseApplication's getPreferences and set rather than AppConfig;
     * getters return false, 0 or "" when nothing was saved.
     */
    public Boolean getIsClassPager() {
        return AppContext.getPreferences().getBoolean("isclasspager", false);
    }

    public void setIsClassPager(Boolean isClassPager) {
        set("isclasspager", isClassPager);
    }

    public long getAppRunTime() {
        return AppContext.getPreferences().getLong("appRunTime", 0);
    }

    public void saveAppRunTime(long time) {
        set("appRunTime", time);
    }

    public void removeAppRunTime() {
        removeProperty("appRunTime");
    }

    public String getStartPageData() {
        return AppContext.getPreferences().getString("startPage", "");
    }

    public void saveStartPageData(String data) {
        set("startPage", data);
    }

    public static boolean appIsBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Finds the first process whose name equals the package name. Any importance other than
        // IMPORTANCE_FOREGROUND counts as background, and if no process matches, false is
        // returned.
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        boolean isBackground = false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    TLog.log("后台", appProcess.processName);
                    isBackground = true;
                } else {
                    TLog.log("前台", appProcess.processName);
                }
                break;
            }
        }
        return isBackground;
    }

    public boolean isPad() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        float screenWidth = display.getWidth();
        float screenHeight = display.getHeight();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // Each axis in inches is its pixel count divided by its density. Example: 1080x1920 at 420
        // dpi gives about 2.57 and 4.57 inches and a diagonal of about 5.24, so the result is
        // false; 6.0 or more gives true.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);// 屏幕尺寸
        if (screenInches >= 6.0)//平板
            return true;
        else //手机
            return false;
    }

    public String getVisitorNum() {
        return AppContext.getPreferences().getString("phonenum", "");
    }

    public void saveVisitorNum(String data) {
        set("phonenum", data);
    }

    public void saveAdvStartTime(Long data) {
        set("advstarttime", data);
    }

    /**
     * The advert times default to 0 and the show flag defaults to true when nothing was saved; the
     * primitive values are boxed on return.
     */
    public Long getAdvStartTime() {
        return AppContext.getPreferences().getLong("advstarttime", 0);
    }

    public void saveAdvEndTime(Long data) {
        set("advendtime", data);
    }

    public Long getAdvEndTime() {
        return AppContext.getPreferences().getLong("advendtime", 0);
    }

    public void saveAdvIsShow(Boolean data) {
        set("isshow", data);
    }

    public Boolean getAdvIsShow() {
        return AppContext.getPreferences().getBoolean("isshow", true);
    }

    public void saveAdvedTime(Long data) {
        set("edtime", data);
    }

    public Long getAdvedTime() {
        return AppContext.getPreferences().getLong("edtime", 0);
    }

    public void savePhoneStr(String data) {
        set("phonestr", data);
    }

    public String getPhoneStr() {
        return AppContext.getPreferences().getString("phonestr", "");
    }

    /**
     * 按物料类型打开：1 音频，2 视频，3 PDF
     *
     * @param type
     * @param url
     */
    public void materialOpen(int type, String url, Activity activity, String name, int materialId) {
        // Type 1 starts AudioPlayerActivity and then records the name, url and id in the
        // singleton. Type 2 starts VideoPlayerActivity with only the url and title. Type 3 hands
        // the data to LoadPdfFile. Any other type shows an upgrade toast.
        Intent intent = new Intent();
        if (type == 1) {
            TLog.log("materialid", "" + materialId);
            intent.setClass(activity, AudioPlayerActivity.class);
            intent.putExtra(PLAY_EXTRA_ITEM_URL, url);
            intent.putExtra(PLAY_EXTRA_ITEM_TITLE, name);
            intent.putExtra(PLAY_EXTRA_MATERIAL_ID, materialId);
            // The check runs before materialId is overwritten below, so opening id 42 twice in a
            // row adds isPlaying only on the second call.
            if (AppContext.getInstance().materialId != 0 && AppContext.getInstance().materialId == materialId) {
                intent.putExtra("isPlaying", true);
            }
            // The activity is started from the application context, which requires
            // FLAG_ACTIVITY_NEW_TASK; the activity argument only provides the package for the
            // component.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            AppContext.getInstance().audioName = name;
            AppContext.getInstance().audioUrl = url;
            AppContext.getInstance().materialId = materialId;

        } else if (type == 2) {
            intent.setClass(activity, VideoPlayerActivity.class);
            intent.putExtra(PLAY_EXTRA_ITEM_URL, url);
            intent.putExtra(PLAY_EXTRA_ITEM_TITLE, name);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (type == 3) {
            // Parameters are set first, then loadPdfData is called with the same url; no activity
            // is started on this path.
            LoadPdfFile.getInstance(activity).setDataParam(0, materialId, name, url, 0, false);
            LoadPdfFile.getInstance(activity).loadPdfData(url);
        } else {
            showToast("请升级到最新版本");
        }
    }

}
