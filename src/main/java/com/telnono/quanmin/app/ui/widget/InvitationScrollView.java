/*
 * Reports only the new vertical offset to a single optional listener after each scroll change.
 */
package com.telnono.quanmin.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells a listener its vertical scroll position whenever it changes.
 */
public class InvitationScrollView extends ScrollView {
    private OnScrollListener onScrollListener;

    public InvitationScrollView(Context context) {
        super(context);
    }

    public InvitationScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            // Only t is forwarded, so horizontal movement and the old offsets are not passed to
            // the listener.
            onScrollListener.onScroll(t);
        }
    }

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }
}
