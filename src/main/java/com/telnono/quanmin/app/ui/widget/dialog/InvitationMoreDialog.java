/*
 * Shows one of three invitation pictures chosen by the number passed to newInstance, and records
 * analytics through FunctionManage.foundBuriedPoint when it appears and when the picture is
 * tapped. Tapping the picture opens the invite-friends screen through StartIntentUtils if a user
 * id is stored, otherwise LoginWxActivity; the close icon only dismisses. Each number from 1 to 3
 * maps to a drawable and an event name ending in One, Two or Three; other numbers keep the
 * layout's default image and record nothing.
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

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.StartIntentUtils;
import com.telnono.quanmin.app.ui.activity.LoginWxActivity;
import com.telnono.quanmin.app.ui.base.BaseFragmentDialog;
import com.telnono.quanmin.app.utils.SetData;

import java.util.Objects;

/**
 * 邀请好友限时活动
 */
public class InvitationMoreDialog extends BaseFragmentDialog {

    /**
     * Read from arguments; getInt yields 0 when the key is missing, which matches no case.
     */
    private int number;
    /**
     * First argument of the shared event recorded by activityStatistical; it is null if no plat
     * was supplied.
     */
    private String plat;

    public static InvitationMoreDialog newInstance(int number, String plat) {
        InvitationMoreDialog invitationMoreDialog = new InvitationMoreDialog();
        Bundle args = new Bundle();
        args.putInt("number", number);
        args.putString("plat", plat);
        invitationMoreDialog.setArguments(args);
        return invitationMoreDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = View.inflate(getActivity(), R.layout.invitation_more_dialog, null);

        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(0));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Bundle arguments = getArguments();
        if (arguments != null) {
            number = arguments.getInt("number");
            plat = arguments.getString("plat");
        }
        ImageView mIvRedClose = (ImageView) v.findViewById(R.id.iv_red_picket_close);

        ImageView mIvView = (ImageView) v.findViewById(R.id.iv_view);

        mIvRedClose.setOnClickListener(this);
        mIvView.setOnClickListener(this);

        // Each shown variant records two events: one with the literal "plat" and the variant name,
        // and one through activityStatistical with the stored plat and a common name. E.g. number
        // 2 sets invitation_dialog2 and logs "曝光" under InvitationAlertTwo and
        // InvitationAlertShowVC.
        switch (number) {
            case 1:
                mIvView.setBackgroundResource(R.drawable.invitation_dialog1);
                FunctionManage.foundBuriedPoint(mContext, "plat", "曝光", "InvitationAlertOne");
                activityStatistical("曝光");
                break;
            case 2:
                mIvView.setBackgroundResource(R.drawable.invitation_dialog2);
                FunctionManage.foundBuriedPoint(mContext, "plat", "曝光", "InvitationAlertTwo");
                activityStatistical("曝光");
                break;
            case 3:
                mIvView.setBackgroundResource(R.drawable.invitation_dialog3);
                FunctionManage.foundBuriedPoint(mContext, "plat", "曝光", "InvitationAlertThree");
                activityStatistical("曝光");
                break;

        }
        return v;
    }


    private void activityStatistical(String btnType) {
        FunctionManage.foundBuriedPoint(mContext, plat, btnType, "InvitationAlertShowVC");
    }

    @Override
    public void onClick(View v) {
        // Dismiss runs for every click before the switch, so the close icon needs no case of its
        // own.
        dismiss();
        switch (v.getId()) {
            case R.id.iv_view:
                // A non-empty stored user id counts as signed in; an empty id sends the user to
                // LoginWxActivity instead.
                if (!TextUtils.isEmpty(SetData.getUserID())) {
                    StartIntentUtils.startInvitationFriends(mContext, "dialog");
                } else {
                    startActivity(LoginWxActivity.class);
                }
                // Click events mirror the display events with "点击" in place of "曝光", and are
                // recorded whichever screen was opened.
                switch (number) {
                    case 1:
                        FunctionManage.foundBuriedPoint(mContext,"plat","点击","InvitationAlertOne");
                        activityStatistical("点击");
                        break;
                    case 2:
                        FunctionManage.foundBuriedPoint(mContext, "plat", "点击", "InvitationAlertTwo");
                        activityStatistical("点击");
                        break;
                    case 3:
                        FunctionManage.foundBuriedPoint(mContext,"plat","点击","InvitationAlertThree");
                        activityStatistical("点击");
                        break;
                }
                break;

        }
    }
}
