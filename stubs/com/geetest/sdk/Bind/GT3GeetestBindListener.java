package com.geetest.sdk.Bind;

import org.json.JSONObject;

import java.util.Map;

/** STAND-IN for the Geetest captcha (a service that can't be had here): the stages of a captcha, as the app's listener takes them. */
public interface GT3GeetestBindListener {
    void gt3CloseDialog(int num);

    void gt3DialogReady();

    void gt3FirstResult(JSONObject jsonObject);

    Map<String, String> gt3CaptchaApi1();

    boolean gt3SetIsCustom();

    void gt3GetDialogResult(String result);

    void gt3GetDialogResult(boolean status, String result);

    void gt3GeetestStatisticsJson(JSONObject jsonObject);

    Map<String, String> gt3SecondResult();

    void gt3DialogSuccessResult(String result);

    void gt3DialogOnError(String error);
}
