/*
 * Records where each gesture begins and checks every move against that point. Once a move is wider
 * than the touch slop and wider than it is tall, the gesture is marked sideways. From then until
 * the next ACTION_DOWN it is never intercepted, so the child keeps it. Other moves go to
 * SwipeRefreshLayout's own interception logic.
 */
package com.telnono.quanmin.app.ui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A pull-to-refresh layout that leaves sideways drags to its content (banners, pagers, tab
 * strips): it takes over a gesture only when it moves more down than across.
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {
    /**
     * The platform's minimum distance in pixels before a touch counts as a drag, scaled for the
     * screen density.
     */
    private final int touchSlop;
    private float startX;
    private float startY;
    /**
     * Holds the sideways decision for the rest of the gesture. This keeps a drag that later curves
     * downwards from being taken over mid-swipe.
     */
    private boolean sideways;

    public MySwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                sideways = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (sideways) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // With a slop of 16, a move of dx 30 and dy 10 counts as sideways. A move of dx 10
                // and dy 2 is still under the slop, so the decision waits for later moves.
                if (dx > touchSlop && dx > dy) {
                    sideways = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                sideways = false;
                break;
            default:
                break;
        }
        // A gesture that is not sideways, or not yet decided, follows SwipeRefreshLayout's own
        // rules for starting a pull.
        return super.onInterceptTouchEvent(ev);
    }
}
