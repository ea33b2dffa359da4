/*
 * Shows a dialog with a sender portrait, name and content, all passed as strings through fragment
 * arguments. onCreateView inflates the layout and reads the arguments into fields; initFindView
 * then finds the views and wires a CheckDoubleClickListener, and initData fills in whichever
 * values are non-null. The close icon only dismisses, while the see-detail text opens
 * SendRedPacketDetailActivity with the envelope and group ids when enough data is present and then
 * dismisses. initData depends on both the argument fields and the views, so that call order has to
 * stay.
 */
package com.telnono.quanmin.app.ui.widget.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.ui.activity.redpacket.SendRedPacketDetailActivity;
import com.telnono.quanmin.app.ui.base.BaseFragmentDialog;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.ui.widget.GlideRoundImage;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;

import java.util.Objects;

public class RedPacketDialog extends BaseFragmentDialog implements OnCheckDoubleClick {

    private ImageView mIvUserPic;
    private TextView mTvUserName;
    private TextView mTvUserNumber;
    private TextView mTvSeeDetail;
    private ImageView mIvClose;
    private View view;

    private String name;
    private String portraitUri;
    private String content;
    private String envelopeId;
    private String groupId;

    public RedPacketDialog() {
    }

    /**
     * Any of these may be null; initData and the detail branch check each value before using it.
     */
    public static RedPacketDialog newInstance(String name, String portraitUri, String content, String envelopeId, String groupId) {
        RedPacketDialog f = new RedPacketDialog();
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("portraitUri", portraitUri);
        args.putString("content", content);
        args.putString("envelopeId", envelopeId);
        args.putString("groupId", groupId);
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.dialog_red_packet, null);
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Arguments are read before initFindView and initData, so the fields are set by the time
        // the views are filled.
        Bundle arguments = getArguments();
        if (arguments != null) {
            name = arguments.getString("name");
            portraitUri = arguments.getString("portraitUri");
            content = arguments.getString("content");
            envelopeId = arguments.getString("envelopeId");
            groupId = arguments.getString("groupId");
        }
        initFindView();
        initData();
        return view;
    }

    /**
     * Finds the five child views; only the close icon and the detail text get the shared listener,
     * and the portrait and the two texts take no clicks.
     */
    private void initFindView() {
        CheckDoubleClickListener listener;
        listener = new CheckDoubleClickListener(this);
        mIvClose = (ImageView) view.findViewById(R.id.iv_close);
        mIvUserPic = (ImageView) view.findViewById(R.id.iv_user_pic);
        mTvUserName = (TextView) view.findViewById(R.id.tv_user_name);
        mTvUserNumber = (TextView) view.findViewById(R.id.tv_user_number);
        mTvSeeDetail = (TextView) view.findViewById(R.id.tv_see_detail);
        mTvSeeDetail.setOnClickListener(listener);
        mIvClose.setOnClickListener(listener);
    }

    private void initData() {
        // The portrait is center-cropped and then passed through GlideRoundImage, the placeholder
        // shows while loading, and crossFade animates the swap. A null uri leaves the layout's
        // image.
        if (portraitUri != null) {
            Glide.with(mContext).load(portraitUri).transform(new CenterCrop(mContext), new GlideRoundImage(mContext)).placeholder(R.drawable.coupons_no_iv_title_bg).crossFade().into(mIvUserPic);
        }

        if (name != null) {
            mTvUserName.setText(name);
        }
        if (content != null) {
            mTvUserNumber.setText(content);
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onCheckDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_see_detail:
                // Navigation needs envelopeId, groupId and content to be non-null, although only
                // the two ids go into the intent; for example, a dialog built with a null groupId
                // just closes on this tap.
                if (envelopeId != null && groupId != null && content != null) {
                    Intent intent = new Intent(mContext, SendRedPacketDetailActivity.class);
                    intent.putExtra("envelopeId", envelopeId);
                    intent.putExtra("groupId", groupId);
                    startActivity(intent);
                }
                // The dialog is dismissed whether or not the detail screen was opened.
                dismiss();
                break;


        }
    }
}
