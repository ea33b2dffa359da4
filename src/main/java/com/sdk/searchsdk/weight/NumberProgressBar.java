/*
 * Draws a horizontal bar whose percent label slides along with the reached end. setProgress clamps
 * the value and requests a redraw. onDraw then lays out the reached line, the label and the
 * remaining line from the view's current size.
 */
package com.sdk.searchsdk.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带百分数的横向进度条
 */
public class NumberProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        // Clamps to 0..100: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress + "%";
        float textWidth = paint.measureText(text);
        // Progress shares out the width left after the label: width 200, label 30 and progress 50
        // give reached 85, the label from 85 to 115 and the grey line from 115 to 200.
        float reached = (getWidth() - textWidth) * progress / 100f;
        float y = getHeight() / 2f;
        // The stroke is a quarter of the view height.
        paint.setStrokeWidth(y / 2);
        paint.setColor(0xFF3498DB);
        canvas.drawLine(0, y, reached, y, paint);
        // Subtracting half of descent plus ascent centres the text vertically on y, since ascent
        // is negative.
        canvas.drawText(text, reached, y - (paint.descent() + paint.ascent()) / 2, paint);
        paint.setColor(0xFFCCCCCC);
        canvas.drawLine(reached + textWidth, y, getWidth(), y, paint);
    }
}
