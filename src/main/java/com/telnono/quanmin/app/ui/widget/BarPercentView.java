package com.telnono.quanmin.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.telnono.quanmin.app.R;

/**
 * A flat progress bar of a task: a grey track, filled in red for the part done.
 */
public class BarPercentView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint donePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float percent;

    public BarPercentView(Context context) {
        this(context, null);
    }

    public BarPercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.Gray));
        donePaint.setColor(ContextCompat.getColor(context, R.color.tvRed));
    }

    /** Shows done out of total; more than total fills the bar, a total of 0 leaves it empty. */
    public void setPercentage(float done, float total) {
        percent = total <= 0 ? 0 : Math.max(0, Math.min(1, done / total));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        if (percent > 0) {
            rect.right = Math.max(getHeight(), getWidth() * percent);
            canvas.drawRoundRect(rect, radius, radius, donePaint);
        }
    }
}
