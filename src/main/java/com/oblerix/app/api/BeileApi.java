/*
 * Builds the parameter maps for the server's login, password-reset, code-sending, preview and
 * review endpoints and sends them through ApiHttpClient. The three login calls POST without a
 * token. The four preview and review calls GET with the logged-in user's token and a uid, so a
 * user must be logged in before they run. It also turns a server status code into a switch-account
 * dialog, and runs the logout steps that end on the login screen.
 */
package com.oblerix.app.api;

import android.app.Activity;
import android.content.Intent;

import com.oblerix.app.application.AppContext;
import com.oblerix.app.constants.Constants;
import com.oblerix.app.helper.AppManager;
import com.oblerix.app.okhttp.callback.StringCallback;
import com.oblerix.app.utils.AudioPlayerManager;
import com.oblerix.app.view.activity.LoginActivity;

import java.util.HashMap;
import java.util.Map;

public class BeileApi {
	public static void requestLogin(String mobilePhone, String password, StringCallback callback)
	{
		String head = "login/index";
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", mobilePhone);
		params.put("password", password);
		ApiHttpClient.postApiStringMsg(head, params, callback);
	}
	public static void requestResetPwd(String mobilePhone, String dynamicCode, String key, StringCallback callback)
	{
		String head = "login/resetPwd";
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobilePhone);
		// The new password is sent under "password", taken from the key argument.
		params.put("password", key);
		params.put("code", dynamicCode);
		ApiHttpClient.postApiStringMsg(head, params, callback);
	}
	public static void requestDynamicCode(String mobilePhone, StringCallback callback)
	{
		String head = "login/sendcode";
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobilePhone);
		ApiHttpClient.postApiStringMsg(head, params, callback);
	}

	public static void requestPrepare(String uid, StringCallback callback)
	{
		String head = "preview/soon";
		Map<String, String> params = new HashMap<String, String>();
		// getLoginUser() is dereferenced directly, so this needs a logged-in user.
		params.put("token", AppContext.getInstance().getLoginUser().getToken());
		params.put("uid", uid);
		ApiHttpClient.getApiStringMsg(head, params, callback);
	}

	/**
	 * Same request as requestPrepare but to the "history" endpoint; requestReview and
	 * requestReview2 split the same way.
	 */
	public static void requestPrepare2(String uid, StringCallback callback)
	{
		String head = "preview/history";
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", AppContext.getInstance().getLoginUser().getToken());
		params.put("uid", uid);
		ApiHttpClient.getApiStringMsg(head, params, callback);
	}

	public static void requestReview(String uid, StringCallback callback)
	{
		String head = "review/soon";
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", AppContext.getInstance().getLoginUser().getToken());
		params.put("uid", uid);
		ApiHttpClient.getApiStringMsg(head, params, callback);
	}

	public static void requestReview2(String uid, StringCallback callback)
	{
		String head = "review/history";
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", AppContext.getInstance().getLoginUser().getToken());
		params.put("uid", uid);
		ApiHttpClient.getApiStringMsg(head, params, callback);
	}

	/**
	 * Returns true only for Constants.TOKEN_VOERDUE, after showing the switch-account dialog with
	 * the server message; for any other code it returns false and the caller must handle it.
	 */
	public static boolean dealWithCode(final Activity act, final int code, final String message)
	{
		boolean result = false;
		switch (code)
		{
			case Constants.TOKEN_VOERDUE :

				AppManager.getAppManager().onSwitchAccountDialog(act, message);
				result = true;
				break;
			default:

		}
		return result;
	}

	public static void logoutAPPAPi(final Activity act)
	{
		// Runs the steps on the Activity's UI thread, so this method can be called from any
		// thread.
		act.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Clears the login first, then cached data and the audio player, and only then
				// opens the login screen.
				AppContext.getInstance().Logout();
				AppContext.getInstance().clearTempCacheData();
				AudioPlayerManager.onDestroy();
				Intent intent = new Intent(act, LoginActivity.class);
				act.startActivity(intent);
			}
		});
	}
}
