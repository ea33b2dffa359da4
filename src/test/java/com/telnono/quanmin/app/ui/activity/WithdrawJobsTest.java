/*
 * Walks the withdrawal screens from Home's user centre for a signed-in user. It checks what is
 * sent to putForwardV2 and where each answer leads: a screen, a dialog or a disabled button.
 * signIn stores home, and Screens.next takes the next started activity as the given class.
 * withdraw clears the recorded calls before each press, so the next await reads the request from
 * that press.
 */
package com.telnono.quanmin.app.ui.activity;

import static com.telnono.quanmin.app.ui.activity.IncomeJobsTest.later;
import static com.telnono.quanmin.app.ui.activity.Screens.next;
import static com.telnono.quanmin.app.ui.activity.Screens.shows;
import static com.telnono.quanmin.app.ui.activity.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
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

/** The withdrawal jobs, from the user centre of a signed-in user on Home. */
@RunWith(AppTestRunner.class)
public class WithdrawJobsTest {
    private Application app;
    /**
     * Set only by signIn, so each test calls signIn before using it.
     */
    private HomeActivity home;

    @Before
    public void setUp() {
        TestServer.get().clearCalls();
        app = RuntimeEnvironment.getApplication();
    }

    private void signIn(String uid, String name) throws Exception {
        Screens.signIn(uid, name);
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        // seal_resident opens the user centre. texts joins visible texts, each followed by "|", so
        // the check waits for the name as one whole text.
        home.findViewById(R.id.seal_resident).performClick();
        TestServer.until(() -> texts(home.getWindow().getDecorView()).contains(name + "|"));
        // Clearing makes next() see only intents the test itself causes.
        shadowOf(app).clearNextStartedActivities();
    }

    /** Picks the withdrawal option at the position and presses 立即提现. */
    private static void withdraw(Activity cash, int option) {
        // Order matters: later(), then clearing calls, then picking the option, then pressing.
        // performItemClick takes the option as both position and id.
        later();
        TestServer.get().clearCalls();
        AdapterView<?> grid = cash.findViewById(R.id.gv_withdrawal);
        grid.performItemClick(grid.getChildAt(option), option, option);
        cash.findViewById(R.id.bt_withdrawal).performClick();
    }

    @Test
    public void aWithdrawalGoesToWeChatOrAlipayAndEachRefusalIsRouted() throws Exception {
        signIn("10086", "阅读小能手");
        home.findViewById(R.id.ll_user_money).performClick();
        MyIncomeCoinActivity coin = next(MyIncomeCoinActivity.class);
        coin.fClick(R.id.tv_right);
        CashWithdrawalFiveActivity cash = next(CashWithdrawalFiveActivity.class);
        // The balance of 352,000 coins is shown with 约等于35元.
        shows(cash, "352,000|");
        shows(cash, "约等于35元|");
        assertTrue(texts(cash.getWindow().getDecorView()).contains("微信昵称小能手|"));
        assertTrue(texts(cash.getWindow().getDecorView()).contains("1元|5元|10元|20元|50元|"));

        // Not bound to a phone on the server's side: the phone binding opens.
        withdraw(cash, 1);
        StubServer.Call sent = TestServer.await("/member/api/Cash/putForwardV2");
        // Option 1 sends cashId 2, and option 0 below sends cashId 1, so in both cases cashId is
        // the option plus one. accountType is 1 for the oWx10086 account and 2 for the rb_ali
        // account.
        assertEquals("2|张三|oWx10086|1", sent.params.get("cashId") + "|" + sent.params.get("realName") + "|" + sent.params.get("account") + "|" + sent.params.get("accountType"));
        TestServer.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        next(WithdrawalPhoneNewActivity.class);
        // Too few disciples: the dialog says how many.
        withdraw(cash, 2);
        // The tag noBindPhoneDialog is also used for the disciple-count refusal. Its text must end
        // with the two buttons 取消 and 去邀请.
        TestServer.until(() -> cash.getFragmentManager().findFragmentByTag("noBindPhoneDialog") != null);
        String dialog = texts(cash.getFragmentManager().findFragmentByTag("noBindPhoneDialog").getView());
        assertTrue(dialog, dialog.contains("徒弟不足|") && dialog.endsWith("取消|去邀请|"));
        // A fee to pay first, which the billing stand-ins leave unpaid.
        withdraw(cash, 3);
        TestServer.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        PayOneMoneyTypeActivity pay = next(PayOneMoneyTypeActivity.class);
        // Option 3 opens PayOneMoneyTypeActivity, which asks for ￥0.1 before the withdrawal.
        shows(pay, "需支付：￥0.1|");
        pay.findViewById(R.id.bt_sure).performClick();
        // With no row picked the payment goes as pay_type 2; picking row 1 below sends pay_type 1.
        assertEquals("2", TestServer.await("/newcontent/goods/order/drawMoneyPay").params.get("pay_type"));
        TestServer.until(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        later();
        TestServer.get().clearCalls();
        // Reset so the second toast check cannot pass on the first cancellation's toast.
        ShadowToast.reset();
        AdapterView<?> types = pay.findViewById(R.id.listview);
        types.performItemClick(types.getChildAt(1), 1, 1);
        pay.findViewById(R.id.bt_sure).performClick();
        assertEquals("1", TestServer.await("/newcontent/goods/order/drawMoneyPay").params.get("pay_type"));
        TestServer.until(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        // Both payments are cancelled, so the payment screen stays open and sets no result.
        assertFalse(pay.isFinishing());
        assertEquals(null, shadowOf(pay).getResultIntent());
        // More than the coins are worth: the button can't be pressed.
        AdapterView<?> grid = cash.findViewById(R.id.gv_withdrawal);
        // Option 4 is more than the 352,000 coins are worth, so the button reads 金额不足 and stops
        // being clickable; it is never pressed.
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        assertEquals("金额不足", ((Button) cash.findViewById(R.id.bt_withdrawal)).getText().toString());
        assertFalse(cash.findViewById(R.id.bt_withdrawal).isClickable());

        // The records.
        cash.findViewById(R.id.tv_record).performClick();
        shows(next(WithDrawalDetailActivity.class), "微信账户|");

        // To Alipay, accepted: the page tells so and the withdrawal closes.
        later();
        // rb_ali switches the account shown to the masked phone 138****6621, which is then sent as
        // account.
        cash.findViewById(R.id.rb_ali).performClick();
        shows(cash, "张三  138****6621|");
        withdraw(cash, 0);
        sent = TestServer.await("/member/api/Cash/putForwardV2");
        assertEquals("1|张三|138****6621|2", sent.params.get("cashId") + "|" + sent.params.get("realName") + "|" + sent.params.get("account") + "|" + sent.params.get("accountType"));
        TestServer.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        shows(next(WithdrawCashActivity.class), "张三，你的提现申请已提交，预计1-3个工作日到账|");
        // When accepted, WithdrawCashActivity shows the submitted message and the withdrawal
        // screen finishes.
        assertTrue(cash.isFinishing());
    }

    @Test
    public void theWithdrawalTaskCheckLeadsToAWithdrawalThatAsksForAPhone() throws Exception {
        signIn("20001", "提现新手");
        clickText(home.getWindow().getDecorView(), "提现任务");
        WithdrawalTaskActivity task = next(WithdrawalTaskActivity.class);
        // The task check is requested with icon 11.
        assertEquals("11", TestServer.await("/member/api/Cash/cashTask").params.get("icon"));
        shows(task, "提现任务已完成|");
        shows(task, "阅读5篇文章|");
        TestServer.until(() -> task.getFragmentManager().findFragmentByTag("withdrawalTaskNoDialog") != null);
        View done = task.getFragmentManager().findFragmentByTag("withdrawalTaskNoDialog").getView();
        // The dialog's text must end with 赶紧去提现吧！ and its two buttons; bt_yes opens the
        // withdrawal.
        assertTrue(texts(done), texts(done).endsWith("赶紧去提现吧！|去提现|关闭|"));
        done.findViewById(R.id.bt_yes).performClick();
        CashWithdrawalFiveActivity cash = next(CashWithdrawalFiveActivity.class);
        shows(cash, "352,000|");
        withdraw(cash, 0);
        TestServer.until(() -> cash.getFragmentManager().findFragmentByTag("noBindPhoneDialog") != null);
        TestServer.until(() -> true);
        // The phone refusal comes before any withdrawal request, so no putForwardV2 appears in the
        // recorded calls.
        assertFalse(TestServer.get().calls().toString().contains("putForwardV2"));
    }

    /** Clicks the clickable view that holds the text. */
    private static void clickText(View root, String text) {
        View found = find(root, text);
        assertNotNull(text + " not in " + texts(root), found);
        while (!found.isClickable()) found = (View) found.getParent();
        found.performClick();
    }

    /**
     * Depth-first match on the whole text. Unlike VideoJobsTest's shows, it does not check whether
     * a view is shown.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View f = find(((ViewGroup) view).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
