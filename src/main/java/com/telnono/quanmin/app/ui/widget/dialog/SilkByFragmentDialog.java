/*
 * Shows an image dialog and, when the image is tapped, opens jumpUrl in FoundWebViewActivity with
 * the "silkbyAction" tag. Both URLs travel through the arguments Bundle from newInstance to
 * onCreateView. Both registered views dismiss the dialog first.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.ui.activity.FoundWebViewActivity;
import com.telnono.quanmin.app.ui.base.BaseFragmentDialog;
import com.telnono.quanmin.app.utils.GlideUtils;

import java.util.Objects;

public class SilkByFragmentDialog extends BaseFragmentDialog{
    private String imageUrl;
    private String jumpUrl;

    /**
     * The keys written here must match those read in onCreateView.
     */
    public static SilkByFragmentDialog newInstance(String imageUrl, String jumpUrl) {
        SilkByFragmentDialog silkByDialog = new SilkByFragmentDialog();
        Bundle args = new Bundle();
        args.putString("imageUrl", imageUrl);
        args.putString("jumpUrl", jumpUrl);
        silkByDialog.setArguments(args);
        return silkByDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            imageUrl = getArguments().getString("imageUrl");
            jumpUrl = getArguments().getString("jumpUrl");
        }
        View v = View.inflate(getActivity(), R.layout.dialog_silkby, null);
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        RelativeLayout mIvClose = (RelativeLayout) v.findViewById(R.id.iv_red_picket_close);
        ImageView mRlGo = (ImageView) v.findViewById(R.id.rl_go);
        mIvClose.setOnClickListener(this);
        mRlGo.setOnClickListener(this);
        // With no imageUrl the image view keeps the layout's default drawable but stays clickable.
        if (imageUrl!=null) {
            GlideUtils.loadImageGlide(mContext,imageUrl,mRlGo);
        }
        return v;
    }

    @Override
    public void onClick(View v) {
        // The close view has no case below, so dismissing here is all it does.
        dismiss();
        switch (v.getId()) {
            case R.id.rl_go://立即参与
                // jumpUrl is null if the dialog was created without arguments.
                FoundWebViewActivity.goFoundWebView(mContext,jumpUrl,"silkbyAction");
                break;
        }

    }
}
