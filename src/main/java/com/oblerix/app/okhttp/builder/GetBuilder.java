/*
 * Builds a GET request by handing OtherRequest no body and no text, so the params become URL query
 * parameters and the headers are copied onto the request.
 */
package com.oblerix.app.okhttp.builder;

import com.oblerix.app.okhttp.request.OtherRequest;
import com.oblerix.app.okhttp.request.RequestCall;

/**
 * GET: the params go in the query.
 */
public class GetBuilder extends OkHttpRequestBuilder implements HasParamsable {

    @Override
    public RequestCall build() {
        return new OtherRequest(null, null, "GET", url, tag, params, headers).build();
    }
}
