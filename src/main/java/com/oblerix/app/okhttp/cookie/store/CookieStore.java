/*
 * Cookie storage keyed by HttpUrl: add cookies per URL, look them up per URL or all at once, and
 * remove one cookie or every cookie.
 */
package com.oblerix.app.okhttp.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore
{
    void add(HttpUrl uri, List<Cookie> cookie);

    List<Cookie> get(HttpUrl uri);

    List<Cookie> getCookies();

    boolean remove(HttpUrl uri, Cookie cookie);

    boolean removeAll();
}
