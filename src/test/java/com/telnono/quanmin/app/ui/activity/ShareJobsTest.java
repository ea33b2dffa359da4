/*
 * Robolectric tests of sharing. Each test opens a screen that offers sharing, taps a platform
 * button in the sheet (found by its fragment tag), and checks the short-link, reward and
 * forward-count requests that the server records. The article tests build the article screen with
 * ArticleJobsTest.open. The share settings in SetData switch the sheet to the system share, whose
 * chooser intent carries the actual share intent under EXTRA_INTENT.
 */
package com.telnono.quanmin.app.ui.activity;

import static com.telnono.quanmin.app.ui.activity.ArticleJobsTest.open;
import static com.telnono.quanmin.app.ui.activity.Screens.shows;
import static com.telnono.quanmin.app.ui.activity.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.ui.widget.dialog.ShareDialogUtils;
import com.telnono.quanmin.app.ui.widget.dialog.ShareLoginFragmentDialog;
import com.telnono.quanmin.app.utils.SetData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.AppTestRunner;
import server.StubServer;
import server.TestServer;

/** Sharing from the screens that offer it, through the Umeng share stand-in. */
@RunWith(AppTestRunner.class)
public class ShareJobsTest {

    /** A guest is asked to log in first; a reader shares the article's and the video's short link (the video also by its own WeChat button), gets the reward, and the share is counted for the news. */
    @Test
    public void anArticleAndAVideoAreSharedByTheirShortLinkAndRewarded() throws Exception {
        TestServer.get().clearCalls();
        // Nobody is signed in yet in this test, so the share button must bring up the login dialog
        // instead of the sheet.
        ArticleDetailActivity article = open();
        shows(article, "田园观察");
        article.findViewById(R.id.ll_title_share).performClick();
        // Runs the queued fragment transaction so that the dialog can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(article.getFragmentManager().findFragmentByTag("showShareDialog") instanceof ShareLoginFragmentDialog);

        Screens.signIn("501", "读者");
        // After signing in, the same button shows the sheet tagged share.
        article.findViewById(R.id.ll_title_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) article.getFragmentManager().findFragmentByTag("share");
        sheet.getView().findViewById(R.id.ll_wx_share).performClick();
        StubServer.Call link = TestServer.await("/task/Share/searchShort");
        // The short link is asked for with article id 5101 and plat 1.
        assertEquals("5101", link.params.get("wzId"));
        assertEquals("1", link.params.get("plat"));
        StubServer.Call reward = TestServer.await("/task/Share/shareTask");
        assertEquals("4", reward.params.get("tid"));
        assertEquals("1", reward.params.get("plat"));
        // The reward toast has a custom view, so its text is read with texts rather than as plain
        // toast text.
        TestServer.until(() -> ShadowToast.getLatestToast() != null && texts(ShadowToast.getLatestToast().getView()).contains("分享成功+10"));
        assertEquals("5101", TestServer.await("/task/Highshare/Forward").params.get("news_id"));

        // Cleared so that the awaits below see only the video's calls.
        TestServer.get().clearCalls();
        // Started from the article, so the article's shadow records the video intent.
        VideoPlayerActivity.startVideoActivity(article, "100", "5201", "r5201");
        VideoPlayerActivity video = (VideoPlayerActivity) Screens.start(shadowOf(article).getNextStartedActivity());
        shows(video, "秦岭深处的古村落，住着最后的守村人");
        // The video's own button shares without the sheet and still sends the forward count and
        // the reward.
        video.findViewById(R.id.video_wx_share).performClick();
        assertEquals("5201", TestServer.await("/task/Highshare/Forward").params.get("news_id"));
        TestServer.await("/task/Share/shareTask");
        TestServer.get().clearCalls();
        video.findViewById(R.id.video_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) video.getFragmentManager().findFragmentByTag("share")).getView().findViewById(R.id.ll_qq_share).performClick();
        // The sheet's ll_qq_share button asks for the short link by video id 5201 with sort 2; the
        // reward goes out with plat 3.
        StubServer.Call videoLink = TestServer.await("/task/Share/searchShort");
        assertEquals("5201", videoLink.params.get("wzId"));
        assertEquals("2", videoLink.params.get("sort"));
        assertEquals("3", TestServer.await("/task/Share/shareTask").params.get("plat"));
    }

    /** A high-share item of the list opens its page, whose WeChat share is counted and rewarded for that item. */
    @Test
    public void theHighSharePageSharesItsItemAndCountsIt() throws Exception {
        TestServer.get().clearCalls();
        Application app = RuntimeEnvironment.getApplication();
        Screens.signIn("501", "读者");
        Activity high = Robolectric.buildActivity(HighShareArticleActivity.class, new Intent(app, HighShareArticleActivity.class)).setup().get();
        // Tapping the item's text opens its page.
        Screens.tap(high, "分享这篇夏季养生指南");
        Activity page = Screens.start(shadowOf(app).getNextStartedActivity());
        page.findViewById(R.id.wx_share).performClick();
        // Both the forward count and the share reward carry item id 7001.
        assertEquals("7001", TestServer.await("/task/Highshare/Forward").params.get("news_id"));
        assertEquals("7001", TestServer.await("/task/Highshare/sharetask").params.get("news_id"));
    }

    /** With the server's share settings at "2", WeChat gets the system share: the title and link as text, or a poster image. */
    @Test
    public void theSystemShareSendsTheTextOrAPoster() throws Exception {
        TestServer.get().clearCalls();
        Application app = RuntimeEnvironment.getApplication();
        Screens.signIn("501", "读者");
        // Share form "2" switches the sheet's buttons to the system share.
        SetData.setShareShowForm("2");
        ArticleDetailActivity article = open();
        shows(article, "田园观察");
        article.findViewById(R.id.ll_title_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) article.getFragmentManager().findFragmentByTag("share")).getView().findViewById(R.id.ll_wx_share).performClick();
        TestServer.await("/task/Share/searchShort");
        // The share starts only after the short-link answer is handled, so the test waits for a
        // started intent.
        TestServer.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The started intent is a chooser; the share itself is nested under EXTRA_INTENT.
        Intent text = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The text begins with the article title in brackets, then a line break before the link.
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).startsWith("【春天的田野】\n"));

        SetData.setShareType("2");
        // Storage permissions are granted so that the poster image can be written to a file.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        article.findViewById(R.id.ll_title_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared after reopening the sheet, so later calls come only from the poster share.
        TestServer.get().clearCalls();
        ((DialogFragment) article.getFragmentManager().findFragmentByTag("share")).getView().findViewById(R.id.ll_wxpy_share).performClick();
        // The poster is drawn 1.2 s after its loading dialog shows (the answer's handling puts both up).
        TestServer.until(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        // Advances the main looper exactly 1200 ms, so the delayed drawing runs without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        Intent poster = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", poster.getType());
        // The stream URI must point to a file that is not empty.
        assertTrue(new File(((Uri) poster.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
        // The loading dialog must be dismissed once the poster is shared.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The older share sheet (ShareDialogUtils, which nothing in the app opens; hosted here): it offers the platforms it is given and tells its listener the one shared to. */
    @Test
    public void theOldShareSheetOffersItsPlatformsAndReportsTheShare() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Given platforms {1, 3}, the sheet must hide ll_wxpy_share and show ll_qq_share.
        ShareDialogUtils sheet = ShareDialogUtils.newInstance(new int[]{1, 3}, "web", "", "春天的田野", "", System.getProperty("server.url") + "/h5/a");
        List<String> shared = new ArrayList<>();
        // The listener collects the platform names that the sheet reports.
        sheet.setShareClickListen(shared::add);
        sheet.show(host.getFragmentManager(), "old");
        // Idles so the dialog's view exists before its buttons are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, sheet.getView().findViewById(R.id.ll_wxpy_share).getVisibility());
        assertEquals(View.VISIBLE, sheet.getView().findViewById(R.id.ll_qq_share).getVisibility());
        sheet.getView().findViewById(R.id.ll_qq_share).performClick();
        // Tapping ll_qq_share must report the name "QQ" to the listener.
        TestServer.until(() -> shared.contains("QQ"));
    }
}
