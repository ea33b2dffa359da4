package com.telnono.quanmin.app.ui.activity;

import static com.telnono.quanmin.app.ui.activity.ArticleJobsTest.open;
import static com.telnono.quanmin.app.ui.activity.ArticleJobsTest.shows;
import static com.telnono.quanmin.app.ui.activity.ArticleJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.os.Looper;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.ui.widget.dialog.ShareLoginFragmentDialog;
import com.telnono.quanmin.app.utils.UserLoginOut;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import server.TestServer;

/** Sharing from the screens that offer it, through the Umeng share stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    /** SHARE-1: a guest is asked to log in first; a reader shares the article's short link to WeChat and gets the reward. */
    @Test
    public void anArticleIsSharedByItsShortLinkAndRewarded() throws Exception {
        TestServer.get().clearCalls();
        ArticleDetailActivity article = open();
        shows(article, "田园观察");
        article.findViewById(R.id.ll_title_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(article.getFragmentManager().findFragmentByTag("showShareDialog") instanceof ShareLoginFragmentDialog);

        UserLoginOut.getInstance().SaveData(new JSONObject("{\"uid\":\"501\",\"token\":\"tk501\",\"alias\":\"读者\",\"headPortrait\":\"\"}"));
        article.findViewById(R.id.ll_title_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) article.getFragmentManager().findFragmentByTag("share");
        sheet.getView().findViewById(R.id.ll_wx_share).performClick();
        StubServer.Call link = TestServer.await("/task/Share/searchShort");
        assertEquals("5101", link.params.get("wzId"));
        assertEquals("1", link.params.get("plat"));
        StubServer.Call reward = TestServer.await("/task/Share/shareTask");
        assertEquals("4", reward.params.get("tid"));
        assertEquals("1", reward.params.get("plat"));
        TestServer.until(() -> ShadowToast.getLatestToast() != null && texts(ShadowToast.getLatestToast().getView()).contains("分享成功+10"));
    }
}
