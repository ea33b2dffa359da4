/*
 * Shows a two-button prompt with a title and a description whose listed phrases are passed to
 * ToolsUtils.textFountList with red as the color. newInstance packs the title, description and
 * phrase list into a Bundle, and onCreateView unpacks them before filling the views. One button
 * only closes the dialog; the other calls StartIntentUtils.startInvitationFriends with an empty
 * string and then closes.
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
import android.widget.Button;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.ui.StartIntentUtils;
import com.telnono.quanmin.app.ui.base.BaseFragmentDialog;
import com.telnono.quanmin.app.utils.ToolsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NoThressDiscipleDialog extends BaseFragmentDialog {
    private String title;
    private String des;

    private ArrayList<String> colorText;


    public NoThressDiscipleDialog() {
    }

    public static NoThressDiscipleDialog newInstance(String title, String des, List<String> colorText) {
        NoThressDiscipleDialog dialog = new NoThressDiscipleDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("des", des);
        // colorText must be an ArrayList or null at run time, otherwise this cast throws
        // ClassCastException.
        args.putStringArrayList("colorText", (ArrayList<String>) colorText);
        dialog.setArguments(args);
        return dialog;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            title = getArguments().getString("title");
            des = getArguments().getString("des");
            colorText = getArguments().getStringArrayList("colorText");
        }
        View view = View.inflate(getActivity(), R.layout.nothree_dis_dialog, null);
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The title feature is requested before the view is returned, because a window feature has
        // to be requested before the dialog's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView mTvDes = (TextView) view.findViewById(R.id.tv_des);
        Button btNoBindPhone = (Button) view.findViewById(R.id.bt_noBindPhone);
        Button btYesBindPhone = (Button) view.findViewById(R.id.bt_yesBindPhone);
        // Both texts are set only together: if either title or des is null, both views keep their
        // layout text.
        if (title != null && des != null) {
            mTvTitle.setText(title);
            mTvDes.setText(ToolsUtils.textFountList(des, Color.RED, colorText));
        }
        btNoBindPhone.setOnClickListener(this);
        btYesBindPhone.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_noBindPhone:
                dismiss();
                break;
            case R.id.bt_yesBindPhone:
                // Navigation runs first and the dialog is dismissed afterwards, on the same tap.
                StartIntentUtils.startInvitationFriends(mContext,"");
                dismiss();
                break;
        }
    }
}
