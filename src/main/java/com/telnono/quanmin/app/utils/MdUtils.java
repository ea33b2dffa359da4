package com.telnono.quanmin.app.utils;

import okio.ByteString;

/**
 * MD5 digests for request signs.
 */
public class MdUtils {

    /**
     * The MD5 of the UTF-8 bytes of s as 32 lower-case hex characters.
     */
    public static String md5(String s) {
        return ByteString.encodeUtf8(s).md5().hex();
    }
}
