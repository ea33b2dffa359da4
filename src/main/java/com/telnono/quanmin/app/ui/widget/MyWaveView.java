/*
 * Draws two filled sine waves across the view. The shared offset is a fraction of a wavelength,
 * driven by one endless animator. Each frame redraws both waves from that offset, the second half
 * a wavelength ahead and fainter. Detaching from the window cancels and clears the animator, so
 * startMove can run it again later.
 */
package com.telnono.quanmin.app.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Two half-transparent white waves along the bottom of the view; startMove() sets them rolling
 * sideways, one wavelength every two seconds.
 */
public class MyWaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private ValueAnimator animator;
    /**
     * The phase in wavelengths, from 0 to 1. Because sin repeats every 2π, the jump from 1 back to
     * 0 does not show.
     */
    private float offset;

    public MyWaveView(Context context) {
        this(context, null);
    }

    public MyWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    public void startMove() {
        if (animator != null) {
            // A second call while the animation runs does nothing.
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
            // Clearing the field lets a later startMove, after the view is reattached, build a new
            // animator.
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Skips drawing before layout. A zero width would divide by zero in drawWave.
        if (w == 0 || h == 0) {
            return;
        }
        drawWave(canvas, w, h, offset, Color.argb(110, 255, 255, 255));
        // The half-wavelength shift places this wave's crests over the first wave's troughs.
        drawWave(canvas, w, h, offset + 0.5f, Color.argb(70, 255, 255, 255));
    }

    private void drawWave(Canvas canvas, int w, int h, float phase, int color) {
        // The curve stays between h/3 and 2h/3, and everything below it down to the bottom edge is
        // filled.
        float amplitude = h / 6f;
        float base = h / 2f;
        path.reset();
        // Starting at the bottom-left corner and ending at the bottom-right corner closes the
        // shape below the curve.
        path.moveTo(0, h);
        for (int x = 0; x <= w; x += 4) {
            // One wavelength spans the full width. With w 400, x 100 and phase 0, the angle is π/2
            // and sin is 1, so y = base + amplitude, the lowest point, since y grows downward.
            double angle = 2 * Math.PI * ((double) x / w + phase);
            path.lineTo(x, (float) (base + amplitude * Math.sin(angle)));
        }
        // Sampling every 4px may stop short of x = w, so this line reaches the right edge before
        // closing.
        path.lineTo(w, h);
        path.close();
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }
}
