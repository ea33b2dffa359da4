/*
 * Shows a discovery screen that either offers a single hot-news entry or fetches a grouped list
 * from the server, then fills a bottom banner with one native ad. onCreate binds the views, sets
 * the first visibility state through initIsShow, and subscribes to an RxBus stream of strings so
 * that refresh or login events run initIsShow again. The list request and its retry share the
 * ListView, loading view and empty view. Only a successful list response starts the ad load, which
 * falls back from the first ad SDK to a second provider on no-ad or failure. Each provider's
 * success callback keeps its own ad object and clears the other, so a banner tap goes to the
 * provider currently on screen.
 */
package com.telnono.quanmin.app.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alldk.juhe_sdk.interfaces.AdViewNativeListener;
import com.alldk.juhe_sdk.manager.AdViewNativeManager;
import com.alldk.juhe_sdk.model.natives.NativeAdModel;
import com.android.adsdk.admin.PCAdSlotBean;
import com.android.adsdk.admin.SdkBuilder;
import com.android.adsdk.admin.SdkDirector;
import com.android.adsdk.flowinfo.PCNativeAd;
import com.android.adsdk.flowinfo.PCNativeAdError;
import com.android.adsdk.flowinfo.PCNativeFlowInfo;
import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.RxBusSubscriber;
import com.telnono.quanmin.app.others.rxbus.RxSubscriptions;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.FoundNewBean;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.adapter.MyFoundListViewAdapter;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.management.ShopAdClickUtils;
import com.telnono.quanmin.app.ui.widget.LoadIngTextView;
import com.telnono.quanmin.app.utils.AdConstant;
import com.telnono.quanmin.app.utils.GlideUtils;
import com.telnono.quanmin.app.utils.SetData;
import com.telnono.quanmin.app.utils.ToolsUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Func1;

/**
 * @用途 发现
 */
public class FoundActivity extends BaseActivity {

    /**
     * Obtained in loadAD from SdkDirector.getInstance for the native-flow builder, then used to
     * request the banner ad.
     */
    private SdkDirector sdkDirector;
    private LinearLayout mLlDkAd;
    private ImageView mIvHomeListImg;
    private TextView mTvHomeListTitle;
    /**
     * Set by the second provider's load callback, which also clears pcNativeAd; the banner click
     * forwards to it when it is non-null.
     */
    private NativeADDataRef nativeADDataRef;
    /**
     * Set by the first SDK's success callback, which also clears nativeADDataRef, so a banner tap
     * is sent to one provider at a time.
     */
    private PCNativeAd pcNativeAd;
    /**
     * The current RxBus subscription; it is removed before a new one is made and again in
     * onDestroy.
     */
    private Subscription subscription;

    private ScrollView mSrNoEmptyView;
    private LoadIngTextView mTvLoad;
    private NativeAdModel nativeAdModel;
    private ListView listView;
    private RelativeLayout mRlHotNews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.found_layout);
        setTitle("发现");
        // initFindView has to run before initIsShow, because initIsShow dereferences the view
        // fields it assigns.
        initFindView();
        initIsShow();
        initSubscription();
    }

    private void initSubscription() {
        // Dropping the previous subscription first keeps a resubscribe, such as the one from
        // onError, from leaving two listeners registered.
        RxSubscriptions.remove(subscription);
        // Only String events from the bus reach this subscriber; the map step returns each string
        // unchanged.
        subscription = RxBus.getDefault().toObservable(String.class)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String string) {

                        return string;
                    }
                })
                .subscribe(new RxBusSubscriber<String>() {
                    @Override
                    protected void onEvent(String string) {
                        Log.i("RxBus", "onNext--->" + string);
                        // Both known events rerun initIsShow, which refetches the list for
                        // channels other than "0"; any other string is only logged.
                        switch (string) {
                            case "refreshFoundFragment":
                                initIsShow();
                                break;
                            case "edLogin":
                                initIsShow();
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("RxBus", "onError");
                        // An errored subscription receives nothing further, so a fresh one is
                        // created in its place.
                        initSubscription();
                    }
                });
        RxSubscriptions.add(subscription);
    }

    private void initIsShow() {
        // Channel "0" shows only the hot-news entry and sends no request; any other channel shows
        // the loading view and hides the list until the response arrives.
        if (SetData.getAppChannel().equals("0")) {
            mRlHotNews.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            mTvLoad.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            mRlHotNews.setVisibility(View.GONE);
            mTvLoad.setVisibility(View.VISIBLE);
        }
        // Same channel test as above: the banner is hidden before the request, because a
        // successful response loads a new ad into it.
        if (!SetData.getAppChannel().equals("0")) {
            mLlDkAd.setVisibility(View.GONE);
            initGetData();
        }
    }

    private void initFindView() {
        mLlDkAd = (LinearLayout) findViewById(R.id.ll_dk_ad);
        mIvHomeListImg = (ImageView) findViewById(R.id.iv_home_list_img);
        mTvHomeListTitle = (TextView) findViewById(R.id.tv_home_list_title);
        // These clicks, like the banner and empty-view clicks below, are handled by onClick in
        // this class; the hot-news entry has its own listener.
        findViewById(R.id.rl_lost_interest).setOnClickListener(this);
        mLlDkAd.setOnClickListener(this);
        // The banner stays hidden until an ad callback makes it visible.
        mLlDkAd.setVisibility(View.GONE);

        listView = (ListView) findViewById(R.id.listview);
        mRlHotNews = (RelativeLayout) findViewById(R.id.hot_news);
        mSrNoEmptyView = (ScrollView) findViewById(R.id.sr_no_emptyview);
        mTvLoad = (LoadIngTextView) findViewById(R.id.tv_load);
        findViewById(R.id.ll_no_emptyview).setOnClickListener(this);
        findViewById(R.id.tv_no_net_work).setOnClickListener(this);
        mSrNoEmptyView.setOnClickListener(this);
        mRlHotNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArticleDetailActivity.startWebActivity(mContext, "", "30", "rand", "");
            }
        });
        // The loading animation starts once here; later steps only toggle its visibility.
        mTvLoad.setBitmap(R.drawable.iv_load);
        mTvLoad.start();

    }

    private void initGetData() {
        // The request goes to the task URL plus this path, and the reply arrives in serverFinish
        // below.
        ServerControl sc = new ServerControl(1, TopAction.getTaskUrl() + "Findsec/listThree/");
        sc.serverListener = new ServerControl.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    // When isContinue is set, the body is parsed into FoundNewBean and its list of
                    // lists goes to the adapter; the ad is requested only after the list is shown.
                    if (sr.isContinue) {
                        listView.setVisibility(View.VISIBLE);
                        mTvLoad.setVisibility(View.GONE);
                        mSrNoEmptyView.setVisibility(View.GONE);
                        FoundNewBean foundNewBean = JSON.parseObject(sr.bodyData.toString(), FoundNewBean.class);
                        List<List<FoundNewBean.DataBean>> data = foundNewBean.getData();
                        MyFoundListViewAdapter adapter = new MyFoundListViewAdapter(mContext, data);
                        listView.setAdapter(adapter);
                        loadAD();
                    } else {
                        mSrNoEmptyView.setVisibility(View.VISIBLE);
                        mTvLoad.setVisibility(View.GONE);
                        listView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext, e);
                    mSrNoEmptyView.setVisibility(View.VISIBLE);
                    mTvLoad.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                }
            }
        };
        sc.startVolley();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Retry: show the loader, hide the empty view and the banner, and send the request
            // again; a success then runs loadAD again.
            case R.id.ll_no_emptyview:
                mTvLoad.setVisibility(View.VISIBLE);
                mSrNoEmptyView.setVisibility(View.GONE);
                mLlDkAd.setVisibility(View.GONE);
                initGetData();
                break;
            case R.id.tv_no_net_work:
                ToolsUtils.goSystemIntent(mContext);
                break;
            case R.id.ll_dk_ad:
                // Because each success callback clears the other reference, at most one provider
                // receives the click; the tracking point is recorded either way.
                if (nativeADDataRef != null) {
                    nativeADDataRef.onClicked(v);
                }
                if (pcNativeAd != null) {
                    ShopAdClickUtils.clickAD(mContext, pcNativeAd);
                }
                FunctionManage.foundBuriedPoint(mContext, "plat", "点击", "FindTheBottom");
                break;
            case R.id.rl_lost_interest:
                // Hides the banner only until the next load, which may show it again.
                mLlDkAd.setVisibility(View.GONE);
                break;
        }
    }

    public void loadAD() {
        List<Integer> list = new ArrayList<>();
        list.add(13);
        PCAdSlotBean pcAdSlotBean = new PCAdSlotBean(AdConstant.AIDE_ADID,
                "YOUR_AD_SLOT_KEY", list, 1, 3, 4, 600, 400, 1);
        SdkBuilder sdkBuilder = new PCNativeFlowInfo();

        sdkDirector = SdkDirector.getInstance(mContext, sdkBuilder);

        sdkDirector.getAd(mContext, pcAdSlotBean, new SdkDirector.pcAdListener() {

            // Defaults to 0 and is kept in this listener instance, so it stays 0 unless the image
            // list has at least three entries.
            private int adPos;

            @Override
            public void onADSuccess(PCNativeAd response) {
                if (response != null) {
                    try {
                        mLlDkAd.setVisibility(View.VISIBLE);
                        pcNativeAd = response;
                        nativeADDataRef = null;
                        // getImgUrl is split on commas. For "a,b,c", Math.random()*3 lies in [0,3)
                        // and the cast gives 0, 1 or 2; for "a,b", adPos stays 0 and "a" is
                        // loaded. An exception inside this block is only printed, and the banner
                        // is already visible by then.
                        String[] strAd = response.getImgUrl().split(",");
                        if (strAd.length >= 3) {
                            adPos = (int) (0 + Math.random() * 3);
                        }
                        GlideUtils.loadImageGlide(mContext, strAd[adPos],
                                R.drawable.kh_img_default, mIvHomeListImg);

                        mTvHomeListTitle.setText(response.getTitle());
                        // Exposure is reported with the ad's pv URL after the image and title are
                        // set.
                        response.onAdExposure(response.getPvUrl());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onNoAD(PCNativeAdError response) {
                // Both no-ad and failure fall back to the second provider.
                getGdt();
            }

            @Override
            public void onADFailure(PCNativeAdError response) {
                getGdt();
            }
        });
    }

    private void getSignNativeData() {
        AdViewNativeManager.getInstance(mContext).requestAd(mContext, AdConstant.getFoundBottomNativeAdid(), 1, new AdViewNativeListener() {
            @Override
            public void onAdRecieved(String mAdvType, ArrayList ads) {
                try {
                    mLlDkAd.setVisibility(View.VISIBLE);
                    nativeAdModel = (NativeAdModel) ads.get(0);
                    GlideUtils.loadImageGlide(mContext, nativeAdModel.getImageUrl(),
                            R.drawable.kh_img_default, mIvHomeListImg);

                    mTvHomeListTitle.setText(nativeAdModel.getTitle());

                    nativeAdModel.onDisplay(mLlDkAd);
                    FunctionManage.foundBuriedPoint(mContext, "plat", "曝光", "FindTheBottom");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdStatusChanged(String mAdvType, int statusCode) {
                Log.i("NativeTempL", "onAdStatusChanged=====" + mAdvType);
            }

            @Override
            public void onAdFailed(String reason) {
                Log.i("NativeTempL", "onAdFailed=====" + reason);
            }
        });
    }

    /**
     * 获取优量汇信息流的广告
     */
    private void getGdt() {
        // Builds the second provider's native ad with the app and slot ids from AdConstant;
        // loadAD(1) below asks for one ad.
        NativeAD nativeAD = new NativeAD(mContext, AdConstant.getAPPADID(),
                AdConstant.getRecommendLikeADID(), new NativeAD.NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeADDataRef> list) {
                mLlDkAd.setVisibility(View.VISIBLE);
                // Takes the first ad in the list and clears pcNativeAd so that banner taps are
                // forwarded to this ad.
                nativeADDataRef = list.get(0);
                pcNativeAd = null;
                GlideUtils.loadImageGlide(mContext, nativeADDataRef.getImgUrl(),
                        R.drawable.kh_img_default, mIvHomeListImg);

                mTvHomeListTitle.setText(nativeADDataRef.getTitle());
                nativeADDataRef.onExposured(mLlDkAd);
                FunctionManage.foundBuriedPoint(mContext, "plat", "曝光", "FindTheBottom");
            }

            // Left empty, so a no-ad result leaves the banner as it was, which is hidden after a
            // list reload.
            @Override
            public void onNoAD(AdError adError) {

            }

            @Override
            public void onADStatusChanged(NativeADDataRef nativeADDataRef) {

            }

            @Override
            public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {

            }
        });
        nativeAD.loadAD(1);
        /**
         * 可选设置项
         **/
        nativeAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default); // 设置下载安装apk类型广告的策略
        nativeAD.setBrowserType(BrowserType.Inner); // 设置打开非下载类广告的内置（默认）或外置浏览器


    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end use the same name, so analytics times this screen between onResume
        // and onPause.
        MobclickAgent.onPageStart("发现");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("发现");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the subscription keeps later bus events from calling initIsShow on this
        // destroyed activity's views.
        RxSubscriptions.remove(subscription);
    }
}
