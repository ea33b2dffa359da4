/*
 * Umeng WXCallbackActivity subclass that sets the NoAppWelcome theme before super.onCreate, so the
 * base creation already uses it.
 */
package com.melvarel.wxapi;

import android.os.Bundle;

import com.umeng.socialize.weixin.view.WXCallbackActivity;
import com.melvarel.R;

public class WXEntryActivity extends WXCallbackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.NoAppWelcome);
        super.onCreate(savedInstanceState);
    }
}
