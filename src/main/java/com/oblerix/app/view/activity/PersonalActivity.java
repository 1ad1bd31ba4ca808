/*
 * Personal settings screen. It shows the logged-in user's name, a version label and the current
 * cache size, and offers four actions: open the about page, clear the cache, switch account and go
 * back. onCreate goes full screen, inflates the layout and binds views with ButterKnife before
 * initview runs, because the fields stay null until binding. The activity registers itself with
 * AppManager so that switching account can finish it along with the other registered activities.
 * All four clickable views share the one onClick, which dispatches on the view id.
 */
package com.oblerix.app.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.oblerix.app.R;
import com.oblerix.app.api.ApiHttpClient;
import com.oblerix.app.application.AppContext;
import com.oblerix.app.dialog.CommonDialog;
import com.oblerix.app.dialog.DialogHelper;
import com.oblerix.app.helper.AppManager;
import com.oblerix.app.utils.AudioPlayerManager;
import com.oblerix.app.utils.FileUtil;
import com.oblerix.app.utils.MethodsCompat;
import com.oblerix.app.utils.TDevice;
import com.oblerix.app.view.base.BaseAppCompatActivity;

import java.io.File;

/**
 * 个人中心
 */
public class PersonalActivity extends BaseAppCompatActivity implements View.OnClickListener{
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.aboutus_layout)
    RelativeLayout aboutUsLayout;
    @Bind(R.id.version_tv)
    TextView versionTv;
    @Bind(R.id.next_btn)
    Button nextBtn;
    @Bind(R.id.cachesize_tv)
    TextView cacheSizeTv;
    @Bind(R.id.clearcatch_layout)
    RelativeLayout clearCacheLayout;
    @Bind(R.id.userheader_name_tv)
    TextView usernameTv;
    @Bind(R.id.toolbar_left_img)
    ImageView leftImg;
    @Bind(R.id.rlayout)
    RelativeLayout dragFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TDevice.setFullScreen(this);
        setContentView(R.layout.activity_personal);
        ButterKnife.bind(this);
        initview();
        AppManager.getAppManager().addActivity(this);
    }

    private void initview() {
        toolbar.setBackgroundColor(Color.parseColor("#f9f9f9"));
        leftImg.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        // A logged-in user must exist when this screen opens, because the name is read from
        // getLoginUser() without a null check.
        usernameTv.setText(AppContext.getInstance().getLoginUser().getUser_name());
        // The label prefix depends on which base address API_URL starts with. The first matching
        // branch wins, and any other address falls through to "D". For example, version code 12
        // with an unmatched address shows "D12".
        if (ApiHttpClient.API_URL.startsWith("https://api.learning.example")){
            versionTv.setText("V"+TDevice.getVersionCode(getApplicationContext()));
        }else if(ApiHttpClient.API_URL.startsWith("http://203.0.113.10:3011/")){
            versionTv.setText("UAT"+TDevice.getVersionCode(getApplicationContext()));
        }else if(ApiHttpClient.API_URL.startsWith("http://203.0.113.20:3011")){
            versionTv.setText("LT"+TDevice.getVersionCode(getApplicationContext()));
        }else {
            versionTv.setText("D"+TDevice.getVersionCode(getApplicationContext()));
        }

        // The cache size is worked out once, while the screen is built. onResume does not
        // recompute it.
        caculateCacheSize();
    }

    @Override
    public void onClick(View v) {
        // A new Intent is made on every click, but only the about branch uses it.
        Intent jump=new Intent();
        // Clicks from ids not listed here do nothing.
        switch (v.getId()){
            case R.id.next_btn:
                onSwitchAccountDialog();
                break;
            case R.id.aboutus_layout:
                jump.setClass(PersonalActivity.this,WebViewActivity.class);
                jump.putExtra("url", "https://api.learning.example/about/index.html");
                startActivity(jump);
                break;
            case R.id.clearcatch_layout:
                onClickCleanCache();
                break;
            case R.id.toolbar_left_img:
                finish();
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The system bar colour is applied again each time the screen comes back to the
        // foreground, using dragFrameLayout as the view passed to TDevice.
        TDevice.setSystemBarColor(this, R.color.window_background,dragFrameLayout);
    }



    private void onClickCleanCache() {
        // dialogSize is a static field shared by every CommonDialog user. It is reset to 0 before
        // each dialog is built here.
        CommonDialog.dialogSize =0;
        CommonDialog dialog=DialogHelper.getPinterestDialogCancelable(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setMessage(R.string.clean_cache_mes);
        dialog.setTitle("提示");
        dialog.setTitleColor(getResources().getColor(R.color.dialog_main_title_text));
        dialog.setTitleDivider(View.GONE);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The cache is cleared only on the positive button. cacheSizeTv is passed in so
                // that the call has the label showing the size.
                FileUtil.clearAppCache(PersonalActivity.this,cacheSizeTv);
                dialog.dismiss();
            }
        });
        // A null listener gives the negative button no action of its own.
        dialog.setNegativeButton("取消", null);
        dialog.show();
    }

    private void caculateCacheSize() {
        long fileSize = 0;
        // "0KB" stays as the text when the summed size is 0, because formatFileSize is only called
        // for a positive total.
        String cacheSize = "0KB";
        File filesDir = this.getFilesDir();
        File cacheDir = this.getCacheDir();

        // The total adds the internal files directory and the internal cache directory, and may
        // also add the external cache below.
        fileSize += FileUtil.getDirSize(filesDir);
        fileSize += FileUtil.getDirSize(cacheDir);
        // 2.2版本才有将应用缓存转移到sd卡的功能
        if (AppContext.isMethodsCompat(android.os.Build.VERSION_CODES.FROYO)) {
            File externalCacheDir = MethodsCompat
                    .getExternalCacheDir(this);
            fileSize += FileUtil.getDirSize(externalCacheDir);
        }
        if (fileSize > 0)
            cacheSize = FileUtil.formatFileSize(fileSize);
        cacheSizeTv.setText(cacheSize);
    }

    private void onSwitchAccountDialog(){
        CommonDialog.dialogSize =0;
        CommonDialog dialog=DialogHelper.getPinterestDialogCancelable(this);
        dialog.setMessage(R.string.switch_account_text);
        dialog.setTitle("提示");
        dialog.setTitleColor(getResources().getColor(R.color.dialog_main_title_text));
        dialog.setTitleDivider(View.GONE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setPositiveButton(R.string.ok_text, new DialogInterface.OnClickListener() {


            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Steps run in this order: dismiss the dialog, start LoginActivity, finish every
                // activity registered with AppManager (this one included, since onCreate
                // registered it), shut down the audio player, then log out.
                dialog.dismiss();
                Intent jump=new Intent();
                jump.setClass(PersonalActivity.this,LoginActivity.class);
                startActivity(jump);
                AppManager.getAppManager().finishAllActivity();
                AudioPlayerManager.onDestroy();
                AppContext.getInstance().Logout();
            }
        });
        dialog.setNegativeButton(R.string.cancel_text, null);
        dialog.show();
    }
}
