/*
 * Covers the personal page, the in-app web page and app exit. The personal test writes a 1536-byte
 * cache file, checks the shown name, version and cache size, and then confirms the clear-cache and
 * switch-account dialogs. The web test loads a page, fakes page finish, rotation and back presses,
 * then repeats offline and retries. The exit test seeds the PDF and photo temp folders and calls
 * AppManager to delete them and finish the open screens.
 */
package com.oblerix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.oblerix.app.dialog.CommonDialog;
import com.oblerix.app.helper.AppManager;
import com.oblerix.app.view.activity.LoginActivity;
import com.oblerix.app.view.activity.MainActivity;
import com.oblerix.app.view.activity.PersonalActivity;
import com.oblerix.app.view.activity.WebViewActivity;
import com.oblerix.app.widget.MyWebView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PersonalTest extends AppTestSupport {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void personalPageShowsUserVersionCacheAndActs() throws Exception {
        login("13812345678", "xiaoming123");
        // 1536 / 1024 = 1.5, so the page shows the cache size in kilobytes as 1.5KB; once cleared
        // it shows 0KB.
        Files.write(new File(app.getCacheDir(), "page.tmp").toPath(), new byte[1536]);
        // MainActivity is built first so the switch-account step can be seen finishing it as well
        // as the personal page.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        View root = personal.getWindow().getDecorView();
        assertEquals("王小明", text(root, R.id.userheader_name_tv));
        assertEquals("D2", text(root, R.id.version_tv));
        assertEquals("1.5KB", text(root, R.id.cachesize_tv));

        personal.findViewById(R.id.clearcatch_layout).performClick();
        CommonDialog clear = (CommonDialog) ShadowDialog.getLatestDialog();
        assertEquals(personal.getString(R.string.clean_cache_mes), text(clear.getWindow().getDecorView(), R.id.message_tv));
        assertEquals(personal.getResources().getColor(R.color.dialog_main_title_text),
                ((TextView) clear.findViewById(R.id.title_tv)).getCurrentTextColor());
        clear.findViewById(R.id.positive_btn).performClick();
        assertFalse(clear.isShowing());
        assertEquals("0KB", text(root, R.id.cachesize_tv));
        // Clearing removes every entry in the cache directory, not only the file written here.
        assertEquals(0, app.getCacheDir().list().length);

        personal.findViewById(R.id.aboutus_layout).performClick();
        Intent about = nextStarted(personal);
        assertEquals(WebViewActivity.class.getName(), about.getComponent().getClassName());
        // The about page is opened in WebViewActivity with its address passed as the "url" extra.
        assertEquals("https://api.learning.example/about/index.html", about.getStringExtra("url"));

        personal.findViewById(R.id.next_btn).performClick();
        CommonDialog switchAccount = (CommonDialog) ShadowDialog.getLatestDialog();
        assertEquals(personal.getString(R.string.switch_account_text), text(switchAccount.getWindow().getDecorView(), R.id.message_tv));
        switchAccount.findViewById(R.id.positive_btn).performClick();
        assertFalse(app.isLogin());
        assertEquals(LoginActivity.class.getName(), nextStarted(personal).getComponent().getClassName());
        assertTrue(personal.isFinishing());
        // Both screens finish, not just the personal page, before login opens.
        assertTrue(main.isFinishing());
    }

    @Test
    public void webPageLoadsShowsTitleRetriesAndGoesBack() throws Exception {
        Intent intent = new Intent(context(), WebViewActivity.class).putExtra("url", "http://127.0.0.1/about").putExtra("title", "关于我们");
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        WebViewActivity web = controller.get();
        MyWebView page = web.findViewById(R.id.webview);
        View error = web.findViewById(R.id.error_layout);
        View root = web.getWindow().getDecorView();
        // The page loads the given url with seatParam=1 appended.
        assertEquals("http://127.0.0.1/about?seatParam=1", shadowOf(page).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
        // a tapped link opens in the page itself
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1/about/team"));
        assertEquals("关于我们", text(root, R.id.toolbar_title_tv));
        // Until the page finishes, the error view shows the loading text. onPageFinished is called
        // by hand because Robolectric's WebView loads nothing.
        assertEquals(web.getString(R.string.loading), text(root, R.id.error_tv));
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        // After finishing, the toolbar title switches from the intent's title to the page's own
        // title.
        assertEquals(page.getTitle(), text(root, R.id.toolbar_title_tv));
        assertEquals(View.GONE, error.getVisibility());
        Configuration landscape = new Configuration(web.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Robolectric returns the same instance only when the activity handles the change itself,
        // so rotation does not recreate the page.
        controller.configurationChange(landscape);
        assertSame(web, controller.get());

        // With history available, both the toolbar back image and the back key call goBack, two
        // calls in all, and the screen stays; without history the toolbar image finishes it.
        shadowOf(page).setCanGoBack(true);
        web.findViewById(R.id.toolbar_left_img).performClick();
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(2, shadowOf(page).getGoBackInvocations());
        assertFalse(web.isFinishing());
        shadowOf(page).setCanGoBack(false);
        web.findViewById(R.id.toolbar_left_img).performClick();
        assertTrue(web.isFinishing());

        setNetwork(false);
        intent.putExtra("url", "http://127.0.0.1/help?tab=2");
        WebViewActivity offline = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        MyWebView offlinePage = offline.findViewById(R.id.webview);
        // Offline, the page shows the retry text and loads nothing.
        assertEquals("网络异常，点击重试", text(offline.getWindow().getDecorView(), R.id.error_tv));
        assertEquals(null, shadowOf(offlinePage).getLastLoadedUrl());
        setNetwork(true);
        offline.findViewById(R.id.error_layout).performClick();
        // The retried load uses the url exactly as given, without the seatParam added on a normal
        // first load.
        assertEquals("http://127.0.0.1/help?tab=2", shadowOf(offlinePage).getLastLoadedUrl());
    }

    @Test
    public void appExitClearsTempFoldersAndFinishesEveryScreen() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(context(), WebViewActivity.class).putExtra("url", "http://127.0.0.1/a")).setup().get();
        File pdf = new File(app.FILE_PDF_DIRCTORY, "old.pdf");
        File photo = new File(app.PHOTO_IMG_FILEPATH, "crop.jpg");
        // Files are written into both temp folders first so their deletion can be checked.
        for (File f : new File[]{pdf, photo}) {
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), new byte[10]);
        }
        // AppExit is passed the login screen, yet it also finishes the web page opened after it.
        AppManager.getAppManager().AppExit(login);
        assertFalse(pdf.exists());
        assertFalse(photo.exists());
        assertTrue(login.isFinishing());
        assertTrue(web.isFinishing());

        // This call must return normally even with nothing to finish, because the steps below rely
        // on it.
        AppManager.getAppManager().finishActivity(LoginActivity.class); // no screen is left on the stack
        WebViewActivity again = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(context(), WebViewActivity.class).putExtra("url", "http://127.0.0.1/b")).setup().get();
        AppManager.getAppManager().finishActivity(WebViewActivity.class);
        assertTrue(again.isFinishing());
        // Once finished, the web page is no longer returned by AppManager for its class.
        assertNull(AppManager.getActivity(WebViewActivity.class));
    }
}
