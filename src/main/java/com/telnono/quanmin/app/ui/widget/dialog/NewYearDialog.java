/*
 * Shows a full image loaded from a URL passed through newInstance, with a close icon. Both taps
 * dismiss the dialog first. Closing posts "shopZhuanCarDialog" on RxBus. Tapping the image records
 * a FunctionManage.foundBuriedPoint event and opens the home shop through StartIntentUtils with an
 * empty string.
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
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.StartIntentUtils;
import com.telnono.quanmin.app.ui.base.BaseFragmentDialog;

import java.util.Objects;

/**
 * 元旦弹框
 */

public class NewYearDialog extends BaseFragmentDialog {


    private String url;

    /**
     * The URL goes into the fragment arguments, so it is still there when the fragment is
     * recreated and onCreateView reads it again.
     */
    public static NewYearDialog newInstance(String url) {

        NewYearDialog fragment = new NewYearDialog();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = View.inflate(getActivity(), R.layout.new_year_dialog, null);
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(0));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        Bundle arguments = getArguments();
        if (arguments != null) {
            url = arguments.getString("url");
        }

        ImageView mIvRedClose = (ImageView) v.findViewById(R.id.iv_red_picket_close);
        ImageView mIvView = (ImageView) v.findViewById(R.id.iv_view);
        mIvRedClose.setOnClickListener(this);
        mIvView.setOnClickListener(this);
        // With no context or a null URL, Glide is not called and iv_view keeps what the layout
        // gives it.
        if (mContext != null && url != null) {
            Glide.with(mContext).load(url).into(mIvView);
        }
        return v;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        switch (v.getId()) {
            case R.id.iv_red_picket_close:
                // Only the close icon posts this event; tapping the image does not.
                RxBus.getDefault().post("shopZhuanCarDialog");
                break;
            case R.id.iv_view:
                // The tracking event is recorded before the shop opens, with "plat" and the source
                // label passed as given.
                FunctionManage.foundBuriedPoint(mContext, "plat", "元旦送元宝弹框", "MallEntersTheSource");

                StartIntentUtils.startHomeShop(mContext, "");
                break;
        }
    }
}
