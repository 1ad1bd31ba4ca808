/*
 * Builds a HEAD request from GetBuilder's url, tag, params and headers through OtherRequest,
 * passing null for its first two arguments.
 */
package com.oblerix.app.okhttp.builder;

import com.oblerix.app.okhttp.request.OtherRequest;
import com.oblerix.app.okhttp.request.RequestCall;

public class HeadBuilder extends GetBuilder
{
    @Override
    public RequestCall build()
    {
        return new OtherRequest(null, null, "HEAD", url, tag, params, headers).build();
    }
}
