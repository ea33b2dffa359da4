/*
 * Shows a transparent, untitled prompt with two choices: tv_login_right dismisses and opens
 * LoginWxActivity, and tv_noLogin_left only dismisses. Every dismiss() call through this class
 * also stores isShowShare=false in the showShareDialog preferences.
 */
package com.telnono.quanmin.app.ui.widget.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.ui.activity.LoginWxActivity;
import com.telnono.quanmin.app.ui.base.BaseFragmentDialog;

import java.util.Objects;

/**
 * 分享后引导用户登陆的弹框
 */
public class ShareLoginFragmentDialog extends BaseFragmentDialog {

    public ShareLoginFragmentDialog() {
    }

    public static ShareLoginFragmentDialog newInstance() {
        ShareLoginFragmentDialog fragment = new ShareLoginFragmentDialog();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = View.inflate(getActivity(), R.layout.kh_share_login, null);
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置dialog透明
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE); //设置无标题
        v.findViewById(R.id.tv_noLogin_left).setOnClickListener(this);
        v.findViewById(R.id.tv_login_right).setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View view) {
        // Dismissing before the switch means both choices close the prompt and write the flag;
        // only tv_login_right then starts the login screen through the base class startActivity.
        dismiss();
        switch (view.getId()) {
            case R.id.tv_login_right:
                startActivity(LoginWxActivity.class);
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Written after super.dismiss() on each call; apply() saves asynchronously, and mContext
        // from the base class must still be set here.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("showShareDialog", Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("isShowShare", false).apply();
    }
}
