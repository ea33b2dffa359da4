/*
 * Robolectric tests of the wallet screens that a signed-in user reaches from Home's user centre.
 * setUp signs in before Home is built, opens the user-centre tab and waits for the account
 * figures. wallet() then opens the income screen, and card() follows one of its cards. Record
 * requests to balanceLog are summarised by pages() as cashType/page pairs in the order they were
 * sent, so that paging can be asserted. Some screens are built directly, with no intent, to reach
 * screens that no button opens. later() waits out the one-second guard against repeated taps
 * between clicks on the same button.
 */
package com.telnono.quanmin.app.ui.activity;

import static com.telnono.quanmin.app.ui.activity.Screens.texts;
import static com.telnono.quanmin.app.ui.activity.Screens.shows;
import static com.telnono.quanmin.app.ui.activity.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnono.quanmin.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.AppTestRunner;
import server.StubServer;
import server.TestServer;

/** The income jobs, from the user centre's tiles of a signed-in user on Home. */
@RunWith(AppTestRunner.class)
public class IncomeJobsTest {
    private Application app;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        TestServer.get().clearCalls();
        app = RuntimeEnvironment.getApplication();
        Screens.signIn("10086", "阅读小能手");
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        home.findViewById(R.id.seal_resident).performClick();
        // The tiles are clicked only after the user centre has shown the account figures.
        TestServer.until(() -> texts(home.getWindow().getDecorView()).contains("12,680|"));
        shadowOf(app).clearNextStartedActivities();
    }

    /** Scrolls the list down, as the user does, until it shows the text. */
    static void scrolls(RecyclerView list, String text) {
        // Each check scrolls the list 200 pixels and looks again, so the list keeps loading pages
        // until the text appears. The AssertionError thrown on timeout is replaced by one that
        // lists the texts that were on screen.
        try { TestServer.until(() -> { list.scrollBy(0, 200); return texts(list).contains(text); }); } catch (AssertionError e) { throw new AssertionError(text + " not in " + texts(list)); }
    }

    /** The cashType/page of each records request, in order. */
    static String pages() {
        // For example, three coin-record requests for pages 1, 2 and 3 with cashType 1 give "[1/1,
        // 1/2, 1/3]".
        java.util.List<String> pages = new java.util.ArrayList<>();
        for (StubServer.Call c : TestServer.get().calls()) {
            if (c.path.equals("/member/api/account/balanceLog")) pages.add(c.params.get("cashType") + "/" + c.params.get("page"));
        }
        return pages.toString();
    }

    /**
     * Waits until the diamond card's title is shown, so that card() finds the rows laid out.
     */
    private MyIncomeNewActivity wallet() {
        home.findViewById(R.id.ll_user_purse).performClick();
        MyIncomeNewActivity wallet = next(MyIncomeNewActivity.class);
        shows(wallet, "我的钻石|");
        return wallet;
    }

    /** Clicks the wallet's card of the given title. */
    private static void card(MyIncomeNewActivity wallet, String title) {
        // Only rows that are currently laid out are searched, through getChildCount. A title that
        // is not among them fails with an AssertionError naming it.
        ListView list = wallet.findViewById(R.id.listview);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString())) {
                list.getChildAt(i).findViewById(R.id.rl_view).performClick();
                return;
            }
        }
        throw new AssertionError(title);
    }

    @Test
    public void theWalletOpensTheCoinAndIntegralIncomeWithTheirPagedRecords() {
        MyIncomeNewActivity wallet = wallet();
        shows(wallet, "金币每天凌晨自动兑换成零钱|");
        card(wallet, "我的金币");
        MyIncomeCoinActivity coin = next(MyIncomeCoinActivity.class);
        shows(coin, "约1.26元|");
        shows(coin, "用户138****6621 刚刚提现了30元|");
        scrolls(coin.findViewById(R.id.income_list_view), "徒弟小明首次阅读|");
        // Scrolling to the last record pulled pages 1 to 3 of cashType 1, one request each and in
        // order.
        assertEquals("[1/1, 1/2, 1/3]", pages());

        card(wallet, "我的元宝");
        MyIncomeIntegralActivity integral = next(MyIncomeIntegralActivity.class);
        shows(integral, "880|");
        shows(integral, "约8.80元|");
        scrolls(integral.findViewById(R.id.income_list_view), "转给好友654321|");
    }

    @Test
    public void theDiamondsShowTheirLogsAndARechargeIsLeftUnpaid() {
        card(wallet(), "我的钻石");
        MyIncomeDiamondActivity diamond = next(MyIncomeDiamondActivity.class);
        shows(diamond, "1元=100钻石|");
        shows(diamond, "第12章|");
        ((ViewPager) diamond.findViewById(R.id.income_vp)).setCurrentItem(1);
        shows(diamond, "充值0.2元|");
        // Removes the two cashType 1 pages requested before, leaving the diamond screen's
        // requests: two pages of type 6 for the first tab, then two of type 5 for the second tab
        // after the pager switch.
        TestServer.until(() -> pages().replace("1/1, 1/2, ", "").equals("[6/1, 6/2, 5/1, 5/2]"));

        diamond.findViewById(R.id.rl_bt_go).performClick();
        ChangeMoneyActivity recharge = next(ChangeMoneyActivity.class);
        shows(recharge, "余额：15|");
        shows(recharge, "余额支付（余额：1.26元）|");
        // The first preset and WeChat Pay are chosen; the billing stand-in leaves it unpaid.
        recharge.findViewById(R.id.bt_go_money).performClick();
        // The first payment type gives payFlag 1, with rechargeId 1 for the first preset and money
        // 0. The second type gives payFlag 2.
        assertEquals("{\"rechargeId\":1,\"money\":0,\"payFlag\":1}", TestServer.await("/member/api/recharge/orderBuild").params.get("recharge"));
        TestServer.until(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        // Alipay, the same.
        later();
        TestServer.get().clearCalls();
        // Resetting the toasts keeps the next wait from matching the cancel toast of the first
        // attempt.
        ShadowToast.reset();
        ListView types = recharge.findViewById(R.id.listview);
        // Passing row 1 as position and id selects the second payment type, as a user's tap would.
        types.performItemClick(types.getChildAt(1), 1, 1);
        recharge.findViewById(R.id.bt_go_money).performClick();
        assertEquals("{\"rechargeId\":1,\"money\":0,\"payFlag\":2}", TestServer.await("/member/api/recharge/orderBuild").params.get("recharge"));
        TestServer.until(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        // From the balance: 5 yuan typed is more than the 1.26 held.
        later();
        TestServer.get().clearCalls();
        types.performItemClick(types.getChildAt(2), 2, 2);
        ((TextView) recharge.findViewById(R.id.et_custom_money)).setText("5");
        // At the shown rate of 1 yuan to 100 diamonds, 5 typed gives 500.
        shows(recharge, "=500钻石|");
        recharge.findViewById(R.id.bt_go_money).performClick();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        // One pass of TestServer.until gives any request the tap queued a chance to be recorded.
        // The next line can then show that no recharge request was sent and no screen was started.
        TestServer.until(() -> true);
        assertTrue(TestServer.get().calls().toString(), !TestServer.get().calls().toString().contains("recharge/"));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    /** Nothing in the app opens the coin/cash exchange (README), so it is started as Android would. */
    @Test
    public void theCoinToCashExchangeChecksTheAmountBeforeSendingIt() {
        // Built with no intent, as Android starts an activity that no app code starts.
        CoinChangeCashActivity exchange = Robolectric.buildActivity(CoinChangeCashActivity.class).setup().get();
        shows(exchange, "今日汇率：1000金币=0.1元|");
        TextView amount = exchange.findViewById(R.id.ed_coin);
        // The amount field starts at 1000, the minimum the next check accepts.
        assertEquals("1000", amount.getText().toString());
        amount.setText("500");
        exchange.findViewById(R.id.bt_sure).performClick();
        // Amounts below 1000 are rejected with a toast, and 20000 is more than the account holds.
        assertEquals("小于1000金币不可兑换", ShadowToast.getTextOfLatestToast());
        later();
        amount.setText("20000");
        exchange.findViewById(R.id.bt_sure).performClick();
        assertEquals("金币不足", ShadowToast.getTextOfLatestToast());
        later();
        amount.setText("5000");
        // At 1000 coins to 0.1 yuan, 5000 coins gives 0.50.
        shows(exchange, "可兑换0.50零钱|");
        exchange.findViewById(R.id.bt_sure).performClick();
        // Only the amount that passed both checks reaches the server, sent as coinNum.
        assertEquals("5000", TestServer.await("/member/api/account/coinToMoney").params.get("coinNum"));
    }

    /** Nothing opens the older detail lists (README); each is shown as a fragment is, in a plain screen. */
    @Test
    public void theOlderDetailListsShowTheCashAndCoinRecords() {
        // Each fragment gets its own fresh host activity, so the second one's texts are not mixed
        // with the first's.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new com.telnono.quanmin.app.ui.fragment.old.MoneyNewFragment()).commitNow();
        shows(host, "提现到微信|");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new com.telnono.quanmin.app.ui.fragment.old.PointNewFragment()).commitNow();
        shows(host, "连续签到3天|");
        // The two lists asked for pages 1 and 2 of cashType 2 and then of cashType 1; startsWith
        // allows further pages after those.
        TestServer.until(() -> pages().startsWith("[2/1, 2/2, 1/1, 1/2"));
    }

    /** Lets the screens' double-click guard (a second of the wall clock) pass again. */
    static void later() {
        // 1100 ms is a little over the one-second guard. An interrupt is rethrown unchecked, so a
        // test method need not declare it.
        try { Thread.sleep(1100); } catch (InterruptedException e) { throw new IllegalStateException(e); }
    }
}
