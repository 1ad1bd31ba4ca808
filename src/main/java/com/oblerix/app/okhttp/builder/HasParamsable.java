/*
 * Builder capability to set request parameters as a whole map or one key at a time.
 */
package com.oblerix.app.okhttp.builder;

import java.util.Map;

public interface HasParamsable
{
    OkHttpRequestBuilder params(Map<String, String> params);

    OkHttpRequestBuilder addParams(String key, String val);
}
