/*
 * Shows a promotion image from a HomeDialogBean.DataBean, and tapping the image passes that bean
 * to FunctionManage.startDialogActivity. The bean travels as a Serializable argument. onCreateView
 * keeps the bean for onClick and the image URL for loading. When an image loads, the close view is
 * revealed 800 ms later. Both clickable views dismiss the dialog first.
 */
package com.telnono.quanmin.app.ui.widget.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.HomeDialogBean;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.base.BaseFragmentDialog;

import java.util.Objects;

public class WelfareFragmentDialog extends BaseFragmentDialog {
    private String img_url;
    private HomeDialogBean.DataBean data;
    /**
     * Created with the fragment on the thread that constructs it, so the delayed reveal runs
     * there.
     */
    private Handler handler =new Handler();
    public static WelfareFragmentDialog newInstance(HomeDialogBean.DataBean data) {
        WelfareFragmentDialog welfareFragmentDialog = new WelfareFragmentDialog();
        Bundle args = new Bundle();
        // The bean must be Serializable to be stored in the arguments Bundle.
        args.putSerializable("DataBean", data);
        welfareFragmentDialog.setArguments(args);
        return welfareFragmentDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            data = (HomeDialogBean.DataBean) getArguments().getSerializable("DataBean");
            if (data != null) {
                String account_type = data.getAc_type();
                String pop_id = data.getPop_id();
                String ac_url = data.getAc_url();
                 // Only the image URL is kept in a field. The bean itself stays in data for
                 // onClick.
                 img_url = data.getImg_url();
            }
        }
        View v = View.inflate(getActivity(), R.layout.welfare_dialog, null);
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImageView mIvClose = (ImageView) v.findViewById(R.id.iv_red_picket_close);
        ImageView mRlGo = (ImageView) v.findViewById(R.id.rl_go);
        mIvClose.setOnClickListener(this);
        mRlGo.setOnClickListener(this);
        // When the activity is finishing or the URL is empty, nothing loads and the close view
        // keeps the visibility set in the layout.
        if (!mContext.isFinishing() &&!TextUtils.isEmpty(img_url)) {
            Glide.with(mContext).load(img_url).error(R.drawable.kh_img_default).into(mRlGo);
            // The close view appears 800 ms after the load starts, so the image is shown before
            // the user can close it.
            handler.postDelayed(() -> mIvClose.setVisibility(View.VISIBLE),800);
        }

        return v;
    }

    @Override
    public void onClick(View v) {
        // The close view has no case below, so it only dismisses.
        dismiss();
        switch (v.getId()) {
            case R.id.rl_go://立即参与，立即查看
                // data is null if the arguments were missing or held no bean.
                FunctionManage.startDialogActivity(mContext,data);
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
