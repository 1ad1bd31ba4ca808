package com.oblerix.app.okhttp.request;

import com.oblerix.app.okhttp.OkHttpUtils;
import com.oblerix.app.okhttp.callback.StringCallback;

import okhttp3.Request;

/**
 * A built request, ready to be sent through OkHttpUtils.
 */
public class RequestCall {

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public void execute(StringCallback callback) {
        OkHttpUtils.getInstance().execute(request, callback);
    }
}
