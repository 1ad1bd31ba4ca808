/*
 * Plays lesson media from the prepare tab through the audio and video player screens. tapSoonItem
 * registers three media files with Robolectric's ShadowMediaPlayer, taps a list item and returns
 * the intent the app started. Each test then builds the player from that intent itself. The audio
 * state kept on the app after a player closes is audioPlaying, audioView and the MyWindowManager
 * floating window; it decides whether sound goes on in the background, and starting a video clears
 * it.
 */
package com.oblerix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblerix.app.player.view.AudioPlayerActivity;
import com.oblerix.app.player.view.VideoPlayerActivity;
import com.oblerix.app.utils.MyWindowManager;
import com.oblerix.app.view.fragment.PrepareFragment;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest extends AppTestSupport {

    /** Taps an item of the prepare tab's soon list, with the media on the server as a device would play it. */
    private Intent tapSoonItem(int index) throws Exception {
        // Each file gets a 5000 ms duration and no preparation delay, so a track ends after five
        // seconds of looper time.
        for (String file : new String[]{"lesson3.mp3", "lesson3-words.mp3", "lesson3.mp4"}) {
            // The address comes from the API url by swapping "app/" for "files/" plus the file
            // name, for example ".../app/" becomes ".../files/lesson3.mp3".
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.apiUrl().replace("app/", "files/" + file)),
                    new ShadowMediaPlayer.MediaInfo(5000, 0));
        }
        ((RecyclerView) PrepareFragment.instance.getView().findViewById(R.id.start_recycleview)).getChildAt(index).performClick();
        // The started intent is read from the application's shadow, not from an activity.
        return shadowOf(app).getNextStartedActivity();
    }

    private static GSYVideoPlayer player(android.app.Activity activity) {
        return activity.findViewById(R.id.video_player);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void audioPlaysAndMovesThroughThePlaylist() throws Exception {
        login("13812345678", "xiaoming123");
        openHome();
        AudioPlayerActivity audio = Robolectric.buildActivity(AudioPlayerActivity.class, tapSoonItem(0)).setup().get();
        // Idling the main looper runs the queued prepare and start, so the state reads PLAYING.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GSYVideoPlayer.CURRENT_STATE_PLAYING, player(audio).getCurrentState());
        assertEquals("第3课 Colours 课文录音", text(audio, R.id.audio_name));

        audio.findViewById(R.id.ib_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("第3课 Colours 单词跟读", text(audio, R.id.audio_name));
        assertEquals(GSYVideoPlayer.CURRENT_STATE_PLAYING, player(audio).getCurrentState());
        // Next on the last track and previous on the first both wrap around the two-item playlist.
        audio.findViewById(R.id.ib_next).performClick();
        assertEquals("第3课 Colours 课文录音", text(audio, R.id.audio_name));
        audio.findViewById(R.id.ib_last).performClick();
        assertEquals("第3课 Colours 单词跟读", text(audio, R.id.audio_name));
        shadowOf(Looper.getMainLooper()).idle();
        // Six seconds passes the 5000 ms length, so the second track ends and playback wraps to
        // the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("第3课 Colours 课文录音", text(audio, R.id.audio_name));

        audio.findViewById(R.id.back_btn_layout).performClick();
        // Leaving by the back layout broadcasts the action checked here before the screen
        // finishes.
        assertEquals("BEILE_SHOU_CANG_STATE", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertTrue(audio.isFinishing());
    }

    @Test
    public void leavingWhilePlayingKeepsPlayingWithTheFloatingIndicator() throws Exception {
        login("13812345678", "xiaoming123");
        openHome();
        ActivityController<AudioPlayerActivity> first = Robolectric.buildActivity(AudioPlayerActivity.class, tapSoonItem(0)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Destroying the screen while it plays keeps the player in app.audioView and shows the
        // floating window instead of stopping.
        first.pause().stop().destroy();
        assertTrue(app.audioPlaying);
        assertEquals(GSYVideoPlayer.CURRENT_STATE_PLAYING, ((GSYVideoPlayer) app.audioView.findViewById(R.id.video_player)).getCurrentState());
        assertTrue(MyWindowManager.isWindowShowing());

        // the user goes to the launcher and back: the refresh task hides and shows the indicator
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.launcher";
        // The home intent is made to resolve to a fake launcher package and the task list puts
        // that launcher on top. waitFor polls until the indicator hides, and then until it shows
        // once the player's task is on top again.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(home, launcher);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName("com.example.launcher", "Home");
        shadowOf(am).setTasks(Collections.singletonList(task));
        waitFor(() -> !MyWindowManager.isWindowShowing());
        task.topActivity = new ComponentName(app, AudioPlayerActivity.class);
        waitFor(MyWindowManager::isWindowShowing);

        View kept = app.audioView;
        ActivityController<AudioPlayerActivity> again = Robolectric.buildActivity(AudioPlayerActivity.class, tapSoonItem(0)).setup();
        // Opening the player again puts the kept view back as the content's first child and hides
        // the floating window.
        assertSame(kept, ((ViewGroup) again.get().findViewById(android.R.id.content)).getChildAt(0));
        assertFalse(MyWindowManager.isWindowShowing());

        // The player is paused first, so leaving drops the kept view and audio state instead of
        // carrying on.
        player(again.get()).findViewById(R.id.vp_start).performClick(); // pause, then leave
        again.pause().stop().destroy();
        assertFalse(app.audioPlaying);
        assertNull(app.audioView);
        assertFalse(MyWindowManager.isWindowShowing());
    }

    @Test
    public void videoPlaysStopsTheAudioAndGoesFullscreen() throws Exception {
        login("13812345678", "xiaoming123");
        openHome();
        AudioPlayerActivity audio = Robolectric.buildActivity(AudioPlayerActivity.class, tapSoonItem(0)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        VideoPlayerActivity video = Robolectric.buildActivity(VideoPlayerActivity.class, tapSoonItem(2)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Starting the video resets the audio player to NORMAL and clears audioName and
        // audioPlaying.
        assertEquals(GSYVideoPlayer.CURRENT_STATE_NORMAL, player(audio).getCurrentState());
        assertEquals("", app.audioName);
        assertFalse(app.audioPlaying);
        assertEquals("第3课 Colours 课文动画", text(video, R.id.video_name));
        assertEquals(GSYVideoPlayer.CURRENT_STATE_PLAYING, player(video).getCurrentState());

        com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer player = video.findViewById(R.id.video_player);
        player.getFullscreenButton().performClick();
        assertTrue(player.isIfCurrentIsFullscreen());
        // Back leaves fullscreen first, without finishing the screen.
        video.onBackPressed();
        assertFalse(player.isIfCurrentIsFullscreen());
        assertFalse(video.isFinishing());

        setNetwork(false);
        // Offline, the collect button only toasts; the back button still broadcasts and finishes.
        video.findViewById(R.id.collect_btn).performClick();
        assertEquals("网络异常，请检查网络！", lastToast());
        video.findViewById(R.id.back_btn).performClick();
        assertEquals("BEILE_SHOU_CANG_STATE", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertTrue(video.isFinishing());
    }
}
