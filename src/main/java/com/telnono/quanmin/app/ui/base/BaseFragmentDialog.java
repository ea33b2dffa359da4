package com.telnono.quanmin.app.ui.base;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Base of the app's dialogs: holds the screen it is attached to as mContext, and takes the clicks
 * of the views it listens to.
 */
public class BaseFragmentDialog extends DialogFragment implements View.OnClickListener {
    protected Activity mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (Activity) context;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Opens another screen of the app.
     */
    public void startActivity(Class<?> target) {
        startActivity(new Intent(getActivity(), target));
    }
}
