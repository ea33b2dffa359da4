/*
 * A one-button notice. The factory stores the text in the arguments under "content", and it is
 * read back when the view is built. The single button only closes the dialog.
 */
package com.telnono.quanmin.app.ui.widget.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.ui.base.BaseFragmentDialog;

import java.util.Objects;

/**
 * 须知: a text the server gives (a task's description, the first withdrawal's notice) with a
 * "知道了" button that closes it. The app's other one-text notices are kinds of it.
 */
public class PublicKnowDialog extends BaseFragmentDialog {

    public static PublicKnowDialog newInstance(String content) {
        return withContent(new PublicKnowDialog(), content);
    }

    /**
     * Generic so each subclass's newInstance can pass its own instance and get back its own type.
     * For example, withContent(new ReadingNoticeDialog(), text) returns a ReadingNoticeDialog. It
     * is package-private, so only this package uses it.
     */
    static <T extends PublicKnowDialog> T withContent(T dialog, String content) {
        Bundle args = new Bundle();
        args.putString("content", content);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = View.inflate(getActivity(), R.layout.public_know_dialog, null);
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(0));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView mTvContent = v.findViewById(R.id.tv_content);
        // A dialog made without arguments shows the layout's default text instead of failing.
        if (getArguments() != null) {
            mTvContent.setText(getArguments().getString("content"));
        }
        v.findViewById(R.id.bt_know).setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
