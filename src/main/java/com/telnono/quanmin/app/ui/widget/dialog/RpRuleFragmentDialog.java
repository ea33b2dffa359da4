/*
 * Shows a rule dialog for red packets with no title bar and a transparent window background;
 * tapping either the close icon or the go view just dismisses it.
 */
package com.telnono.quanmin.app.ui.widget.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.ui.base.BaseFragmentDialog;

import java.util.Objects;

/***
 * 描述 : 红包说明
 */

public class RpRuleFragmentDialog extends BaseFragmentDialog {

    public static RpRuleFragmentDialog newInstance() {
        RpRuleFragmentDialog hhRewardsFragmentDialog = new RpRuleFragmentDialog();
        return hhRewardsFragmentDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = View.inflate(getActivity(), R.layout.rp_rule_dialog, null);
        // A color of 0 is fully transparent, so the window shows only what the inflated layout
        // itself draws.
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(0));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        ImageView mIvClose =  v.findViewById(R.id.iv_red_picket_close);
        ImageView mRlGo =  v.findViewById(R.id.rl_go);
        mIvClose.setOnClickListener(this);
        mRlGo.setOnClickListener(this);
        return v;
    }

    /**
     * Both registered views arrive here and are not told apart, so every click closes the dialog.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }


}
