package com.zhy.view.flowlayout;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The flow layout replacement: one view per tag, laid out in rows that wrap at the width. */
@RunWith(RobolectricTestRunner.class)
public class TagFlowLayoutTest {

    @Test
    public void laysTagsOutInWrappingRows() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TagFlowLayout layout = new TagFlowLayout(activity);
        layout.setAdapter(new TagAdapter<String>(Arrays.asList("一", "二", "三", "四", "五")) {
            @Override
            public View getView(FlowLayout parent, int position, String tag) {
                TextView view = new TextView(activity);
                view.setText(tag);
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(100, 40);
                lp.rightMargin = 10;
                view.setLayoutParams(lp);
                return view;
            }
        });
        assertEquals(5, layout.getChildCount());
        assertEquals("三", ((TextView) layout.getChildAt(2)).getText().toString());

        // 110 px a tag in 250 px: two a row, three rows
        layout.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 250, layout.getMeasuredHeight());
        assertEquals(120, layout.getMeasuredHeight());
        assertEquals(110, layout.getChildAt(1).getLeft());
        assertEquals(0, layout.getChildAt(2).getLeft());
        assertEquals(40, layout.getChildAt(2).getTop());
        assertEquals(80, layout.getChildAt(4).getTop());
    }
}
