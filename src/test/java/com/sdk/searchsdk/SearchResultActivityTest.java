/*
 * Tests the search result screen: the reading reward flow, driven through the shadow WebView's
 * clients and JavaScript bridge, and the mixed-content setting of the ad landing page. The reward
 * test fakes a link tap, a navigation, full progress and a finished page, which together make the
 * second page the reward level. It then advances the main looper's clock past the read and stay
 * times. ExplorerActivity is checked by searching the children of its content root's first child
 * for a WebView.
 */
package com.sdk.searchsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import com.sdk.searchsdk.ad.ExplorerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;

import server.AppTestRunner;
import server.TestServer;

@RunWith(AppTestRunner.class)
public class SearchResultActivityTest {

    private static final String SERVER = System.getProperty("server.url");

    @Test
    public void countsTheReadRewardAfterTheReadTimeAndSendsTheRewardRequest() {
        Context app = SearchTestInit.init(true);
        Intent intent = new Intent(app, SearchResultActivity.class).putExtra("REQUEST_URL", SERVER + "/s?wd=x")
                .putExtra("HAS_REWARD", true).putExtra("WORDS", "x").putExtra("PALTFORM", "p1").putExtra("PKEY", "k1");
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.mWebView);
        assertEquals(SERVER + "/s?wd=x", web.getUrl());

        // the reader taps a link of the results, and the next page (level 2, the reward level) loads
        ShadowWebView shadow = shadowOf(web);
        ((SearchResultActivity.JsClickBridge) shadow.getJavascriptInterface("imagelistner")).clickurl("a");
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, SERVER + "/page2");
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        shadow.getWebViewClient().onPageFinished(web, SERVER + "/page2");
        // The /5 request is expected once page2 has finished loading, carrying the platform p1
        // from the intent.
        assertEquals("p1", TestServer.await("/5").params.get("platform"));

        // read 3 s (the stream report at the start, the companion report after 3 s), then stay 2 s
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        // After 4 s, two requests with a flag parameter are expected: the stream report and the
        // companion report.
        TestServer.until(() -> TestServer.get().calls().stream().filter(c -> c.params.containsKey("flag")).count() == 2);
        // No reward yet at 4 s: 3 s of reading plus 2 s of staying means the reward request needs
        // one more second.
        assertFalse(TestServer.get().calls().stream().anyMatch(c -> c.path.equals("/v3/reward")));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // u100 is the user that SearchTestInit signed in.
        assertEquals("u100", TestServer.await("/v3/reward").params.get("userid"));
        // The toast's view is read as a TextView, so this check needs a toast with a plain text
        // view.
        TestServer.until(() -> ShadowToast.getLatestToast() != null
                && "恭喜获得 10 金币".equals(((TextView) ShadowToast.getLatestToast().getView()).getText().toString()));
    }

    /** An ad's landing page keeps plain-HTTP scripts and resources out of a secure page. */
    @Test
    public void anAdsLandingPageLoadsNoMixedContent() {
        // No SDK init is done here; only the page's settings are inspected.
        Intent landing = new Intent(RuntimeEnvironment.getApplication(), ExplorerActivity.class).putExtra("url", SERVER + "/landing");
        ViewGroup explorer = (ViewGroup) ((ViewGroup) Robolectric.buildActivity(ExplorerActivity.class, landing).setup().get()
                .findViewById(android.R.id.content)).getChildAt(0);
        // Searches the root's children for the WebView instead of using a fixed index, so other
        // views around it do not affect the test.
        for (int i = 0; i < explorer.getChildCount(); i++) {
            if (explorer.getChildAt(i) instanceof WebView) {
                assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((WebView) explorer.getChildAt(i)).getSettings().getMixedContentMode());
                return;
            }
        }
        // Reached only when the root has no WebView among its children.
        throw new AssertionError("no page");
    }
}
