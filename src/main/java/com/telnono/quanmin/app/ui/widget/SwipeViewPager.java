package com.telnono.quanmin.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.telnono.quanmin.app.R;

/**
 * The pager under a screen's tab strip. Its layout may turn paging by swiping off
 * (app:swipeEnabled="false"), leaving the tabs to change the page.
 */
public class SwipeViewPager extends ViewPager {
    private final boolean swipeEnabled;

    public SwipeViewPager(Context context) {
        this(context, null);
    }

    public SwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwipeViewPager);
        swipeEnabled = a.getBoolean(R.styleable.SwipeViewPager_swipeEnabled, true);
        a.recycle();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipeEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipeEnabled && super.onTouchEvent(ev);
    }
}
