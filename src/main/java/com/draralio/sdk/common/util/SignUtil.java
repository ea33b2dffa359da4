/*
 * Builds an MD5 signature from a parameter map. The keys are sorted, FSString joins the map into
 * one string, the access token from FSDevice.Client is appended as access_token, and the whole
 * string is hashed. A null map yields an empty string.
 */
package com.draralio.sdk.common.util;

import java.util.Map;

public class SignUtil {

    private static final String TAG = SignUtil.class.getSimpleName();

    public static String getSign(Map<String, String> params) {
        String md5 = "";
        if (params == null) {
            return md5;
        }

        String paramsString = FSString.Map2String(FSString.sortMapByKey(params));
        paramsString += "&access_token=" + FSDevice.Client.getAccessToken();
        md5 = MD5Util.getMD5(paramsString);

        return md5;
    }
}
