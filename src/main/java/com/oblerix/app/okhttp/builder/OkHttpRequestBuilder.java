/*
 * Collects the url, tag, params and headers shared by the GET and POST builders through chainable
 * setters that return this. Each subclass's build decides where the params go and ends the chain
 * with a RequestCall.
 */
package com.oblerix.app.okhttp.builder;

import com.oblerix.app.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What every request builder collects: url, tag, params and headers.
 */
public abstract class OkHttpRequestBuilder {

    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;

    public OkHttpRequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public OkHttpRequestBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Replaces the map as a whole; later addParams calls write into the map passed here.
     */
    public OkHttpRequestBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public OkHttpRequestBuilder addParams(String key, String val) {
        if (params == null) {
            // A LinkedHashMap keeps params in insertion order in the query or form; adding a key
            // again overwrites its earlier value.
            params = new LinkedHashMap<String, String>();
        }
        params.put(key, val);
        return this;
    }

    public OkHttpRequestBuilder headers(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public abstract RequestCall build();
}
