/*
 * Shows a one-button dialog whose description text is built from a string and a list of phrases
 * passed in through the fragment arguments. newInstance stores both in a Bundle, and onCreateView
 * reads them back, inflates the layout, passes them to ToolsUtils.textFountList with red as the
 * color, and sets the result on the description view. The button only closes the dialog.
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
import com.telnono.quanmin.app.ui.base.BaseFragmentDialog;
import com.telnono.quanmin.app.utils.ToolsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NoCompleteTaskDialog extends BaseFragmentDialog {

    private String des;

    private ArrayList<String> colorText;


    public NoCompleteTaskDialog() {
    }

    public static NoCompleteTaskDialog newInstance(String des, List<String> colorText) {
        NoCompleteTaskDialog dialog = new NoCompleteTaskDialog();
        Bundle args = new Bundle();
        args.putString("des", des);
        // The cast needs colorText to be an ArrayList or null at run time; any other List type
        // throws ClassCastException here.
        args.putStringArrayList("colorText", (ArrayList<String>) colorText);
        dialog.setArguments(args);
        return dialog;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Values are read from the arguments Bundle on every view creation, so they are still
        // present when the system recreates the fragment.
        if (getArguments() != null) {
            des = getArguments().getString("des");
            colorText = getArguments().getStringArrayList("colorText");
        }
        View view = View.inflate(getActivity(), R.layout.no_com_task_dialog, null);
        // requireNonNull throws NullPointerException if the dialog has no window; the transparent
        // background lets the inflated layout's own background show instead of the default dialog
        // frame.
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView mTvDes = (TextView) view.findViewById(R.id.tv_des);
        Button btYesBindPhone = (Button) view.findViewById(R.id.bt_yesBindPhone);
        // When des is null the description keeps the layout's text and colorText is not used at
        // all.
        if (des != null) {
            mTvDes.setText(ToolsUtils.textFountList(des, Color.RED, colorText));
        }
        btYesBindPhone.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_yesBindPhone:
                dismiss();
                break;
        }
    }
}
