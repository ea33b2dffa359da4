/*
 * Shows the amount from the "coin" argument. The withdraw button opens the withdrawal screen with
 * an empty string argument. Both clickable views dismiss the dialog first.
 */
package com.telnono.quanmin.app.ui.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.ui.StartIntentUtils;
import com.telnono.quanmin.app.ui.base.BaseFragmentDialog;

import java.util.Objects;

public class TaskInvitationFragmentDialog extends BaseFragmentDialog {

    /**
     * The value is read back in onCreateView under the same "coin" key.
     */
    public static TaskInvitationFragmentDialog newInstance(String coin) {
        TaskInvitationFragmentDialog fragmentDialog = new TaskInvitationFragmentDialog();
        Bundle args = new Bundle();
        args.putString("coin", coin);
        fragmentDialog.setArguments(args);
        return fragmentDialog;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.kh_task_dialog, null);
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view.findViewById(R.id.tv_flaunt).setOnClickListener(this);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        TextView mTvGetMoney = (TextView) view.findViewById(R.id.tv_get_money);//获取的零钱
        // A missing coin value sets null, which a TextView shows as empty text.
        if (getArguments() != null) {
            String coin = getArguments().getString("coin");
            mTvGetMoney.setText(coin);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the switch is all the close view does.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_flaunt://去提现
                StartIntentUtils.startWithdrawal(mContext, "");
                break;
        }
    }
}
