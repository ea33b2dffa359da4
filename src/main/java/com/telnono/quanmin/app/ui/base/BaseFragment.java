package com.telnono.quanmin.app.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base fragment: holds the screen it is attached to as mContext; a click on any view it listens to
 * goes to the hosting screen's fClick, when the screen takes fragment clicks (BaseFragmentClick).
 */
public class BaseFragment extends Fragment implements View.OnClickListener {
    protected Activity mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (Activity) context;
    }

    @Override
    public void onClick(View v) {
        if (getActivity() instanceof BaseFragmentClick) {
            ((BaseFragmentClick) getActivity()).fClick(v.getId());
        }
    }

    /**
     * Shows a fragment of this one in the container: added the first time, shown after.
     */
    protected void showFragment(Fragment fg, int container) {
        if (!fg.isAdded()) {
            getChildFragmentManager().beginTransaction().replace(container, fg).commitAllowingStateLoss();
        } else {
            getChildFragmentManager().beginTransaction().show(fg).commitAllowingStateLoss();
        }
    }

    /**
     * Opens another screen of the app.
     */
    public void startActivity(Class<?> target) {
        startActivity(new Intent(getActivity(), target));
    }
}
