/*
 * Drives the login screen against the test server and helpers inherited from AppTestSupport. A
 * right password stores the returned user and opens the main screen, and a wrong one toasts the
 * server's message. Local field checks reject bad input before anything starts, and the password
 * toggle and clear buttons update the fields and the login text. The last test logs the same
 * account in again with a bare OkHttp client. It then checks that the next refresh shows the
 * switch-account dialog, whose confirm button logs out and returns to login.
 */
package com.oblerix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.oblerix.app.bean.User;
import com.oblerix.app.dialog.CommonDialog;
import com.oblerix.app.helper.AppManager;
import com.oblerix.app.view.activity.LoginActivity;
import com.oblerix.app.view.activity.MainActivity;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestSupport {

    @Test
    public void rightPasswordSavesUserAndOpensMain() throws Exception {
        LoginActivity login = login("13812345678", "xiaoming123");
        User user = app.getLoginUser();
        assertEquals("10001", user.getUid());
        assertEquals("王小明", user.getUser_name());
        // Only the token's length, 32 characters, is fixed; its content is not checked.
        assertEquals(32, user.getToken().length());
        assertTrue(ShadowToast.showedToast("登录成功"));
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordToastsServerMessage() throws Exception {
        LoginActivity login = login("13812345678", "wrong-pass");
        assertEquals("密码错误", lastToast());
        assertFalse(app.isLogin());
        // After a failed login getLoginUser still returns an object, only with no uid, so the call
        // chain does not fail.
        assertNull(app.getLoginUser().getUid());
        assertFalse(login.isFinishing());
    }

    @Test
    public void fieldChecksToastAndSendNothing() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View root = login.getWindow().getDecorView();
        View loginBtn = login.findViewById(R.id.login_btn_layout);
        // Each row holds phone, password and expected toast. The phone is checked before the
        // password, so a bad phone wins even when a password is given. "12345678901" has eleven
        // digits and is still rejected, so the phone rule is more than a length check.
        String[][] cases = {
                {"", "", "手机号不能为空"},
                {"", "secret1", "手机号不能为空"},
                {"12345", "", "请输入正确的手机号码"},
                {"12345678901", "secret1", "请输入正确的手机号码"},
                {"13812345678", "", "密码不能为空"},
        };
        for (String[] c : cases) {
            type(root, R.id.phoneNum_edit, c[0]);
            type(root, R.id.pwd_et, c[1]);
            loginBtn.performClick();
            assertEquals(c[0] + "/" + c[1], c[2], lastToast());
        }
        // Across all five clicks no activity was started and no dialog was ever shown.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }

    @Test
    public void passwordToggleClearButtonsAndLoginText() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View root = login.getWindow().getDecorView();
        EditText phone = (EditText) login.findViewById(R.id.phoneNum_edit);
        EditText pwd = (EditText) login.findViewById(R.id.pwd_et);
        View loginTv = login.findViewById(R.id.login_tv);
        // The login text becomes enabled only once both fields hold text, and clearing the
        // password disables it again.
        assertFalse(loginTv.isEnabled());
        type(root, R.id.phoneNum_edit, "13812345678");
        assertFalse(loginTv.isEnabled());
        type(root, R.id.pwd_et, "secret1");
        assertTrue(loginTv.isEnabled());

        ImageView toggle = (ImageView) login.findViewById(R.id.pwd_plaintext_btn);
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Each tap on the layout flips the password between hidden and plain text and swaps the
        // toggle icon between the selected and normal drawables.
        login.findViewById(R.id.pwd_plaintext_layout).performClick();
        assertTrue(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        assertEquals(R.drawable.checkbox_selected_icon, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        login.findViewById(R.id.pwd_plaintext_layout).performClick();
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.drawable.checkbox_normal_icon, shadowOf(toggle.getDrawable()).getCreatedFromResId());

        login.findViewById(R.id.pw_clear_img).performClick();
        assertEquals("", pwd.getText().toString());
        assertFalse(loginTv.isEnabled());
        login.findViewById(R.id.phone_clear_img).performClick();
        assertEquals("", phone.getText().toString());
    }

    @Test
    public void staleTokenShowsSwitchAccountDialogThatLogsOut() throws Exception {
        login("13812345678", "xiaoming123");
        MainActivity main = openHome();
        // execute() is synchronous, so this second login finishes before the refresh below. The
        // response is closed at once because only its effect on the server matters.
        new OkHttpClient().newCall(new Request.Builder().url(server.apiUrl() + "login/index")
                .post(new FormBody.Builder().add("username", "13812345678").add("password", "xiaoming123").build())
                .build()).execute().close(); // the same account logs in on another device
        pullToRefresh(main.findViewById(R.id.recyclerview));
        waitForNetwork();

        // The dialog is read from the static AppManager.dialog field, not from the activity.
        CommonDialog dialog = AppManager.dialog;
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.positive_btn).performClick();
        // Idling the main looper runs what the confirm click posted, so the logout and the start
        // of login are done before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(app.isLogin());
        assertNull(app.getLoginUser().getUid());
        assertFalse(dialog.isShowing());
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
