/*
 * Hosts an HTML page in an embedded WebView and carries out the actions that page asks native code
 * to perform. The launching Intent supplies a url and a type. initData configures the WebView and
 * loads the url, except for type "2008", where initAc first asks the server for the page address.
 * Page actions arrive through a JsInterface callback that onCreate and onResume register and
 * onPause clears. RxBus String and CzData events flow back into the page as javascript: calls, and
 * onDestroy tears down the WebView, removes both subscriptions and posts "refreshTaskFragment".
 */
package com.telnono.quanmin.app.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.URLUtil;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.RxBusSubscriber;
import com.telnono.quanmin.app.others.rxbus.RxSubscriptions;
import com.telnono.quanmin.app.server.JsInterface;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.CzData;
import com.telnono.quanmin.app.server.bean.ShareBean;
import com.telnono.quanmin.app.server.bean.StatisticBean;
import com.telnono.quanmin.app.server.bean.SweepstakesNovelBean;
import com.telnono.quanmin.app.server.bean.TitleBean;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.StartIntentUtils;
import com.telnono.quanmin.app.ui.activity.shop.LuckDrawAddressActivity;
import com.telnono.quanmin.app.ui.activity.shop.LuckDrawOrderDetailActivity;
import com.telnono.quanmin.app.ui.activity.shop.ShopSpecialAreaActivity;
import com.telnono.quanmin.app.ui.activity.task.TaskTopNewActivity;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.base.MyApplication;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.telnono.quanmin.app.utils.SetData;
import com.telnono.quanmin.app.utils.ToolsUtils;
import com.umeng.socialize.UMShareAPI;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Func1;

/**
 * 发现 Html5WebView 界面
 */
public class FoundWebViewActivity extends BaseActivity {
    /**
     * Package-private field that initFindView binds from the layout and onDestroy destroys;
     * onPause, onResume, the RxBus handlers and onDestroy null-check it before use.
     */
    WebView mWebView;
    /**
     * type and url come from the launching Intent extras, and initAc may overwrite url with the
     * server's answer. clickType holds the last bridge action name so that the camera permission
     * result knows which scan to start.
     */
    private String type, url, clickType;
    /**
     * 页面加载
     */
    private ProgressBar mProgressBar;
    /**
     * 分享数据
     */
    private ShareBean shareBean;
    /**
     * Last payload of the "sweepstakesNovel" action; it is kept between calls, so an empty value
     * reuses the previous bean.
     */
    private SweepstakesNovelBean sweepstakesNovelBean;
    /**
     * RXjava
     */
    private Subscription subscription, subscription1;
    private JsInterface jsInterface;
    private View mTitleFragment;
    private Gson gson;
    /**
     * Held in a field so onResume can register the same callback again after onPause cleared it.
     */
    private JsInterface.SignShareOnClient signShareOnClient;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.helpfeedbace_activity);
        setSensitivity(0.2f);
        Intent intent = getIntent();
        // Either extra may be null; a null url means neither initData nor initAc loads anything.
        url = intent.getStringExtra("url");
        type = intent.getStringExtra("type");

        // Comparing from the constant side keeps a null type from throwing here; this right-hand
        // text is what leads to MyDiscipleActivity in fClick.
        if ("invitationFriend".equals(type)) {
            mTitle.setRightText("我的好友");
        }
        // Views must be bound before initData, which configures mWebView and mProgressBar.
        initFindView();

        initData();

        // Type "2008" hides the title bar and defers loading to initAc, which resolves the page
        // address on the server; initData skips its own load for this type.
        if (type != null && type.equals("2008")) {
            initAc();
            mTitleFragment.setVisibility(View.GONE);
        } else {
            mTitleFragment.setVisibility(View.VISIBLE);
        }
        /*
         * 实例化jsinterface
         */
        jsInterface = new JsInterface(MyApplication.mApplication);

        // Each case below is one action name sent by the page, with value as its payload, usually
        // JSON text.
        JsInterface.setSignShare(signShareOnClient = new JsInterface.SignShareOnClient() {
            @Override
            public void shareData(String value, String type) {

                // All cases share one try, so a malformed JSON payload, a missing required key or
                // a null type is logged and ignored instead of crashing the screen.
                try {
                    // Saved before dispatch so onRequestPermissionsResult can resume the matching
                    // scan after the camera prompt.
                    clickType = type;
                    switch (type) {
                        case "sharePass":
                            if (!TextUtils.isEmpty(value)) {
                                shareBean = JSON.parseObject(value, ShareBean.class);

                            }
                            // With an empty value shareBean still holds the previous share's data,
                            // and that earlier share is sent again.
                            if (shareBean != null) {
                                // isType 0 goes through goShareImage, which may first request
                                // storage permission with code 2; any other value shares as a web
                                // link.
                                if (shareBean.getIsType() == 0) {
                                    /**
                                     * 本地图片分享
                                     */
                                    goShareImage(shareBean);
                                } else {
                                    /**
                                     * 网络url分享
                                     */
                                    goShareWeb(shareBean);
                                }
                            }

                            break;
                        case "novelBack":
                            finish();
                            break;
                        case "goNovelPay":
                            /**
                             * 小说充值
                             */
                            Intent novelIntent = new Intent(mContext, ChangeMoneyActivity.class);
                            startActivity(novelIntent);
                            /**
                             * 小说支付埋点
                             */
                            FunctionManage.foundStatistics(mContext, "RechargePageRecharge", SetData.getUserID());
                            break;
                        case "pce_UMStatistics":
                            /*
                              频道活动页 埋点*/
                            try {
                                // Turns the UMStatisticsAction object back into JSON text and
                                // walks its keys, sending one analytics event per key with that
                                // key's value and the shared UMStatisticsId. For example,
                                // {"a":"1","b":"2"} sends two events: ("a","1") and ("b","2").
                                gson = new Gson();
                                StatisticBean statisticBean = gson.fromJson(value, StatisticBean.class);
                                String action = gson.toJson(statisticBean.getUMStatisticsAction());
                                JSONObject jsonObject = new JSONObject(action);
                                Iterator<String> sIterator = jsonObject.keys();
                                while (sIterator.hasNext()) {
                                    // 获得key
                                    String key = sIterator.next();
                                    // 根据key获得value
                                    String number = jsonObject.getString(key);
                                    FunctionManage.foundBuriedPoint(mContext, key, number, statisticBean.getUMStatisticsId());

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            break;
                        case "sweepstakesNovel":
                            if (!TextUtils.isEmpty(value)) {
                                sweepstakesNovelBean = JSON.parseObject(value, SweepstakesNovelBean.class);

                            }

                            // Opens another instance of this screen with the url and type taken
                            // from the payload.
                            if (sweepstakesNovelBean != null) {
                                goFoundWebView(mContext, sweepstakesNovelBean.getUrl(), sweepstakesNovelBean.getType());
                            }
                            break;
                        case "refreshView":

                            // initSubscription's String handler answers "refreshView" by calling
                            // reload() in the page.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    RxBus.getDefault().post("refreshView");
                                }
                            });

                            break;
                        case "YZ_ScanQRCode":
                            // Below Android M the camera permission comes with installation, so
                            // the scanner starts at once. From M on, a missing grant triggers
                            // request code 1, and onRequestPermissionsResult starts the scan using
                            // clickType.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (ContextCompat.checkSelfPermission(FoundWebViewActivity.this,
                                        Manifest.permission.CAMERA)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(FoundWebViewActivity.this,
                                            new String[]{Manifest.permission.CAMERA}, 1);
                                } else {
                                    ScanQRCodeActivity.startScanQRCodeActivity(mContext, "YZ_ScanQRCode");
                                }
                            } else {
                                ScanQRCodeActivity.startScanQRCodeActivity(mContext, "YZ_ScanQRCode");
                            }
                            break;
                        case "CZ_ScanQRCode":
                            // Same permission flow as YZ_ScanQRCode; only the scan tag passed to
                            // ScanQRCodeActivity differs.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (ContextCompat.checkSelfPermission(FoundWebViewActivity.this,
                                        Manifest.permission.CAMERA)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(FoundWebViewActivity.this,
                                            new String[]{Manifest.permission.CAMERA}, 1);
                                } else {
                                    ScanQRCodeActivity.startScanQRCodeActivity(mContext, "CZ_ScanQRCode");
                                }
                            } else {
                                ScanQRCodeActivity.startScanQRCodeActivity(mContext, "CZ_ScanQRCode");
                            }
                            break;
                        case "YZ_UMToListDz":
                            JSONObject jsonObjects = new JSONObject(value);
                            // optString returns "" for a missing key, so only an explicit "1"
                            // opens the invite-friends screen; anything else opens
                            // HighShareArticleActivity.
                            String shareType = jsonObjects.optString("shareType");
                            if (shareType.equals("1")) {
                                StartIntentUtils.startInvitationFriends(mContext, "");
                            } else {
                                startActivity(HighShareArticleActivity.class);
                            }

                            break;
                        case "userCopy":
                            ToolsUtils.setCopy(mContext, value);

                            break;
                        case "toMissionHall":
                            startActivity(TaskTopNewActivity.class);

                            break;
                        case "toWallet":
                            startActivity(MyIncomeCoinActivity.class);
                            break;
                        case "goWithdrawal":
                            StartIntentUtils.startWithdrawal(mContext, "");
                            break;
                        case "toInviteFriends":
                            StartIntentUtils.startInvitationFriends(mContext, "");
                            break;
                        case "ReturnToTheTaskList":
                            // Passes the current url on to SurpriseTreasureActivity and closes
                            // this page.
                            SurpriseTreasureActivity.startSurpriseTreasureActivity(mContext, url);
                            finish();
                            break;
                        case "goExchange":
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    /*抽奖引导换量埋点*/
                                    FunctionManage.foundBuriedPoint(mContext, "plat", "邀请好友页立即兑换", "MallEntersTheSource");
                                    StartIntentUtils.startHomeShop(mContext, "");
                                }
                            });
                            break;
                        case "goShopZone":
                            JSONObject jsonObject = new JSONObject(value);
                            // optString yields "" for an absent key, so a payload without
                            // spreadTarget or title reaches goSpecialActivity with an empty
                            // string.
                            String spreadTarget = jsonObject.optString("spreadTarget");
                            String title = jsonObject.optString("title");
                            if (spreadTarget != null && title != null) {

                                ShopSpecialAreaActivity.goSpecialActivity(mContext, spreadTarget, title);
                            }
                            break;
                        case "ClickLuckyAddAddress":
                            JSONObject jsonObjectLK = new JSONObject(value);
                            // getString throws JSONException when a key is missing, and the outer
                            // catch logs it; the emptiness checks stop blank ids from opening the
                            // address screen.
                            String goodsId = jsonObjectLK.getString("goodsId");
                            String prizeLogId = jsonObjectLK.getString("prize_log_id");
                            if (goodsId != null && prizeLogId != null && !TextUtils.isEmpty(goodsId) && !TextUtils.isEmpty(prizeLogId)) {

                                LuckDrawAddressActivity.startAddressActivity(mContext, goodsId, prizeLogId);
                            }
                            break;
                        case "ClickSeeKD":
                            JSONObject jsonObjectKD = new JSONObject(value);
                            // A missing orderId throws and is logged by the outer catch; an empty
                            // one opens nothing.
                            String orderId = jsonObjectKD.getString("orderId");
                            if (orderId != null && !TextUtils.isEmpty(orderId)) {

                                LuckDrawOrderDetailActivity.startOrderDetailActivity(mContext, orderId);
                            }
                            break;

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
        initSubscription();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1 comes from the camera requests in the scan actions and code 2 from the storage
        // request in goShareImage.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                switch (clickType) {
                    case "YZ_ScanQRCode":
                        /*扫描二维码*/
                        ScanQRCodeActivity.startScanQRCodeActivity(mContext, "YZ_ScanQRCode");
                        break;
                    case "CZ_ScanQRCode":
                        /*扫描二维码*/
                        ScanQRCodeActivity.startScanQRCodeActivity(mContext, "CZ_ScanQRCode");
                        break;
                }
            } else {
                NToast.shortToast(mContext, "没有权限无法进行扫码");
            }
        } else if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Retries the share with the shareBean that was stored when the permission request
                // was made.
                if (shareBean != null) {
                    goShareImage(shareBean);
                }
            } else {
                NToast.shortToast(mContext, "没有权限无法进行分享");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void initSubscription() {
        // Removing the old subscriptions first lets this method run again from onError without
        // leaving duplicate listeners registered.
        RxSubscriptions.remove(subscription);
        RxSubscriptions.remove(subscription1);
        // Listens for String events on the bus and maps three names onto the page:
        // "refreshWebView" calls window.indexFun.updata(), "refreshView" calls reload(), and
        // "luckDrawWebView" reloads the current url. Any other string is ignored.
        subscription = RxBus.getDefault().toObservable(String.class)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String string) {
                        return string;
                    }
                })
                .subscribe(new RxBusSubscriber<String>() {
                    @Override
                    protected void onEvent(String s) {
                        Log.i("RxBus", "onNext--->" + s);
                        switch (s) {
                            case "refreshWebView":
                                if (mWebView != null) {
                                    mWebView.loadUrl("javascript:window.indexFun.updata()");
                                }
                                break;
                            case "refreshView":
                                if (mWebView != null) {
                                    mWebView.loadUrl("javascript:reload()");
                                }
                                break;
                            case "luckDrawWebView":
                                if (mWebView != null) {
                                    mWebView.loadUrl(url);
                                }
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Rebuilds both subscriptions so that events keep reaching this page after
                        // an error.
                        super.onError(e);
                        Log.e("RxBus", "onError");
                        //重新初始化订阅
                        initSubscription();
                    }
                });

        // CzData events are fed into the page's window.funScanIt.setReceive. JSONObject.quote
        // wraps the value in double quotes and escapes quotes, backslashes and control characters,
        // so ab"c becomes setReceive("ab\"c"), and a null value arrives as "".
        subscription1=RxBus.getDefault().toObservable(CzData.class)
                .map(new Func1<CzData, CzData>() {
                    @Override
                    public CzData call(CzData dataBean) {
                        return dataBean;
                    }
                }).subscribe(new RxBusSubscriber<CzData>() {
                    @Override
                    protected void onEvent(CzData dataBean) {
                        Log.i("RxBus", "onNext--->" + dataBean);
                        if (mWebView != null) {
                            String czValue = dataBean.getCzValue();
                            // 扫码内容作为 JS 字符串字面量传入
                            mWebView.loadUrl("javascript:window.funScanIt.setReceive(" + JSONObject.quote(czValue) + ")");
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("RxBus", "onError");
                        //重新初始化订阅
                        initSubscription();
                    }
                });
        // Both subscriptions are registered with RxSubscriptions, so onDestroy and the next
        // initSubscription call can remove them.
        RxSubscriptions.add(subscription1);
        RxSubscriptions.add(subscription);
    }

    /**
     * Asks the task server for the page tied to the launch url, sending news_id 23 with it, and
     * loads the content field of the first returned entry. A missing data array or an empty list
     * throws inside the try, so nothing is loaded.
     */
    private void initAc() {
        if (url != null) {
            ServerControl sc = new ServerControl(
                    1, TopAction.getTaskUrl() + "Topadvert/SearchOne",
                    new Object[]{"news_id", "23", "novelUrl", url});
            sc.serverListener = new ServerControl.ServerListener() {
                @Override
                public void serverFinish(ServerResult result) {
                    try {
                        if (result.isContinue) {
                            JSONArray jsonArray = result.bodyData.optJSONArray("data");
                            List<TitleBean> ma = JSON.parseArray(jsonArray.toString(), TitleBean.class);
                            // Overwriting url also changes what "luckDrawWebView",
                            // "ReturnToTheTaskList" and the host check in shouldOverrideUrlLoading
                            // use afterwards.
                            url = ma.get(0).getContent();
                            mWebView.loadUrl(url);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            sc.startVolley();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the bridge callback while the screen is in the background; onResume sets it
        // again.
        JsInterface.setSignShare(null);
        if (mWebView != null) {
            // Pauses the page's music through its musicPublic object; onResume calls startMusic to
            // resume it.
            mWebView.loadUrl("javascript:musicPublic.stopMusic()");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        JsInterface.setSignShare(signShareOnClient);
        if (mWebView != null) {
            mWebView.loadUrl("javascript:musicPublic.startMusic()");
        }

    }

    /**
     * 初始化 WebView
     */
    public void initFindView() {
        mWebView = (WebView) findViewById(R.id.webview);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The title container is hidden for type "2008" in onCreate.
        mTitleFragment=findViewById(R.id.title_fragment);

    }


    /**
     * 发现页面打开
     *
     * @param context
     * @param extra
     * @param type
     */
    public static void goFoundWebView(Context context, String extra, String type) {
        // Used by other screens and by the "sweepstakesNovel" action; the two extras become url
        // and type in onCreate.
        Intent mIntent = new Intent(context, FoundWebViewActivity.class);
        mIntent.putExtra("url", extra);
        mIntent.putExtra("type", type);
        context.startActivity(mIntent);

    }

    @Override
    public void fClick(int resId) {
        super.fClick(resId);
        switch (resId) {
            case R.id.title_left:
                // The title back button walks the WebView history first and closes the screen only
                // at the start of that history, the same way onKeyDown handles the hardware back
                // key.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    hideSoftInputFromWindow();
                    finish();
                }

                break;
            case R.id.tv_right:
                // The right text is set only for "invitationFriend", so only that type reaches
                // MyDiscipleActivity.
                if (type.equals("invitationFriend")) {
                    startActivity(MyDiscipleActivity.class);
                }

                break;

        }
    }

    private void initData() {
        // The whole setup shares one try, so an exception in any step skips the remaining steps,
        // including the client registrations.
        try {
            WebSettings webSettings = mWebView.getSettings();
            // JavaScript and DOM storage are needed by the page scripts that call the native
            // bridge.
            webSettings.setJavaScriptEnabled(true);//打开js支持
            webSettings.setAppCacheEnabled(true);

            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSettings.setDomStorageEnabled(true);

            // Page scripts reach native code through window.AndroidWebView.
            mWebView.addJavascriptInterface(new JsInterface(FoundWebViewActivity.this), "AndroidWebView");
            //webview 加载url
            if (url != null && !TextUtils.isEmpty(url) && !type.equals("2008")) {
                mWebView.loadUrl(url);
            }
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Once progress reaches 100 the bar is hidden, and nothing in this screen
                    // shows it again for later loads.
                    mProgressBar.setProgress(newProgress);
                    if (newProgress == 100) {
                        mProgressBar.setVisibility(View.GONE);
                    } else {
                        mProgressBar.setProgress(newProgress);
                        mProgressBar.postInvalidate();
                    }
                    super.onProgressChanged(view, newProgress);
                }
            });

            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    // A page of another site opens in the browser, away from the page's native bridge.
                    if (URLUtil.isNetworkUrl(url) && !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(FoundWebViewActivity.this.url).getHost())) {
                        ToolsUtils.startIntentBrowser(mContext, url);
                    } else if (type.equals("ivityurl")) {
                        ToolsUtils.startIntentBrowser(mContext, url);
                    } else if (type.equals("silkbyAction")) {
                        if (url.endsWith(".apk")) {
                            ToolsUtils.startIntentBrowser(mContext, url);
                        } else {
                            mWebView.loadUrl(url);
                        }
                    } else {
                        mWebView.loadUrl(url);
                    }

                    return true;
                }


                @Override
                public void onPageFinished(WebView arg0, String arg1) {
                    // Shows the page's document title as the screen title when the page has one.
                    String title = arg0.getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        FoundWebViewActivity.this.setTitle(title);
                    }

                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 先保存本地图片，再分享
     */
    public void goShareImage(ShareBean shareBean) {
        // Storage permission is requested with code 2, and onRequestPermissionsResult calls this
        // method again with the stored shareBean once it is granted.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
        } else {
            // "img" here and "web" in goShareWeb tell getShareUrl which kind of share to build for
            // the same bean.
            FunctionManage.getShareUrl(mContext, getFragmentManager(), shareBean, "img", shareBean.getTid());
        }
    }

    /**
     * 网络url分享
     *
     * @param shareBean
     */
    public void goShareWeb(ShareBean shareBean) {
        FunctionManage.getShareUrl(mContext, getFragmentManager(), shareBean, "web", shareBean.getTid());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the WebView's history first; the screen closes only when there is no
        // page to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            if (mWebView!=null){
                // The view is detached from its parent and has its loading and JavaScript stopped
                // before destroy; any error during this teardown is only logged.
                ViewParent parent = mWebView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(mWebView);
                }
                mWebView.stopLoading();
                mWebView.getSettings().setJavaScriptEnabled(false);
                mWebView.clearHistory();
                mWebView.clearView();
                mWebView.removeAllViews();
                mWebView.destroy();
            }
        }catch (Exception e){
            e.printStackTrace();
        }


        // Unsubscribes both bus listeners so that later events no longer reach this destroyed
        // WebView.
        RxSubscriptions.remove(subscription);
        RxSubscriptions.remove(subscription1);
        // Posts "refreshTaskFragment" on the bus for any listener once this page closes.
        RxBus.getDefault().post("refreshTaskFragment");

    }
    /**
     * 调用umeng分享后的回调,要实现分享需要重写Activity中的onActivityResult方法
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK; requireNonNull throws if mContext is null.
        UMShareAPI.get(Objects.requireNonNull(mContext)).onActivityResult(requestCode, resultCode, data);
    }
}
