/*
 * Shows the daily sign-in screen and the content around it. On create it requests the sign state
 * from the task server and starts two native ad requests, and a loading fragment covers the
 * content until the reply arrives. initData draws the coin total, the sign button for state 1, 2
 * or 3 and the day grid, then loads the banner ads, which onADLoaded or onNoAD put into the
 * CustomBanner. Either outcome of the feed ad request calls initHighShare, which fills the
 * high-share list with ads mixed in by putNewsAd. A "refreshSign" string on RxBus, a successful
 * sign-in and the retry view each run initData again.
 */
package com.telnono.quanmin.app.ui.activity.old;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alldk.juhe_sdk.interfaces.AdViewNativeListener;
import com.alldk.juhe_sdk.manager.AdViewNativeManager;
import com.alldk.juhe_sdk.model.natives.NativeAdModel;
import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.donkingliang.banner.CustomBanner;
import com.google.gson.Gson;
import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.RxBusSubscriber;
import com.telnono.quanmin.app.others.rxbus.RxSubscriptions;
import com.telnono.quanmin.app.server.Constant;
import com.telnono.quanmin.app.server.SystemConfig;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.SignInBean;
import com.telnono.quanmin.app.server.bean.TitleBean;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.activity.FoundWebViewActivity;
import com.telnono.quanmin.app.ui.activity.HighShareArticleActivity;
import com.telnono.quanmin.app.ui.adapter.MyGvSignAdapter;
import com.telnono.quanmin.app.ui.adapter.NewsListAdapter;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.fragment.ListLoadFragment;
import com.telnono.quanmin.app.ui.widget.LoadDialog;
import com.telnono.quanmin.app.ui.widget.MyGridView;
import com.telnono.quanmin.app.ui.widget.MyListView;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.telnono.quanmin.app.ui.widget.dialog.SignSucceedDialog;
import com.telnono.quanmin.app.utils.AdConstant;
import com.telnono.quanmin.app.utils.SetData;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Func1;

/**
 * 签到页面
 */

public class SignInActivity extends BaseActivity implements View.OnClickListener, NativeAD.NativeAdListener, NewsListAdapter.OnDeleteCallBack {

    private TextView mTvSignCumulative;
    private TextView mTvHowMakeMoney;
    private TextView mTvSignIn;
    private ScrollView mScSign;
    private ScrollView mSrNoEmptyView;
    private MyGridView mGvSign;
    private LinearLayout mLlShareSign;
    private ListLoadFragment mLoadLayout;
    private NewsListAdapter signsListAdapter;
    /**
     * Last high-share list parsed by initHighShare; putNewsAd inserts ad rows into this same list
     * object before it is handed to the adapter.
     */
    private List<TitleBean> signBean;
    private TextView mTvSignTitle;
    private LinearLayout mLlSignRulers;
    /**
     * Advertisements sent with the sign data; onNoAD turns them into banner pages when no native
     * banner ads load.
     */
    private List<SignInBean.DataBean.AdvertisementBean> advertisementList;
    private List<NativeADDataRef> adList;
    private CustomBanner signBanner;
    /**
     * Latest sign data. It stays null until the first successful initData, so signIn ignores
     * clicks made before then.
     */
    private SignInBean.DataBean signInBeanData;
    /**
     * Pages now shown in the banner; onStart and the page click act only when it is non-empty.
     */
    private List<SignInBean.DataBean.AdvertisementBean> adBanner;
    private Subscription subscription;
    /**
     * Feed ads from the first native request. It is null until onAdRecieved runs, and putNewsAd
     * inserts nothing while it is null or empty.
     */
    private List<NativeAdModel> signList;
    private LinearLayout mLlDkAd;
    private ImageView mIvHomeListImg;
    private TextView mTvHomeListTitle;
    /**
     * Bottom native ad, null until received; the ad click and the "not interested" button both
     * check it before acting.
     */
    private NativeAdModel nativeAdModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        setTitle("签到");
        initViewId();
        initData();
        // Both ad requests start before the sign data arrives; the high-share list is requested
        // only from the feed ad callbacks, so it loads after the ad outcome is known.
        getSignNativeData();
        FunctionManage.statisticalPvUv(mContext, "SignIn");
        // The content stays hidden and the loading fragment visible until initData's reply
        // switches them.
        mScSign.setVisibility(View.GONE);
        mLoadLayout.setVisibility(View.VISIBLE);
        initSubscription();
        signBanner.setOnPageClickListener(new CustomBanner.OnPageClickListener<SignInBean.DataBean.AdvertisementBean>() {
            @Override
            public void onPageClick(int position, SignInBean.DataBean.AdvertisementBean pagerBean) {
                MobclickAgent.onEvent(mContext, "banner", SetData.getUserID());
                // The click goes to the page's ad object only once onADLoaded or onNoAD has built
                // a banner list.
                if (null != adBanner && adBanner.size() > 0) {
                    pagerBean.getAd().onClicked(signBanner);
                }
            }
        });
    }

    private void initSubscription() {
        // Dropping the previous subscription first leaves only one active subscription when this
        // method runs again from onError.
        RxSubscriptions.remove(subscription);
        subscription = RxBus.getDefault().toObservable(String.class)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        return s;
                    }
                })
                .subscribe(new RxBusSubscriber<String>() {
                    @Override
                    protected void onEvent(String myEvent) {
                        Log.i("RxBus", "onNext--->" + myEvent);
                        // Only the exact string "refreshSign" reloads the sign data; other strings
                        // on the bus are just logged.
                        if (myEvent.equals("refreshSign")) {
                            initData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("RxBus", "onError");
                        // Subscribes again after an error, because the failed subscription gets no
                        // further events.
                        initSubscription();
                    }
                });
        RxSubscriptions.add(subscription);
    }

    // 高额分享任务
    private void initHighShare() {
        ServerControl sc = new ServerControl(Request.Method.POST, TopAction.getTaskUrl() +
                "Highshare/listSign");
        sc.serverListener = new ServerControl.ServerListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    if (sr.isContinue) {
                        JSONArray jsonArray = sr.bodyData.optJSONArray("data");
                        // If the reply has no "data" array, toString throws and the catch block
                        // hides the section as well.
                        signBean = JSON.parseArray(jsonArray.toString(), TitleBean.class);
                        if (null != signBean && signBean.size() > 0) {
                            mLlShareSign.setVisibility(View.VISIBLE);
                            // Ad rows are merged into the parsed list before it is appended, so
                            // the adapter gets articles and ads in a single add call.
                            signsListAdapter.add(putNewsAd(signsListAdapter, signBean));
                        }
                    } else {
                        mLlShareSign.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext, e);
                    mLlShareSign.setVisibility(View.GONE);
                }
            }
        };
        sc.startVolley();
    }

    private void getSignNativeData() {
        // 签到页面信息流广告
        AdViewNativeManager.getInstance(this).requestAd(this, AdConstant.getSignNativeAdid(), 5, new AdViewNativeListener() {
            @Override
            public void onAdFailed(String msg) {
                Log.i("NativeTempL", "onAdFailed=====" + msg);
                initHighShare();
            }

            @Override
            public void onAdRecieved(String name, ArrayList ads) {
                try {
                    // The raw list is kept as is; putNewsAd later stores its elements in TitleBean
                    // rows.
                    signList = ads;
                    initHighShare();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onAdStatusChanged(String name, int status) {
                Log.i("NativeTempL", "onAdStatusChanged=====" + name);
            }
        });
        // 底部原生
        AdViewNativeManager.getInstance(this).requestAd(this, AdConstant.getSignBottomNativeAdid(), 1, new AdViewNativeListener() {
            @Override
            public void onAdFailed(String msg) {
                Log.i("NativeTempL", "onAdFailed=====" + msg);
            }

            @Override
            public void onAdRecieved(String name, ArrayList ads) {
                try {
                    mLlDkAd.setVisibility(View.VISIBLE);
                    nativeAdModel = (NativeAdModel) ads.get(0);
                    // The image load is skipped while the activity is finishing, so Glide is not
                    // tied to an activity that is closing; the title and the display report still
                    // run.
                    if (!((BaseActivity) mContext).isFinishing()) {
                        Glide.with(mContext).load(nativeAdModel.getImageUrl())
                                .asBitmap()
                                .placeholder(R.drawable.kh_img_default)
                                .into(mIvHomeListImg);
                    }
                    mTvHomeListTitle.setText(nativeAdModel.getTitle());
                    // Reports that the ad was shown, passing the container that also takes the
                    // click in onClick.
                    nativeAdModel.onDisplay(mLlDkAd);
                    FunctionManage.foundBuriedPoint(mContext, "statistic_data", "曝光", "SignInAdBottom");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onAdStatusChanged(String name, int status) {
                Log.i("NativeTempL", "onAdStatusChanged=====" + name);
            }
        });
    }

    /**
     * 在列表中插入信息流广告
     */
    public List<TitleBean> putNewsAd(BaseAdapter mAdapter, List<TitleBean> readList) {
        // Ad i goes to index 3 + 5i of the list as it grows, so each insert shifts the ones after
        // it. With 10 articles and 2 ads: ad 0 at index 3 (size now 11), ad 1 at index 8, leaving
        // four articles between them. With 3 articles, ad 0 is appended at index 3 and ad 1 (index
        // 8) is skipped.
        if (signList != null && signList.size() > 0) {
            if (readList != null && readList.size() > 0 && mAdapter != null) {
                for (int i = 0; i < signList.size(); i++) {
                    int position = (3 + (5 * i));
                    if (position >= 0 && position <= readList.size()) {
                        readList.add(position, new TitleBean("11", "DK_small_tpl", signList.get(i)));
                    }
                }
            }
        }
        // The list passed in is changed in place and also returned; it comes back unchanged when
        // there are no ads or no articles.
        return readList;
    }

    private void initData() {
        ServerControl sc = new ServerControl(Request.Method.POST, TopAction.getTaskUrl() + "TaskSign/searchsec",
                "tid", "10");
        sc.serverListener = new ServerControl.ServerListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    if (sr.isContinue) {
                        Gson gson = new Gson();
                        SignInBean signInBean = gson.fromJson(sr.bodyData.toString(), SignInBean.class);
                        // A null data object leaves every view as it was, so on the first load the
                        // loading fragment stays visible.
                        signInBeanData = signInBean.getData();
                        if (signInBeanData != null) {
                            // 签到的数据
                            mTvSignCumulative.setText("签到累计:" + signInBeanData.getAccumulative() + "金币");
                            mTvSignTitle.setText(signInBeanData.getTitle());
                            // State 1 offers sign-in, state 2 disables the button and shows
                            // tomorrow's coins, state 3 offers the draw; any other value keeps the
                            // button's previous look.
                            switch (signInBean.getData().getSignState()) {
                                case 1:
                                    // 可签到
                                    mTvSignIn.setClickable(true);
                                    mTvSignIn.setText("签到");
                                    mTvSignIn.setTextColor(Color.WHITE);
                                    mTvSignIn.setBackgroundResource(R.drawable.iv_sign_bgd);
                                    break;
                                case 2:
                                    mTvSignIn.setClickable(false);
                                    mTvSignIn.setTextColor(Color.parseColor("#acacac"));
                                    mTvSignIn.setText(Html.fromHtml("明日签到可领<font color='#e53836'>" + signInBeanData.getSignCoinNext() + "</font>金币"));
                                    mTvSignIn.setBackgroundResource(R.drawable.iv_signed_bg);
                                    break;
                                case 3:
                                    // 可抽奖
                                    mTvSignIn.setClickable(true);
                                    mTvSignIn.setText("立刻抽奖");
                                    mTvSignIn.setTextColor(Color.WHITE);
                                    mTvSignIn.setBackgroundResource(R.drawable.iv_sign_bgd);
                                    break;
                            }
                            // This local list hides the feed ad field of the same name. The grid
                            // is replaced only when the list is non-empty, so an empty list keeps
                            // the previous grid.
                            List<SignInBean.DataBean.ListBean> signList = signInBeanData.getList();
                            if (signList != null && signList.size() > 0) {
                                mGvSign.setAdapter(new MyGvSignAdapter(mContext, signList, signInBeanData.getSmallIcons()));
                            }
                            // 大广告
                            advertisementList = signInBeanData.getAdvertisement();
                            // Banner ads are requested on every successful load, refreshes
                            // included, and each result rebuilds the banner pages.
                            getBannerAd();
                            mScSign.setVisibility(View.VISIBLE);
                            mLoadLayout.setVisibility(View.GONE);
                            mSrNoEmptyView.setVisibility(View.GONE);
                        }
                    } else {
                        // A refused request and a parse exception both show the retry view, which
                        // reruns initData when tapped.
                        mScSign.setVisibility(View.GONE);
                        mLoadLayout.setVisibility(View.GONE);
                        mSrNoEmptyView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext, e);
                    mScSign.setVisibility(View.GONE);
                    mLoadLayout.setVisibility(View.GONE);
                    mSrNoEmptyView.setVisibility(View.VISIBLE);
                }
            }
        };
        sc.startVolley();
    }

    private void initViewId() {
        mLlDkAd = (LinearLayout) findViewById(R.id.ll_dk_ad);
        mIvHomeListImg = (ImageView) findViewById(R.id.iv_home_list_img);
        mTvHomeListTitle = (TextView) findViewById(R.id.tv_home_list_title);
        findViewById(R.id.rl_lost_interest).setOnClickListener(this);
        mTvSignCumulative = (TextView) findViewById(R.id.tv_sign_cumulative);
        mTvHowMakeMoney = (TextView) findViewById(R.id.tv_how_make_money);
        mTvSignIn = (TextView) findViewById(R.id.tv_sign_in);
        mScSign = (ScrollView) findViewById(R.id.sv_sign);
        mSrNoEmptyView = (ScrollView) findViewById(R.id.sr_no_emptyview);
        mLlShareSign = (LinearLayout) findViewById(R.id.ll_share_sign);
        MyListView mLvSign = (MyListView) findViewById(R.id.listView_sign);
        mLoadLayout = (ListLoadFragment) getSupportFragmentManager().findFragmentById(R.id.fra_list_load);
        mTvSignTitle = (TextView) findViewById(R.id.tv_sign_title);
        mLlSignRulers = (LinearLayout) findViewById(R.id.ll_sign_rulers);
        TextView mTvSignRuler1 = (TextView) findViewById(R.id.tv_sign_ruler1);
        TextView mTvSignRuler2 = (TextView) findViewById(R.id.tv_sign_ruler2);
        TextView mTvSignRuler3 = (TextView) findViewById(R.id.tv_sign_ruler3);
        // Fixed rule texts for the rules panel, with the highlighted parts coloured through HTML
        // font tags.
        mTvSignRuler1.setText(Html.fromHtml("<font color='#e53836'>7天</font>为1个周期"));
        mTvSignRuler2.setText(Html.fromHtml("1个周期内连续每天签到，每天金币持续增长"));
        mTvSignRuler3.setText(Html.fromHtml("1个周期内若某天断签，从<font color='#e53836'>第1天</font>重新计算"));
        mGvSign = (MyGridView) findViewById(R.id.gv_sign);
        signBanner = (CustomBanner) findViewById(R.id.sign_banner);
        signBanner.setScrollDuration(300);
        // The list adapter starts empty; initHighShare appends the articles and ads once they
        // arrive.
        signsListAdapter = new NewsListAdapter(mContext, new ArrayList<TitleBean>(), "gone");
        signsListAdapter.setOnDeleteCallBack(this);
        mLvSign.setAdapter(signsListAdapter);
        mTvSignIn.setOnClickListener(this);
        mTvHowMakeMoney.setOnClickListener(this);
        findViewById(R.id.ll_signin).setOnClickListener(this);
        findViewById(R.id.ll_no_emptyview).setOnClickListener(this);
        findViewById(R.id.iv_hs_money).setOnClickListener(this);
        mLlDkAd.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 关闭签到规则
            case R.id.ll_signin:
                if (mLlSignRulers.getVisibility() == View.VISIBLE) {
                    mLlSignRulers.setVisibility(View.GONE);
                }
                break;
            // 签到规则
            case R.id.tv_how_make_money:
                if (mLlSignRulers.getVisibility() == View.VISIBLE) {
                    mLlSignRulers.setVisibility(View.GONE);
                } else {
                    mLlSignRulers.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_sign_in:
                signIn();
                break;
            case R.id.iv_hs_money:
                startActivity(HighShareArticleActivity.class);
                break;
            // 请求失败后重新加载
            case R.id.ll_no_emptyview:
                mScSign.setVisibility(View.GONE);
                mSrNoEmptyView.setVisibility(View.GONE);
                mLoadLayout.setVisibility(View.VISIBLE);
                initData();
                break;
            case R.id.ll_dk_ad:
                if (null != nativeAdModel) {
                    nativeAdModel.onClick(view);
                    FunctionManage.foundBuriedPoint(mContext, "statistic_data", "点击", "SignInAdBottom");
                }
                break;
            case R.id.rl_lost_interest:
                // "Not interested" hides the bottom ad only after an ad has been received.
                if (nativeAdModel != null) {
                    mLlDkAd.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void signIn() {
        if (null != signInBeanData) {
            // State 1 sends a sign-in request and state 3 opens the draw. A click in state 2 does
            // nothing here.
            switch (signInBeanData.getSignState()) {
                // 未签到
                case 1:
                    // The loading dialog opens before the request, and toSign's callback closes it
                    // on every path, exceptions included.
                    LoadDialog.show(mContext);
                    toSign();
                    break;
                // 可抽奖
                case 3:
                    SystemConfig sc = SystemConfig.getInstance();
                    // The draw page URL carries the user ID, token, device ID and app ID as query
                    // parameters and opens in the in-app web view.
                    FoundWebViewActivity.goFoundWebView(mContext, Constant.LOTTERY_URL + "uid=" + SetData.getUserID() + "&token=" + SetData.getToken()
                            + "&device_id=" + sc.getAppID() + "&type=android" + "&appId=" + sc.appId, "");
                    break;
            }
        }

    }

    private void toSign() {
        ServerControl sc = new ServerControl(Request.Method.POST, TopAction.getTaskUrl() + "TaskSign/editsec",
                "tid", "10");
        sc.serverListener = new ServerControl.ServerListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    // The dialog is closed before the reply is read, so a parse failure below
                    // cannot leave it open.
                    LoadDialog.dismiss(mContext);
                    if (sr.isContinue) {
                        JSONObject jsonObject = sr.bodyData.optJSONObject("data");
                        String coins = jsonObject.optString("coins");
                        // Reloading switches the button to its signed state; the success dialog
                        // appears only when the reply gives a non-empty coin amount.
                        initData();
                        if (coins != null && !TextUtils.isEmpty(coins)) {
                            SignSucceedDialog.newInstance(coins).show(getFragmentManager(), "ShowSignSucceed");
                        }
                    } else {
                        // The error text is read from a "msg" field inside a "msg" object; if that
                        // object is missing, the catch block handles it.
                        JSONObject jsonObject = sr.bodyData.optJSONObject("msg");
                        String msg = jsonObject.optString("msg");
                        if (msg != null && !TextUtils.isEmpty(msg)) {
                            NToast.shortToast(mContext, msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext, e);
                    LoadDialog.dismiss(mContext);
                }
            }
        };
        sc.startVolley();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the RxBus subscription so "refreshSign" events no longer reach the destroyed
        // activity.
        RxSubscriptions.remove(subscription);
    }

    // 获取Banner广告
    private void getBannerAd() {
        NativeAD nativeAD = new NativeAD(mContext, AdConstant.getAPPADID(), AdConstant.getSignInBannerID(),
                this);
        // Results arrive through this activity's onADLoaded or onNoAD; the download and browser
        // settings are applied right after the load call.
        nativeAD.loadAD(4);
        nativeAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
        nativeAD.setBrowserType(BrowserType.Inner);
    }

    @Override
    public void onADLoaded(List<NativeADDataRef> list) {
        // Each loaded ad is wrapped as a banner page, reported as shown on the banner view and
        // logged once; an empty or null list leaves the banner as it was.
        if (list != null && list.size() > 0) {
            adList = list;
            adBanner = new ArrayList<>();
            for (int n = 0; n < adList.size(); n++) {
                adBanner.add(new SignInBean.DataBean.AdvertisementBean(adList.get(n)));
                adList.get(n).onExposured(signBanner);
                FunctionManage.foundBuriedPoint(mContext, "statistic_data", "曝光", "GDT_AD");
            }
            setBanner(adBanner);
        }
    }

    private void setBanner(List<SignInBean.DataBean.AdvertisementBean> adBanner) {
        signBanner.setPages(new CustomBanner.ViewCreator<SignInBean.DataBean.AdvertisementBean>() {
            @Override
            public View createView(Context context, int position) {
                // Each page inflates its own copy of the banner layout; updateUI fills it for the
                // page at that position.
                return LayoutInflater.from(context).inflate(R.layout.sign_banner_ad, null);
            }

            @Override
            public void updateUI(Context context, View view, int i, SignInBean.DataBean.AdvertisementBean advertisementBean) {
                try {
                    TextView mTvSignBannerTitle = (TextView) view.findViewById(R.id.tv_sing_banner_title);
                    ImageView mIvSingBanner = (ImageView) view.findViewById(R.id.iv_sing_banner);
                    ImageView mIvBannerFirst = (ImageView) view.findViewById(R.id.iv_banner_first);
                    LinearLayout mLlBanner = (LinearLayout) view.findViewById(R.id.ll_banner);
                    // Native ad pages show the title row and hide the separate first image view.
                    mLlBanner.setVisibility(View.VISIBLE);
                    mIvBannerFirst.setVisibility(View.GONE);
                    Glide.with(context).load(advertisementBean.getAd().getImgUrl()).into(mIvSingBanner);
                    mTvSignBannerTitle.setText(advertisementBean.getAd().getTitle());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, adBanner);
        // Pages turn every 2500 ms; onStop stops this and onStart starts it again when pages
        // exist.
        signBanner.startTurning(2500);
    }

    @Override
    public void onNoAD(AdError adError) {
        // The page list is reset before the fallback is built, so when the server sent no
        // advertisements the list stays empty and onStart does not start turning.
        adBanner = new ArrayList<>();
        if (advertisementList != null && advertisementList.size() > 0) {
            for (int m = 0; m < advertisementList.size(); m++) {
                adBanner.add(m, new SignInBean.DataBean.AdvertisementBean(advertisementList.get(m).getPictureUrl()));
            }
            setBanner(adBanner);
        }
    }

    @Override
    public void onADStatusChanged(NativeADDataRef nativeADDataRef) {

    }

    @Override
    public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Turning restarts only when pages exist, matching the stopTurning call in onStop.
        if (null != adBanner && adBanner.size() > 0) {
            signBanner.startTurning(2500);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        signBanner.stopTurning();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 判断是否点击了返回键
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mLlSignRulers.getVisibility() == View.VISIBLE) {
            // Back closes an open rules panel and consumes the key; the next Back press uses the
            // default handling.
            mLlSignRulers.setVisibility(View.GONE);
            return true;
        } else {
            // 让Activity执行默认的操作
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean OnDeleteCallBack(boolean isDelete, TitleBean titleBean, List<String> delStr) {
        // Removes the deleted row from the list adapter and redraws it; the method returns false
        // in every case.
        if (isDelete) {
            signsListAdapter.remove(titleBean);
            signsListAdapter.notifyDataSetChanged();
        }
        return false;
    }
}
