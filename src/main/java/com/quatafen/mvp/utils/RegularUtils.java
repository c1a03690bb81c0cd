/*
 * isNotPhone is true for null and for anything the pattern rejects, for example 11 digits starting
 * with 12, or only 10 digits.
 */
package com.quatafen.mvp.utils;

import java.util.regex.Pattern;

/**
 * Input format checks.
 */
public class RegularUtils {

    /** A mainland mobile number: 11 digits starting with 1 and 3 to 9. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isNotPhone(String phone) {
        return phone == null || !PHONE.matcher(phone).matches();
    }
}
