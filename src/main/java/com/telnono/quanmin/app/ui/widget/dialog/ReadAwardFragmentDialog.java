/*
 * Shows a prompt whose body tap calls LoginWxActivity.startLoginQuickActivity with the action
 * "getReadAward" and the news id and sort taken from the fragment arguments. Both the body and the
 * close icon dismiss the dialog first. The dismiss override sets the isShowAward flag in
 * SharedPreferences to false and posts "video_pause" on RxBus.
 */
package com.telnono.quanmin.app.ui.widget.dialog;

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
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.ui.activity.LoginWxActivity;
import com.telnono.quanmin.app.ui.base.BaseFragmentDialog;

import java.util.Objects;

public class ReadAwardFragmentDialog extends BaseFragmentDialog {
    private String newsId;
    private String sort;

    public static ReadAwardFragmentDialog newInstance(String newsId, String sort) {
        ReadAwardFragmentDialog readAwardFragmentDialog = new ReadAwardFragmentDialog();
        Bundle args = new Bundle();
        args.putString("newsId", newsId);
        args.putString("sort", sort);
        readAwardFragmentDialog.setArguments(args);
        return readAwardFragmentDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = View.inflate(getActivity(), R.layout.kh_read_award, null);
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Arguments are read after inflation; newsId and sort stay null if no arguments were set.
        if (getArguments() != null) {
            newsId = getArguments().getString("newsId");
            sort = getArguments().getString("sort");
        }

        v.findViewById(R.id.rl_read_award).setOnClickListener(this);
        v.findViewById(R.id.iv_close_read_award).setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        // dismiss runs before the switch, so every tap on either view clears the flag and posts
        // the pause event before any navigation starts.
        dismiss();
        switch (v.getId()) {
            case R.id.rl_read_award:
                LoginWxActivity.startLoginQuickActivity(mContext, "getReadAward", newsId, sort);
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Mode 0 is MODE_PRIVATE, and apply writes the flag to disk in the background. This runs
        // only on explicit dismiss() calls; a back-key cancel goes through onDismiss and skips it.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("showReadAward", 0);
        sharedPreferences.edit().putBoolean("isShowAward", false).apply();
        RxBus.getDefault().post("video_pause");
    }
}
