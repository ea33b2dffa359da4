/*
 * Shows the reward after an article share: a dialog with a coin amount passed in through
 * newInstance, a close button, and a button that takes a signed-in user to the invite-friends
 * screen.
 */
package com.telnono.quanmin.app.ui.widget.dialog;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.ui.StartIntentUtils;
import com.telnono.quanmin.app.ui.activity.LoginWxActivity;
import com.telnono.quanmin.app.ui.base.BaseFragmentDialog;
import com.telnono.quanmin.app.utils.SetData;

import java.util.Objects;

public class ArticleShareSucceedFragmentDialog extends BaseFragmentDialog {

    private TextView mTvShareFont;

    /**
     * The amount is kept in the arguments and read back in onCreateView.
     */
    public static ArticleShareSucceedFragmentDialog newInstance(String quoTa) {
        ArticleShareSucceedFragmentDialog fragmentDialog = new ArticleShareSucceedFragmentDialog();
        Bundle args = new Bundle();
        args.putString("quoTa", quoTa);
        fragmentDialog.setArguments(args);
        return fragmentDialog;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = View.inflate(getActivity(), R.layout.article_sharesucceed_dialog, null);
        // A transparent window background with no title lets the layout draw the whole dialog.
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(0x00000000));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        v.findViewById(R.id.iv_red_picket_close).setOnClickListener(this);
        v.findViewById(R.id.iv_share_suced).setOnClickListener(this);
        mTvShareFont = v.findViewById(R.id.tv_share_font);
        if (getArguments() != null) {
            String quoTa = getArguments().getString("quoTa");
            // The text is replaced only for a non-empty amount; for example "50" becomes "50金币",
            // while a missing amount leaves the layout's own text.
            if (quoTa != null && !TextUtils.isEmpty(quoTa)) {
                mTvShareFont.setText(quoTa + "金币");
            }
        }
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share_suced:
                // A user who is not signed in is sent to login, and the dialog stays open.
                if (TextUtils.isEmpty(SetData.getUserID())) {
                    startActivity(LoginWxActivity.class);
                } else {
                    // The invite screen is opened with an empty string argument, and the dialog is
                    // then closed.
                    StartIntentUtils.startInvitationFriends(mContext,"");
                    dismiss();
                }
                break;
            case R.id.iv_red_picket_close:
                dismiss();
                break;
        }
    }
}
