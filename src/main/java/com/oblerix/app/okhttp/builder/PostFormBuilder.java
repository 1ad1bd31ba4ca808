/*
 * Builds a POST whose params become an url-encoded form body, while the url, tag and headers pass
 * through to OtherRequest.
 */
package com.oblerix.app.okhttp.builder;

import com.oblerix.app.okhttp.request.OtherRequest;
import com.oblerix.app.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.FormBody;

/**
 * POST: the params go in a form body.
 */
public class PostFormBuilder extends OkHttpRequestBuilder implements HasParamsable {

    @Override
    public RequestCall build() {
        FormBody.Builder form = new FormBody.Builder();
        // With no params the form is simply empty, so the POST still carries a body.
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
        }
        // Params are passed as null so they go only into the form and are not added to the query
        // as well.
        return new OtherRequest(form.build(), null, "POST", url, tag, null, headers).build();
    }
}
