package com.draralio.sdk.common.util;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Digests for requests and reports.
 */
public class FSDigest {

    public static String md5(String text) {
        return MD5Util.getMD5(text);
    }

    /**
     * The request signature that Net sends as x-yl-sign: HMAC-SHA1 of the text under the key, as
     * lower-case hex.
     */
    public static String sdkDecode(String key, String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
        return toHex(mac.doFinal(text.getBytes("UTF-8")));
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
