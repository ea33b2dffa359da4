package com.chad.library.adapter.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The adapter replacement: items bound by convert below a header, load-more asked and ended, clicks by list index. */
@RunWith(RobolectricTestRunner.class)
public class BaseQuickAdapterTest {

    @Test
    public void bindsItemsAsksForMoreAndReportsClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        List<String> data = new ArrayList<>(Arrays.asList("a", "b"));
        BaseQuickAdapter<String, BaseViewHolder> adapter =
                new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1, data) {
                    @Override
                    protected void convert(BaseViewHolder helper, String item) {
                        helper.setText(android.R.id.text1, item.toUpperCase());
                    }
                };
        adapter.addHeaderView(new TextView(activity));
        final int[] asked = {0};
        adapter.setOnLoadMoreListener(() -> asked[0]++);
        final int[] clicked = {-1};
        adapter.setOnItemClickListener((a, view, position) -> clicked[0] = position);
        list.setAdapter(adapter);
        activity.setContentView(list);

        layOut(list);
        // header, A, B, load-more footer
        assertEquals(4, adapter.getItemCount());
        assertEquals("B", text(list, 2));
        assertEquals(1, asked[0]);

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(1, clicked[0]);

        // the next page came: the footer may ask again
        data.add("c");
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        layOut(list);
        assertEquals("C", text(list, 3));
        assertEquals(2, asked[0]);

        // nothing more: the footer says so and asks no more
        adapter.loadMoreEnd();
        layOut(list);
        assertEquals(2, asked[0]);
        assertEquals("没有更多了", ((TextView) list.findViewHolderForAdapterPosition(4).itemView).getText().toString());

        // an empty list shows the empty view alone
        data.clear();
        adapter.setEmptyView(new View(activity));
        assertEquals(1, adapter.getItemCount());
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }
}
