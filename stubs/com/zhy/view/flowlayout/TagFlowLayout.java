package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * REPLACEMENT for hongyang's TagFlowLayout (not served): a FlowLayout whose children are the tag
 * views its TagAdapter makes, one per tag, made again each time an adapter is set.
 */
public class TagFlowLayout extends FlowLayout {
    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(this, i, adapter.getItem(i)));
        }
    }
}
