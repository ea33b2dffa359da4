/*
 * Owns the shared OkHttp client, whose interceptor adds device and user query parameters to each
 * request, signs the resulting path and query, and attaches that signature with identifying
 * headers. init builds the client and appends a pageid from the web style to Urls.WEB_FEED_URL;
 * getClient runs init if no client exists yet. The interceptor reads FSDevice.Client and FSUdid on
 * every request, so these must be set before requests go out. YLInit.build sets them before
 * calling init.
 */
package com.draralio.sdk.net;

import com.draralio.sdk.common.util.FSDevice;
import com.draralio.sdk.common.util.FSDigest;
import com.draralio.sdk.common.util.FSUdid;
import com.draralio.sdk.net.request.Urls;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求管理类
 */
public class Net {
    private static Net mInstance;
    private OkHttpClient mOkHttp;
    /**
     * Holds the feed URL as init first saw it, so a later init appends pageid to that base rather
     * than to an already extended URL.
     */
    private String mFeedUrlBase;


    private Interceptor myInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // One timestamp feeds both the signature and the x-yl-timestamp header, so the two
            // always carry the same value.
            final long timeStamp = System.currentTimeMillis();

            //添加公共参数
            HttpUrl url = getUrl(request);

            // The common query parameters must be in place before signing, because getSign reads
            // names and values from this rebuilt URL.
            Request request2 = request.newBuilder().method(request.method(), request.body())
                    .url(url)
                    .build();

            //添加签名
            String sign = getSign(request2, timeStamp);

            // update signature
            Request request3 = request2.newBuilder().method(request2.method(), request2.body())
                    .url(url)
                    .headers(getHeader(request2, sign, timeStamp))
                    .build();

            Response response = chain.proceed(request3);
            return response;
        }
    };

    /**
     * The signed text is the encoded path followed by each query name and its first decoded value,
     * with names sorted by the TreeSet. Example: path /a with query b=2&a=1 gives /aa1b2, and a
     * repeated name contributes only once. That text and the access token with the timestamp
     * appended go to FSDigest.sdkDecode. If the call throws, an empty sign is sent.
     */
    private String getSign(Request request, long timeStamp) {
        String path = request.url().encodedPath();
        Set<String> params = request.url().queryParameterNames();

        Set<String> sortedSet = new TreeSet<String>();
        sortedSet.addAll(params);

        StringBuilder sb = new StringBuilder(path);

        if (sortedSet != null) {
            for (String key : sortedSet) {
                sb.append(key + request.url().queryParameter(key));
            }
        }

        String token = "";
        try {
            token = FSDigest.sdkDecode(FSDevice.Client.getAccessToken() + timeStamp, sb.toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return token;
    }


    /**
     * addQueryParameter appends rather than replaces, so any same-named parameter already on the
     * request stays and the new value follows it.
     */
    private HttpUrl getUrl(Request request) {
        HttpUrl.Builder builder = request.url().newBuilder()
                //手机信息
                .addQueryParameter("brand", FSDevice.OS.getBrand())
                .addQueryParameter("model", FSDevice.OS.getModel())

                //用户信息
                .addQueryParameter("uid", FSDevice.Client.getUid())
                .addQueryParameter("udid", FSUdid.getInstance().get())
                .addQueryParameter("access_key", FSDevice.Client.getAccessKey())
                ;

        return builder.build();
    }


    private Headers getHeader(Request request, String sign, long timeStamp) {
        Headers.Builder headerBuilder = request.headers().newBuilder();
        addHeader(headerBuilder, sign, timeStamp);
        return headerBuilder.build();
    }


    /**
     * add appends, so same-named headers already on the request remain alongside these. If
     * encoding the model throws, only x-yl-model is left out and the other headers are still
     * added.
     */
    private void addHeader(Headers.Builder headers, String sign, long timeStamp) {
        //应用信息相关
        headers.add("x-yl-access-key", FSDevice.Client.getAccessKey());
        headers.add("x-yl-sign", sign);
        headers.add("x-yl-format", "json");
        headers.add("x-yl-timestamp", String.valueOf(timeStamp));

        //手机信息
        headers.add("x-yl-platform", "android");
        headers.add("x-yl-ver", FSDevice.Client.getVersion()); // android client version
        String model = FSDevice.OS.getModel();
        try {
            model = URLEncoder.encode(model, "utf-8"); //请求头里有中文字符时, 发起请求会异常
            headers.add("x-yl-model", model);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //设备信息
        headers.add("x-yl-udid", FSUdid.getInstance().get());
    }


    public static Net getInstance() {
        if (null == mInstance) {
            synchronized (Net.class) {
                if (null == mInstance) {
                    mInstance = new Net();
                }
            }
        }
        return mInstance;
    }

    private Net() {
    }

    /**
     * 创建携带公共参数和签名的请求客户端
     */
    public synchronized void init() {
        mOkHttp = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
                .addInterceptor(myInterceptor)
                .build();

        //给feed流地址加上pageid
        if (mFeedUrlBase == null) {
            mFeedUrlBase = Urls.WEB_FEED_URL;
        }
        Urls.WEB_FEED_URL = mFeedUrlBase + "pageid=" + FSDevice.Client.getWebStyle() + "&";
    }

    /**
     * Falls back to init when no client exists yet; that call also extends the feed URL as a side
     * effect.
     */
    public OkHttpClient getClient() {
        if (mOkHttp == null) {
            init();
        }
        return mOkHttp;
    }
}
