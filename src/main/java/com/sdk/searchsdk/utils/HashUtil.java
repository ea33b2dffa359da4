/*
 * Turns strings into hex MD5 digests through okio, keeping no state.
 */
package com.sdk.searchsdk.utils;

import okio.ByteString;

public class HashUtil {

    /** 小写十六进制的 MD5（UTF-8 字节，交给 okio） */
    public static String md5(String s) {
        return ByteString.encodeUtf8(s).md5().hex();
    }
}
