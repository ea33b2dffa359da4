/*
 * Shows a prompt with a close icon and a go button, both wired to one CheckDoubleClickListener
 * built on this dialog so that taps are handled in onCheckDoubleClick. The go button starts
 * HomeActivity with a task extra, posts the string event "changeFra" on the default RxBus, and
 * closes the dialog. It takes no arguments, so newInstance just builds an empty instance.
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
import android.widget.Button;
import android.widget.ImageView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.ui.activity.HomeActivity;
import com.telnono.quanmin.app.ui.base.BaseFragmentDialog;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;

import java.util.Objects;

public class ReadArticleNewsDialog extends BaseFragmentDialog implements OnCheckDoubleClick {

    private ImageView mIvDismiss;
    private Button mBtGo;
    /**
     * Inflated root, kept as a field so initFindView can look up its children after onCreateView.
     */
    private View view;

    public ReadArticleNewsDialog() {
    }

    public static ReadArticleNewsDialog newInstance() {
        return new ReadArticleNewsDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.read_article_news_dialog, null);
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // initFindView reads the view field, so it has to run after the inflation above.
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
                Intent intent1 = new Intent(mContext, HomeActivity.class);
                // The only extra sent is the key "task" with the value "task".
                intent1.putExtra("task", "task");
                startActivity(intent1);
                // The event is posted after the activity start and before dismiss, so subscribers
                // receive it while this dialog is still showing.
                RxBus.getDefault().post("changeFra");
                dismiss();
                break;
        }
    }

}
