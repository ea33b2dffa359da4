package com.telnono.quanmin.app.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks of what a user types in as an identity: the mobile number.
 */
public class IDCard {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** Whether the text is a mainland mobile number: 11 digits starting 13 to 19. */
    public static boolean isMobileNO(String mobile) {
        return !TextUtils.isEmpty(mobile) && MOBILE.matcher(mobile).matches();
    }
}
