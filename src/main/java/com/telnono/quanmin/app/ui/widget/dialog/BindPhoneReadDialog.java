/*
 * Shows a prompt telling the user no phone number is bound yet, with two buttons: one closes the
 * prompt, the other closes it and opens BindingPhoneActivity. The dialog window gets a transparent
 * background and no title bar, so only the inflated layout is visible.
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
 * 还未绑定手机
 */
public class BindPhoneReadDialog extends BaseFragmentDialog implements View.OnClickListener {

    public static BindPhoneReadDialog newInstance() {
        return new BindPhoneReadDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = View.inflate(getActivity(), R.layout.bind_phone_read_dialog, null);

        // Colour 0 is fully transparent, so the layout's own shape shows instead of the default
        // dialog frame; requireNonNull fails fast if the dialog has no window.
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(0));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View mIvBindPhoneClose = v.findViewById(R.id.bt_noBindPhone);
        View mBindPhoneGo = v.findViewById(R.id.bt_yesBindPhone);
        mIvBindPhoneClose.setOnClickListener(this);
        mBindPhoneGo.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_yesBindPhone:
                dismiss();
                // The extra carries the string "bindPhone" under the key "bindPhone"; dismiss runs
                // first so the prompt is closed before the new screen starts.
                Intent intent = new Intent(mContext, BindingPhoneActivity.class);
                intent.putExtra("bindPhone","bindPhone");
                startActivity(intent);
                break;
            case R.id.bt_noBindPhone:
                dismiss();
                break;
        }
    }
}
