/*
 * Shows a dialog with a transparent window background and no title bar, built from its own layout,
 * where every one of the three wired controls closes it on tap. Only the go-shop button does more:
 * after dismissing, it records an event with fixed labels through FunctionManage and opens the
 * shop screen through StartIntentUtils. newInstance sets no arguments, so the dialog carries no
 * state across recreation.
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
import android.widget.ImageView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.StartIntentUtils;
import com.telnono.quanmin.app.ui.base.BaseFragmentDialog;

import java.util.Objects;

/**
 * 提现份数不足
 */
public class WithdrawalMoreDialog extends BaseFragmentDialog {
    /**
     * Kept as fields after onCreateView, though onClick tells controls apart by view id, not
     * through these references.
     */
    private Button mBtClose;
    private Button mBtGoShop;

    /**
     * 创建显示Dialog
     */
    public static WithdrawalMoreDialog newInstance() {
        WithdrawalMoreDialog fragment = new WithdrawalMoreDialog();
        return fragment;
    }

    // onCreateView 方法用于定义布局
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = View.inflate(getActivity(), R.layout.withdrawal_more_dialog, null);
        // Color 0 is fully transparent, so only the layout's own shapes show; requireNonNull
        // throws NullPointerException if the dialog has no window.
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(0));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);    // 去掉标题
        // 初始化控件
        ImageView mIvRedClose = v.findViewById(R.id.iv_red_picket_close);
        mBtClose = v.findViewById(R.id.bt_close);
        mBtGoShop = v.findViewById(R.id.bt_go_shop);
        //添加监听
        mIvRedClose.setOnClickListener(this);
        mBtClose.setOnClickListener(this);
        mBtGoShop.setOnClickListener(this);

        return v;
    }

    // 任一控件点击都关闭Dialog，点击"去商城"时再跳转商城
    @Override
    public void onClick(View v) {
        // Dismiss runs for every control first; the close image and close button then fall to the
        // empty default branch.
        dismiss();
        switch (v.getId()) {
            case R.id.bt_go_shop:
                FunctionManage.foundBuriedPoint(mContext, "plat", "提现份数不足弹框", "MallEntersTheSource");
                StartIntentUtils.startHomeShop(mContext, "");
                break;
            default:
                break;
        }
    }


}
