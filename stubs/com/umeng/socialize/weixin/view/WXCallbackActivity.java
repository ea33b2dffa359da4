package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/**
 * STAND-IN for Umeng share's WXCallbackActivity, which can't be had here: the real one is the
 * screen WeChat opens to hand back a sign-in or share result, passes that result on to Umeng and
 * closes. No WeChat answers here (Umeng's stand-ins answer sign-in and share themselves), so this
 * plain Activity has nothing to pass on: it closes at once.
 */
public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
