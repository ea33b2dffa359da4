/*
 * Tests YLFeedRequest against the stub video server. It checks that each call's data reaches its
 * subscriber, that error answers and failed requests go to onError, and that nothing is sent
 * before init or without an id. It also checks the signature header a request carries. SdkTestInit
 * sets key1, token1, sid1 and u1 before each test.
 */
package com.draralio.sdk.net.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.draralio.sdk.SdkTestInit;
import com.draralio.sdk.YLInit;
import com.draralio.sdk.entity.ChannelList;
import com.draralio.sdk.entity.MediaDetail;
import com.draralio.sdk.entity.MediaList;
import com.draralio.sdk.entity.PlayUrlList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import server.AppTestRunner;
import server.StubServer;
import server.TestServer;

@RunWith(AppTestRunner.class)
public class YLFeedRequestTest {

    /** Records what reached the subscriber. */
    static class Result<T> {
        T data;
        Throwable error;

        /**
         * A subscriber counts as answered once it has got either data or an error.
         */
        boolean done() {
            return data != null || error != null;
        }
    }

    @Before
    public void setUp() {
        SdkTestInit.init();
    }

    @Test
    public void eachFeedCallReachesItsSubscriberWithTheParsedData() {
        final Result<ChannelList> channels = new Result<>();
        // The six requests are started together and awaited once, so they may complete in any
        // order.
        YLFeedRequest.instance().getChannels(new NSubscriber<ChannelList>() {
            @Override public void onNext(ChannelList e) { channels.data = e; }
            @Override public void onError(Throwable t) { channels.error = t; }
        });
        final Result<MediaList> feed = new Result<>();
        YLFeedRequest.instance().feedList("2", 1, new NSubscriber<MediaList>() {
            @Override public void onNext(MediaList e) { feed.data = e; }
            @Override public void onError(Throwable t) { feed.error = t; }
        });
        final Result<MediaList> ugc = new Result<>();
        YLFeedRequest.instance().ugcList(new NSubscriber<MediaList>() {
            @Override public void onNext(MediaList e) { ugc.data = e; }
            @Override public void onError(Throwable t) { ugc.error = t; }
        });
        final Result<PlayUrlList> play = new Result<>();
        YLFeedRequest.instance().getPlayUrl("v1001", new NSubscriber<PlayUrlList>() {
            @Override public void onNext(PlayUrlList e) { play.data = e; }
            @Override public void onError(Throwable t) { play.error = t; }
        });
        final Result<MediaList> relate = new Result<>();
        YLFeedRequest.instance().getRelateVideos("v1001", new NSubscriber<MediaList>() {
            @Override public void onNext(MediaList e) { relate.data = e; }
            @Override public void onError(Throwable t) { relate.error = t; }
        });
        final Result<MediaDetail> detail = new Result<>();
        YLFeedRequest.instance().getVideoDetail("v1001", new NSubscriber<MediaDetail>() {
            @Override public void onNext(MediaDetail e) { detail.data = e; }
            @Override public void onError(Throwable t) { detail.error = t; }
        });
        TestServer.until(() -> channels.done() && feed.done() && ugc.done() && play.done() && relate.done() && detail.done());

        assertEquals("搞笑", channels.data.getData().get(1).getName());
        assertEquals("v2001", feed.data.getData().get(0).getVideo_id());
        assertEquals("萌宠乐园", feed.data.getData().get(0).getProvider().getName());
        assertEquals("u5001", ugc.data.getData().get(0).getVideo_id());
        assertTrue(play.data.getBitrates().get(0).getUri().endsWith("/media/v1001_hd.mp4"));
        assertEquals(2, relate.data.getData().size());
        assertEquals("城市夜景延时摄影", detail.data.getData().getTitle());
        // feedList was called with 1, and the request it sent carries load_type "1".
        assertEquals("1", TestServer.await("/video/feed").params.get("load_type"));
    }

    @Test
    public void anErrorAnswerOrAFailedRequestGoesToOnError() {
        final Result<MediaList> closed = new Result<>();
        // The stub answers channel "0" with error code 40001 in the body and an unknown video id
        // with status 404; both reach onError with the code in the message.
        YLFeedRequest.instance().feedList("0", 1, new NSubscriber<MediaList>() {
            @Override public void onNext(MediaList e) { closed.data = e; }
            @Override public void onError(Throwable t) { closed.error = t; }
        });
        final Result<MediaDetail> missing = new Result<>();
        YLFeedRequest.instance().getVideoDetail("nope", new NSubscriber<MediaDetail>() {
            @Override public void onNext(MediaDetail e) { missing.data = e; }
            @Override public void onError(Throwable t) { missing.error = t; }
        });
        TestServer.until(() -> closed.done() && missing.done());

        assertNull(closed.data);
        assertTrue(closed.error.getMessage().contains("40001"));
        assertNull(missing.data);
        assertTrue(missing.error.getMessage().contains("404"));
    }

    @Test
    public void nothingIsSentBeforeBuildOrWithoutAChannel() {
        final Result<ChannelList> r = new Result<>();
        NSubscriber<ChannelList> cb = new NSubscriber<ChannelList>() {
            @Override public void onNext(ChannelList e) { r.data = e; }
            @Override public void onError(Throwable t) { r.error = t; }
        };
        // With hasInit false nothing is sent, and the subscriber hears nothing, not even an error.
        YLInit.hasInit = false;
        YLFeedRequest.instance().getChannels(cb);
        YLInit.hasInit = true;
        // Once initialised, an empty channel, a null id or a null subscriber sends nothing either.
        YLFeedRequest.instance().feedList("", 1, null);
        YLFeedRequest.instance().getRelateVideos(null, null);
        YLFeedRequest.instance().getChannels(null);
        TestServer.until(() -> true);
        // Only paths under /video/ are counted, so other calls the stub records do not affect the
        // check.
        assertEquals(0, TestServer.get().calls().stream().filter(c -> c.path.startsWith("/video/")).count());
        // r stays empty because the only call given cb was made before init.
        assertNull(r.data);
        assertNull(r.error);
    }

    @Test
    public void requestsCarryTheCommonParametersAndASignatureOverThemAll() throws Exception {
        // Only onError is overridden here; the test reads the request the server received, not the
        // answer.
        YLFeedRequest.instance().getPlayUrl("v2001", new NSubscriber<PlayUrlList>() {
            @Override public void onError(Throwable t) { }
        });
        StubServer.Call call = TestServer.await("/video/play");

        assertEquals("v2001", call.params.get("id"));
        assertEquals("u1", call.params.get("uid"));
        assertEquals("key1", call.params.get("access_key"));
        assertEquals("key1", call.headers.get("x-yl-access-key"));
        // The signature is recomputed from the received request: the path, then each parameter
        // name followed by its value in key order, such as /video/play + access_keykey1 + idv2001
        // + … + uidu1.
        StringBuilder signed = new StringBuilder(call.path);
        for (Map.Entry<String, String> p : new TreeMap<>(call.params).entrySet()) {
            signed.append(p.getKey()).append(p.getValue());
        }
        Mac mac = Mac.getInstance("HmacSHA1");
        // The HMAC-SHA1 key is the access token followed by the x-yl-timestamp header, so the same
        // parameters signed at another time give another signature.
        mac.init(new SecretKeySpec(("token1" + call.headers.get("x-yl-timestamp")).getBytes("UTF-8"), "HmacSHA1"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(signed.toString().getBytes("UTF-8"))) {
            // Masking with 0xff and formatting with %02x writes each of the 20 digest bytes as two
            // lower-case hex digits, 40 characters in all, which must equal x-yl-sign.
            hex.append(String.format("%02x", b & 0xff));
        }
        assertEquals(hex.toString(), call.headers.get("x-yl-sign"));
    }
}
