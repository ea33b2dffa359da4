/*
 * Shows an untitled dialog whose message and button label depend on a type string given to
 * newInstance. The type goes into the fragment's arguments and is read back in onCreateView into a
 * field. In onClick that field decides where the confirm button leads: "11" opens the withdrawal
 * screen and "12" the shop. Tapping ll_hobby_dis only dismisses.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.ui.StartIntentUtils;
import com.telnono.quanmin.app.ui.base.BaseFragmentDialog;

import java.util.Objects;

/**
 * 任务
 */
public class WithdrawalTaskYesDialog extends BaseFragmentDialog {
    private TextView mTvDes;
    private String type;
    private RelativeLayout mLlHobbyDis;
    private TextView mTvTitle;

    /**
     * 创建显示Dialog
     *
     * @param type "11" 去提现，"12" 去兑换
     */
    public static WithdrawalTaskYesDialog newInstance(String type) {
        WithdrawalTaskYesDialog fragment = new WithdrawalTaskYesDialog();
        Bundle args = new Bundle();
        // Kept in arguments rather than only in a field, so the value survives when the system
        // recreates the fragment from saved state.
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    // onCreateView 方法用于定义布局
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.withdrawal_task_yes_dialog, null);
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(0));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);    // 去掉标题
        // type must be non-null here: both the branch below and onClick call equals on it, so a
        // dialog built without newInstance or with a null type throws NullPointerException.
        type = getArguments().getString("type");

        Button btYes = view.findViewById(R.id.bt_yes);
        mLlHobbyDis = view.findViewById(R.id.ll_hobby_dis);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvDes = view.findViewById(R.id.tv_des);
        // Any other type leaves the message and button text as the layout defines them, and the
        // confirm button then only dismisses.
        if (type.equals("11")) {
            mTvDes.setText("赶紧去提现吧！");
            btYes.setText("去提现");
        } else if (type.equals("12")) {
            mTvDes.setText("赶紧去兑换商品吧！");
            btYes.setText("去兑换");
        }
        //监听控件
        btYes.setOnClickListener(this);
        mLlHobbyDis.setOnClickListener(this);
        return view;
    }

    // 任一控件点击都关闭Dialog，点击确认按钮时按类型跳转
    @Override
    public void onClick(View v) {
        // Dismissing happens before the type check, so the dialog closes even when type matches
        // neither branch.
        dismiss();
        switch (v.getId()) {
            case R.id.bt_yes:
                if (type.equals("11")) {
                    StartIntentUtils.startWithdrawal(mContext,"");
                } else if (type.equals("12")) {
                    StartIntentUtils.startHomeShop(mContext, "");
                }
                break;
            default:
                break;
        }
    }
}
