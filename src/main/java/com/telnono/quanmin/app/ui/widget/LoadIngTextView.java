/*
 * Fills the text's glyphs with a bitmap shader on the TextView's own paint. An animator moves the
 * shader sideways, and each frame re-applies the offset just before the text is drawn. Call
 * setBitmap before start; without a bitmap the animation only redraws plain text.
 */
package com.telnono.quanmin.app.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

/**
 * The loading text of a screen ("加载中..."): its letters are painted with an image that keeps
 * sliding through them while the screen waits for its data.
 */
public class LoadIngTextView extends TextView {
    private BitmapShader shader;
    private final Matrix matrix = new Matrix();
    private float offset;
    private ValueAnimator animator;

    public LoadIngTextView(Context context) {
        super(context);
    }

    public LoadIngTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadIngTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The image that fills the letters. */
    public void setBitmap(int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
        // REPEAT tiles the image across the width, so sliding shows further tiles instead of empty
        // space. CLAMP stretches the edge rows vertically. If decoding fails, the shader is null
        // and setShader(null) returns the text to its plain colour.
        shader = bitmap == null ? null : new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
        getPaint().setShader(shader);
        invalidate();
    }

    /** Sets the image sliding, until the view leaves the window. */
    public void start() {
        // Cancelling first keeps repeated start calls from leaving two animators invalidating the
        // view.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The fraction 0..1 becomes a pixel offset across the view's width. On a 300px
                // view halfway through a cycle, the offset is 150px.
                offset = (float) animation.getAnimatedValue() * getWidth();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shader != null) {
            // The matrix is set on every frame before super.onDraw, because the TextView draws its
            // glyphs with this paint's shader.
            matrix.setTranslate(offset, 0);
            shader.setLocalMatrix(matrix);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the endless repeat from redrawing a detached view. After reattaching, start must
        // be called again.
        if (animator != null) {
            animator.cancel();
        }
    }
}
