/*
 * Drives the comment list adapter under Robolectric: it signs in a user name, fills an empty
 * adapter from both ends, inflates a row and recycles it for a second comment, then clicks like
 * and delete. The signed-in name decides which row shows the delete button. Both callbacks write
 * into one shared list, so the final check covers the order of events as well as their arguments.
 */
package com.telnono.quanmin.app.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.CommentBean;
import com.telnono.quanmin.app.utils.SetData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.AppTestRunner;

/** CommonAdapter's row reuse and list changes, through the comment list's own adapter. */
@RunWith(AppTestRunner.class)
public class CommentAdapterTest {

    /**
     * Only the id, alias, like count and liked flag vary between comments; the content is always
     * "text " plus the id, which is what the row text checks match.
     */
    private static CommentBean.DataBean.CommentListBean comment(String id, String alias, int likes, int liked) {
        return new CommentBean.DataBean.CommentListBean("commentList", id, alias, "1", "", "text " + id, "", likes, liked, 0);
    }

    @Test
    public void rowsAreReusedAndLikesAndDeletesGoToTheScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The name "me" equals the alias of c1, which is why c1's row shows the delete button and
        // c2's row hides it.
        SetData.setUserName("me");
        CommentAdapter adapter = new CommentAdapter(activity, new ArrayList<CommentBean.DataBean.CommentListBean>(),
                R.layout.kh_item_comment_list, "a1");
        final List<String> calls = new ArrayList<>();
        // The delete listener ignores its first argument and records only the id and position.
        adapter.setOnLikeComment((isLike, commentId, position) -> calls.add("like " + isLike + " " + commentId + " " + position));
        adapter.setOnDeleteComment((isLike, commentId, position) -> calls.add("delete " + commentId + " " + position));

        // addAll appends c2 to the empty list, then add puts c1 ahead of it, as the index-0 check
        // shows.
        adapter.addAll(Arrays.asList(comment("c2", "other", 0, 0)));
        adapter.add(Arrays.asList(comment("c1", "me", 3, 1)));
        assertEquals("c1", adapter.getItem(0).getCommentId());
        assertEquals(2, adapter.getCount());

        FrameLayout parent = new FrameLayout(activity);
        // A null convertView makes the adapter inflate a new row.
        View row = adapter.getView(0, null, parent);
        assertEquals("text c1", ((TextView) row.findViewById(R.id.tv_comment_content)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_delete_comment).getVisibility());
        // The recycled row takes the other comment, and the author's delete button goes.
        assertSame(row, adapter.getView(1, row, parent));
        assertEquals("text c2", ((TextView) row.findViewById(R.id.tv_comment_content)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.tv_delete_comment).getVisibility());
        // c2 has zero likes, so the count field shows the placeholder text rather than 0.
        assertEquals("赞", ((TextView) row.findViewById(R.id.tv_comment_praise_count)).getText().toString());

        // On c2 (0 likes, not liked) the click raises the count to 1 and reports "like true" at
        // position 1; on c1 (3 likes, liked) it lowers the count to 2 and reports "like false" at
        // position 0.
        row.findViewById(R.id.ll_like_comment).performClick();
        assertEquals(1, adapter.getItem(1).getThumbsUp());
        // The row is bound to position 0 again before its clicks, because its listeners act on the
        // item it was last bound to.
        row = adapter.getView(0, row, parent);
        row.findViewById(R.id.ll_like_comment).performClick();
        assertEquals(2, adapter.getItem(0).getThumbsUp());
        row.findViewById(R.id.tv_delete_comment).performClick();
        assertEquals(Arrays.asList("like true c2 1", "like false c1 0", "delete c1 0"), calls);

        // remoeObj removes by object, which leaves c2 at the head; clear then empties the list.
        adapter.remoeObj(adapter.getItem(0));
        assertEquals("c2", adapter.getItem(0).getCommentId());
        adapter.clear();
        assertEquals(0, adapter.getCount());
    }
}
