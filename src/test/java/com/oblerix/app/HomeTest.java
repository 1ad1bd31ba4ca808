/*
 * Tests the home screen after a login through the login screen. They cover the tab strip and
 * pager, the press-back-twice exit and its timer thread, the contents of both tabs' upcoming and
 * history lists, and the no-data, error and loading placeholders on load, retry and
 * pull-to-refresh. They also check which screen each tapped material opens. The h1600dp qualifier
 * gives a tall screen so more rows are laid out as children and can be read by index. One account
 * has lessons; the other gets empty lists from the server.
 */
package com.oblerix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.SpacesItemDecoration;
import com.oblerix.app.api.ApiHttpClient;
import com.oblerix.app.bean.PrepareDataBean2;
import com.oblerix.app.player.view.AudioPlayerActivity;
import com.oblerix.app.player.view.VideoPlayerActivity;
import com.oblerix.app.view.activity.MainActivity;
import com.oblerix.app.view.activity.PersonalActivity;
import com.oblerix.app.view.activity.ShowMaterialActivity;
import com.oblerix.app.view.fragment.PrepareFragment;
import com.oblerix.app.view.fragment.ReviewFragment;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class HomeTest extends AppTestSupport {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads the top-left pixel of a row's icon bitmap so icons can be compared by color; the
     * drawable must be a BitmapDrawable or the cast fails.
     */
    private static int iconColor(View row) {
        return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.start_header_img)).getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void tabsSwitchByTapAndSwipeAndBackTwiceExits() throws Exception {
        login("13812345678", "xiaoming123");
        MainActivity main = openHome();
        assertEquals("贝乐在线", text(main.getWindow().getDecorView(), R.id.toolbar_title_tv));
        assertEquals(Color.parseColor("#fccb00"), ((ColorDrawable) main.findViewById(R.id.toolbar).getBackground()).getColor());
        ViewGroup strip = main.findViewById(R.id.pager_tabstrip);
        ViewPager pager = main.findViewById(R.id.pager);
        assertEquals("预习", ((TextView) strip.getChildAt(0)).getText().toString());
        assertEquals("复习", ((TextView) strip.getChildAt(1)).getText().toString());
        // The first tab starts selected because the pager starts at page 0.
        assertTrue(strip.getChildAt(0).isSelected());

        strip.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(strip.getChildAt(1).isSelected());
        // A left-to-right drag from x 20 to 300 at a fixed y swipes back to the previous page, and
        // the strip follows through its page-change listener.
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 300, 0));
        for (int x = 60; x <= 300; x += 40) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, 300, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 300, 300, 0));
        assertEquals(0, pager.getCurrentItem());
        assertTrue(strip.getChildAt(0).isSelected());

        main.findViewById(R.id.toolbar_right_img).performClick();
        assertEquals(PersonalActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // The first back press only warns with a toast; a second press finishes the activity.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出贝乐在线", lastToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());

        // the home screen's once-a-second check ends with the screen
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        // Taking a snapshot of the threads before and after setup picks out the Timer thread this
        // new MainActivity starts; destroying the activity must let that thread end within
        // waitFor's 10-second limit.
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        Thread timer = Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getName().startsWith("Timer-") && !before.contains(thread)).findFirst().get();
        again.destroy();
        waitFor(() -> !timer.isAlive());
    }

    @Test
    public void eachTabShowsItsSoonAndHistoryLists() throws Exception {
        login("13812345678", "xiaoming123");
        openHome();
        // Each tab's fragment is reached through its static instance field.
        View prepare = PrepareFragment.instance.getView();
        RecyclerView soon = prepare.findViewById(R.id.start_recycleview);
        // The upcoming list shows four rows; the first hides its line view and the others show it.
        assertEquals(4, soon.getChildCount());
        assertEquals("第3课 Colours 课文录音", text(soon.getChildAt(0), R.id.start_title_tv));
        assertEquals("2026-12-18", text(soon.getChildAt(0), R.id.start_time_tv));
        assertEquals(View.GONE, soon.getChildAt(0).findViewById(R.id.line_view).getVisibility());
        assertEquals(View.VISIBLE, soon.getChildAt(1).findViewById(R.id.line_view).getVisibility());
        // Icon colors are checked for rows 0, 2 and 3; the last test shows that row 0 opens as
        // audio and row 2 as video.
        assertEquals(0xffff9800, iconColor(soon.getChildAt(0)));
        assertEquals(0xff2196f3, iconColor(soon.getChildAt(2)));
        assertEquals(0xffe53935, iconColor(soon.getChildAt(3)));
        assertEquals(View.GONE, prepare.findViewById(R.id.deliver_one).getVisibility());

        // History rows are read from child index 2 onward, and the three rows cycle through three
        // background tints.
        RecyclerView history = prepare.findViewById(R.id.recyclerview);
        int[] tints = {0xfffef5d9, 0xffdaedfc, 0xffffdddb};
        for (int i = 0; i < 3; i++) {
            View row = history.getChildAt(2 + i);
            assertEquals(tints[i], ((ColorDrawable) row.findViewById(R.id.before_background).getBackground()).getColor());
            assertEquals("牛津英语 3A", text(row, R.id.class_title_tv));
        }
        assertEquals("第1课 Hello", text(history.getChildAt(2), R.id.class_times_tv));
        assertEquals("2026-09-05", text(history.getChildAt(2), R.id.start_time_tv));

        View review = ReviewFragment.instance.getView();
        // The review tab reuses the same layout ids but has its own header title, and unlike the
        // prepare tab it shows deliver_one.
        RecyclerView reviewSoon = review.findViewById(R.id.start_recycleview);
        assertEquals("最新资料", text(review, R.id.start_title_tv));
        assertEquals("第3课 Colours 复习录音", text(reviewSoon.getChildAt(0), R.id.start_title_tv));
        assertEquals(View.VISIBLE, review.findViewById(R.id.deliver_one).getVisibility());
        assertEquals("第1课 Hello", text(((RecyclerView) review.findViewById(R.id.recyclerview)).getChildAt(2), R.id.class_times_tv));

        // SpacesItemDecoration(8) gives the first row a top offset of 8 and the second a top of 0,
        // with 8 on the left, right and bottom.
        Rect offsets = new Rect();
        new SpacesItemDecoration(8).getItemOffsets(offsets, soon.getChildAt(0), soon, null);
        assertEquals(new Rect(8, 8, 8, 8), offsets);
        offsets = new Rect();
        new SpacesItemDecoration(8).getItemOffsets(offsets, soon.getChildAt(1), soon, null);
        assertEquals(new Rect(8, 0, 8, 8), offsets);
        // The three-argument form gives left 1, top 0, right 2, bottom 3 for the first row,
        // written into the reused Rect.
        new SpacesItemDecoration(1, 2, 3).getItemOffsets(offsets, soon.getChildAt(0), soon, null);
        assertEquals(new Rect(1, 0, 2, 3), offsets);
    }

    @Test
    public void emptyErrorAndRefreshStates() throws Exception {
        // This account's lists come back empty, so both tabs show the no-data placeholder.
        login("15011112222", "zhangsan88");
        openHome();
        for (View tab : new View[]{PrepareFragment.instance.getView(), ReviewFragment.instance.getView()}) {
            assertEquals(View.VISIBLE, tab.findViewById(R.id.error_layout).getVisibility());
            assertEquals("暂无数据", text(tab, R.id.error_tv));
        }

        login("13812345678", "xiaoming123");
        // With the network turned off before home opens, both tabs show the network-error text.
        setNetwork(false);
        openHome();
        View prepare = PrepareFragment.instance.getView();
        View error = prepare.findViewById(R.id.error_layout);
        assertEquals("网络异常，点击重试", text(prepare, R.id.error_tv));
        assertEquals("网络异常，点击重试", text(ReviewFragment.instance.getView(), R.id.error_tv));
        setNetwork(true);
        View review = ReviewFragment.instance.getView();
        // Taps count only in the error state; the prepare tab switches to the loading text, and
        // once the requests finish its placeholder is hidden.
        error.performClick();
        review.findViewById(R.id.error_layout).performClick();
        assertEquals(app.getString(R.string.loading), text(prepare, R.id.error_tv));
        waitForNetwork();
        assertEquals(View.GONE, error.getVisibility());

        // With the server stopped, the pull-to-refresh requests fail and the error placeholder
        // returns on each tab.
        server.stop();
        for (View tab : new View[]{prepare, review}) {
            pullToRefresh(tab.findViewById(R.id.recyclerview));
            waitForNetwork();
            assertEquals(View.VISIBLE, tab.findViewById(R.id.error_layout).getVisibility());
            assertEquals("网络异常，点击重试", text(tab, R.id.error_tv));
        }
    }

    @Test
    public void refreshToEmptyListsOrAnswersWithoutDataShowsNoData() throws Exception {
        login("13812345678", "xiaoming123");
        openHome();
        View[] tabs = {PrepareFragment.instance.getView(), ReviewFragment.instance.getView()};
        login("15011112222", "zhangsan88"); // the server now answers the lists with none
        for (View tab : tabs) {
            pullToRefresh(tab.findViewById(R.id.recyclerview));
            waitForNetwork();
            // A null child at index 2 means no history rows remain after the refresh.
            assertEquals(null, ((RecyclerView) tab.findViewById(R.id.recyclerview)).getChildAt(2));
            assertEquals("暂无数据", text(tab, R.id.error_tv));
        }

        // A bare server on a free port answers every /app/ request with code 0 and an empty
        // message but no data field.
        HttpServer bare = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bare.createContext("/app/", exchange -> {
            byte[] body = "{\"code\":0,\"message\":\"\"}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        bare.start();
        // Redirects the app's requests; the per-test ApiServer is still stopped later by
        // stopServer.
        ApiHttpClient.API_URL = "http://127.0.0.1:" + bare.getAddress().getPort() + "/app/";
        try {
            for (int round = 0; round < 2; round++) { // the second round finds both answers without data
                for (View tab : tabs) {
                    pullToRefresh(tab.findViewById(R.id.recyclerview));
                    waitForNetwork();
                    assertEquals(View.VISIBLE, tab.findViewById(R.id.error_layout).getVisibility());
                    assertEquals("暂无数据", text(tab, R.id.error_tv));
                }
            }
        } finally {
            // Stopped in finally so that a failed assertion does not leave the port bound.
            bare.stop(0);
        }
    }

    @Test
    public void tappedMaterialsOpenByType() throws Exception {
        login("13812345678", "xiaoming123");
        MainActivity main = openHome();
        RecyclerView soon = PrepareFragment.instance.getView().findViewById(R.id.start_recycleview);
        // Tapping the first upcoming row fills the app's playing list with two entries and starts
        // AudioPlayerActivity from the application context, with the name and file URL as extras.
        soon.getChildAt(0).performClick();
        assertEquals(2, app.audioPlayingList.size());
        assertEquals("第3课 Colours 单词跟读", app.audioPlayingList.get(1).getAudioName());
        Intent audio = shadowOf(app).getNextStartedActivity();
        assertEquals(AudioPlayerActivity.class.getName(), audio.getComponent().getClassName());
        assertEquals("第3课 Colours 课文录音", audio.getStringExtra("name"));
        // The file URL is the API address with its app/ segment replaced by files/lesson3.mp3.
        assertEquals(server.apiUrl().replace("app/", "files/lesson3.mp3"), audio.getStringExtra("video_rul"));
        soon.getChildAt(2).performClick();
        assertEquals(VideoPlayerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Type 9 ends in the upgrade toast instead of opening anything.
        app.materialOpen(9, "http://127.0.0.1/x", main, "新类型", 1);
        assertEquals("请升级到最新版本", lastToast());

        RecyclerView history = PrepareFragment.instance.getView().findViewById(R.id.recyclerview);
        // Tapping a history row starts ShowMaterialActivity; the captured intent is then used to
        // build that activity for real.
        history.getChildAt(3).performClick();
        Intent open = nextStarted(main);
        assertEquals(ShowMaterialActivity.class.getName(), open.getComponent().getClassName());
        ShowMaterialActivity materials = Robolectric.buildActivity(ShowMaterialActivity.class, open).setup().get();
        assertEquals("牛津英语 3A", text(materials.getWindow().getDecorView(), R.id.toolbar_title_tv));
        RecyclerView children = materials.findViewById(R.id.recyclerview);
        assertEquals(3, children.getChildCount());
        assertEquals("第2课 My friends 课文动画", text(children.getChildAt(0), R.id.start_title_tv));
        children.getChildAt(1).performClick();
        // From the material list, tapping the audio row queues only that item, material 114,
        // unlike the two entries queued from the home tab.
        assertEquals(1, app.audioPlayingList.size());
        assertEquals(114, app.audioPlayingList.get(0).getMaterialId());
        assertEquals("第2课 My friends 课文录音", shadowOf(app).getNextStartedActivity().getStringExtra("name"));
        children.getChildAt(0).performClick();
        assertEquals(VideoPlayerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
