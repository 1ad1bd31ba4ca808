/*
 * Sends the app's HTTP requests through one shared OkHttpClient and hands every result to the main
 * thread. get and post return fresh builders; their build produces a RequestCall whose execute
 * comes back to execute here. The request is enqueued on OkHttp's background threads, and the
 * outcome is posted through a main-looper Handler to onResponse or onError.
 */
package com.oblerix.app.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.oblerix.app.okhttp.builder.GetBuilder;
import com.oblerix.app.okhttp.builder.PostFormBuilder;
import com.oblerix.app.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's request layer: one OkHttpClient, and answers delivered on the main thread.
 */
public class OkHttpUtils {

    /**
     * Created lazily on the first getInstance call and reused afterwards.
     */
    private static OkHttpUtils mInstance;
    /**
     * A single client means all requests share one connection pool and dispatcher.
     */
    private final OkHttpClient mOkHttpClient = new OkHttpClient();
    private final Handler mDelivery = new Handler(Looper.getMainLooper());

    public static OkHttpUtils getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpUtils();
        }
        return mInstance;
    }

    public GetBuilder get() {
        return new GetBuilder();
    }

    public PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /**
     * Sends the request; the body of a successful answer goes to onResponse, a failure or an
     * unsuccessful HTTP status to onError.
     */
    public void execute(Request request, final StringCallback callback) {
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailResult(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A status outside 200–299 is turned into an IOException so it takes the same
                    // path as a network failure; a 404 reaches onError with 404 in the message.
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response's code is : " + response.code());
                    }
                    // The body is read here on the background thread, because reading it is
                    // network I/O and the response is closed in the finally block before the
                    // posted Runnable runs.
                    final String body = response.body().string();
                    mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(body);
                        }
                    });
                } catch (IOException e) {
                    sendFailResult(call, e, callback);
                } finally {
                    // Releases the connection on every path, including when the status check
                    // throws.
                    response.close();
                }
            }
        });
    }

    /**
     * Transport failures and unsuccessful statuses both end here, and the callback receives the
     * original Call along with the exception.
     */
    private void sendFailResult(final Call call, final Exception e, final StringCallback callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e);
            }
        });
    }
}
