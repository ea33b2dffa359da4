/*
 * Exercises the comment features of article 5101 against the stub server: the bottom bar's counts,
 * collect, share and coin buttons, the paged comment list with likes and deletion, posting and
 * replying, and opening a reply from the notices. The helpers count and draw a list's rows through
 * its adapter without header and footer views, pull a list down to refresh it with real touch
 * events, and type into the comment dialog. open() and logIn() come from ArticleJobsTest, and
 * @Before clears the recorded calls before each test.
 */
package com.telnono.quanmin.app.ui.activity;

import static com.telnono.quanmin.app.ui.activity.ArticleJobsTest.logIn;
import static com.telnono.quanmin.app.ui.activity.Screens.next;
import static com.telnono.quanmin.app.ui.activity.ArticleJobsTest.open;
import static com.telnono.quanmin.app.ui.activity.Screens.shows;
import static com.telnono.quanmin.app.ui.activity.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.db.DBManager;
import com.telnono.quanmin.app.db.CollectDao;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.utils.SetData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;

import server.AppTestRunner;
import server.TestServer;

/** The comment jobs, each started from the article's comment bar or the user's notices. */
@RunWith(AppTestRunner.class)
public class CommentJobsTest {

    @Before
    public void server() {
        TestServer.get().clearCalls();
    }

    private static View bar(ArticleDetailActivity article) {
        // Waiting for the collect icon means the bar is returned only once its buttons exist.
        TestServer.until(() -> article.findViewById(R.id.fl_collect_icon) != null);
        return article.findViewById(R.id.article_bottom);
    }

    @Test
    public void theCommentBarCountsCollectsSharesAndOpensTheList() throws Exception {
        ArticleDetailActivity article = open();
        View bar = bar(article);
        // 25 is the comment count the stub gives for this article; the posting test expects it to
        // become 26.
        TestServer.until(() -> "25".contentEquals(((TextView) bar.findViewById(R.id.comment_count)).getText()));
        CollectDao collects = DBManager.getInstance(article).getDaoSession().getCollectDao();
        // Collecting writes the local record at once, before the server call, which is why the
        // record is checked before awaiting Collect/post; the second click removes it again.
        bar.findViewById(R.id.fl_collect_icon).performClick();
        assertNotNull(collects.load("5101"));
        TestServer.await("/member/api/Collect/post");
        bar.findViewById(R.id.fl_collect_icon).performClick();
        assertNull(collects.load("5101"));
        bar.findViewById(R.id.fl_share_icon).performClick();
        TestServer.until(() -> article.getFragmentManager().findFragmentByTag("showShareDialog") != null);
        RxBus.getDefault().post("showGetCoin");
        bar.findViewById(R.id.iv_get_coin).performClick();
        // The coin claim carries the article id as wzId and is followed by the ad dialog.
        assertEquals("5101", TestServer.await("/task/Read/Read").params.get("wzId"));
        TestServer.until(() -> article.getFragmentManager().findFragmentByTag("showAdDialog") != null);
        bar.findViewById(R.id.fl_comment_icon).performClick();
        shows(next(CommentListActivity.class), "我也去过那片田野");
    }

    private static int count(ListView list) {
        // The adapter count includes header and footer views, so both are subtracted to leave the
        // comment rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Row i of a list, as its adapter draws it. */
    private static View row(ListView list, int i) {
        // Headers come first in the adapter, so row i sits at i plus the header count; passing
        // null as the old view builds a fresh view from the current data.
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    /**
     * Drags a finger 400 px down from the list's top, as a user pulls to refresh, then ends the
     * spinner's animation: the refresh layout tells its listener when its spinner view's animation
     * ends, which a drawn frame reports, and Robolectric's legacy graphics run the animation without
     * drawing it.
     */
    private static void pullDown(Activity screen, View list) throws Exception {
        // Idling first lets the list finish layout, so its location and width are real before they
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        // The drag starts 10 px below the list's top, inside it, so the refresh layout sees a pull
        // from the top of its content.
        float y = at[1] + 10;
        View window = screen.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 40 px each, 10 ms apart, bring the finger 400 px down; the up event at 110
        // ms ends the drag there.
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * 40, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + 400, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup refresh = screen.findViewById(R.id.swipe_refresh_layout);
        // onAnimationEnd is not public, so it is called through reflection on each child other
        // than the list, which includes the spinner view.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < refresh.getChildCount(); i++) {
            if (refresh.getChildAt(i) != list) {
                end.invoke(refresh.getChildAt(i));
            }
        }
    }

    @Test
    public void theCommentListPagesLikesUnlikesAndDeletes() throws Exception {
        logIn();
        ArticleDetailActivity article = open();
        bar(article).findViewById(R.id.fl_comment_icon).performClick();
        CommentListActivity comments = next(CommentListActivity.class);
        ListView list = comments.findViewById(R.id.load_list_view);
        // The first page holds 20 comments; load more asks for page 2 with pageSize 20, which adds
        // the remaining 5 of the 25.
        TestServer.until(() -> count(list) == 20);
        assertEquals(true, texts(row(list, 19)).contains("第20条评论"));
        comments.onLoadMore();
        TestServer.until(() -> count(list) == 25);
        assertEquals(true, TestServer.get().calls().stream().anyMatch(c -> "2".equals(c.params.get("page")) && "20".equals(c.params.get("pageSize"))));
        // The first row is comment c101; liking it raises its shown count to 4, seen because row()
        // redraws from current data.
        row(list, 0).findViewById(R.id.ll_like_comment).performClick();
        assertEquals("c101", TestServer.await("/comment/Comment/giveFabulous").params.get("commentId"));
        assertEquals("4", ((TextView) row(list, 0).findViewById(R.id.tv_comment_praise_count)).getText().toString());
        row(list, 0).findViewById(R.id.ll_like_comment).performClick();
        assertEquals("c101", TestServer.await("/comment/Comment/cancelFabulous").params.get("commentId"));
        row(list, 0).findViewById(R.id.tv_delete_comment).performClick();
        assertEquals("c101", TestServer.await("/comment/Comment/delete").params.get("commentId"));
        // After deletion the list shrinks to 24 and shifts up by one, so row 19 now holds the 21st
        // comment.
        TestServer.until(() -> !texts(row(list, 0)).contains("我也去过那片田野"));
        assertEquals(24, count(list));
        assertEquals(true, texts(row(list, 19)).contains("第21条评论"));
        // Calls are cleared so the await below finds the refresh's request, not the earlier
        // first-page one.
        TestServer.get().clearCalls();
        pullDown(comments, list);
        assertEquals("1", TestServer.await("/comment/Comment/getLists").params.get("page"));
        // Refreshing reloads page 1 only, so the count returns to 20.
        TestServer.until(() -> count(list) == 20);
    }

    /** Types the text into the comment dialog and presses send (a second press within 1 s is ignored). */
    private static void send(Activity screen, String text) throws InterruptedException {
        // Sleeping 1.1 s keeps this press outside the 1 s window after the previous one, which the
        // dialog would ignore.
        Thread.sleep(1100);
        TestServer.until(() -> screen.getFragmentManager().findFragmentByTag("addComment") != null);
        View dialog = ((DialogFragment) screen.getFragmentManager().findFragmentByTag("addComment")).getView();
        ((EditText) dialog.findViewById(R.id.edit_addComment)).setText(text);
        dialog.findViewById(R.id.comment_add_button).performClick();
    }

    @Test
    public void aCommentIsPostedOnlyWithTextBySignedInUsersWithAPhone() throws Exception {
        ArticleDetailActivity article = open();
        View bar = bar(article);
        TestServer.until(() -> "25".contentEquals(((TextView) bar.findViewById(R.id.comment_count)).getText()));
        // The first send, made while signed out, starts the login screen instead of posting.
        bar.findViewById(R.id.comment_go).performClick();
        send(article, "好美的田野");
        next(LoginWxActivity.class);
        logIn();
        // Signed in but with no phone stored, sending opens the bind-phone dialog.
        send(article, "好美的田野");
        TestServer.until(() -> article.getFragmentManager().findFragmentByTag("BindPhoneDialog") != null);
        SetData.setUserPhone("13800000000");
        // With a phone stored, empty text is refused with a toast and no post.
        send(article, "");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        send(article, "好美的田野");
        server.StubServer.Call post = TestServer.await("/comment/Comment/post");
        assertEquals("5101", post.params.get("articleId"));
        assertEquals("501", post.params.get("uid"));
        assertEquals("好美的田野", post.params.get("content"));
        // Exactly one post went out across the four sends, so only the last one reached the
        // server.
        assertEquals(1, TestServer.get().calls().stream().filter(c -> c.path.equals("/comment/Comment/post")).count());
        TestServer.until(() -> "26".contentEquals(((TextView) bar.findViewById(R.id.comment_count)).getText()));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCommentsDetailShowsItsRepliesAndTakesOne() throws Exception {
        logIn();
        SetData.setUserPhone("13800000000");
        ArticleDetailActivity article = open();
        bar(article).findViewById(R.id.fl_comment_icon).performClick();
        CommentListActivity comments = next(CommentListActivity.class);
        ListView list = comments.findViewById(R.id.load_list_view);
        TestServer.until(() -> count(list) == 20);
        // Tapping the reply count of c101 opens its detail screen, where a reply is addressed to
        // that comment.
        row(list, 0).findViewById(R.id.tv_reply_number).performClick();
        CommentDetailActivity detail = next(CommentDetailActivity.class);
        shows(detail, "我也去过那片田野");
        shows(detail, "同感，风景很美");
        send(detail, "一起去吧");
        server.StubServer.Call reply = TestServer.await("/comment/Comment/post");
        // The reply carries the parent id c101 as commentId.
        assertEquals("c101", reply.params.get("commentId"));
        assertEquals("一起去吧", reply.params.get("content"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone's screen: the title bar leaves the reply room
    public void aReplyNoticeOpensTheReplyDetail() throws Exception {
        logIn();
        MyNotificationActivity notices = org.robolectric.Robolectric.buildActivity(MyNotificationActivity.class).setup().get();
        shows(notices, "小鱼儿");
        notices.findViewById(R.id.ll_reply_comments).performClick();
        ReplyCommentsActivity replies = next(ReplyCommentsActivity.class);
        shows(replies, "同感，风景很美");
        ListView list = replies.findViewById(R.id.lv_off_information);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View content = replies.findViewById(android.R.id.content);
        // The list must fill the content area under the title bar exactly, so a margin or a title
        // bar covering the list fails this check.
        assertEquals(content.getHeight() - replies.findViewById(R.id.title_fragment).getHeight(), list.getHeight());
        TestServer.get().clearCalls();
        pullDown(replies, list);
        // Pulling down reloads the notices from page 1, and the stub's single notice gives one
        // row.
        assertEquals("1", TestServer.await("/message/Notice/get").params.get("page"));
        TestServer.until(() -> count(list) == 1);
        list.performItemClick(row(list, 0), 0, 0);
        // Clicking the notice sends Notice/put with its id 71 and opens the reply detail.
        assertEquals("71", TestServer.await("/message/Notice/put").params.get("noticeId"));
        ReplyDetailActivity detail = next(ReplyDetailActivity.class);
        // The detail fetches the comment thread for article 5101, then shows the comment, the
        // article title and the reply.
        assertEquals("5101", TestServer.await("/comment/Comment/getNoticeComment").params.get("articleId"));
        shows(detail, "我也去过那片田野");
        shows(detail, "春天的田野");
        shows(detail, "同感，风景很美");
    }
}
