/*
 * Tests three parts in isolation: the bottom choice dialog, the device id kept by AppContext, and
 * the HEAD request builder of the app's OkHttp wrapper. The dialog test taps each view in turn and
 * collects the reported choices. The id test changes the faked device and wipes the stored
 * preferences to show when the id is recomputed. The HEAD test runs a throwaway JDK HttpServer on
 * a free local port and records what reaches it.
 */
package com.oblerix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.oblerix.app.application.AppContext;
import com.oblerix.app.dialog.BottomSelectDialog;
import com.oblerix.app.okhttp.builder.HeadBuilder;
import com.oblerix.app.okhttp.callback.StringCallback;
import com.oblerix.app.view.activity.LoginActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothAdapter;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    @Test
    public void bottomSelectDialogReportsTheTappedChoiceAndCloses() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        BottomSelectDialog dialog = new BottomSelectDialog(activity);
        List<Integer> choices = new ArrayList<Integer>();
        dialog.setDateListener(choices::add);
        // The last id is the dialog's outer layout; tapping it closes the dialog but reports
        // nothing, so four taps yield three choices.
        int[] ids = {R.id.camera_tv, R.id.album_tv, R.id.cancel_tv, R.id.bottom_selected_dialog_layout};
        for (int id : ids) {
            // show() is needed before each tap because every tap closes the dialog.
            dialog.show();
            dialog.findViewById(id).performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals(java.util.Arrays.asList(BottomSelectDialog.DIALOG_CAMERA, BottomSelectDialog.DIALOG_ALBUM,
                BottomSelectDialog.DIALOG_CANCEL), choices);
    }

    @Test
    public void appIdIsComputedOnceFromTheDeviceAndKept() {
        AppContext app = AppContext.getInstance();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setDeviceId("356938035643809");
        String id = app.getAppId(app);
        // The id is 32 uppercase hex characters; the id itself is passed as the failure message.
        assertTrue(id, id.matches("[0-9A-F]{32}"));
        shadowOf(phone).setDeviceId("490154203237518");
        // Changing the device id does not change the answer, so the first result is kept.
        assertEquals(id, app.getAppId(app));

        app.getSharedPreferences("uuid", Context.MODE_PRIVATE).edit().clear().commit();
        // Clearing the "uuid" preferences makes the next call compute the id afresh, which here
        // gives a different value.
        assertNotEquals(id, app.getAppId(app));

        // With Bluetooth reported unsupported, an id of the same shape is still produced.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        app.getSharedPreferences("uuid", Context.MODE_PRIVATE).edit().clear().commit();
        assertTrue(app.getAppId(app).matches("[0-9A-F]{32}"));
    }

    @Test
    public void headRequestCarriesUrlParamsAndHeaders() throws Exception {
        AtomicReference<String> seen = new AtomicReference<String>();
        // Port 0 lets the system choose a free port, read back later through getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ping", exchange -> {
            seen.set(exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery() + " "
                    + exchange.getRequestHeaders().getFirst("X-Device"));
            // A length of -1 sends no body, which is why the callback receives an empty string.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            AtomicReference<String> answer = new AtomicReference<String>();
            HeadBuilder head = new HeadBuilder();
            head.url("http://127.0.0.1:" + server.getAddress().getPort() + "/ping")
                    .params(Collections.singletonMap("uid", "10001"))
                    .headers(Collections.singletonMap("X-Device", "phone"));
            head.build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    answer.set("error " + e);
                }

                @Override
                public void onResponse(String response) {
                    answer.set("body:" + response);
                }
            });
            // The callback arrives later, so the test polls until either onError or onResponse has
            // set the answer.
            AppTestSupport.waitFor(() -> answer.get() != null);
            assertEquals("HEAD uid=10001 phone", seen.get());
            assertEquals("body:", answer.get());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
