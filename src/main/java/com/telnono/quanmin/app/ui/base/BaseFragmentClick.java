package com.telnono.quanmin.app.ui.base;

import android.view.View;
import android.widget.AdapterView;

/**
 * What a screen does with the clicks of the fragments it hosts (BaseFragment hands its view clicks
 * on here by id).
 */
public interface BaseFragmentClick {
    void fClick(int id);

    void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
