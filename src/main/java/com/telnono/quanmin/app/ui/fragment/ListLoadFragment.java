package com.telnono.quanmin.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.ui.base.BaseFragment;

/**
 * The "loading" block that list and detail screens put in their layouts (fra_list_load): a
 * spinner with a line of text, shown while the first page loads and hidden by the screen through
 * setVisibility once the answer is in.
 */
public class ListLoadFragment extends BaseFragment {

    private View mView;
    private int mVisibility = View.VISIBLE;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_list_load, container, false);
        mView.setVisibility(mVisibility);
        return mView;
    }

    /**
     * A visibility set before the view exists is kept and applied when it is made.
     */
    public void setVisibility(int visibility) {
        mVisibility = visibility;
        if (mView != null) {
            mView.setVisibility(visibility);
        }
    }
}
