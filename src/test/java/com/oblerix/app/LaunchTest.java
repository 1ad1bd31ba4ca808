/*
 * Checks under Robolectric that the package's launcher intent opens the login screen, and that
 * this screen forwards to the main screen only when a user is already saved in AppContext. The
 * launch helper builds LoginActivity from the real launch intent, so the manifest's entry point is
 * tested too.
 */
package com.oblerix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.oblerix.app.application.AppContext;
import com.oblerix.app.bean.User;
import com.oblerix.app.view.activity.LoginActivity;
import com.oblerix.app.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private LoginActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.oblerix.app");
        // setup() takes the activity through create, start and resume, so any redirect decided at
        // startup is already queued when get() returns.
        return Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
    }

    @Test
    public void launcherOpensLoginScreen() {
        LoginActivity login = launch();
        assertTrue(login.getApplication() instanceof AppContext);
        assertEquals(LoginActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.oblerix.app").getComponent().getClassName());
        // With no saved user, nothing is started and the login screen stays.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void savedUserJumpsToMain() {
        User user = new User();
        user.setUid("10001");
        user.setToken("t");
        user.setUser_name("王小明");
        // The user must be saved before launch, because the redirect is decided while the activity
        // is set up.
        AppContext.getInstance().saveUserInfo(user);
        LoginActivity login = launch();
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
