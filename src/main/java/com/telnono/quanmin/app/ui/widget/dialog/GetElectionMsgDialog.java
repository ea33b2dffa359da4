/*
 * Shows a verification-code dialog: the text passed to newInstance, a code input that takes focus,
 * and a get-code button that starts a countdown. A tap on that button sends a delayed message to
 * the inner Handler, which re-sends itself each second with a lower count until zero restores the
 * button. The confirm view and the back area both just dismiss. onDestroy clears pending countdown
 * messages and posts "dialogDismiss" over RxBus.
 */
package com.telnono.quanmin.app.ui.widget.dialog;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.ui.base.BaseFragmentDialog;

import java.util.Objects;

/**
 * 获取验证码弹窗
 */
public class GetElectionMsgDialog extends BaseFragmentDialog {

    private String content;

    /**
     * Kept as a field because the Handler updates its text, clickability and background on each
     * countdown step.
     */
    private TextView mTvGetCode;

    public static GetElectionMsgDialog newInstance(String content) {
        GetElectionMsgDialog electionMsgDialog = new GetElectionMsgDialog();
        Bundle args = new Bundle();
        args.putString("content", content);
        electionMsgDialog.setArguments(args);
        return electionMsgDialog;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            content = getArguments().getString("content");
        }
        View v = View.inflate(getActivity(), R.layout.layout_election_msg, null);

        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(0));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        TextView mTvPhone = (TextView) v.findViewById(R.id.tv_phone);
        // A null or empty argument leaves the layout's default text in place.
        if (content != null && !content.isEmpty()) {
            mTvPhone.setText(content);
        }
        EditText mEtPutCode = (EditText) v.findViewById(R.id.et_put_code);
        mTvGetCode = (TextView) v.findViewById(R.id.tv_get_code);
        View mTvGetElection = v.findViewById(R.id.tv_get_election);
        View mIvBack = v.findViewById(R.id.ll_back);

        mTvGetCode.setOnClickListener(this);
        mTvGetElection.setOnClickListener(this);
        mIvBack.setOnClickListener(this);

        mEtPutCode.requestFocus();
        // Resize mode shrinks the window when the soft keyboard opens, so the focused input stays
        // visible.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_election:
                dismiss();
                break;
            case R.id.ll_back:
                dismiss();
                break;
            case R.id.tv_get_code:
                //获取验证码倒数计时
                Message msg = new Message();
                // Message 22 with arg1 60: nothing changes for the first second, then the label
                // shows "60秒", "59秒" and so on, reaching "1秒" at 60 s and re-enabling the button
                // at 61 s.
                msg.arg1 = 60;
                msg.what = 22;
                handler.sendMessageDelayed(msg, 1000);
                // Disabling clicks stops a second tap from queueing a parallel countdown chain.
                mTvGetCode.setClickable(false);
                mTvGetCode.setBackgroundResource(R.drawable.roll_gray_gray);
                break;
            default:
                break;
        }

    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 22:
                    // At zero the button text goes back to the code string resource and the red
                    // background returns; otherwise the remaining seconds are shown and a new
                    // message carrying arg1 minus one is queued.
                    if (msg.arg1 == 0) {
                        mTvGetCode.setClickable(true);
                        mTvGetCode.setText(R.string.menu_register_tv_identifyingCode);
                        mTvGetCode.setBackgroundResource(R.drawable.roll_red_red);
                    } else {
                        mTvGetCode.setText(msg.arg1 + "秒");
                        Message msgs = new Message();
                        msgs.arg1 = msg.arg1 - 1;
                        msgs.what = 22;
                        handler.sendMessageDelayed(msgs, 1000);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        // Removing all callbacks and messages stops the countdown from touching the views of a
        // destroyed dialog.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        RxBus.getDefault().post("dialogDismiss");
    }
}
