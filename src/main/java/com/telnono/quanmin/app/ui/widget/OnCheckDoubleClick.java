package com.telnono.quanmin.app.ui.widget;

import android.view.View;

/**
 * A click that CheckDoubleClickListener let through.
 */
public interface OnCheckDoubleClick {
    void onCheckDoubleClick(View view);
}
