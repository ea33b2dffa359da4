/*
 * Robolectric tests for screens that open from exactly one other screen. Each test builds the
 * opening screen and clicks the control that starts the next one. Screens.next checks the started
 * intent's class and builds that activity. Screens.shows then waits until the server's data
 * appears in the new screen's text. pagesTwo counts the requests that TestServer recorded.
 */
package com.telnono.quanmin.app.ui.activity;

import static com.telnono.quanmin.app.ui.activity.Screens.shows;
import static com.telnono.quanmin.app.ui.activity.Screens.next;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.CommentBean;
import com.telnono.quanmin.app.ui.adapter.CommentAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;

import server.AppTestRunner;
import server.TestServer;

/** The screens that only one other screen opens, each from the screen that opens it. */
@RunWith(AppTestRunner.class)
public class JoinedScreensTest {

    @Before
    public void server() {
        // The returned server is discarded. Unlike the other job tests, this class never clears
        // the recorded calls.
        TestServer.get();
    }

    @Test
    public void coinAndIntegralIncomeOpenTheirTransfersAndRecords() {
        MyIncomeCoinActivity coin = Robolectric.buildActivity(MyIncomeCoinActivity.class).setup().get();
        ((View) ReflectionHelpers.getField(coin, "headView")).findViewById(R.id.bt_transfer).performClick();
        // next consumes the most recently started intent and fails unless it targets
        // CoinTransferActivity.
        CoinTransferActivity coinTransfer = next(CoinTransferActivity.class);
        shows(coinTransfer, "52,000");
        coinTransfer.fClick(R.id.tv_right);
        shows(next(TransferRecordActivity.class), "好友123456");

        // The integral half repeats the same path with the other pair of screens and expects
        // different server data.
        MyIncomeIntegralActivity integral = Robolectric.buildActivity(MyIncomeIntegralActivity.class).setup().get();
        ((View) ReflectionHelpers.getField(integral, "headView")).findViewById(R.id.bt_transfer).performClick();
        IntegralTransferActivity integralTransfer = next(IntegralTransferActivity.class);
        shows(integralTransfer, "880");
        integralTransfer.fClick(R.id.tv_right);
        shows(next(TokensTransferRecordActivity.class), "好友654321");
    }

    /** A page of token transfers that fails is asked for once; the footer says so, and a tap on it asks again. */
    @Test
    public void aFailedPageOfTokenTransfersIsAskedForAgainFromTheFooter() {
        // Stores uid 30404 the way the login screens do, so the record screen loads as a signed-in
        // user.
        Screens.signIn("30404", "转账");
        TokensTransferRecordActivity records = Robolectric.buildActivity(TokensTransferRecordActivity.class).setup().get();
        shows(records, "好友654321");
        // Waits for the first request of page 2, then lets pending work finish.
        TestServer.until(() -> pagesTwo() == 1);
        TestServer.settle();
        // After settling, the count must still be 1. A failed page is not asked for again on its
        // own, only after the footer tap.
        assertEquals(1, pagesTwo());
        Screens.tap(records, "加载失败，点击重试");
        // The footer tap must send page 2 a second time, which takes the count to 2.
        TestServer.until(() -> pagesTwo() == 2);
    }

    /**
     * Counts recorded transfer-bill list calls whose page parameter is exactly the text "2". Page
     * is compared as a string, so a value of "02" would not be counted.
     */
    private static int pagesTwo() {
        int n = 0;
        for (server.StubServer.Call c : TestServer.get().calls()) {
            if (c.path.equals("/member/api/Account/pecTransferBillList") && "2".equals(c.params.get("page"))) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void aCommentsReplyCountOpensItsReplies() {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // The adapter gets a bare Activity, an empty list and article id a1. getView is called
        // directly, so no ListView is needed.
        CommentAdapter adapter = new CommentAdapter(list, new ArrayList<>(), R.layout.kh_item_comment_list, "a1");
        adapter.addAll(Collections.singletonList(new CommentBean.DataBean.CommentListBean("commentList", "c1", "作者", "5", "",
                "好文章", "1551300000", 2, 1, 1)));
        // getView inflates row 0 into a throwaway FrameLayout parent. Clicking the row's reply
        // count starts CommentDetailActivity.
        adapter.getView(0, null, new FrameLayout(list)).findViewById(R.id.tv_reply_number).performClick();
        CommentDetailActivity detail = next(CommentDetailActivity.class);
        // The detail screen requests comments using the article id that the adapter was given, a1.
        assertEquals("a1", TestServer.await("/comment/Comment/getLists").params.get("articleId"));
        shows(detail, "说得对");
        // The detail shows both the reply and the original comment text.
        shows(detail, "好文章");
    }

    @Test
    public void theInvitePageOpensTheDisciples() {
        // The web view screen opens in invitation mode on a page of the test server; the base URL
        // comes from the server.url system property.
        Intent invite = new Intent(RuntimeEnvironment.getApplication(), FoundWebViewActivity.class)
                .putExtra("url", System.getProperty("server.url") + "/h5/kefu.html").putExtra("type", "invitationFriend");
        Robolectric.buildActivity(FoundWebViewActivity.class, invite).setup().get().fClick(R.id.tv_right);
        FragmentActivity disciples = next(MyDiscipleActivity.class);
        shows(disciples, "徒弟小明");
        // texts appends "|" after each TextView's text, so the trailing bar checks that the label
        // ends exactly there.
        shows(disciples, "今日进贡|");
        ((ViewPager) disciples.findViewById(R.id.income_vp)).setCurrentItem(1);
        // Moving the pager to its second page shows the dormant list, with a count of one.
        shows(disciples, "待唤醒徒儿（1）");
    }
}
