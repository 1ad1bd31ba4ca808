/*
 * Gives access to the CookieStore an object holds.
 */
package com.oblerix.app.okhttp.cookie.store;

public interface HasCookieStore
{
    public CookieStore getCookieStore();
}
