/*
 * Draws a square progress ring: a full background circle in firstColor, then a round-capped arc
 * from twelve o'clock. The arc uses the colorArray gradient and a red shadow, and its sweep is
 * currentValue out of maxValue; both use a 0–360 scale, so the value equals degrees. setProgress
 * either sets the value at once or posts a ValueAnimator that redraws on each frame. When that
 * animator ends or is cancelled, it stores either its end or its start value through SetData.
 * setCancelAnimator decides which of the two is stored.
 */
package com.telnono.quanmin.app.ui.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.utils.SetData;

/**
 * 类描述：自定义View实现圆形进度条
 */

public class CircleProgressBar extends View {
    /**
     * Bound to the Looper of the thread that constructs the view, so animations posted through it
     * start on that thread.
     */
    private Handler handler = new Handler();
    //当前值
    private int currentValue;
    //最大值
    private int maxValue;
    //进度的宽度
    private int circleWidth;
    //画笔
    private Paint circlePaint;
    private Paint textPaint;
    /**
     * Set by setCancelAnimator before cancelling and cleared when each animation starts;
     * onAnimationEnd reads it to pick which value to store.
     */
    private boolean isCancelAnimator;
    //背景圆环颜色
    private int firstColor;
    //进度条颜色
    private int secondColor;
    /**
     * Holds only the latest animation started by setProgress, so setCancelAnimator cannot reach an
     * earlier one still running.
     */
    private ValueAnimator animator;
    //渐变色
    private int[] colorArray = new int[]{
            Color.parseColor("#f8eb94"),
            Color.parseColor("#f8eb94")
    };
    private float alphaAngle;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxValue = 360;
        currentValue = 0;
        // The default ring thickness is 6 dp in pixels, for example 12 px at density 2; an XML
        // circleWidth attribute replaces it.
        circleWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        firstColor = Color.LTGRAY;
        secondColor = Color.BLUE;
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.circleProgressBar, defStyleAttr, 0);
        int n = ta.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = ta.getIndex(i);
            switch (attr) {

                case R.styleable.circleProgressBar_circleWidth:
                    circleWidth = ta.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics()));
                    break;
                case R.styleable.circleProgressBar_firstColor:
                    firstColor = ta.getColor(attr, Color.LTGRAY);
                    break;
                case R.styleable.circleProgressBar_secondColor:
                    secondColor = ta.getColor(attr, Color.BLUE);
                    break;
            }
        }
        // Recycled right after the loop, because every attribute has already been copied into
        // fields.
        ta.recycle();

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        circlePaint.setStrokeWidth(circleWidth);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The view is always square, sized to the smaller spec size whatever the measure mode, so
        // wrap_content takes the full available size.
        setMeasuredDimension(Math.min(measureWidth, measureHeight), Math.min(measureWidth, measureHeight));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int center = getWidth() / 2;
        // Pulling the radius in by half the stroke keeps the stroke, which is centred on the path,
        // inside the view. A width of 200 and stroke of 12 give center 100 and radius 94, so the
        // stroke runs from 88 to 100 px out from the centre.
        int radius = center - circleWidth / 2;

        drawCircle(canvas, center, radius);
    }

    private void drawCircle(Canvas canvas, int center, int radius) {
        //设置外圆颜色
        circlePaint.setShader(null);
        // One paint draws both parts, so the previous arc's gradient and shadow must be cleared
        // here or they would tint the background ring.
        circlePaint.clearShadowLayer();
        circlePaint.setColor(firstColor);
        circlePaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(center, center, radius, circlePaint);
        //定义扇形的外接矩形
        RectF oval = new RectF(center - radius, center - radius, center + radius, center + radius);
        //设置扇形颜色渐变
        LinearGradient linearGradient = new LinearGradient(circleWidth, circleWidth, getMeasuredWidth() - circleWidth, getMeasuredHeight() - circleWidth, colorArray, null, Shader.TileMode.MIRROR);
        circlePaint.setShader(linearGradient);
        circlePaint.setShadowLayer(10, 10, 10, 0xffff0000);
        // While a shader is set it supplies the RGB, so secondColor only affects the arc's alpha.
        circlePaint.setColor(secondColor);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        // Sweep in degrees: currentValue 90 with maxValue 360 gives 90, a quarter ring clockwise
        // from the top.
        alphaAngle = currentValue * 360.0F / maxValue * 1.0F;
        //画扇形
        canvas.drawArc(oval, -90, alphaAngle, false, circlePaint);
    }

    private void drawText(Canvas canvas, int center, int radius) {

        float result = currentValue * 360.0F / maxValue * 36F;
        // String.format uses the default locale, so the decimal separator can vary by device.
        String percent = String.format("%.1f", result) + "%";

        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xFF000000);
        textPaint.setTextSize(40);
        textPaint.setStrokeWidth(0);

        Rect bounds = new Rect();
        textPaint.getTextBounds(percent, 0, percent.length(), bounds);
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // This baseline centres the text vertically: half the font height below center, minus the
        // descent.
        int baseline = (fontMetrics.bottom - fontMetrics.top) / 2 + center - fontMetrics.bottom;
        canvas.drawText(percent, center, baseline, textPaint);
    }

    public void setCircleWidth(int circleWidth) {
        // Takes dp and stores pixels; onDraw recomputes the radius from the new width on the next
        // draw.
        this.circleWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, circleWidth, getResources().getDisplayMetrics());
        circlePaint.setStrokeWidth(this.circleWidth);
        invalidate();
    }

    public void setFirstColor(int color) {
        this.firstColor = color;
        // drawCircle sets the paint colour from the fields on every draw, so only the stored field
        // lasts.
        circlePaint.setColor(firstColor);
        invalidate();
    }

    public void setSecondColor(int color) {
        this.secondColor = color;
        circlePaint.setColor(secondColor);
        invalidate();
    }

    public void setColorArray(int[] colorArray) {
        // Stored by reference, so later edits to the caller's array show on the next draw.
        // LinearGradient needs at least two colours or throws.
        this.colorArray = colorArray;
        invalidate();
    }

    public void setProgress(int progress) {
        // With maxValue 360 this keeps progress unchanged before clamping: 400 becomes 360 and -5
        // becomes 0.
        int temp = maxValue * progress / 360;
        if (temp < 0) {
            temp = 0;
        }
        if (temp > 360) {
            temp = 360;
        }
        this.currentValue = temp;
        invalidate();
    }

    public void setProgress(int progress, final boolean isAnimator) {
        try {
            int temp = maxValue * progress / 360;
            if (temp < 0) {
                temp = 0;
            }
            if (temp > 360) {
                temp = 360;
            }
            if (isAnimator) {
                final int finalPercent = temp;
                // Animates at most the last 120 units, over 9.9 s after a 100 ms delay: a target
                // of 300 starts from 180, and a target of 80 starts from 0.
                int startPercent = Math.max(finalPercent - 120, 0);
                final int startValue = startPercent;
                // Posting defers the start to the handler's thread, so the catch below covers only
                // the code before this call, not exceptions inside run().
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        isCancelAnimator = false;
                        animator = ValueAnimator.ofInt(startValue, finalPercent);
                        animator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                // ValueAnimator.cancel() calls onAnimationCancel and then
                                // onAnimationEnd. After setCancelAnimator(true) both store
                                // startValue; after setCancelAnimator(false) this callback
                                // overwrites it with finalPercent. A normal finish stores
                                // finalPercent.
                                if (isCancelAnimator) {
                                    SetData.setCircleValue(String.valueOf(startValue));
                                } else {
                                    SetData.setCircleValue(String.valueOf(finalPercent));
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {
                                SetData.setCircleValue(String.valueOf(startValue));
                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });

                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                // Each frame replaces currentValue and redraws, so the next frame
                                // overwrites any plain setProgress call made during the animation.
                                currentValue = (int) valueAnimator.getAnimatedValue();
                                invalidate();
                            }
                        });
                        animator.setStartDelay(100);
                        animator.setDuration(9900);
                        animator.setInterpolator(new LinearInterpolator());
                        animator.start();
                    }
                });
            } else {
                setProgress(progress);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCancelAnimator(boolean cancelAnimator) {
        // isRunning() is false during the 100 ms start delay and after the end, so a call at those
        // times neither sets the flag nor cancels.
        if (animator != null && animator.isRunning()) {
            isCancelAnimator = cancelAnimator;
            animator.cancel();
        }
    }
}
