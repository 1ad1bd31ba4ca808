/*
 * Sends GET and POST requests through OkHttpUtils to the server under API_URL and passes each
 * response to the caller's StringCallback. One pair of overloads adds a path such as "login/index"
 * to API_URL. The other pair sends to API_URL itself, logs the "method" parameter and tags the
 * request with the calling Activity. API_URL is a non-final static, so each call reads its value
 * at that moment.
 */
package com.oblerix.app.api;

import android.app.Activity;

import com.oblerix.app.okhttp.OkHttpUtils;
import com.oblerix.app.okhttp.callback.StringCallback;
import com.oblerix.app.utils.TLog;

import java.util.Map;

public class ApiHttpClient {
	public static String API_URL = "https://api.app-host.example/app/";
	public final static String HOST = "https://api.app-host.example/";

	public final static String HOST_PREFIX = "https://api.app-host.example";
	public final static String HOST_PREFIX_TEST = "http://203.0.113.10:3011";
	public final static String HOST_PREFIX_UAT = "http://203.0.113.11:3011/";

	public static String getImgApiURL(){
		
		// Removes any "/api.php" from API_URL; the value set above has none, so it comes back
		// unchanged.
		return API_URL.replace("/api.php", "");
	}
	public static void getNonetWork(Activity mtext)
	{
	}
	public static void getApiStringMsg(String startHead, Map<String, String> params, StringCallback callback)
	{
	// API_URL already ends in "/", so startHead "login/index" gives ".../app/login/index".
	OkHttpUtils.getInstance().get().url(ApiHttpClient.API_URL+startHead).params(params).build().execute(callback);
	}
	public static void postApiStringMsg(String startHead, Map<String, String> params, StringCallback callback)
	{
	OkHttpUtils.getInstance().post().url(ApiHttpClient.API_URL+startHead).params(params).build().execute(callback);
	}
	public static void getApiStringMsg( Map<String, String> params,Activity instance, StringCallback callback)
	{
	// params must not be null, since it is read here before the request is built.
	TLog.log("get method" ," ======== " +params.get("method"));
	OkHttpUtils.getInstance().get().url(ApiHttpClient.API_URL).params(params).tag(instance).build().execute(callback);
	}
	public static void postApiStringMsg(Map<String, String> params,Activity instance, StringCallback callback)
	{
	TLog.log("post method" ," ======== " +params.get("method"));
	OkHttpUtils.getInstance().post().url(ApiHttpClient.API_URL).params(params).tag(instance).build().execute(callback);
	}
}
