/*
 * Shows a prompt with no arguments, a close icon and a go button, both wired through one
 * CheckDoubleClickListener so that taps are handled in onCheckDoubleClick. The close icon only
 * dismisses, while the go button starts TaskTopNewActivity and then dismisses.
 */
package com.telnono.quanmin.app.ui.widget.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.ui.activity.task.TaskTopNewActivity;
import com.telnono.quanmin.app.ui.base.BaseFragmentDialog;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;

import java.util.Objects;

public class RedPacketNoCoinDialog extends BaseFragmentDialog implements OnCheckDoubleClick {

    private ImageView mIvDismiss;
    private Button mBtGo;
    /**
     * Inflated root, kept as a field so initFindView can look up its children.
     */
    private View view;

    public RedPacketNoCoinDialog() {
    }

    public static RedPacketNoCoinDialog newInstance() {
        return new RedPacketNoCoinDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.dialog_red_packet_no_coin, null);
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Must follow the inflation above, because initFindView reads the view field.
        initFindView();
        return view;
    }

    private void initFindView() {
        CheckDoubleClickListener listener;
        listener = new CheckDoubleClickListener(this);
        mIvDismiss = (ImageView) view.findViewById(R.id.iv_dismiss);
        mBtGo = (Button) view.findViewById(R.id.bt_go);
        mBtGo.setOnClickListener(listener);
        mIvDismiss.setOnClickListener(listener);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onCheckDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.iv_dismiss:
                dismiss();
                break;
            case R.id.bt_go:
                // This startActivity overload takes a Class instead of an Intent, so the activity
                // is started with no extras.
                startActivity(TaskTopNewActivity.class);
                dismiss();
                break;
        }
    }

}
