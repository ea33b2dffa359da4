package com.telnono.quanmin.app.utils;

import android.view.View;

/**
 * Helpers for views that are drawn to images without being shown.
 */
public class ImageUtils {

    /**
     * Measures and lays out a detached view at exactly width x height pixels, so that it can be
     * drawn on a canvas.
     */
    public static void layoutView(View v, int width, int height) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        v.measure(widthSpec, heightSpec);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }
}
