/*
 * Offers string checks and formatting: blank-aware emptiness, mainland mobile number matching and
 * time formatting.
 */
package com.oblerix.app.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

public class StringUtils {

    /** 中国大陆手机号：1 开头，第二位 3-9，共 11 位 */
    private static final Pattern MOBILE_PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * True for null, "" and text of blanks only.
     */
    public static boolean isEmpty(String input) {
        return input == null || input.trim().length() == 0;
    }

    public static boolean isMobilePhoneNO(String mobiles) {
        // matches requires the whole string, so surrounding spaces or a +86 prefix fail; null
        // gives false.
        return mobiles != null && MOBILE_PHONE.matcher(mobiles).matches();
    }

    public static String getDataTime(long millis, String pattern) {
        // Uses the device's default locale and time zone; an invalid pattern throws
        // IllegalArgumentException.
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }
}
