/*
 * Shows a web page in a WebView, taking its URL and title from the launching intent, with a
 * toolbar, a loading/error overlay and a share button that appears on scroll. onCreate binds the
 * views, reads the URL, configures the WebView in initWebView and then starts loading in initView.
 * The WebViewClient's onPageFinished goes to onUrlFinished, which sets the toolbar title and hides
 * the overlay. Back, from either the toolbar or the key, first leaves landscape video, then steps
 * back in history, and otherwise finishes. The static instance refers to the live activity from
 * onCreate until onDestroy.
 */
package com.oblerix.app.view.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.oblerix.app.R;
import com.oblerix.app.helper.AppManager;
import com.oblerix.app.utils.TDevice;
import com.oblerix.app.utils.TLog;
import com.oblerix.app.view.base.BaseAppCompatActivity;
import com.oblerix.app.widget.EmptyLayout;
import com.oblerix.app.widget.MyWebView;

@SuppressLint("SetJavaScriptEnabled") public class WebViewActivity extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * Assigned in onCreate and set to null in onDestroy, so any holder sees null after
     * destruction. The scroll listener also uses it as the share button's click listener, which
     * onClick's default branch ignores.
     */
    public static WebViewActivity instance = null;

    @Bind(R.id.rootLayout)
    RelativeLayout rootLayout;

    @Bind(R.id.webview_share_btn)
    TextView webviewShareBtn;

    /**
     * Public, so code outside this class can reach it (bl_cjm reloads it). onDestroy sets it to
     * null, which is why several callbacks check for null first.
     */
    @Bind(R.id.webview)
    public MyWebView mWebView;

    /**
     * Holds the page's full-screen custom view while it is shown, and swaps visibility with
     * mWebView.
     */
    @Bind(R.id.video) FrameLayout video;

    @Bind(R.id.error_layout) EmptyLayout mErrorLayout;

    /**
     * Saved in onShowCustomView so that onHideCustomView can tell the WebView the custom view was
     * dismissed.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Starts at 1 and goes up by one on each double tap that MyGestureListener detects.
     */
    private int TAG = 1;

    /**
     * The intent URL as received, before onCreate may append "?seatParam=1".
     */
    private String reansmitUrl;

    private Activity mContext;
    
    /**
     * 远程调用本地的java方法
     */
    private BLYXJavaScriptInterface blyxJavaScriptInterface;
    @Bind(R.id.toolbar_left_img)
    ImageView toolbarLeftImg;
    @Bind(R.id.toolbar_title_tv)
    TextView toolbarTitleTv;
    @Bind(R.id.toolbar_right_img)
    ImageView toolbarRightImg;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    // 默认的url
    private String mCurrentUrl = DEFAULT;
    /**
     * Within this class it serves only as the starting value of mCurrentUrl, which onCreate
     * replaces with the intent's "url" extra.
     */
    public final static String DEFAULT = "http://www.sample-site.example/";
    /**
     * The scroll listener shows or hides the share button only while this is true. Here it starts
     * false and onDestroy sets it false again.
     */
    private boolean isShowBottomBtn = false;
    private CookieManager cookie;
    /**
     * Set true just before goBack(), so that the next finished load reloads the restored page
     * once. onUrlFinished then resets it.
     */
    private boolean isPagerFinished = false;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TDevice.setFullScreen(this);
        setContentView(R.layout.webview_browser_layout);
        // Must run before setSupportActionBar(toolbar), because toolbar stays null until the
        // binder fills it.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            // Leaves only the custom-view display option. The visible title therefore comes from
            // toolbarTitleTv, not the action bar's own title.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }
        instance = this;
        mContext = this;
        // The "url" extra is required, because contains() is called on it below.
        mCurrentUrl = getIntent().getStringExtra("url");
        reansmitUrl = mCurrentUrl;
        // A URL without a query gains one: "…/page" becomes "…/page?seatParam=1". A URL that
        // already contains "?" loads unchanged.
        if (!mCurrentUrl.contains("?")) {
            mCurrentUrl += "?seatParam=1";
        }
        // initWebView must come first, because initView starts the load and the clients and
        // settings have to be in place before then.
        initWebView();
        initView();
        AppManager.getAppManager().addActivity(this);

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP) private void initView() {
        toolbarLeftImg.setVisibility(View.VISIBLE);
        toolbarRightImg.setVisibility(View.GONE);
        toolbarTitleTv.setVisibility(View.VISIBLE);

        toolbarLeftImg.setOnClickListener(this);

        String title = getIntent().getStringExtra("title");
        toolbarTitleTv.setText(title);
        mWebView.setVisibility(View.VISIBLE);
        
        setTitleName("h5_" + title);
        // The overlay shows loading before any request. It switches to the network error state
        // when offline, and onUrlFinished hides it.
        mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        if (TDevice.hasInternet(instance)) {
            TLog.log("ooomCurrentUrlooo", mCurrentUrl);
            mWebView.loadUrl(mCurrentUrl);
        } else {
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
        // Every touch on the WebView is passed through the gesture detector, whose return value
        // becomes the touch listener's result.
        mGestureDetector = new GestureDetector(this, new MyGestureListener());
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        });

        // Tapping the overlay retries mCurrentUrl with the same connectivity check used for the
        // first load.
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (mWebView != null) {
                    mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                    if (TDevice.hasInternet(instance)) {
                        mWebView.loadUrl(mCurrentUrl);
                    } else {
                        mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    }
                }
            }
        });
    }

    /**
     * 横屏样式
     */
    private void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 竖屏样式
     */
    private void quitFullScreen() {
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Clears only the full-screen bit and keeps the other window flags. The layout-no-limits
        // flag is then cleared separately.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * Only the toolbar's left image is handled; any other view, including the share button, falls
     * through to default.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_img:
                if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    quitFullScreen();
                } else if (mWebView != null && mWebView.canGoBack()) {
                    // The order matters: a landscape video exits first, then history steps back,
                    // and only with no history left does the activity finish.
                    isPagerFinished = true;
                    mWebView.goBack();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Url正在读取
     *
     * @param view
     * @param url
     */
    protected void onUrlLoading(WebView view, String url) {
        mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
    }

    /**
     * Url读取完毕
     *
     * @param view
     * @param url
     */
    protected void onUrlFinished(WebView view, String url) {
        TLog.log("onUrlFinished title", " --------- " + view.getTitle());
        // Trace: back sets the flag, goBack finishes, reload() runs and the flag turns false. The
        // reload's own finish then skips this branch, so the page reloads only once.
        if (isPagerFinished && mWebView != null) {
            mWebView.reload();
            isPagerFinished = false;
        }
        toolbarTitleTv.setText(view.getTitle());
        mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
    }

    /**
     * 接收Title
     *
     * @param view
     * @param title
     */
    protected void onWebTitle(WebView view, String title) {
    }

    /**
     * 接收Icon
     *
     * @param view
     * @param icon
     */
    protected void onWebIcon(WebView view, Bitmap icon) {
    }

    /**
     * 初始化WebView的属性
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP) private void initWebView() {
        cookie = CookieManager.getInstance();
        WebSettings webSettings = mWebView.getSettings();
        // 支持js
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Applies from API 21 onward, where WebView loads no HTTP content into HTTPS pages.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mWebView.getSettings().setBlockNetworkImage(false);
        // The cache mode is chosen once, at setup. Online loads bypass the cache; offline loads
        // read only from the cache.
        if (TDevice.hasInternet(this)) {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }
        // 设置可访问文件
        webSettings.setAllowFileAccess(true);
        // 支持缩放
        webSettings.setBuiltInZoomControls(true);
        // 扩大比例的缩放
        webSettings.setUseWideViewPort(true);
        // 自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        // 开启插件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setDisplayZoomControls(false);
        }

        // Appends "/blyxClient" to the default user agent, so every request's User-Agent header
        // carries this client marker.
        String ua = mWebView.getSettings().getUserAgentString() + "/blyxClient";
        mWebView.getSettings().setUserAgentString(ua);

        // mWebViewClient is a field initializer, so it already exists when onCreate calls this
        // method.
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setWebChromeClient(new DefaultWebChromeClient());

        mWebView.getSettings().setJavaScriptEnabled(true);
        blyxJavaScriptInterface = new BLYXJavaScriptInterface();
        // Exposes the interface object to page JavaScript under the global name "blyxClient".
        mWebView.addJavascriptInterface(blyxJavaScriptInterface, "blyxClient");


        mWebView.setOnScrollChangeListener(new MyWebView.OnScrollChangeListener() {
            @Override public void onPageEnd(int l, int t, int oldl, int oldt) {

                TLog.log("已经到达底端", "已经到达底端");

                if (isShowBottomBtn && webviewShareBtn.getVisibility() == View.GONE) {
                    webviewShareBtn.setVisibility(View.VISIBLE);
                    webviewShareBtn.setOnClickListener(instance);

                }

            }

            @Override public void onPageTop(int l, int t, int oldl, int oldt) {


                TLog.log("已经到达顶端", "已经到达顶端");

                if (isShowBottomBtn) {
                    webviewShareBtn.setVisibility(View.GONE);
                    webviewShareBtn.setOnClickListener(null);
                }
            }

            @Override public void onScrollChanged(int l, int t, int oldl, int oldt) {

                // t is the vertical scroll offset. At t = 121 the hidden button appears with its
                // listener, while at t = 120 nothing changes. onPageTop hides it again.
                if (isShowBottomBtn && t > 120 && webviewShareBtn.getVisibility() == View.GONE) {
                    webviewShareBtn.setVisibility(View.VISIBLE);
                    webviewShareBtn.setOnClickListener(instance);
                }

            }
        });
    }

    // 返回键监听
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles back with the same three-step order as the toolbar button. It returns false
        // without calling super, so the default back handling never runs for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                quitFullScreen();
            } else if (mWebView != null && mWebView.canGoBack()) {
                isPagerFinished = true;
                mWebView.goBack();
            } else {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 下面进入页面重新获取焦点方法
     */

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override public void onResume() {
        super.onResume();
        // Forwards the activity's resume to the WebView, and onPause forwards pause in the same
        // way.
        mWebView.onResume();

        if (isClose) {
            isClose = false;
        }

    }

    public void reLoadLoginData() {
    }

    @Override public void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && mWebView != null) {
            mWebView.onPause();
        }

    }

    @Override protected void onDestroy() {
        super.onDestroy();

        // Removes this activity from AppManager's tracking before the views are torn down.
        AppManager.getAppManager().finishActivity(this);

        mWebView.clearHistory();
        // Detaches the WebView from rootLayout before destroy(). The nulled fields and instance
        // then let later callbacks and bl_cjm see that it is gone.
        rootLayout.removeView(mWebView);
        mWebView.destroy();
        isShowBottomBtn = false;
        rootLayout = null;
        mWebView = null;
        instance = null;

    }

    // 远程调用本地java的方法
    @SuppressLint("ParcelCreator")
    class BLYXJavaScriptInterface implements Parcelable {

        /**
         * Registered on the WebView in initWebView. It declares no methods of its own.
         */
        public BLYXJavaScriptInterface() {
        }

        /**
         * Its Parcelable methods report no special contents and write nothing, so a parcel of it
         * carries no state.
         */
        @Override public int describeContents() {
            return 0;
        }

        @Override public void writeToParcel(Parcel parcel, int i) {
        }

    }

    // 这是我们自己定义的WebViewClient
    private WebViewClient mWebViewClient = new WebViewClient() {
        // Returning false keeps every navigation inside this WebView instead of handing the URL to
        // another app.
        @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }

        //6.0
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        // Every finished load, including reloads and back steps, goes through onUrlFinished.
        @Override public void onPageFinished(WebView view, String url) {
            TLog.log("refreshaa", "b");
            onUrlFinished(view, url);
        }
    };

    private class DefaultWebChromeClient extends WebChromeClient {

        /**
         * Hides the page, puts the full-screen view into video, and forces landscape plus the
         * full-screen window flag. onHideCustomView reverses those steps.
         */
        @Override public void onShowCustomView(View view, CustomViewCallback callback) {
            customViewCallback = callback;
            mWebView.setVisibility(View.GONE);
            video.setVisibility(View.VISIBLE);
            video.addView(view);
            WebViewActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setFullScreen();
        }

        @Override public void onHideCustomView() {
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
            }
            WebViewActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            quitFullScreen();
            mWebView.setVisibility(View.VISIBLE);
            video.setVisibility(View.GONE);
        }

        @Override public void onProgressChanged(WebView view, int newProgress) {

            super.onProgressChanged(view, newProgress);

        }
    }

    private GestureDetector mGestureDetector;

    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Whether TAG is even or odd it gains one, so the first double tap takes it from 1 to 2.
         * The default result is returned.
         */
        @Override public boolean onDoubleTap(MotionEvent e) {
            if (TAG % 2 == 0) {
                TAG++;
            } else {
                TAG++;
            }
            return super.onDoubleTap(e);
        }

    }

    /**
     * Reset to false in onResume.
     */
    private Boolean isClose = false;

    /**
     * A public entry point: type 1 reloads the current page if the WebView still exists. Every
     * call logs type and params, and params is otherwise unused.
     */
    public void bl_cjm(int type, String params) {

        TLog.log("type", " ======= " + type);
        TLog.log("params", " ========= " + params);

        if (type == 1) {
            if (mWebView != null) {
                TLog.log("刷新页面", " ========= " + "刷新页面");
                mWebView.reload();
            }

        }
    }

}
