/*
 * Holds shared constants: page addresses, a customer-service phone number in display and dial
 * forms, keys, intent actions, status codes and one shared thread pool. Values are only read
 * through static access, except the pool, which is a live object.
 */
package com.oblerix.app.constants;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Constants {
	

	public static final String  API_VERSION= "developer";
	public static final String  SHOPURL= "https://api.sample-host.example/h5/shop.php";
	public static final String  BEILECOINDETAIL= "https://api.sample-host.example/h5/gold.php";
	/**
	 * Same number as the next constant; this form keeps the dashes for display, the next one has
	 * digits only for dialing.
	 */
	public static final String CUSTOMER_SERVICE_TELEPHONE_TYPE = "400-000-0000";
	public static final String CUSTOMER_SERVICE_TELEPHONE = "4000000000";
	/**
	 * Key strings; their spelling differs from the constant names, and code matching on them must
	 * use the value as written.
	 */
	public static final String VISITORS_LOCK_SONG = "vistors_lock_song";
	public static final String VISITORS_LOCK_PICTURE = "vistors_lock_picture";
	public static final String VISITORS_LOCK_WORD = "vistors_lock_word";
	public static final String VISITORS_LOCK_CLOUD = "vistors_lock_cloud";

	public static final String INTENT_ACTION_USER_CHANGE = "com.oblerix.app.action.USER_CHANGE";// 用户信息发生变化
	public static final String INTENT_ACTION_LOGOUT = "com.oblerix.app.action.LOGOUT";// 退出登录
	public static final String INTENT_ACTION_EVALUATE = "evaluatesuceed";

	/**
	 * Numeric result codes compared against responses elsewhere; their meaning is set by whatever
	 * produces them.
	 */
	public static final int REQUEST_FAIL = 110;
	public static final int TOKEN_VOERDUE = 109;

	public static final String REQUEST_CANCELED = "Canceled";

	/**
	 * One executor shared by the whole process: it creates threads on demand and reuses idle ones,
	 * so submitted tasks never wait in a queue.
	 */
	public static ExecutorService cachedThreadPool = Executors.newCachedThreadPool();


	// acachekey
	public static final String ACACHE_CLASS_LIST = "acache_class_list";
	public static final String ACACHE_CLASS_BANNER = "acache_class_banner";
	public static final String ACACHE_HOMELIST_KEY = "acache_homelist_key";
	public static final String ACACHE_BANNER_KEY = "acache_banner_key";
	
	// 申请试听
	public static final String APPLY_AUDITION_URL = "https://api.sample-host.example/h5/apply.php";	
	
}
