/*
 * Shows an exit notice with a close icon and a button that opens LoginWxActivity; every click
 * first dismisses the dialog, then the button case starts the activity with the extra
 * "isExitDialog" set to "yesDialog".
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
import android.widget.Button;
import android.widget.ImageView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.ui.activity.LoginWxActivity;
import com.telnono.quanmin.app.ui.base.BaseFragmentDialog;

import java.util.Objects;

/**
 * 首页退出显示提示
 */
public class ExitShowFragmentDialog extends BaseFragmentDialog {

    public static ExitShowFragmentDialog newInstance() {
        return new ExitShowFragmentDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = View.inflate(getActivity(), R.layout.exit_show_dialog, null);

        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(0));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImageView mIvRedClose = (ImageView) v.findViewById(R.id.iv_red_picket_close);

        Button mExitGoBg = (Button) v.findViewById(R.id.exit_go_bg);

        // Passing this as the listener compiles only because the View.OnClickListener type comes
        // from BaseFragmentDialog, since this class declares no interface of its own.
        mIvRedClose.setOnClickListener(this);
        mExitGoBg.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the switch means any view given this listener, including ids not
        // handled below, closes the dialog.
        dismiss();
        switch (v.getId()) {
            case R.id.iv_red_picket_close:
                dismiss();
                break;
            case R.id.exit_go_bg:
                Intent intent = new Intent(getActivity(), LoginWxActivity.class);
                intent.putExtra("isExitDialog","yesDialog");
                startActivity(intent);
                dismiss();
                break;
        }
    }
}
