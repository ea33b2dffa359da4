/*
 * Draws a square ring-shaped progress indicator. A full circle in firstColor is the track, and
 * over it a gradient arc with a red shadow starts at twelve o'clock and sweeps clockwise in
 * proportion to currentValue over maxValue. Stroke width and the two colors come from XML
 * attributes or from setters, and each setter stores the value and calls invalidate so onDraw
 * repaints. setProgress either applies a value at once, or posts a ValueAnimator through the
 * view's Handler that steps currentValue toward the target and redraws on each frame.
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

public class CircleProgressVideoBar extends View {

    /**
     * 画圆形弧的画笔
     */
    private Paint circlePaint;

    /**
     * 画文字的画笔
     */
    private Paint textPaint;

    /**
     * 圆形和弧边的宽度
     */
    private int circleWidth;

    /**
     * 第一种圆形的颜色
     */
    private int firstColor;

    /**
     * 第二种圆形的颜色
     */
    private int secondColor;

    /**
     * 最大值
     */
    private int maxValue;

    /**
     * 当前值
     */
    private int currentValue;

    /**
     * 角度数
     */
    private float alphaAngle;

    /**
     * 渐变颜色组
     */
    private int[] colorArray;


    private boolean isCancelAnimator;

    /**
     * Holds the last started animation so that a later setProgress call or setCancelAnimator can
     * cancel it; it is assigned only inside the posted Runnable.
     */
    private ValueAnimator animator;

    /**
     * Handler() binds to the looper of the thread that constructs the view, so animations are
     * created and started on that thread rather than on the caller's thread.
     */
    private Handler handler = new Handler();

    public CircleProgressVideoBar(Context context) {
        this(context, null);
    }

    public CircleProgressVideoBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressVideoBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // No method changes maxValue, so progress units equal degrees of arc, and setProgress
        // keeps its argument as it is (for ordinary values) before clamping.
        maxValue = 360;
        currentValue = 0;
        // Both gradient stops are the same color, so by default the arc looks solid until
        // setColorArray supplies other colors.
        colorArray = new int[]{
                Color.parseColor("#f8eb94"), Color.parseColor("#f8eb94")
        };

        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.circleProgressBar, defStyleAttr, 0);
        int n = ta.getIndexCount();

        // getIndexCount only covers attributes actually set in XML or style. An unset width or
        // color keeps the fallback value assigned just below.
        circleWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        firstColor = Color.LTGRAY;
        secondColor = Color.BLUE;
        // Only attribute indexes 0, 2 and 3 are read, setting the stroke width, the track color
        // and the arc color; any other index is ignored.
        for (int i = 0; i < n; i++) {
            int attr = ta.getIndex(i);
            // 属性在 circleProgressBar 样式中的下标
            switch (attr) {
                case 0:
                    circleWidth = ta.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics()));
                    break;
                case 2:
                    firstColor = ta.getColor(attr, Color.LTGRAY);
                    break;
                case 3:
                    secondColor = ta.getColor(attr, Color.BLUE);
                    break;
            }
        }
        // All values have been copied into fields by now, so the TypedArray is returned and must
        // not be read afterwards.
        ta.recycle();

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);  // 设置画笔为抗锯齿
        circlePaint.setDither(true);     // 设置画笔为防抖动
        circlePaint.setStrokeWidth(circleWidth);  // 设置画笔宽度

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
    }

    /**
     * Forces a square whose side is the smaller of the two offered sizes and ignores the spec
     * modes; 300 by 200 gives 200 by 200, which lets onDraw use one centre value for both axes.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 父布局给子 view提供的宽度尺寸
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        // 父布局给子 view提供的高度尺寸
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);

        // 设置当前 view的宽和高
        setMeasuredDimension(Math.min(measureWidth, measureHeight), Math.min(measureWidth, measureHeight));
    }

    /**
     * The stroke is centred on the circle's path, so half the width is subtracted to keep it
     * inside the view: with width 200 and stroke 12, centre is 100, radius is 94 and the ring
     * spans 88 to 100 from the centre.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // 当前控件的中心
        int centre = getWidth() / 2;
        // 半径
        int radius = centre - circleWidth / 2;

        drawCircle(canvas, centre, radius);
    }

    /**
     * 绘点形圆弧
     *
     * @param canvas
     * @param centre
     * @param radius
     */
    private void drawCircle(Canvas canvas, int centre, int radius) {
        // 绘制底部圆环
        circlePaint.setShader(null);
        // The same paint still carries the gradient and shadow from the previous arc draw, so both
        // are cleared first; otherwise the track would be painted with them.
        circlePaint.clearShadowLayer();
        circlePaint.setColor(firstColor);
        circlePaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(centre, centre, radius, circlePaint);

        RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);

        // The gradient runs diagonally from the top-left corner, inset by one stroke width, to the
        // bottom-right corner inset the same way, and mirrors outside that span.
        LinearGradient linearGradient = new LinearGradient(circleWidth, circleWidth, getMeasuredWidth() - circleWidth, getMeasuredHeight() - circleWidth, colorArray, null, Shader.TileMode.MIRROR);
        circlePaint.setShader(linearGradient);
        circlePaint.setShadowLayer(10, 10, 10, Color.RED);
        // 设置圆弧的颜色
        circlePaint.setColor(secondColor);

        // 圆形端点
        circlePaint.setStrokeCap(Paint.Cap.ROUND);

        // Converts progress to a sweep angle: with maxValue 360, a currentValue of 90 gives 90
        // degrees, drawn from -90 (twelve o'clock) clockwise to three o'clock; 360 closes the
        // ring.
        alphaAngle = (currentValue * 360f / (maxValue)) * 1;
        canvas.drawArc(oval, -90, alphaAngle, false, circlePaint);
    }


    /**
     * 绘制文字
     *
     * @param canvas
     * @param centre
     * @param radius
     */
    private void drawText(Canvas canvas, int centre, int radius) {

        float percent = (currentValue * 360f / (maxValue)) * 36;
        String text = String.format("%.1f", percent) + "%";

        textPaint.setTextAlign(Paint.Align.CENTER);

        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(40);
        textPaint.setStrokeWidth(0);

        // 获取文字的宽度
        Rect bounds = new Rect();

        textPaint.getTextBounds(text, 0, text.length(), bounds);

        int startPointX = centre;
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        int startPointY = centre + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;

        canvas.drawText(text, startPointX, startPointY, textPaint);
    }

    /**
     * 设置圆形和弧边的宽度
     *
     * @param width
     */
    public void setCircleWidth(int width) {
        // 转换成像素，方便测量时进行适配
        circleWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, getResources().getDisplayMetrics());
        // The argument is in dp, so 6 at a density of 2 gives 12 pixels; invalidate is enough
        // because onDraw recomputes the radius from circleWidth on every draw.
        circlePaint.setStrokeWidth(circleWidth);
        invalidate();
    }

    /**
     * 设置第一种圆形的颜色
     *
     * @param color
     */
    public void setFirstColor(int color) {
        firstColor = color;
        // drawCircle sets the paint color itself on each draw, so only the stored firstColor
        // lasts; the paint color set here is replaced before it is used.
        circlePaint.setColor(firstColor);
        invalidate();
    }

    /**
     * 设置第二种弧形的颜色
     *
     * @param color
     */
    public void setSecondColor(int color) {
        secondColor = color;
        // As with setFirstColor, only the stored secondColor matters, since drawCircle sets the
        // arc color on each draw.
        circlePaint.setColor(secondColor);
        invalidate();
    }

    /**
     * 设置颜色组
     *
     * @param color
     */
    public void setColorArray(int[] color) {
        // The array is handed to LinearGradient on the next draw, and LinearGradient needs at
        // least two colors; the caller's array is kept by reference.
        colorArray = color;
        invalidate();
    }

    /**
     * 设置当前值
     *
     * @param current
     */
    public void setProgress(int current) {
        // Scales the argument by maxValue and clamps it to 0..360; with maxValue 360, -5 becomes
        // 0, 90 stays 90 and 500 becomes 360.
        int progress = maxValue * current / 360;
        if (progress < 0) {
            progress = 0;
        }
        if (progress > 360) {
            progress = 360;
        }
        currentValue = progress;
        invalidate();
    }

    public void setProgress(int current, boolean isAnimator) {
        try {
            int progress = maxValue * current / 360;

            if (progress < 0) {
                progress = 0;
            }
            if (progress > 360) {
                progress = 360;
            }
            if (isAnimator) {
                final int progressnew = progress;
                // The animation covers up to the last 12 units before the target, never starting
                // below 0, over 1000 ms at linear speed.
                final int startProgress = Math.max(0, progressnew - 12);
                // Each new animation cancels the previous one, so an earlier animation stops
                // writing currentValue. Because it always restarts twelve below the target, a call
                // with 100 while the arc shows 50 makes the arc jump to 88 and then climb to 100.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (animator != null) {
                            animator.cancel();
                        }
                        animator = ValueAnimator.ofInt(startProgress, progressnew);
                        animator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {

                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                // Each frame stores the animated integer as the current value and
                                // repaints, so the arc grows frame by frame from startProgress to
                                // the target.
                                currentValue = (Integer) valueAnimator.getAnimatedValue();
                                invalidate();
                            }
                        });
                        animator.setDuration(1000);
                        animator.setInterpolator(new LinearInterpolator());
                        animator.start();
                    }
                });
            } else {
                // Without animation, the value is clamped and applied at once through
                // setProgress(int).
                setProgress(current);
            }
        } catch (Exception e) {
            // Only exceptions thrown before the Runnable runs are caught here; the Runnable
            // executes later, outside this try block.
            e.printStackTrace();
        }

    }

    /**
     * Acts only while an animation is running; cancel stops it where it is, so the arc keeps the
     * last animated value instead of reaching the target.
     */
    public void setCancelAnimator(boolean isCancelAnimator) {
        if (animator != null && animator.isRunning()) {
            this.isCancelAnimator = isCancelAnimator;
            animator.cancel();
        }
    }


}
