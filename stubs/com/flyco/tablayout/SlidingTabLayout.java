package com.flyco.tablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * REPLACEMENT for FlycoTabLayout's SlidingTabLayout (not served as a support-library build): the
 * support library's TabLayout, with one tab per page of the ViewPager, titled by the pager
 * adapter's page titles, and an indicator under the selected tab. Called members only.
 */
public class SlidingTabLayout extends TabLayout {

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager vp) {
        setupWithViewPager(vp);
    }

    /** Equal space: the tabs share the whole width. */
    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        setTabMode(tabSpaceEqual ? MODE_FIXED : MODE_SCROLLABLE);
        setTabGravity(GRAVITY_FILL);
    }

    public void setIndicatorColor(int indicatorColor) {
        setSelectedTabIndicatorColor(indicatorColor);
    }
}
