package com.draralio.sdk.common.util;

import okio.ByteString;

/**
 * Digests for requests and reports.
 */
public class FSDigest {

    public static String md5(String text) {
        return MD5Util.getMD5(text);
    }

    /**
     * The request signature that Net sends as x-yl-sign: HMAC-SHA1 of the text under the key, as
     * lower-case hex (okio's).
     */
    public static String sdkDecode(String key, String text) throws Exception {
        return ByteString.encodeUtf8(text).hmacSha1(ByteString.encodeUtf8(key)).hex();
    }
}
