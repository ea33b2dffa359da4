package com.geetest.sdk.Bind;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * STAND-IN for the Geetest captcha (a service that can't be had here): no captcha is shown; getGeetest passes the captcha at once. On the main thread the listener
 * is told the dialog is ready, gets the first-step answer the app handed in (gtSetApi1Json), and
 * then a passed result: geetest_challenge (the first step's "data"."challenge", else a fresh one),
 * geetest_validate and geetest_seccode. Called members only.
 */
public class GT3GeetestUtilsBind {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private JSONObject api1Json;

    public GT3GeetestUtilsBind(Context context) {
    }

    public void gtSetApi1Json(JSONObject json) {
        api1Json = json;
    }

    public void setDialogTouch(boolean touch) {
    }

    public void getGeetest(Context context, String captchaURL, String validateURL, String lang,
                           final GT3GeetestBindListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.gt3DialogReady();
                listener.gt3FirstResult(api1Json);
                String challenge = challenge();
                JSONObject result = new JSONObject();
                try {
                    result.put("geetest_challenge", challenge);
                    result.put("geetest_validate", "stand-in-validate-" + challenge);
                    result.put("geetest_seccode", "stand-in-seccode-" + challenge);
                } catch (JSONException e) {
                    listener.gt3DialogOnError(e.getMessage());
                    return;
                }
                listener.gt3GetDialogResult(result.toString());
                listener.gt3GetDialogResult(true, result.toString());
            }
        });
    }

    private String challenge() {
        JSONObject data = api1Json == null ? null : api1Json.optJSONObject("data");
        if (data != null && !data.optString("challenge", "").isEmpty()) {
            return data.optString("challenge");
        }
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The server took the result: the (absent) dialog closes as passed. */
    public void gt3TestFinish() {
    }

    /** The server refused the result: the (absent) dialog closes. */
    public void gt3TestClose() {
    }
}
