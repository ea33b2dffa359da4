/*
 * Tells the user that an exchange is blocked until tasks are done, using the shared confirm
 * layout. A sure tap closes the dialog and opens the task screen, while cancel only closes it.
 */
package com.telnono.quanmin.app.ui.widget.dialog;

import android.content.Intent;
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
import com.telnono.quanmin.app.ui.activity.task.TaskTopNewActivity;
import com.telnono.quanmin.app.ui.base.BaseFragmentDialog;

import java.util.Objects;

/**
 * 任务未完成: a courier exchange waits for the user's tasks; "去完成" opens the task hall.
 */
public class WithdrawalTaskNoDialog extends BaseFragmentDialog {

    public static WithdrawalTaskNoDialog newInstance() {
        return new WithdrawalTaskNoDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // confirm_dialog is shared, so the message and the sure label are set here in code.
        View v = View.inflate(getActivity(), R.layout.confirm_dialog, null);
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(0));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        ((TextView) v.findViewById(R.id.tv_content)).setText("您还有任务未完成，完成任务后才能兑换哦");
        Button btSure = v.findViewById(R.id.bt_sure);
        btSure.setText("去完成");
        btSure.setOnClickListener(this);
        v.findViewById(R.id.bt_cancel).setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        // Closing comes first for both buttons; only the sure button goes on to start the task
        // screen, using mContext.
        dismiss();
        if (v.getId() == R.id.bt_sure) {
            startActivity(new Intent(mContext, TaskTopNewActivity.class));
        }
    }
}
