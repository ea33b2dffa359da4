package me.weyye.library.colortrackview;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * REPLACEMENT for ColorTrackTabLayout (not served): the support library's TabLayout, whose
 * setupWithViewPager makes one tab per page titled by the pager adapter; the selected tab takes
 * the selected text colour (the original blends the colour while swiping).
 */
public class ColorTrackTabLayout extends TabLayout {

    public ColorTrackTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
