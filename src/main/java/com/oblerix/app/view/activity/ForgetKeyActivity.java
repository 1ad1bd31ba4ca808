/*
 * Runs a forgotten-password flow as four panels in one screen: phone number entry, SMS code entry,
 * new password entry and a success panel. currentPager, from 1 to 4, records the shown panel;
 * onClick reads it to validate input, swap visibility and advance, while the back image steps one
 * panel back. requestDynamicCode stores the server-issued code in dynamicCode and starts a
 * countdown that blocks new requests, and the second panel advances only when the typed code
 * equals that value. requestResetPwd sends phone, code and password, and moves to the success
 * panel when the response code is 0.
 */
package com.oblerix.app.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.oblerix.app.R;
import com.oblerix.app.api.BeileApi;
import com.oblerix.app.application.AppContext;
import com.oblerix.app.helper.AppManager;
import com.oblerix.app.okhttp.callback.StringCallback;
import com.oblerix.app.utils.StringUtils;
import com.oblerix.app.utils.TDevice;
import com.oblerix.app.utils.TLog;
import com.oblerix.app.view.base.BaseAppCompatActivity;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetKeyActivity extends BaseAppCompatActivity implements View.OnClickListener {

    @Bind(R.id.rlayout)
    LinearLayout dragFrameLayout;

    @Bind(R.id.toolbar_title_tv)
    TextView titleTv;
    @Bind(R.id.toolbar_left_img)
    ImageView leftImg;
    @Bind(R.id.toolbar)
    Toolbar toolBar;


    //未设置密码之前
    @Bind(R.id.resetpw_before_layout)
    LinearLayout beforeLayout;
    //设置新密码
    @Bind(R.id.resetpw_after_layout)
    LinearLayout afterLayout;
    //设置成功之后
    @Bind(R.id.resetpw_success_layout)
    RelativeLayout successLayout;


    @Bind(R.id.next_btn)
    Button nextBtn;

    @Bind(R.id.get_dynamic_tv)
    TextView getDynamicTv;

    @Bind(R.id.input_phonenum_edt)
    EditText phoneEdt;
    @Bind(R.id.input_dynamic_edt)
    EditText dynamicEdt;

    @Bind(R.id.middle_layout)
    LinearLayout middleLayout;

    @Bind(R.id.after_pwinput_edt)
    TextView afterPwinputEdt;

    @Bind(R.id.after_pwconfirminput_edt)
    TextView afterPwconfirmInputEdt;

    /**
     * Filled only by a successful requestDynamicCode response; while it is null the second panel
     * cannot advance.
     */
    private String dynamicCode;

    /**
     * Panel index: 1 phone, 2 SMS code, 3 new password, 4 success; both onClick and the reset
     * response handler change it.
     */
    private int currentPager = 1;
    /**
     * Code field of the last reset response, where 0 means success.
     */
    private int code = -1;
    /**
     * Code field of the last dynamic-code response, where 0 means a code was issued.
     */
    private int myCode=-1;


    private MyCountDownTimer timer;

    /**
     * Seconds shown on getDynamicTv; MyCountDownTimer decrements it on each tick and onFinish puts
     * it back to 59.
     */
    private int time = 59;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TDevice.setFullScreen(this);
        // The layout must be inflated before ButterKnife.bind, and bind must run before initview,
        // because initview uses the bound fields.
        setContentView(R.layout.activity_forget_key);
        ButterKnife.bind(this);
        initview();
        AppManager.getAppManager().addActivity(this);
    }


    private void initview() {

        toolBar.setBackgroundResource(R.color.white);
        titleTv.setText("忘记密码");
        // The back image, next button and code link share this listener, and onClick dispatches on
        // the view id.
        leftImg.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        getDynamicTv.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.next_btn:
                // First panel: only an 11-character number that also passes isMobilePhoneNO moves
                // on; an empty field and an invalid number each get their own toast.
                if (currentPager == 1) {
                    if (phoneEdt.getText().toString().length() == 11 && StringUtils.isMobilePhoneNO(phoneEdt.getText().toString())) {
                        titleTv.setText("短信重置密码");
                        currentPager = 2;
                        beforeLayout.setVisibility(View.GONE);
                        middleLayout.setVisibility(View.VISIBLE);
                    } else if (StringUtils.isEmpty(phoneEdt.getText().toString())) {
                        AppContext.showToast("请输入手机号");
                    } else if (!StringUtils.isMobilePhoneNO(phoneEdt.getText().toString())) {
                        AppContext.showToast("请输入正确的手机号");
                    }
                } else if (currentPager == 2) {
                    titleTv.setText("密码重置");
                    // Compares the trimmed input with the server-issued code, so dynamicCode
                    // "1234" and input " 1234 " match. If no code was issued yet, dynamicCode is
                    // null and the empty-input or mismatch toast is shown instead.
                    if (dynamicCode != null && dynamicEdt.getText().toString().trim() != null && dynamicCode.equals(dynamicEdt.getText().toString().trim())) {
                        currentPager = 3;
                        middleLayout.setVisibility(View.GONE);
                        afterLayout.setVisibility(View.VISIBLE);
                    } else if (StringUtils.isEmpty(dynamicEdt.getText().toString())) {
                        AppContext.showToast("请输入动态码");
                    } else {
                        AppContext.showToast("验证码输入错误");
                    }
                } else if (currentPager == 3) {
                    // Both password fields must be non-empty, equal and 6 to 22 characters long
                    // inclusive; 5 characters gets the length toast and 22 is accepted. If either
                    // field is empty, the click does nothing and shows no toast.
                    if (!StringUtils.isEmpty(afterPwconfirmInputEdt.getText().toString()) && !StringUtils.isEmpty(afterPwinputEdt.getText().toString())) {
                        if (afterPwconfirmInputEdt.getText().toString().equals(afterPwinputEdt.getText().toString())) {
                            if (afterPwconfirmInputEdt.getText().toString().length() >= 6 && afterPwconfirmInputEdt.getText().toString().length() <= 22) {
                                requestResetPwd();
                            } else {
                                AppContext.showToast("请输入6-22位密码");
                            }
                        } else {
                            AppContext.showToast("密码输入不一致,请重新输入");
                        }
                    }
                } else if (currentPager == 4) {
                    // On the success panel the button carries the login label and just closes the
                    // screen.
                    currentPager = 1;
                    finish();
                }
                break;
            case R.id.toolbar_left_img:
                // On the first panel the back image closes the screen, otherwise it shows the
                // previous panel; panel 4 has no branch here because the image is hidden once the
                // reset succeeds.
                if (currentPager == 1) {
                    finish();
                } else if (currentPager == 2) {
                    currentPager = 1;
                    middleLayout.setVisibility(View.GONE);
                    beforeLayout.setVisibility(View.VISIBLE);
                    titleTv.setText("短信重置密码");
                } else if (currentPager == 3) {
                    currentPager = 2;
                    afterLayout.setVisibility(View.GONE);
                    middleLayout.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.get_dynamic_tv:
                requestDynamicCode();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Colours the system bar white each time the screen resumes, passing the root layout
        // dragFrameLayout to the helper.
        TDevice.setSystemBarColor(this, R.color.white, dragFrameLayout);
    }


    public void requestResetPwd() {
        // Sends the number and code as typed, untrimmed, and the confirmation field as the new
        // password; the panel-3 check has already made both password fields equal.
        String phoneStr = phoneEdt.getText().toString();
        String dynamicStr = dynamicEdt.getText().toString();
        String key = afterPwconfirmInputEdt.getText().toString();

        BeileApi.requestResetPwd(phoneStr, dynamicStr, key, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                TLog.log(e.getMessage());
                AppContext.showToast("重置失败，请重试");
            }

            @Override
            public void onResponse(String response) {
                TLog.log("response",response);
                try {
                    JSONObject object = new JSONObject(response);
                    // The server message is shown for any parsed response, but only code 0
                    // switches to the success panel; otherwise the user stays on panel 3 to retry.
                    code = object.optInt("code");
                    String message = object.optString("message");
                    AppContext.showToast(message);
                    if (code == 0) {
                        currentPager = 4;
                        afterLayout.setVisibility(View.GONE);
                        successLayout.setVisibility(View.VISIBLE);
                        nextBtn.setText("立即登录");
                        titleTv.setText("密码重置成功");
                        // Hides the back image so the success panel cannot step back to panel 3.
                        leftImg.setVisibility(View.GONE);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppContext.showToast("重置失败，请重试");
                }
            }
        });
    }

    public void requestDynamicCode() {
        BeileApi.requestDynamicCode(phoneEdt.getText().toString(), new StringCallback() {

            // Kept as a field of the callback so the catch block can still show the server message
            // when parsing fails after it was read.
            private String message;

            @Override
            public void onError(Call call, Exception e) {
                TLog.log("onerror", e.getMessage());
                AppContext.showToast("验证码获取错误，请重试");
            }

            @Override
            public void onResponse(String response) {
                TLog.log("onresponse", response);
                try {
                    JSONObject object = new JSONObject(response);
                    myCode = object.optInt("code");
                    message = object.optString("message");
                    // getJSONObject throws if "data" is absent or not an object, which lands in
                    // the catch; that block then shows the message already read above.
                    JSONObject dataBean = object.getJSONObject("data");
                    if (dataBean != null && myCode == 0) {
                        dynamicCode = dataBean.optString("code");
                        if (myCode == 0) {
                            // Runs for 60 seconds in 1-second steps; MyCountDownTimer produces the
                            // countdown text and keeps the link disabled.
                            timer = new MyCountDownTimer(60 * 1000, 1000);
                            timer.start();
                        }
                    } else {
                        // When the code is non-zero, the server message is logged and shown and no
                        // timer starts, so the link stays clickable.
                        TLog.log("onresponse",message);
                        AppContext.showToast(message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    if(!StringUtils.isEmpty(message)){
                        AppContext.showToast(message);
                    }else{
                        AppContext.showToast("验证码获取错误，请重试");
                    }
                }
            }
        });
    }

    /**
     * Drives the resend link during the wait, reading and writing the activity's time field and
     * getDynamicTv.
     */
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {

            // Restores the count for the next run and relabels the link. It installs a fresh
            // listener that calls requestDynamicCode directly, because every tick removed the
            // original one.
            time = 59;
            getDynamicTv.setText("重新获取");
            getDynamicTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestDynamicCode();
                }
            });
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows the remaining seconds from time rather than millisUntilFinished; the first
            // tick shows 59s and leaves time at 58. Once time has reached 0, the tick calls
            // onFinish itself.
            if (time > 0) {
                getDynamicTv.setText(time + "s");
            } else {
                onFinish();
            }
            // Cleared on every tick so that taps during the countdown start no new request.
            getDynamicTv.setOnClickListener(null);
            time--;
        }
    }


}
