/*
 * Confirms logging out. The shared confirm layout gets its text and sure label set here. A sure
 * tap closes the dialog and posts the string event that the settings screen acts on, while cancel
 * only closes it.
 */
package com.telnono.quanmin.app.ui.widget.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.ui.base.BaseFragmentDialog;

import java.util.Objects;

/**
 * 确定退出登录？ The settings screen logs out on "dialogSureExitLogin", which the sure button posts.
 */
public class IsnoExitFragmentDialog extends BaseFragmentDialog {

    public static IsnoExitFragmentDialog newInstance() {
        return new IsnoExitFragmentDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // confirm_dialog is shared with other prompts, which is why the text is set in code.
        View v = View.inflate(getActivity(), R.layout.confirm_dialog, null);
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(0));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        ((TextView) v.findViewById(R.id.tv_content)).setText("确定退出登录吗？");
        Button btSure = v.findViewById(R.id.bt_sure);
        btSure.setText("退出");
        btSure.setOnClickListener(this);
        v.findViewById(R.id.bt_cancel).setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.bt_sure) {
            // Subscribers match on this exact string, so it must stay in step with the one the
            // settings screen listens for.
            RxBus.getDefault().post("dialogSureExitLogin");
        }
    }
}
