package com.draralio.sdk.common.util;

import okio.ByteString;

public class MD5Util {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes (okio's); a null text gives "".
     */
    public static String getMD5(String text) {
        return text == null ? "" : ByteString.encodeUtf8(text).md5().hex();
    }
}
