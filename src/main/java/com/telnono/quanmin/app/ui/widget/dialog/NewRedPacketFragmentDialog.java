/*
 * Shows a red-packet prompt. When it closes, it posts "picketClose" on RxBus if SetData has a user
 * ID, or "picketShow" if not. The close icon and the back key post that event themselves and set
 * isShowNewRed, so onDismiss does not post it a second time. Tapping the packet posts no event. A
 * user with both an ID and a key code goes to FunctionManage.setInvitationCode, a user without an
 * ID goes to LoginWxActivity, and a user with an ID but no key code only sees the dialog close.
 */
package com.telnono.quanmin.app.ui.widget.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.activity.LoginWxActivity;
import com.telnono.quanmin.app.ui.base.BaseFragmentDialog;
import com.telnono.quanmin.app.utils.SetData;

import java.util.Objects;

public class NewRedPacketFragmentDialog extends BaseFragmentDialog {

    /**
     * Set by any button click or back key so that onDismiss skips its event. It stays false when
     * the dialog is dismissed any other way.
     */
    private boolean isShowNewRed;

    public static NewRedPacketFragmentDialog newInstance() {
        return new NewRedPacketFragmentDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = View.inflate(getActivity(), R.layout.new_red_packet, null);
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(0));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        RelativeLayout mRlRedPicket = (RelativeLayout) v.findViewById(R.id.rl_red_picket);
        ImageView mIvRedClose = (ImageView) v.findViewById(R.id.iv_red_picket_close);
        mRlRedPicket.setOnClickListener(this);
        mIvRedClose.setOnClickListener(this);

        // Acts only on the back key's release, so one press posts one event; returning false lets
        // the dialog still handle back and close.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    isShowNewRed = true;
                    if (!TextUtils.isEmpty(SetData.getUserID())) {
                        RxBus.getDefault().post("picketClose");
                    } else {
                        RxBus.getDefault().post("picketShow");
                    }
                }
                return false;
            }
        });
        return v;
    }

    @Override
    public void onClick(View v) {
        // Set before dismiss so onDismiss sees it and skips its own event.
        isShowNewRed = true;
        dismiss();
        switch (v.getId()) {
            case R.id.iv_red_picket_close:
                if (!TextUtils.isEmpty(SetData.getUserID())) {
                    RxBus.getDefault().post("picketClose");
                } else {
                    RxBus.getDefault().post("picketShow");
                }
                break;
            case R.id.rl_red_picket:
                //拆红包
                if (!TextUtils.isEmpty(SetData.getUserID())) {
                    // With a user ID but an empty key code, this branch does nothing beyond the
                    // dismiss above.
                    if (!TextUtils.isEmpty(SetData.getKeyCode())) {
                        FunctionManage.setInvitationCode(mContext);
                    }
                } else {
                    //登录
                    startActivity(new Intent(mContext, LoginWxActivity.class));
                }
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Posts only when neither onClick nor the back-key listener ran first, using the same user
        // ID rule as they do.
        if (!isShowNewRed) {
            if (!TextUtils.isEmpty(SetData.getUserID())) {
                RxBus.getDefault().post("picketClose");
            } else {
                RxBus.getDefault().post("picketShow");
            }
        }
    }
}
