package com.telnono.quanmin.app.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that keeps the picture's aspect ratio by fitting its own bounds to it.
 */
public class BoundsImageView extends ImageView {

    public BoundsImageView(Context context) {
        this(context, null);
    }

    public BoundsImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdjustViewBounds(true);
    }
}
