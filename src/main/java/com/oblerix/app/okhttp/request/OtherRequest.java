/*
 * Turns collected request parts into an OkHttp Request and wraps it in a RequestCall. build adds
 * params to the URL's query, picks the body, sets method and tag, and appends headers.
 */
package com.oblerix.app.okhttp.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A request of any method: params go in the URL's query, the body is the given one or the
 * given text.
 */
public class OtherRequest {

    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    private final RequestBody requestBody;
    private final String content;
    private final String method;
    private final String url;
    private final Object tag;
    private final Map<String, String> params;
    private final Map<String, String> headers;

    public OtherRequest(RequestBody requestBody, String content, String method, String url, Object tag,
                        Map<String, String> params, Map<String, String> headers) {
        this.requestBody = requestBody;
        this.content = content;
        this.method = method;
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
    }

    public RequestCall build() {
        // A malformed url, or one that is not http or https, makes HttpUrl.get throw
        // IllegalArgumentException.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Keys and values are percent-encoded and appended after any existing query:
                // ".../list?a=1" with param b = "x y" becomes ".../list?a=1&b=x%20y".
                urlBuilder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        RequestBody body = requestBody;
        // A given body takes precedence; text content is sent as text/plain UTF-8 only when no
        // body was passed.
        if (body == null && content != null) {
            body = RequestBody.create(MEDIA_TYPE_PLAIN, content);
        }
        // OkHttp checks method and body together here, throwing IllegalArgumentException for a
        // body on GET or a missing body on POST.
        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).method(method, body).tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // addHeader appends, so a name that is already present ends up with two values.
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        return new RequestCall(builder.build());
    }
}
