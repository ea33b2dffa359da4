/*
 * Exercises two widgets on their own. The load-more list is laid out with two rows and driven by
 * calling its scroll-state callback directly. The item-click listener that drops repeats is called
 * with null views. A one-element array lets each lambda or anonymous class count its calls.
 */
package com.telnono.quanmin.app.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Arrays;

import server.AppTestRunner;

@RunWith(AppTestRunner.class)
public class MainCycleWidgetsTest {

    @Test
    public void listAsksForOnePageAtItsEndUntilThereIsNoMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadMoreListView list = new LoadMoreListView(activity);
        int[] asked = {0};
        list.setOnLoadMoreListViewListener(() -> asked[0]++);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        activity.setContentView(list);
        // Idling the looper lays the list out in the activity before any scroll event is sent.
        shadowOf(Looper.getMainLooper()).idle();

        // Two idle events in a row ask for only one page; the list asks again only after
        // showLoadMore.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, asked[0]);

        list.showLoadMore();
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(2, asked[0]);

        // After noMoreData, later idle events ask for nothing.
        list.noMoreData("暂无更多内容");
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(2, asked[0]);
    }

    @Test
    public void aSecondItemClickWithinASecondIsDropped() {
        int[] clicks = {0};
        NoDoubleItemClickListener listener = new NoDoubleItemClickListener() {
            @Override
            public void NoDoubleItemClickListener(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
                clicks[0]++;
            }
        };
        // The second call comes at once and is dropped; after 1000 ms on the looper clock a third
        // call gets through.
        listener.onItemClick(null, null, 0, 0);
        listener.onItemClick(null, null, 0, 0);
        assertEquals(1, clicks[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        listener.onItemClick(null, null, 0, 0);
        assertEquals(2, clicks[0]);
    }
}
