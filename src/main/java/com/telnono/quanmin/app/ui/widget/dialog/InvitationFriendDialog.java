/*
 * Shows a remote picture with a close button. The page address from the arguments is read into a
 * field when the view is built and used by the click handler. That handler always closes the
 * dialog, and opens the web screen only when the picture was tapped and the address is not empty.
 */
package com.telnono.quanmin.app.ui.widget.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.ui.activity.FoundWebViewActivity;
import com.telnono.quanmin.app.ui.base.BaseFragmentDialog;

import java.util.Objects;

/**
 * The user centre's invitation popup (Popup/searchperson): its picture, big_img_url; a tap opens its
 * page, big_ac_url, in the web screen as the invitation page ("invitationFriend").
 */
public class InvitationFriendDialog extends BaseFragmentDialog {

    /**
     * Null or empty when no page was given; in that case a tap on the picture only closes the
     * dialog.
     */
    private String acUrl;

    public static InvitationFriendDialog newInstance(String imgUrl, String acUrl) {
        InvitationFriendDialog dialog = new InvitationFriendDialog();
        Bundle args = new Bundle();
        args.putString("imgUrl", imgUrl);
        args.putString("acUrl", acUrl);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = View.inflate(getActivity(), R.layout.invitation_friend_dialog, null);
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(0));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImageView mIvInvitation = v.findViewById(R.id.iv_invitation);
        // getArguments is read without a null check, so the dialog must be made through
        // newInstance.
        acUrl = getArguments().getString("acUrl");
        // If the picture can't be loaded, the default image is shown instead.
        Glide.with(mContext).load(getArguments().getString("imgUrl")).error(R.drawable.kh_img_default).into(mIvInvitation);
        mIvInvitation.setOnClickListener(this);
        v.findViewById(R.id.iv_close).setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.iv_invitation && !TextUtils.isEmpty(acUrl)) {
            FoundWebViewActivity.goFoundWebView(mContext, acUrl, "invitationFriend");
        }
    }
}
