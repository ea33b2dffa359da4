/*
 * Asks the user to bind a phone number. Both buttons share one click handler, which closes the
 * dialog every time and opens the binding screen only for the yes button.
 */
package com.telnono.quanmin.app.ui.widget.dialog;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.ui.activity.BindingPhoneActivity;
import com.telnono.quanmin.app.ui.base.BaseFragmentDialog;

import java.util.Objects;

/**
 * 请先绑定手机号 before a comment goes out: "去绑定" opens BindingPhoneActivity, "取消" closes.
 */
public class BindPhoneDialog extends BaseFragmentDialog {

    public static BindPhoneDialog newInstance() {
        return new BindPhoneDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = View.inflate(getActivity(), R.layout.bind_phone_read_dialog, null);
        // A transparent window background lets only the layout's own shape show. requireNonNull
        // throws at once if the dialog has no window.
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(0));
        // This has to come before the dialog receives its content, which DialogFragment sets after
        // this method returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        v.findViewById(R.id.bt_noBindPhone).setOnClickListener(this);
        v.findViewById(R.id.bt_yesBindPhone).setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.bt_yesBindPhone) {
            startActivity(new Intent(mContext, BindingPhoneActivity.class));
        }
    }
}
