/*
 * Shows the same red-packet layout as NewRedPacketFragmentDialog but posts no events. Every tap
 * closes the dialog. Tapping the packet also opens LoginWxActivity when SetData has no user ID,
 * and does nothing more for a user who has one.
 */
package com.telnono.quanmin.app.ui.widget.dialog;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.ui.activity.LoginWxActivity;
import com.telnono.quanmin.app.ui.base.BaseFragmentDialog;
import com.telnono.quanmin.app.utils.SetData;

import java.util.Objects;

public class NewRedPacketThreeDialog extends BaseFragmentDialog {


    public static NewRedPacketThreeDialog newInstance() {

        return new NewRedPacketThreeDialog();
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

        return v;
    }

    @Override
    public void onClick(View v) {
        // Dismisses first for both targets, so the close icon needs no action of its own.
        dismiss();
        switch (v.getId()) {
            case R.id.iv_red_picket_close:
                break;
            case R.id.rl_red_picket:
                //拆红包
                if (TextUtils.isEmpty(SetData.getUserID())) {
                    startActivity(new Intent(mContext, LoginWxActivity.class));
                }
                break;
        }
    }


}
