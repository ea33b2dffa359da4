/*
 * Shows an untitled dialog whose picture is loaded from a URL with Glide. Tapping the picture
 * closes the dialog, records an event with fixed labels and opens the shop screen, while the close
 * icon only closes it. The URL travels through the fragment's arguments from newInstance to
 * onCreateView, where it is kept in a field.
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

import com.bumptech.glide.Glide;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.StartIntentUtils;
import com.telnono.quanmin.app.ui.base.BaseFragmentDialog;

import java.util.Objects;

/**
 * 砖头汽车
 * 二期
 */
public class ZhuanTouCarDialog extends BaseFragmentDialog {
    private String url;

    /**
     * 创建显示Dialog
     *
     * @param url 弹框图片地址
     */
    public static ZhuanTouCarDialog newInstance(String url) {
        ZhuanTouCarDialog fragment = new ZhuanTouCarDialog();
        Bundle args = new Bundle();
        args.putString("url",url);
        fragment.setArguments(args);
        return fragment;
    }

    // onCreateView 方法用于定义布局
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = View.inflate(getActivity(), R.layout.zhuantou_car_dialog, null);
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(0));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);    // 去掉标题
        // Arguments are null-checked here, so a dialog created without newInstance leaves url null
        // and skips the image load.
        Bundle arguments = getArguments();
        if (arguments != null) {
            url = arguments.getString("url");
        }
        // 初始化控件
        ImageView mIvRedClose = v.findViewById(R.id.iv_red_picket_close);
        ImageView mIvView = v.findViewById(R.id.iv_view);
        //添加监听
        mIvRedClose.setOnClickListener(this);
        mIvView.setOnClickListener(this);

        // When either mContext or url is null no load starts, so iv_view keeps whatever the layout
        // gives it but still opens the shop on tap.
        if (mContext != null && url!=null) {
            Glide.with(mContext).load(url).into(mIvView);
        }

        return v;
    }

    // 任一控件点击都关闭Dialog，点击图片时再跳转商城
    @Override
    public void onClick(View v) {
        // Dismissing first means a tap on iv_red_picket_close closes the dialog and then reaches
        // the empty default branch.
        dismiss();
        switch (v.getId()) {
            case R.id.iv_view:
                FunctionManage.foundBuriedPoint(mContext, "plat", "砖头汽车二期送元宝弹框", "MallEntersTheSource");
                StartIntentUtils.startHomeShop(mContext, "");
                break;
            default:
                break;
        }
    }
}
