/*
 * Drives the article screen against the stub server: opening it as a feed row does, the reading
 * ring that pays coins, the red-bag key, read-time reports, following the author, push-opened
 * articles, the share prompt and the author's page. open() starts article 5101 from a bare
 * activity and takes the started screen through Screens.next. logIn() stores user 501 so the
 * signed-in paths run. Tests wait on recorded server calls and on-screen text through
 * TestServer.until and await.
 */
package com.telnono.quanmin.app.ui.activity;

import static com.telnono.quanmin.app.ui.activity.Screens.texts;
import static com.telnono.quanmin.app.ui.activity.Screens.shows;
import static com.telnono.quanmin.app.ui.activity.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.telnono.quanmin.app.R;

import com.telnono.quanmin.app.ui.widget.ArticleScrollview;

import com.telnono.quanmin.app.db.DBManager;
import com.telnono.quanmin.app.others.jpush.MyReceiver;
import com.telnono.quanmin.app.others.rxbus.RxBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import server.AppTestRunner;
import server.TestServer;

/** The article jobs, each started the way a feed row starts the article screen. */
@RunWith(AppTestRunner.class)
public class ArticleJobsTest {

    @Before
    public void server() {
        // Each test starts with no recorded calls, so awaits and counts see only its own requests.
        TestServer.get().clearCalls();
    }

    /** Opens article 5101 as a feed row does. */
    static ArticleDetailActivity open() {
        // The first argument reaches the server as redBag, which the red-bag test sets to 1, and
        // 5101 is the article id that later requests carry as wzId.
        ArticleDetailActivity.startWebActivity(Robolectric.buildActivity(Activity.class).setup().get(), "0", "30", "5101", "req1");
        // next picks up the screen that the call above started, so it must follow that call
        // directly.
        return next(ArticleDetailActivity.class);
    }

    @Test
    public void anArticleShowsWithItsRelatedListAndAuthor() {
        // the start stores the server's news style, which heads the article's HTML
        Robolectric.buildActivity(SplashNewTopActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashNewTopActivity.class)).setup();
        // Waiting on this request means the splash screen has fetched the style that the HTML head
        // check below relies on, before the article opens.
        TestServer.await("/member/Policy/show");
        ArticleDetailActivity article = open();
        // await returns the recorded call, so comparing its path confirms that the article's info
        // request went out.
        assertEquals("/cdn/view/info/id/5101", TestServer.await("/cdn/view/info/id/5101").path);
        shows(article, "春天的田野");
        shows(article, "田园观察");
        shows(article, "夏天的池塘");
        // The article is loaded into the web view as data, so the last loadDataWithBaseURL call
        // holds the HTML built with the stored style.
        String html = shadowOf(((com.tencent.smtt.sdk.WebView) article.findViewById(R.id.webView)).getView()).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.startsWith("<html><head><style type=\"text/css\">body{"));
        // read top down: the title bar, the title, the author, then the related list
        String page = texts(article.getWindow().getDecorView());
        assertTrue(page, page.startsWith("返回|") && page.indexOf("春天的田野|田园观察|") < page.indexOf("夏天的池塘"));
    }

    /**
     * Signs in user 501, whose id the coin and comment requests carry as uid.
     */
    static void logIn() throws Exception {
        Screens.signIn("501", "读者");
    }

    @Test
    public void threeReadingStepsFillTheRingAndGiveCoins() throws Exception {
        logIn();
        ArticleDetailActivity article = open();
        shows(article, "田园观察");
        TestServer.until(() -> article.findViewById(R.id.rl_circle).getVisibility() == View.VISIBLE);
        ArticleScrollview scroll = article.findViewById(R.id.sc_article);
        for (int step = 1; step <= 3; step++) { // one 120° step per scroll, at most one each 10 s
            // Each pass scrolls 20 px further so the position really changes, and the finger-up
            // event ends the gesture; three 120° steps fill the ring.
            scroll.scrollTo(0, step * 20);
            scroll.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
            // Idling 11 s moves the main looper's clock past the 10 s limit, so the next scroll
            // counts as a new step.
            ShadowLooper.idleMainLooper(11, java.util.concurrent.TimeUnit.SECONDS);
        }
        // The filled ring claims coins with the article id as wzId and tid 2; the coin toast
        // follows the reply.
        server.StubServer.Call coins = TestServer.await("/task/Readsec/ReadSec");
        assertEquals("5101", coins.params.get("wzId"));
        assertEquals("2", coins.params.get("tid"));
        TestServer.until(() -> ShadowToast.getLatestToast() != null && texts(ShadowToast.getLatestToast().getView()).contains("+10金币"));
    }

    /** With a second article screen opened over the first, a coin event is claimed once, by the screen being read. */
    @Test
    public void aCoinEventIsClaimedOnlyByTheScreenBeingRead() throws Exception {
        logIn();
        shows(open(), "田园观察");
        shows(open(), "田园观察");
        // Both screens must finish their start requests before the calls are cleared, so that
        // afterwards only what the posted event causes is recorded.
        TestServer.settle();
        TestServer.get().clearCalls();
        // Posting circleRead directly triggers the same ReadSec claim that the filled ring makes,
        // without any scrolling.
        RxBus.getDefault().post("circleRead");
        TestServer.await("/task/Readsec/ReadSec");
        // Settling again after the first claim gives the other screen time to send its own, so a
        // count of 1 proves only one screen claimed.
        TestServer.settle();
        assertEquals(1, TestServer.get().calls().stream().filter(c -> c.path.equals("/task/Readsec/ReadSec")).count());
    }

    /** A red-bag article whose key is ready: its swinging red bag gives the key and coins once. */
    @Test
    public void aRedBagArticlesKeyIsClaimedFromItsRedBag() throws Exception {
        logIn();
        // Passing 1 as the first argument marks the article as a red-bag article; it is sent as
        // redBag in the read-status check.
        ArticleDetailActivity.startWebActivity(Robolectric.buildActivity(Activity.class).setup().get(), "1", "30", "5101", "req1");
        ArticleDetailActivity article = next(ArticleDetailActivity.class);
        assertEquals("1", TestServer.await("/task/Readsec/ReadVerifiThird").params.get("redBag"));
        // the page asks for the read status twice at its start; both answers land before the tap
        TestServer.until(() -> TestServer.get().calls().stream().filter(c -> c.path.equals("/task/Readsec/ReadVerifiThird")).count() == 2);
        // The wait also lasts at least 500 ms after the second request was seen, so its answer is
        // applied before the red bag is tapped.
        long answered = System.currentTimeMillis() + 500;
        TestServer.until(() -> System.currentTimeMillis() > answered && article.findViewById(R.id.rl_rp_news).isShown());
        article.findViewById(R.id.iv_rp_news).performClick();
        TestServer.await("/task/Taskchest/ReKey");
        // The red bag hides once ReKey is answered; only then is the key dialog looked up by its
        // tag.
        TestServer.until(() -> !article.findViewById(R.id.rl_rp_news).isShown());
        android.app.DialogFragment key = (android.app.DialogFragment) article.getFragmentManager().findFragmentByTag("RpNewsKeyDialog");
        // Advancing the main looper 1 s runs the dialog's pending work before its texts are read.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("+20", ((TextView) key.getView().findViewById(R.id.tv_treasure_coin)).getText().toString());
        assertEquals("+1", ((TextView) key.getView().findViewById(R.id.tv_treasure_key)).getText().toString());
    }

    @Test
    public void leavingTheArticleReportsTheReadTimeAndBehaviour() {
        ArticleDetailActivity.startWebActivity(Robolectric.buildActivity(Activity.class).setup().get(), "0", "30", "5101", "req1");
        // The screen is built through a controller rather than next, so the test can pause it;
        // pausing is what sends the read-time report.
        org.robolectric.android.controller.ActivityController<ArticleDetailActivity> screen = Robolectric.buildActivity(ArticleDetailActivity.class,
                shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        shows(screen.get(), "田园观察");
        screen.pause();
        server.StubServer.Call read = TestServer.await("/task/Lengthread/add");
        // Only the presence of startTime and endTime is checked, since their values come from the
        // clock.
        assertEquals(true, read.params.containsKey("startTime") && read.params.containsKey("endTime"));
        // The behaviour log's report parameter is JSON text, so it is searched for duration and
        // the article id rather than parsed.
        TestServer.until(() -> TestServer.get().calls().stream().anyMatch(c -> c.path.equals("/newcontent/user/operLog")
                && c.params.get("report").contains("duration") && c.params.get("report").contains("5101")));
    }

    @Test
    public void aSignedInReaderFollowsAndUnfollowsTheAuthor() throws Exception {
        logIn();
        ArticleDetailActivity article = open();
        shows(article, "田园观察");
        TextView follow = article.findViewById(R.id.article_detail_attention);
        TestServer.until(() -> "关注".contentEquals(follow.getText()));
        follow.performClick();
        // Following sends the author's media id m51 in medias and, as the next checks show, stores
        // a follow record keyed by m51 in the local database.
        assertEquals(true, TestServer.await("/member/Follow/post").params.get("medias").contains("m51"));
        TestServer.until(() -> "已关注".contentEquals(follow.getText()));
        // The stored follow time must come back unchanged as followTime when unfollowing, so it is
        // read before the second click.
        String followTime = DBManager.getInstance(article).getDaoSession().getAttentionDao().load("m51").getTime();
        follow.performClick();
        assertEquals(followTime, TestServer.await("/member/Follow/put").params.get("followTime"));
        TestServer.until(() -> "关注".contentEquals(follow.getText()));
        // Unfollowing deletes the local record, so load returns null.
        assertEquals(null, DBManager.getInstance(article).getDaoSession().getAttentionDao().load("m51"));
    }

    @Test
    public void anArticleOpenedFromAPushGivesItsBonus() {
        // The extra has the form of a push payload whose newsId selects article 5101; onReceive is
        // called directly instead of broadcasting the intent.
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", "{\"notificationId\":\"1\",\"newsType\":\"1\",\"newsId\":\"5101\",\"quota\":\"30\"}");
        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), opened);
        shows(next(ArticleDetailActivity.class), "春天的田野");
        // Tpushnews/add is the bonus claim for an article opened from a push, and its reply brings
        // the +20 toast.
        TestServer.await("/task/Tpushnews/add");
        TestServer.until(() -> ShadowToast.getLatestToast() != null && texts(ShadowToast.getLatestToast().getView()).contains("+20金币"));
    }

    @Test
    public void scrollingPastAScreenOffersToShareToMoments() throws Exception {
        logIn();
        ArticleDetailActivity article = open();
        shows(article, "田园观察");
        // Scrolling 600 px, past a screen's height, opens the share prompt, which is then found by
        // its fragment tag.
        article.<ArticleScrollview>findViewById(R.id.sc_article).scrollTo(0, 600);
        TestServer.until(() -> article.getFragmentManager().findFragmentByTag("ArticleShareWxFragmentDialog") != null);
        android.app.DialogFragment prompt = (android.app.DialogFragment) article.getFragmentManager().findFragmentByTag("ArticleShareWxFragmentDialog");
        assertEquals(true, texts(prompt.getView()).contains("30金币"));
        // Tapping the moments icon asks for a short share link that carries the article id and tid
        // 4.
        prompt.getView().findViewById(R.id.iv_share_wxf).performClick();
        server.StubServer.Call share = TestServer.await("/task/Share/searchShort");
        assertEquals("5101", share.params.get("wzId"));
        assertEquals("4", share.params.get("tid"));
    }

    @Test
    public void theAuthorsHomePageShowsTheAuthorAndArticles() {
        ArticleDetailActivity article = open();
        shows(article, "田园观察");
        // Clicking the author block starts the author's page, whose list holds the author's other
        // articles.
        article.findViewById(R.id.ll_homepage).performClick();
        MediaHomePageActivity home = next(MediaHomePageActivity.class);
        shows(home, "田园观察");
        shows(home, "秋天的果园");
    }
}
