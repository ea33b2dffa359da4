/*
 * Forwards every scroll change to a single optional listener, passing the view itself with the new
 * (l, t) and old (oldl, oldt) offsets.
 */
package com.telnono.quanmin.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells a listener of every scroll position change.
 */
public class ArticleScrollview extends ScrollView {
    private OnScrollChangeListener onScrollChangeListener;

    public ArticleScrollview(Context context) {
        super(context);
    }

    public ArticleScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArticleScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        onScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first, so the view's own scroll handling is complete before the
        // listener reacts.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangeListener != null) {
            // Passing this lets one listener tell apart several scroll views.
            onScrollChangeListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangeListener {
        void onScrollChanged(ArticleScrollview scrollView, int l, int t, int oldl, int oldt);
    }
}
