/*
 * Login screen that takes a phone number and password and sends them with BeileApi. On a
 * successful reply it saves the user and opens MainActivity. One shared TextWatcher keeps the
 * clear buttons, the show-password toggle and the login label in step with what the two fields
 * hold, and a login tap either starts the request or shows a single hint toast. If a login is
 * already stored when the screen is created, MainActivity is started at once. Two back presses
 * within 2000 ms exit the app.
 */
package com.oblerix.app.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.oblerix.app.R;
import com.oblerix.app.api.BeileApi;
import com.oblerix.app.application.AppContext;
import com.oblerix.app.bean.User;
import com.oblerix.app.dialog.DialogControl;
import com.oblerix.app.helper.AppManager;
import com.oblerix.app.okhttp.callback.StringCallback;
import com.oblerix.app.utils.StringUtils;
import com.oblerix.app.utils.TDevice;
import com.oblerix.app.utils.TLog;
import com.oblerix.app.view.base.BaseAppCompatActivity;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆界面
 */
public class LoginActivity extends BaseAppCompatActivity implements View.OnClickListener, DialogControl {
    @Bind(R.id.login_btn_layout)
    RelativeLayout loginBtn;
    @Bind(R.id.rlayout)
    RelativeLayout dragFrameLayout;
    @Bind(R.id.forgetkey_tv)
    TextView forgetKEyTv;
    @Bind(R.id.phone_clear_img)
    ImageView phoneClearImg;
    @Bind(R.id.pw_clear_img)
    ImageView pwClearImg;
    @Bind(R.id.pwd_plaintext_layout)
    RelativeLayout pwdPlaintextLayout;
    @Bind(R.id.pwd_plaintext_btn)
    ImageView pwdPlaintextBtn;
    @Bind(R.id.phoneNum_edit)
    EditText phoneNumEdit;
    @Bind(R.id.pwd_imv)
    ImageView pwdImv;
    @Bind(R.id.pwd_et)
    EditText pwdEt;
    @Bind(R.id.login_tv)
    TextView loginTv;
    /**
     * Whether the password is shown as plain text; it starts hidden and flips on each tap of the
     * show-password toggle.
     */
    private boolean pwdVisible = false;
    /**
     * Time in milliseconds of the last back press that only showed the exit hint; 0 means none
     * yet, so the first press always shows the hint.
     */
    private long firstTime = 0;

    /**
     * Set to the newest instance in onCreate and used as the Context when building intents for
     * ForgetKeyActivity and MainActivity.
     */
    public static LoginActivity  instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TDevice.setFullScreen(this);
        setContentView(R.layout.login_layout);
        instance = this;
        //判断是否登录成功
        if (AppContext.getInstance().isLogin()) {
            Intent jump = new Intent(this, MainActivity.class);
            startActivity(jump);
        }
        ButterKnife.bind(this);
        initview();
        AppManager.getAppManager().addActivity(this);


    }



    private void initview() {
        loginBtn.setOnClickListener(this);
        forgetKEyTv.setOnClickListener(this);
        // One watcher can serve both fields because on every change it reads both fields, not just
        // the one that fired.
        TextChange change = new TextChange();
        phoneNumEdit.addTextChangedListener(change);
        pwdEt.addTextChangedListener(change);
        pwdPlaintextLayout.setOnClickListener(this);
        phoneClearImg.setOnClickListener(this);
        pwClearImg.setOnClickListener(this);



    }

    @Override
    public void onClick(View view) {
        TLog.log("aaaaa");
        // Shared by the forgot-password branch and passed to requestLogin, which sets its target
        // only on a successful login.
        Intent jump = new Intent();
        switch (view.getId()) {
            case R.id.phone_clear_img:
                phoneNumEdit.getText().clear();
                phoneNumEdit.requestFocus();
                break;
            case R.id.pw_clear_img:
                pwdEt.getText().clear();
                pwdEt.requestFocus();
                break;
            case R.id.pwd_plaintext_layout:
                // HideReturnsTransformationMethod shows the characters and
                // PasswordTransformationMethod masks them; after each swap the cursor is moved to
                // the end so typing continues there.
                pwdVisible = !pwdVisible;
                if (pwdVisible) {
                    pwdPlaintextBtn.setImageResource(R.drawable.checkbox_selected_icon);
                    pwdEt.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    pwdEt.setSelection(pwdEt.getText().length());
                } else {
                    pwdPlaintextBtn.setImageResource(R.drawable.checkbox_normal_icon);
                    pwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pwdEt.setSelection(pwdEt.getText().length());
                }
                break;
            case R.id.login_btn_layout:

                // A request is sent only when both fields are non-empty and the phone passes
                // isMobilePhoneNO. The else-if chain picks one toast for each other case: both
                // empty gives the empty-phone hint, phone "123" with an empty password gives the
                // wrong-number hint, and a valid phone with an empty password gives the
                // empty-password hint. An empty phone with a typed password falls through to the
                // empty-phone hint.
                if (!StringUtils.isEmpty(phoneNumEdit.getText().toString()) && !StringUtils.isEmpty(pwdEt.getText().toString())) {
                    if (StringUtils.isMobilePhoneNO(phoneNumEdit.getText().toString())) {
                        _isVisible = true;
                        showWaitDialog("登录中...");
                        requestLogin(jump);


                    } else if (!StringUtils.isMobilePhoneNO(phoneNumEdit.getText().toString())) {
                        AppContext.showToast("请输入正确的手机号码");
                    }

                } else if (phoneNumEdit.getText().toString().length() == 0 && pwdEt.getText().toString().length() == 0) {
                    AppContext.showToast("手机号不能为空");
                } else if (!StringUtils.isMobilePhoneNO(phoneNumEdit.getText().toString()) && pwdEt.getText().toString().length() == 0) {
                    AppContext.showToast("请输入正确的手机号码");
                } else if (StringUtils.isEmpty(pwdEt.getText().toString())) {
                    AppContext.showToast("密码不能为空");
                } else {
                    AppContext.showToast("手机号不能为空");
                }

                break;
            case R.id.forgetkey_tv:
                jump.setClass(LoginActivity.instance, ForgetKeyActivity.class);
                startActivity(jump);
                break;


        }

    }




    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume, after onCreate has bound dragFrameLayout, which is passed
        // along with the color.
        TDevice.setSystemBarColor(this, R.color.login_toolbar_color, dragFrameLayout);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back must be pressed twice within 2000 ms to exit. Presses at t and t+1500 exit the app,
        // while a second press at t+2500 only shows the hint again and restarts the window.
        // Returning true keeps the default back handling from closing just this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - firstTime > 2000) {
                Toast.makeText(this, "再按一次退出贝乐在线", Toast.LENGTH_SHORT).show();
                firstTime = System.currentTimeMillis();
            } else {
                AppManager.getAppManager().AppExit(this);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends whatever the two fields hold at call time; on success the given intent is aimed at
     * MainActivity and started, and this screen finishes.
     */
    public void requestLogin(final Intent jump) {
        String phoneNumStr = phoneNumEdit.getText().toString();
        String pwdStr = pwdEt.getText().toString();
        BeileApi.requestLogin(phoneNumStr, pwdStr, new StringCallback() {
            // Kept in the callback rather than as a local so the catch block can still show a
            // message parsed before the failure.
            private String message;

            @Override
            public void onError(Call call, Exception e) {
                TLog.log("onerror", e.getMessage());
                AppContext.showToast("登录失败");
                hideWaitDialog();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // Expects {code, message, data:{token, data:{user_id, user_name}}}. A code of
                    // 0 means success, and optInt also yields 0 when code is absent.
                    int code = json.optInt("code");
                    message = json.optString("message");
                    // getJSONObject throws when the outer or inner data is missing or is not an
                    // object; that lands in the catch block, which shows the server message if one
                    // was already read.
                    JSONObject dataJson = json.getJSONObject("data");
                    JSONObject innerJson = dataJson.getJSONObject("data");
                    User user = new User();
                    user.setToken(dataJson.optString("token"));
                    user.setUid(innerJson.optString("user_id"));
                    user.setUser_name(innerJson.optString("user_name"));
                    if (dataJson == null || code != 0) {

                        if (null == dataJson) {
                            AppContext.showToast(message);
                        }

                        AppContext.showToast(message);
                    } else {
                        AppContext.getInstance().saveUserInfo(user);
                        AppContext.showToast("登录成功");
                        jump.setClass(instance, MainActivity.class);
                        LoginActivity.this.startActivity(jump);
                        finish();
                        AppContext.showToast(message);


                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    if (!StringUtils.isEmpty(message)) {
                        AppContext.showToast(message);
                    }

                }
                // Reached after success, after a non-zero code and after a parse failure, so the
                // dialog shown in onClick is dismissed on each of these paths.
                hideWaitDialog();
            }
        });
    }



    /**
     * Shows each clear button only while its field has text, shows the show-password toggle only
     * while the password has text, and enables the login label only when both fields have text.
     * INVISIBLE keeps the hidden views' space in the layout.
     */
    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            boolean numberBol = (phoneNumEdit.getText().length() > 0);
            boolean pwdBol = (pwdEt.getText().length() > 0);
            phoneClearImg.setVisibility(numberBol ? View.VISIBLE : View.INVISIBLE);
            pwClearImg.setVisibility(pwdBol ? View.VISIBLE : View.INVISIBLE);
            pwdPlaintextLayout.setVisibility(pwdBol ? View.VISIBLE : View.INVISIBLE);
            if (numberBol & pwdBol) {
                loginTv.setEnabled(true);
            } else {
                loginTv.setEnabled(false);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
