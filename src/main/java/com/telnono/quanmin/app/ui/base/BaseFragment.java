package com.telnono.quanmin.app.ui.base;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base fragment: a click on any view it listens to goes to the hosting screen's fClick, when the
 * screen takes fragment clicks (BaseFragmentClick).
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (getActivity() instanceof BaseFragmentClick) {
            ((BaseFragmentClick) getActivity()).fClick(v.getId());
        }
    }
}
