package com.draralio.sdk.common.util;

import java.security.MessageDigest;

public class MD5Util {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes; a null text gives "".
     */
    public static String getMD5(String text) {
        if (text == null) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return FSDigest.toHex(digest.digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            return "";
        }
    }
}
