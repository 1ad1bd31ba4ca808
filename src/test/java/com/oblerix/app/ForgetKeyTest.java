/*
 * Drives the forgotten-password screen through its three steps (phone number, SMS code, new
 * password) against a fresh local ApiServer. It checks which step layout is visible, the toasts
 * shown on bad input, and the code button's 59-second countdown. The first test ends by logging
 * in, where the old password fails and the new one works; the second test walks back through the
 * steps with the toolbar's left button.
 */
package com.oblerix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.oblerix.app.view.activity.ForgetKeyActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForgetKeyTest extends AppTestSupport {

    private static final String PHONE = "13812345678";

    @Test
    public void smsCodeResetsPasswordAndNewOneLogsIn() throws Exception {
        ForgetKeyActivity forget = Robolectric.buildActivity(ForgetKeyActivity.class).setup().get();
        View root = forget.getWindow().getDecorView();
        View next = forget.findViewById(R.id.next_btn);
        TextView getCode = forget.findViewById(R.id.get_dynamic_tv);

        type(root, R.id.input_phonenum_edt, PHONE);
        next.performClick();
        assertEquals(View.VISIBLE, forget.findViewById(R.id.middle_layout).getVisibility());

        // waitForNetwork lets the code request and its answer finish on the main looper before the
        // label is read.
        getCode.performClick();
        waitForNetwork();
        assertEquals("59s", getCode.getText().toString());
        // Advancing 61 simulated seconds runs the whole countdown, after which the button shows
        // its retry text and can be tapped again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", getCode.getText().toString());
        getCode.performClick();
        waitForNetwork();
        // Checks every tick from 59s down to 1s, advancing the looper one simulated second per
        // step; one more second then brings back the retry text.
        for (int s = 59; s >= 1; s--) {
            assertEquals(s + "s", getCode.getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("重新获取", getCode.getText().toString());
        getCode.performClick();
        waitForNetwork();
        assertEquals("59s", getCode.getText().toString());

        // Reads the code the server issued for this phone, so the test never needs to know its
        // value.
        type(root, R.id.input_dynamic_edt, server.smsCode(PHONE));
        next.performClick();
        assertEquals(View.VISIBLE, forget.findViewById(R.id.resetpw_after_layout).getVisibility());
        type(root, R.id.after_pwinput_edt, "newpass2026");
        type(root, R.id.after_pwconfirminput_edt, "newpass2026");
        // Submitting the new password goes over the network, so the test waits for the resulting
        // toast instead of checking at once.
        clickUntilToast(next);
        assertEquals("密码重置成功", lastToast());
        assertEquals(View.VISIBLE, forget.findViewById(R.id.resetpw_success_layout).getVisibility());
        assertEquals("立即登录", ((TextView) next).getText().toString());
        next.performClick();
        assertTrue(forget.isFinishing());

        // Each login call builds a fresh LoginActivity and waits for its toast; the old password
        // must now be rejected.
        login(PHONE, "xiaoming123");
        assertEquals("密码错误", lastToast());
        login(PHONE, "newpass2026");
        assertTrue(app.isLogin());
    }

    @Test
    public void inputChecksToastAndStay() throws Exception {
        ForgetKeyActivity forget = Robolectric.buildActivity(ForgetKeyActivity.class).setup().get();
        View root = forget.getWindow().getDecorView();
        View next = forget.findViewById(R.id.next_btn);
        View before = forget.findViewById(R.id.resetpw_before_layout);
        View middle = forget.findViewById(R.id.middle_layout);
        View after = forget.findViewById(R.id.resetpw_after_layout);

        next.performClick();
        assertEquals("请输入手机号", lastToast());
        type(root, R.id.input_phonenum_edt, "12345");
        next.performClick();
        assertEquals("请输入正确的手机号", lastToast());
        assertEquals(View.VISIBLE, before.getVisibility());

        type(root, R.id.input_phonenum_edt, PHONE);
        next.performClick();
        forget.findViewById(R.id.get_dynamic_tv).performClick();
        waitForNetwork();
        next.performClick();
        assertEquals("请输入动态码", lastToast());
        // Picks a code that must differ from the issued one: 111111 if the server chose 000000,
        // otherwise 000000.
        type(root, R.id.input_dynamic_edt, "000000".equals(server.smsCode(PHONE)) ? "111111" : "000000");
        next.performClick();
        assertEquals("验证码输入错误", lastToast());
        assertEquals(View.VISIBLE, middle.getVisibility());
        // The toolbar's left button steps back one layout instead of closing the screen.
        forget.findViewById(R.id.toolbar_left_img).performClick();
        assertEquals(View.VISIBLE, before.getVisibility());
        assertEquals(View.GONE, middle.getVisibility());

        next.performClick();
        type(root, R.id.input_dynamic_edt, server.smsCode(PHONE));
        next.performClick();
        // Each row holds the password, the confirmation and the expected toast: a mismatch is
        // checked with 7-character values, and a matching 5-character value breaks the 6–22 length
        // rule.
        String[][] cases = {
                {"abcdef1", "abcdef2", "密码输入不一致,请重新输入"},
                {"abc12", "abc12", "请输入6-22位密码"},
        };
        for (String[] c : cases) {
            type(root, R.id.after_pwinput_edt, c[0]);
            type(root, R.id.after_pwconfirminput_edt, c[1]);
            next.performClick();
            assertEquals(c[2], lastToast());
            assertEquals(View.VISIBLE, after.getVisibility());
        }
        forget.findViewById(R.id.toolbar_left_img).performClick();
        assertEquals(View.VISIBLE, middle.getVisibility());
        // Backing out of the password step returns to the code step and never finishes the
        // activity.
        assertFalse(forget.isFinishing());
    }
}
