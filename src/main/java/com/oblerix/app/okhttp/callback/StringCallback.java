package com.oblerix.app.okhttp.callback;

import okhttp3.Call;

/**
 * Answer of a request as text; both methods run on the main thread.
 */
public abstract class StringCallback {

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(String response);
}
