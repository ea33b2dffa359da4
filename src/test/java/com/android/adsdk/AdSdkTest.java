/*
 * Tests the ad SDK's request path from SdkDirector.getAd to the listener, against a local stub
 * server. It covers each ad type's bid parameters and parsed ad, the no-ad and failure outcomes,
 * and the exposure and click requests an ad sends afterwards. Tests that point Constant.adUrl
 * elsewhere restore it in finally, since the field is static and later tests share it.
 */
package com.android.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.adsdk.admin.PCAdSlotBean;
import com.android.adsdk.admin.SdkBuilder;
import com.android.adsdk.admin.SdkDirector;
import com.android.adsdk.banner.PCNativeBannerInfo;
import com.android.adsdk.flowinfo.PCNativeAd;
import com.android.adsdk.flowinfo.PCNativeAdError;
import com.android.adsdk.flowinfo.PCNativeFlowInfo;
import com.android.adsdk.plaque.PCNativePlaqueInfo;
import com.android.adsdk.splash.PCNativeSplashInfo;
import com.android.adsdk.view.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.AppTestRunner;
import server.StubServer;
import server.TestServer;

/** The ad SDK's jobs, through SdkDirector as the app calls it, against the stand-in bid server. */
@RunWith(AppTestRunner.class)
public class AdSdkTest {
    private static final String FLOW_SLOT = "FA40C566217632EE3353";

    private Activity activity;

    /** What the listener was told. */
    static class Result implements SdkDirector.pcAdListener {
        /**
         * Each field keeps the argument of one callback; done() is true after any of the three,
         * which is what request waits on.
         */
        PCNativeAd ad;
        PCNativeAdError noAd, failure;

        @Override public void onADSuccess(PCNativeAd pcNativeAd) { ad = pcNativeAd; }
        @Override public void onNoAD(PCNativeAdError e) { noAd = e; }
        @Override public void onADFailure(PCNativeAdError e) { failure = e; }

        boolean done() { return ad != null || noAd != null || failure != null; }
    }

    @Before
    public void setUp() {
        // Recorded calls are cleared first, so await and callsTo see only this test's requests.
        TestServer.get().clearCalls();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Result request(SdkBuilder builder, String slot, int w, int h) {
        // atype holds the single value 13, which the bid request carries as app.atype.0.
        List<Integer> atype = new ArrayList<>();
        atype.add(13);
        final Result result = new Result();
        // The builder decides which ad type is asked for; all four types use the same slot bean
        // shape.
        SdkDirector.getInstance(activity, builder)
                .getAd(activity, new PCAdSlotBean("app1", slot, atype, 1, 1, 4, w, h, 1), result);
        // TestServer.until is given result::done, so the result is read only after one callback
        // has fired.
        TestServer.until(result::done);
        return result;
    }

    private PCNativeAd adFor(SdkBuilder builder, String slot, int w, int h, String dtype) {
        PCNativeAd ad = request(builder, slot, w, h).ad;
        assertNotNull(ad);
        StubServer.Call bid = TestServer.await("/ssp/bid");
        assertEquals("POST", bid.method);
        // slot.dtype differs per builder: "2" for splash, "0" for banner, "8" for flow and "1" for
        // plaque, as the four tests pass.
        assertEquals(dtype, bid.params.get("slot.dtype"));
        assertEquals("app1", bid.params.get("app.pid"));
        assertEquals("13", bid.params.get("app.atype.0"));
        assertEquals("", bid.params.get("device.imei")); // READ_PHONE_STATE withheld
        // reqid is checked only for its 32-character length, since its value differs per request.
        assertEquals(32, bid.params.get("reqid").length());
        // The stub answers with an image URL built from the slot and size, so a 600x400 flow
        // request ends in _600x400.png under /ssp/img/.
        assertTrue(ad.getImgUrl().endsWith("/ssp/img/" + slot + "_" + w + "x" + h + ".png"));
        assertEquals(2, ad.getPvUrl().size());
        assertEquals(2, ad.getCliUrl().size());
        return ad;
    }

    @Test
    public void splashAdArrives() {
        PCNativeAd ad = adFor(new PCNativeSplashInfo(), "2753F09B04286A545322", 1080, 1920, "2");
        assertEquals("开屏推荐", ad.getTitle());
    }

    @Test
    public void bannerAdArrives() {
        PCNativeAd ad = adFor(new PCNativeBannerInfo(), "DBD4468C46C65E091566", 726, 155, "0");
        assertEquals("文章页顶部的横幅广告（726x155）", ad.getDesc());
    }

    @Test
    public void flowAdArrives() {
        PCNativeAd ad = adFor(new PCNativeFlowInfo(), FLOW_SLOT, 600, 400, "8");
        // Only the flow test checks slot.Imgtype, which is "3" here.
        assertEquals("3", TestServer.await("/ssp/bid").params.get("slot.Imgtype"));
        assertEquals("信息流推荐", ad.getTitle());
    }

    @Test
    public void plaqueAdArrives() {
        PCNativeAd ad = adFor(new PCNativePlaqueInfo(), "DFB6007866DC4DE125C8", 532, 134, "1");
        assertEquals("签到成功推荐", ad.getTitle());
    }

    @Test
    public void aSlotWithoutAdsGetsNoAd() {
        Result r = request(new PCNativeFlowInfo(), "NO_SUCH_SLOT", 600, 400);
        assertNull(r.ad);
        // The stub answers an unknown slot with status 204, which the SDK reports through onNoAD
        // with that code.
        assertEquals(204, r.noAd.getErrorCode());
    }

    @Test
    public void anUnreachableServerIsAFailure() throws Exception {
        String url = Constant.adUrl;
        // A ServerSocket on port 0 gets a free port; closing it before the request leaves nothing
        // listening there, so the connection is refused.
        try (ServerSocket free = new ServerSocket(0)) {
            Constant.adUrl = "http://127.0.0.1:" + free.getLocalPort() + "/ssp/bid";
        }
        try {
            Result r = request(new PCNativeBannerInfo(), FLOW_SLOT, 600, 400);
            assertNull(r.ad);
            assertNull(r.noAd);
            // A request that gets no answer reports a failure with code 0, and neither an ad nor a
            // no-ad.
            assertEquals(0, r.failure.getErrorCode());
        } finally {
            Constant.adUrl = url;
        }
    }

    @Test
    public void anAnswerOfAnotherStatusIsAFailure() {
        String url = Constant.adUrl;
        Constant.adUrl = url.replace("/ssp/bid", "/ssp/none");
        try {
            // Every ad type reports the 404 of the unknown /ssp/none path as a failure code.
            for (SdkBuilder builder : new SdkBuilder[]{new PCNativeBannerInfo(), new PCNativeFlowInfo(), new PCNativePlaqueInfo(), new PCNativeSplashInfo()}) {
                assertEquals(404, request(builder, FLOW_SLOT, 600, 400).failure.getErrorCode());
            }
        } finally {
            Constant.adUrl = url;
        }
    }

    private List<StubServer.Call> callsTo(String path) {
        List<StubServer.Call> found = new ArrayList<>();
        for (StubServer.Call c : TestServer.get().calls()) {
            if (c.path.equals(path)) {
                found.add(c);
            }
        }
        return found;
    }

    @Test
    public void exposureRequestsEachPvUrl() {
        PCNativeAd ad = request(new PCNativeFlowInfo(), FLOW_SLOT, 600, 400).ad;
        // Exposure requests each of the two pv URLs and no click URL.
        ad.onAdExposure(ad.getPvUrl());
        TestServer.until(() -> callsTo("/ssp/pv").size() == 2);
        assertEquals(FLOW_SLOT, callsTo("/ssp/pv").get(0).params.get("slot"));
        assertTrue(callsTo("/ssp/click").isEmpty());
    }

    @Test
    public void aClickRequestsEachClickUrlAndOpensTheLandingPageUnlessItIsAnApk() {
        PCNativeAd ad = request(new PCNativeFlowInfo(), FLOW_SLOT, 600, 400).ad;
        // A click requests every click URL and, for a page address, starts WebViewActivity with
        // the jump URL.
        ad.onAdClicked(ad.getCliUrl(), ad.getJumpUrl());
        TestServer.until(() -> callsTo("/ssp/click").size() == 2);
        Intent landing = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), landing.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, landing).setup().get();
        assertEquals(ad.getJumpUrl(), shadowOf(findWebView(page)).getLastLoadedUrl());

        // With an address ending in .apk only the one click URL given is requested, three in all,
        // and no activity is started.
        ad.onAdClicked(Arrays.asList(ad.getCliUrl().get(0)), Constant.adUrl.replace("/ssp/bid", "/app/setup.apk"));
        TestServer.until(() -> callsTo("/ssp/click").size() == 3);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static WebView findWebView(Activity page) {
        // The lookup relies on the WebView being the first child of the page's content view.
        ViewGroup content = page.findViewById(android.R.id.content);
        return (WebView) content.getChildAt(0);
    }
}
