/*
 * maxSize holds the size that was asked for, and fit recomputes the size actually applied whenever
 * the text, the width or the requested size changes. fit measures the text at maxSize and scales
 * the size down in proportion when the text is wider than the space inside the compound padding.
 */
package com.telnono.quanmin.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line text that shrinks its letters as far as needed to fit its width whole, never above
 * the size it is given.
 */
public class SingleLineZoomTextView extends TextView {
    /**
     * Requested size in pixels, the upper bound for the applied size.
     */
    private float maxSize;

    public SingleLineZoomTextView(Context context) {
        this(context, null);
    }

    public SingleLineZoomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        maxSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        // Callers change maxSize here, not the applied size; fit then applies the size through the
        // superclass.
        maxSize = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        fit(getWidth());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fit(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit(w);
    }

    private void fit(int width) {
        if (maxSize <= 0) {
            return;
        }
        float available = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        float size = maxSize;
        // With no width yet, maxSize is applied unchanged until onSizeChanged supplies one.
        if (available > 0) {
            getPaint().setTextSize(maxSize);
            float needed = getPaint().measureText(getText().toString());
            if (needed > available) {
                // Example: maxSize 40 px, available 200 px and needed 250 px give 40 * 200 / 250 =
                // 32 px.
                size = maxSize * available / needed;
            }
        }
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
