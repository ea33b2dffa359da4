/*
 * Builds the headline screen: a tab strip and pager of news channels, a search bar, an avatar
 * button, a bottom image banner, an in-app picture, and a half-hour reading reward countdown.
 * onCreateView inflates the layout once, binds the views, requests the channel list, the banner
 * and the countdown, and subscribes to bus events. getTitleData fills the shared lists
 * mSelectedDatas and mUnSelectedDatas from the server entity, or from the local Channel table
 * while no entity has been parsed, and initVpAdapter turns the selected list into one page per
 * channel. The channel dialog edits those two lists through the OnChannelListener callbacks. When
 * the dialog is dismissed, any change rebuilds the pager and is saved locally, and for a logged-in
 * user it is also uploaded.
 */
package com.telnono.quanmin.app.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sdk.searchsdk.SearchView;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.db.Channel;
import com.telnono.quanmin.app.db.ChannelDao;
import com.telnono.quanmin.app.db.DBManager;
import com.telnono.quanmin.app.others.rxbus.ChannelEvent;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.RxBusSubscriber;
import com.telnono.quanmin.app.others.rxbus.RxSubscriptions;
import com.telnono.quanmin.app.server.SystemConfig;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.ChannelBean;
import com.telnono.quanmin.app.server.bean.HomeDialogBean;
import com.telnono.quanmin.app.server.bean.InfoEntity;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.StartIntentUtils;
import com.telnono.quanmin.app.ui.activity.AdWebViewActivity;
import com.telnono.quanmin.app.ui.activity.BindingPhoneActivity;
import com.telnono.quanmin.app.ui.activity.FoundWebViewActivity;
import com.telnono.quanmin.app.ui.activity.LoginWxActivity;
import com.telnono.quanmin.app.ui.activity.SearchActivity;
import com.telnono.quanmin.app.ui.activity.task.TaskTopNewActivity;
import com.telnono.quanmin.app.ui.adapter.SectionsPagerAdapter;
import com.telnono.quanmin.app.ui.base.BaseFragment;
import com.telnono.quanmin.app.ui.base.LazyLoadFragment;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.telnono.quanmin.app.ui.widget.alert.GoldAlert;
import com.telnono.quanmin.app.ui.widget.dialog.ChannelFragmentDialog;
import com.telnono.quanmin.app.ui.widget.dialog.ReadArticleNewsDialog;
import com.telnono.quanmin.app.utils.AdConstant;
import com.telnono.quanmin.app.utils.DateUtil;
import com.telnono.quanmin.app.utils.MapsApiUtils;
import com.telnono.quanmin.app.utils.NetWorkUtils;
import com.telnono.quanmin.app.utils.SetData;
import com.telnono.quanmin.app.utils.UIUtils;
import com.telnono.quanmin.app.utils.img.CircleImageView;
import com.telnono.quanmin.app.utils.listener.OnChannelListener;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import rx.Subscription;
import rx.functions.Func1;

/**
 * <pre>
 * <p>
 * 描述：头条  导航标签已选中fragment展示
 * <p>
 * </pre>
 */

public class ArticleFragment extends BaseFragment implements View.OnClickListener, OnChannelListener {

    /**
     * Cached across onCreateView calls, so the layout is inflated only once for each fragment
     * instance.
     */
    public View rootView;

    /**
     * Channels shown as tabs, in tab order. After initVpAdapter, index i here matches pager page i
     * and mFragments index i. getTitleData assigns new lists, so a reference taken earlier no
     * longer follows this field.
     */
    public List<ChannelBean> mSelectedDatas = new ArrayList<>();
    /**
     * Channels the user has not picked. The move callbacks shift items between this list and
     * mSelectedDatas, setting weight "0" here and "1" there.
     */
    public List<ChannelBean> mUnSelectedDatas = new ArrayList<>();
    TabLayout tabLayout;
    ViewPager mViewPager;
    /**
     * One page per selected channel, built by initVpAdapter. setUpTab loops over its size to
     * decorate the tabs.
     */
    private List<LazyLoadFragment> mFragments;
    LinearLayout mLlBottomAd;//底部广告
    private ImageView mIvBottomAd;//底部广告图
    private ImageView mIvAddChannel;
    private LinearLayout mLlHomeSearch;
    private ScrollView mSrNoEmptyView;
    private LinearLayout mLlInappPic;//底部红包
    private ImageView mIvInappClose;
    private CircleImageView mIvHeadImg;
    private GifImageView mIvInappPic;
    private TextView mTvCountDown;
    private View line;
    private SearchView mSearchView;

    String number;//红包数量
    /**
     * Set from the Taskredbag/list response. The value "1" makes setUpTab and the refreshRedBagNum
     * handler pass true to setTabItemView, and makes setUpTab leave tab 1 without custom margins.
     */
    String status;
    SectionsPagerAdapter mSectionsPagerAdapter;
    /**
     * Holds only the channel-list request started by initChannel. Every other request uses a local
     * variable.
     */
    private ServerControlNew sc;
    /**
     * Built in initPut only to serialize the upload body.
     */
    public List<ChannelBean> like;
    public List<ChannelBean> nolike;
    private InfoEntity infoEntity;
    /**
     * 10dp converted to pixels. It is assigned inside the tab-strip post in setUpTab before
     * setTabMargin reads it.
     */
    private int dp10;
    /**
     * A ChannelEvent acts only while this dialog reference is non-null.
     */
    private ChannelFragmentDialog dialogFragment;
    /**
     * Snapshot of mSelectedDatas taken when the dialog opens. On dismiss, List.equals compares it
     * with the live list element by element and in order, to decide whether to rebuild and save.
     */
    public List<ChannelBean> mOldSelectedDatas;
    private Gson mGson = new Gson();
    private ChannelDao channelDao;
    /**
     * Click target of the banner image loaded by getAd, used when small_img_type is "0".
     */
    private String redirectUrl;
    private String small_img_url;
    /**
     * Written by initBottomAd (null), by getAd ("0") and by the HomeDialogBean event. These
     * requests finish asynchronously, so whichever writes last decides where a banner click goes.
     */
    private String small_img_type;
    private String ac_type;
    private String ac_url;
    private String pop_id;
    /**
     * Page opened when the banner is tapped while small_img_type is null.
     */
    private String turntableAcurl;
    /**
     * False while the countdown ticks and true once it finishes. A tap on tv_count_down claims the
     * reward only when this is true.
     */
    private boolean isGetReadAward;//是否能领取半小时奖励
    /**
     * Held so initSubscription and onDestroy can remove these subscriptions from RxSubscriptions.
     */
    private Subscription subscription1;
    private Subscription subscription2;
    private Subscription subscription3;
    /**
     * Handle of the shake animation on mLlHomeRecommend. It is stopped when that view is tapped.
     */
    YoYo.YoYoString yoYo;
    LinearLayout mLlHomeRecommend;
    /**
     * Only one timer runs at a time: startCountDownTime cancels the previous one and onDestroy
     * cancels the last.
     */
    private CountDownTimer countDownTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Even when rootView is reused, every step below runs again, so listeners are rebound and
        // all requests are sent again.
        if (rootView == null) {
            rootView = LayoutInflater.from(mContext).inflate(R.layout.kh_firstfragment, null);
        }
        // channelDao must be set before any channel-list callback reaches getTitleData. initView
        // must bind the views before the request callbacks touch them; the requests answer
        // asynchronously, after this method returns.
        channelDao = DBManager.getInstance(mContext).getDaoSession().getChannelDao();
        getRedBagNum();
        initView();
        initChannel();
        initBottomAd();
        initSubscription();
        return rootView;
    }

    final void initSubscription() {
        // Old subscriptions are dropped before new ones are made, so a repeated onCreateView or an
        // onError retry does not deliver each event twice.
        RxSubscriptions.remove(subscription1);
        RxSubscriptions.remove(subscription2);
        RxSubscriptions.remove(subscription3);
        // The identity map passes each String through unchanged. The switch below dispatches on
        // the event text.
        subscription1 = RxBus.getDefault().toObservable(String.class)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String string) {
                        return string;
                    }
                })
                .subscribe(new RxBusSubscriber<String>() {
                    @Override
                    protected void onEvent(String myEvent) {
                        Log.i("RxBus", "onNext--->" + myEvent);
                        switch (myEvent) {
                            // getReadAward posts this same event after a claim, so the avatar
                            // refreshes then as well.
                            case "getUserInfo":
                                changeHeadImg();
                                break;
                            // A login change alters SetData.getUserID, so the channels are
                            // reloaded for the new key, the avatar is redrawn, and the turntable
                            // and countdown are requested again.
                            case "exitLogin":
                                initChannel();
                                changeHeadImg();
                                initBottomAd();
                                break;
                            case"edLogin":
                                initChannel();
                                changeHeadImg();
                                initBottomAd();
                                break;
                            // Redraws the avatar only; the channels and banner stay as they are.
                            case "changeHeadImg":
                                changeHeadImg();
                                break;
                            // Renames the channel with id "888" to the current location city and
                            // jumps to its page. The break inside the check leaves the loop only
                            // when the fragment is attached, so the first match found while
                            // attached is the one handled.
                            case"refreshCity":
                                for (int i = 0; i < mSelectedDatas.size(); i++) {
                                    if (mSelectedDatas.get(i).getId().equals("888")) {
                                        if (isAdded()) {
                                            mSelectedDatas.get(i).setName(SetData.getLocationCity());
                                            mSectionsPagerAdapter.notifyDataSetChanged();
                                            mViewPager.setCurrentItem(i);
                                            setUpTab();
                                            break;
                                        }
                                    }
                                }
                                break;
                            // Inserts the "888" city channel only if the selected list is
                            // non-empty, its first channel has no url, and neither list holds that
                            // id yet. Then the pager is rebuilt.
                            case"refreshChannelCity":
                                if (mSelectedDatas.size() > 0 && !useLoop(mSelectedDatas, "888") && !useLoop(mUnSelectedDatas, "888")) {
                                    if (TextUtils.isEmpty(mSelectedDatas.get(0).getUrl())) {
                                        // Math.min keeps the index in range. With [A,B,C,D] the
                                        // channel goes to index 2, giving [A,B,city,C,D]. With [A]
                                        // it goes to index 1, after A.
                                        mSelectedDatas.add(Math.min(2, mSelectedDatas.size()), new ChannelBean("888", SetData.getLocationCity(), "1", ""));
                                        initVpAdapter();
                                    }
                                }
                                break;
                            // Shows or hides the in-app picture, following isHideBottom's rules.
                            case"showArticleBottom":
                                isHideBottom();
                                break;
                            // Replaces the banner with a freshly requested ad image.
                            case"showArticleBottomAd":
                                getAd();
                                break;
                            // Plays the Tada animation for 700 ms, repeated twice, on the
                            // recommend entry.
                            case"swing_red_picket":
                                yoYo = YoYo.with(Techniques.Tada)
                                        .duration(700)
                                        .repeat(2)
                                        .playOn(mLlHomeRecommend);
                                break;
                            // Switches the pager to the page at index 3.
                            case"changeHs":
                                mViewPager.setCurrentItem(3);
                                break;
                            // Hides the banner if it is showing; a hidden banner is left as it is.
                            case"exitDialog":
                                if (mLlBottomAd.getVisibility() == View.VISIBLE) {
                                    mLlBottomAd.setVisibility(View.GONE);
                                }
                                break;
                            // Fetches the red packet values again and rebuilds only the custom
                            // view of tab 1 with them.
                            case"refreshRedBagNum":
                                ServerControlNew sc = new ServerControlNew(1, TopAction.getTaskUrl() + "Taskredbag/list/");
                                sc.serverListener = sr -> {
                                    try {
                                        if (sr.isContinue) {
                                            JSONObject jsonObject = sr.bodyData.optJSONObject("data");
                                            number = jsonObject.optString("num");
                                            status = jsonObject.optString("status");
                                            // The current custom view of tab 1 is detached from
                                            // its parent before the adapter supplies a new one.
                                            TabLayout.Tab tab = tabLayout.getTabAt(1);
                                            if (tab != null) {
                                                View customView = tab.getCustomView();
                                                if (customView != null) {
                                                    ViewParent parent = customView.getParent();
                                                    if (parent != null) {
                                                        ViewGroup vp = (ViewGroup) parent;
                                                        vp.removeView(customView);
                                                    }
                                                }
                                            }
                                            // The new tab view needs the activity's
                                            // FragmentManager, so nothing is set once the fragment
                                            // has no activity.
                                            if (getActivity() != null) {
                                                if (status != null && status.equals("1")) {
                                                    tab.setCustomView(mSectionsPagerAdapter.setTabItemView(1, number, true, getActivity().getFragmentManager()));
                                                } else {
                                                    tab.setCustomView(mSectionsPagerAdapter.setTabItemView(1, number, false, getActivity().getFragmentManager()));
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        MobclickAgent.reportError(mContext, e);
                                    }
                                };
                                sc.startVolley();
                                break;
                            default:
                                break;
                        }
                    }

                    // An error ends an Rx subscription, so all three streams are subscribed again
                    // through initSubscription.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("RxBus", "onError");
                        initSubscription();
                    }
                });

        subscription2 = RxBus.getDefault()
                .toObservable(ChannelEvent.class)
                .map(new Func1<ChannelEvent, ChannelEvent>() {
                    @Override
                    public ChannelEvent call(ChannelEvent channelEvent) {
                        return channelEvent;
                    }
                })
                .subscribe(new RxBusSubscriber<ChannelEvent>() {
                    @Override
                    protected void onEvent(ChannelEvent channelEvent) {
                        // Moves to the event's page and closes the channel dialog, but only while
                        // a dialog has been opened.
                        Log.i("RxBus", "onNext--->" + channelEvent);
                        if (dialogFragment != null) {
                            dialogFragment.dismiss();
                            mViewPager.setCurrentItem(channelEvent.getPosition());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("RxBus", "onError");
                        initSubscription();
                    }
                });

        subscription3 = RxBus.getDefault()
                .toObservable(HomeDialogBean.DataBean.class)
                .map(new Func1<HomeDialogBean.DataBean, HomeDialogBean.DataBean>() {
                    @Override
                    public HomeDialogBean.DataBean call(HomeDialogBean.DataBean string) {
                        return string;
                    }
                })
                .subscribe(new RxBusSubscriber<HomeDialogBean.DataBean>() {
                    @Override
                    protected void onEvent(HomeDialogBean.DataBean myEvent) {
                        Log.i("RxBus", "onNext--->" + myEvent);
                        // Keeps the event's image and target so a later banner tap can open them
                        // through clickBottomImg.
                        small_img_url = myEvent.getSmall_img_url();
                        small_img_type = myEvent.getSmall_img_type();
                        ac_url = myEvent.getAc_url();
                        ac_type = myEvent.getAc_type();
                        pop_id = myEvent.getPop_id();
                        // Type "0" asks getAd for an ad image instead of using small_img_url.
                        // getAd then sets small_img_type to "0" again and points the click at
                        // redirectUrl.
                        if (myEvent.getSmall_img_type().equals("0")) {
                            getAd();
                        } else {
                            if (small_img_url != null && !TextUtils.isEmpty(small_img_url)) {
                                setGifPath(small_img_url);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("RxBus", "onError");
                        initSubscription();
                    }
                });

        // Registered with RxSubscriptions so the removals at the next initSubscription and in
        // onDestroy can find them.
        RxSubscriptions.add(subscription1);
        RxSubscriptions.add(subscription2);
        RxSubscriptions.add(subscription3);
    }

    final void initBottomAd() {
        // Sends two independent requests: one for the turntable banner, and one for the half-hour
        // reading task that drives the countdown.
        ServerControlNew sc = new ServerControlNew(1, TopAction.getTaskUrl() + "Rulethird/turntable");
        sc.serverListener = sr -> {
            try {
                if (sr.isContinue) {
                    JSONObject jsonObject = sr.bodyData.optJSONObject("data");
                    String turntableImage = jsonObject.optString("turntableImage");
                    turntableAcurl = jsonObject.optString("turntableAcurl");
                    String status = jsonObject.optString("status");
                    // Only status "1" shows the turntable image. Clearing small_img_type routes a
                    // banner tap to turntableAcurl.
                    if (status != null && status.equals("1")) {
                        small_img_type = null;
                        setGifPath(turntableImage);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                MobclickAgent.reportError(mContext, e);
            }
        };
        sc.startVolley();
        // The countdown badge is made visible only on status "1". dTime from this response is the
        // number of seconds left.
        ServerControlNew sc1 = new ServerControlNew(1, TopAction.getTaskUrl() + "Taskhalfhour/list/");
        sc1.serverListener = sr -> {
            try {
                if (sr.isContinue) {
                    JSONObject jsonObject = sr.bodyData.optJSONObject("data");
                    String status = jsonObject.optString("status");
                    String dTime = jsonObject.optString("dTime");
                    if (status != null && status.equals("1")) {
                        mTvCountDown.setVisibility(View.VISIBLE);
                        startCountDownTime(dTime);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                MobclickAgent.reportError(mContext, e);
            }
        };
        sc1.startVolley();
    }


    /**
     * dTime is in seconds. For example, "1800" becomes 1,800,000 ms with a tick every 1000 ms. A
     * non-numeric dTime makes Long.parseLong throw, which the try block of each caller catches.
     */
    private void startCountDownTime(String dTime) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(Long.parseLong(dTime) * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Every tick blocks the claim and shows the remaining time, formatted by
                // DateUtil.timeParse. onFinish switches the badge to the claim text and
                // background.
                isGetReadAward = false;
                mTvCountDown.setText(DateUtil.timeParse(millisUntilFinished));
                mTvCountDown.setBackgroundResource(R.drawable.iv_count_down_time);
            }

            @Override
            public void onFinish() {
                isGetReadAward = true;
                mTvCountDown.setText("领取");
                mTvCountDown.setBackgroundResource(R.drawable.iv_count_down_over);
            }
        };
        countDownTimer.start();
    }

    final void getAd() {
        SystemConfig systemConfig = SystemConfig.getInstance();
        // netEnv is 1 for "4G", 2 for "WIFI", and 0 for any other type or when no network is
        // connected.
        int netWorkType = 0;//是否连接网络
        if (NetWorkUtils.isNetworkConnected(getActivity())) {
            switch (systemConfig.GetNetworkType()) {
                case "4G":
                    netWorkType = 1;
                    break;
                case "WIFI":
                    netWorkType = 2;
                    break;
                default:
                    netWorkType = 0;
                    break;
            }
        }
        // The request carries the ad position id, IMEI, network code, the URI-encoded address and
        // the lat/lng string as query parameters.
        String latlng = MapsApiUtils.getInstance().getLatlng(getActivity());
        ServerControl sc = new ServerControl(0, TopAction.BIANXIANMAO_URL + "adapi/adMaterialApi/getAdMaterial?adPositionId=" + AdConstant.BianXianMao_ADID + "&imei=" + systemConfig.getIMEI() + "&netEnv=" + netWorkType + "&city=" + Uri.encode(SetData.getAddress()) + "&position=" + latlng);
        sc.serverListener = new ServerControl.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    // Reads imgUrl and redirectUrl from returnValue. Setting small_img_type to "0"
                    // makes a banner tap open redirectUrl in AdWebViewActivity.
                    if (sr.isContinue && sr.bodyData != null) {
                        JSONObject jsonObject = sr.bodyData.optJSONObject("returnValue");
                        String imgUrl = jsonObject.optString("imgUrl");
                        redirectUrl = jsonObject.optString("redirectUrl");
                        small_img_type = "0";
                        setGifPath(imgUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext, e);
                }
            }
        };
        sc.startVolley();
    }

    private void setGifPath(String imgUrl) {
        // The banner stays hidden when the app channel is "0". The image is still loaded into it
        // as long as an activity is attached.
        if (SetData.getAppChannel().equals("0")) {
            mLlBottomAd.setVisibility(View.GONE);
        } else {
            mLlBottomAd.setVisibility(View.VISIBLE);
        }
        if (getActivity() != null) {
            // DiskCacheStrategy.SOURCE stores the downloaded source data on disk, so the same url
            // is not fetched again.
            Glide.with(getActivity()).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mIvBottomAd);
        }
    }

    private void initEvent() {
        // Links the tabs to the pager. The posted block runs after layout, when the add-channel
        // icon has a measured width.
        tabLayout.setupWithViewPager(mViewPager);
        // The minimum width is reset to 0 first so the measure reflects the strip's content.
        // measure(0, 0) passes an unspecified spec of size 0. The strip then gets its content
        // width plus the width of mIvAddChannel as its minimum.
        tabLayout.post(() -> {
            ViewGroup slidingTabStrip = (ViewGroup) tabLayout.getChildAt(0);
            slidingTabStrip.setMinimumWidth(0);
            slidingTabStrip.measure(0, 0);
            slidingTabStrip.setMinimumWidth(slidingTabStrip.getMeasuredWidth() + mIvAddChannel.getMeasuredWidth());
        });
        initVpAdapter();
    }
    private void getRedBagNum(){
        // Only stores number and status. setUpTab reads them when the tabs are built, so a result
        // that arrives later shows only after the next rebuild or a refreshRedBagNum event.
        ServerControlNew sc = new ServerControlNew(1, TopAction.getTaskUrl() + "Taskredbag/list/");
        sc.serverListener = sr -> {
            try {
                if (sr.isContinue) {
                    JSONObject jsonObject = sr.bodyData.optJSONObject("data");
                    number = jsonObject.optString("num");
                    status = jsonObject.optString("status");
                }
            } catch (Exception e) {
                e.printStackTrace();
                MobclickAgent.reportError(mContext, e);
            }
        };
        sc.startVolley();
    }
    /**
     * Rebuilds every page from mSelectedDatas. Each call replaces the fragment list, the adapter
     * and the page listener.
     */
    final void initVpAdapter() {
        //改变第一个标签的id
        if (mSelectedDatas != null && mSelectedDatas.size() > 0) {
            SetData.setNewsChannelId(mSelectedDatas.get(0).getId());
        } else {
            SetData.setNewsChannelId("0");
        }
        // A channel with a url becomes an ArticleWebFragment given its url and script. Any other
        // channel becomes an ArticleListFragment given its id and name.
        mFragments = new ArrayList<>();
        try {
            for (int i = 0; i < mSelectedDatas.size(); i++) {
                if (!TextUtils.isEmpty(mSelectedDatas.get(i).getUrl())) {
                    ArticleWebFragment articleWebFragment = new ArticleWebFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("channelUrl", mSelectedDatas.get(i).getUrl());
                    bundle.putSerializable("webJs", mSelectedDatas.get(i).getScript());
                    articleWebFragment.setArguments(bundle);
                    mFragments.add(articleWebFragment);
                } else {
                    ArticleListFragment articleListFragment = new ArticleListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("channelType", mSelectedDatas.get(i).getId());
                    bundle.putSerializable("channelName", mSelectedDatas.get(i).getName());
                    articleListFragment.setArguments(bundle);
                    mFragments.add(articleListFragment);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MobclickAgent.reportError(mContext, e);
        }
        // Without an attached activity, no adapter is created and the tabs are not set up. The
        // page limit and listener below are still applied.
        if (isAdded()) {
            mSectionsPagerAdapter = new SectionsPagerAdapter(getActivity(), getChildFragmentManager(), mFragments, mSelectedDatas);
            mViewPager.setAdapter(mSectionsPagerAdapter);
            mViewPager.setCurrentItem(0);
            setUpTab();
        }
        // A limit equal to the channel count keeps every page's fragment alive once created,
        // instead of recreating pages on swipe.
        mViewPager.setOffscreenPageLimit(mSelectedDatas.size());
        // setOnPageChangeListener replaces any earlier listener, so repeated rebuilds do not stack
        // listeners.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each page change stops any playing video, records the new channel id and posts
                // refreshTime.
                JZVideoPlayer.releaseAllVideos();
                SetData.setNewsChannelId(mSelectedDatas.get(position).getId());
                RxBus.getDefault().post("refreshTime");
                // The date string is compared with the last one stored under fitPopupUtil_hs. The
                // first time page 1 is selected on a calendar day, the date is stored and
                // showHsPopWindow is posted. Later selections that day match and post nothing.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");//初始化Formatter的转换格式
                Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                String str = formatter.format(curDate);
                SharedPreferences sp = mContext.getSharedPreferences("fitPopupUtil", Context.MODE_PRIVATE);
                String aliDates = sp.getString("fitPopupUtil_hs", "");
                if (position == 1) {
                    if (TextUtils.isEmpty(aliDates) || !aliDates.equals(str)) {
                        sp.edit().putString("fitPopupUtil_hs", str).apply();
                        RxBus.getDefault().post("showHsPopWindow");
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Replaces each tab's custom view with one from the adapter, marks the selected tab's view,
     * then adjusts the tab spacing after layout.
     */
    final void setUpTab() {
        for (int i = 0; i < mFragments.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View customView = tab.getCustomView();
            if (customView != null) {
                ViewParent parent = customView.getParent();
                if (parent != null) {
                    ViewGroup vp = (ViewGroup) parent;
                    vp.removeView(customView);
                }
            }
            // Status "1" asks the adapter for the red packet variant, built with the current
            // number.
            if (status != null && status.equals("1")) {
                tab.setCustomView(mSectionsPagerAdapter.setTabItemView(i, number, true, getActivity().getFragmentManager()));
            } else {
                tab.setCustomView(mSectionsPagerAdapter.setTabItemView(i, number, false, getActivity().getFragmentManager()));
            }
        }
        // requireNonNull throws if the selected tab or its custom view is missing.
        if (tabLayout != null) {
            View customView = Objects.requireNonNull(tabLayout.getTabAt(tabLayout.getSelectedTabPosition())).getCustomView();
            Objects.requireNonNull(customView).setSelected(true);
        }
        tabLayout.setVisibility(View.VISIBLE);

        // The tab strip is reached through reflection on the private fields mTabStrip and
        // mTextView. If a field is absent, the exception is printed and the default spacing stays.
        tabLayout.post(() -> {
            tabLayout.setVisibility(View.VISIBLE);
            try {
                //拿到tabLayout的mTabStrip属性
                Field mTabStripField = tabLayout.getClass().getDeclaredField("mTabStrip");
                mTabStripField.setAccessible(true);
                LinearLayout mTabStrip = (LinearLayout) mTabStripField.get(tabLayout);
                dp10 = UIUtils.dip2Px(mContext, 10);
                // While status is "1", the tab at index 1 keeps its default layout; every other
                // tab gets text-wide sizing.
                for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                    if (status != null && status.equals("1")) {
                        if (i != 1) {
                            setTabMargin(mTabStrip, i);
                        }
                    } else {
                        setTabMargin(mTabStrip, i);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    /**
     * Makes a tab exactly as wide as its text, with dp10 on each side. For example, 120 px of text
     * with dp10 at 30 px takes 180 px in the strip.
     */
    private void setTabMargin(LinearLayout mTabStrip, int i) throws NoSuchFieldException, IllegalAccessException {
        View tabView = mTabStrip.getChildAt(i);
        //拿到tabView的mTextView属性
        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
        mTextViewField.setAccessible(true);
        TextView mTextView = (TextView) mTextViewField.get(tabView);

        // Padding is cleared so the text width alone sets the tab's content size.
        tabView.setPadding(0, 0, 0, 0);

        //测量mTextView的宽度
        int width = mTextView.getWidth();
        if (width == 0) {
            mTextView.measure(0, 0);
            width = mTextView.getMeasuredWidth();
        }

        //tab宽度设为文字宽度，左右间距为10dp
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
        params.width = width;
        params.leftMargin = dp10;
        params.rightMargin = dp10;
        tabView.setLayoutParams(params);

        tabView.invalidate();
    }

    /**
     * Finds the views and routes every clickable one to onClick.
     */
    private void initView() {
        mSearchView = rootView.findViewById(R.id.se_search);
        mLlBottomAd = rootView.findViewById(R.id.ll_bottom_ad);
        rootView.findViewById(R.id.iv_ad_close).setOnClickListener(this);
        mIvBottomAd = rootView.findViewById(R.id.iv_bottom_ad);
        mIvBottomAd.setOnClickListener(this);
        mIvAddChannel = rootView.findViewById(R.id.iv_add_channel);
        mLlHomeRecommend = rootView.findViewById(R.id.ll_home_recommend);
        mLlHomeSearch = rootView.findViewById(R.id.ll_home_search);
        tabLayout = rootView.findViewById(R.id.tabs);
        mViewPager = rootView.findViewById(R.id.container);
        mSrNoEmptyView = rootView.findViewById(R.id.sr_no_emptyview);
        mLlInappPic = rootView.findViewById(R.id.ll_inapp_pic);
        mIvInappClose = rootView.findViewById(R.id.iv_inapp_close);
        mIvInappPic = rootView.findViewById(R.id.iv_inapp_pic);
        mIvHeadImg = rootView.findViewById(R.id.iv_head_img);
        mTvCountDown = rootView.findViewById(R.id.tv_count_down);
        rootView.findViewById(R.id.tv_no_net_work).setOnClickListener(this);
        rootView.findViewById(R.id.ll_no_emptyview).setOnClickListener(this);
        line = rootView.findViewById(R.id.line_article);

        mLlHomeRecommend.setOnClickListener(this);
        mLlHomeSearch.setOnClickListener(this);
        mIvAddChannel.setOnClickListener(this);
        mSrNoEmptyView.setOnClickListener(this);
        mIvInappClose.setOnClickListener(this);
        mIvInappPic.setOnClickListener(this);
        mIvHeadImg.setOnClickListener(this);
        mTvCountDown.setOnClickListener(this);
        // The tabs stay invisible until setUpTab has dressed them with custom views.
        tabLayout.setVisibility(View.INVISIBLE);
        changeHeadImg();
    }

    final void changeHeadImg() {
        // A non-empty user id means logged in. The avatar url then loads with the launcher icon as
        // placeholder and fallback. A guest sees the launcher icon.
        if (!TextUtils.isEmpty(SetData.getUserID())) {
            Glide.with(mContext).load(SetData.getHeadImg()).placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher).into(mIvHeadImg);
        } else {
            mIvHeadImg.setImageResource(R.drawable.ic_launcher);
        }
    }

    /**
     * Shows the in-app picture only when the app channel is not "0" and getNewPeople is not
     * "show". Channel "0" hides it. The chosen state is saved through setBottomRedPicket. When the
     * channel is not "0" but getNewPeople is "show", nothing changes.
     */
    public void isHideBottom() {
        if (!SetData.getAppChannel().equals("0")) {
            if (!SetData.getNewPeople().equals("show")) {
                mLlInappPic.setVisibility(View.VISIBLE);
                SetData.setBottomRedPicket("VISIBLE");
            }
        } else {
            mLlInappPic.setVisibility(View.GONE);
            SetData.setBottomRedPicket("GONE");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Hides the banner until a later image load makes it visible again.
            case R.id.iv_ad_close:
                mLlBottomAd.setVisibility(View.GONE);
                break;
            case R.id.iv_bottom_ad:
                // The turntable's image opens turntableAcurl. An image from getAd or from the home
                // dialog event sets small_img_type, and clickBottomImg opens its target.
                if (small_img_type != null) {
                    clickBottomImg();
                } else if (turntableAcurl != null && !TextUtils.isEmpty(turntableAcurl))
                    FoundWebViewActivity.goFoundWebView(getActivity(), turntableAcurl, "");
                break;
            // Hides the empty view and requests the channel list again.
            case R.id.ll_no_emptyview:
                mSrNoEmptyView.setVisibility(View.GONE);
                initChannel();
                break;
            // Opens the system wireless settings screen.
            case R.id.tv_no_net_work:
                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                break;
            // The shake animation is stopped before the tap leads to the task screen, or to login
            // for a guest.
            case R.id.ll_home_recommend:
                if (yoYo != null) {
                    yoYo.stop(true);
                }
                // Guests are sent to login instead of the task screen.
                if (!TextUtils.isEmpty(SetData.getUserID())) {
                    startActivity(TaskTopNewActivity.class);
                } else {
                    startActivity(LoginWxActivity.class);
                }
                break;
            case R.id.ll_home_search:
                startActivity(SearchActivity.class);
                break;
            case R.id.iv_head_img:
                if (!TextUtils.isEmpty(SetData.getUserID())) {
                    StartIntentUtils.startHomeUser(mContext, "");
                    FunctionManage.foundBuriedPoint(mContext,"plat","入口","Perfect_userInfo");
                } else {
                    startActivity(LoginWxActivity.class);
                }
                break;
            // Claiming needs three things in order: a login, then a bound phone number, then a
            // finished countdown. Each missing step shows its screen and a toast.
            case R.id.tv_count_down:
                if (TextUtils.isEmpty(SetData.getUserID())) {
                    startActivity(LoginWxActivity.class);
                    NToast.shortToast(mContext, "登录完才可以领取金币哦");
                } else {
                    if (TextUtils.isEmpty(SetData.getUserPhone())) {
                        startActivity(BindingPhoneActivity.class);
                        NToast.shortToast(mContext, "绑定手机号才可以领取金币哦");
                    } else {
                        if (isGetReadAward) {
                            getReadAward();
                        }
                    }
                }
                break;
            case R.id.iv_add_channel:
                // The tab index is taken before the dialog opens, so the same index is selected
                // again after a rebuild.
                int selectedTabPosition = tabLayout.getSelectedTabPosition();
                // The snapshot is a copy, because the move callbacks change mSelectedDatas in
                // place while the dialog is open.
                mOldSelectedDatas = new ArrayList<>();
                mOldSelectedDatas.addAll(mSelectedDatas);
                dialogFragment = ChannelFragmentDialog.newInstance(mSelectedDatas, mUnSelectedDatas);
                dialogFragment.setOnChannelListener(this);
                dialogFragment.show(getChildFragmentManager(), "CHANNEL");
                dialogFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Nothing happens when the order and contents are unchanged. Otherwise the
                        // pager is rebuilt, the old tab index is restored and the strip width is
                        // recomputed as in initEvent.
                        if (!mOldSelectedDatas.equals(mSelectedDatas)) {
                            initVpAdapter();
                            mViewPager.setCurrentItem(selectedTabPosition);
                            ViewGroup slidingTabStrip = (ViewGroup) tabLayout.getChildAt(0);
                            slidingTabStrip.setMinimumWidth(0);
                            slidingTabStrip.measure(0, 0);
                            slidingTabStrip.setMinimumWidth(slidingTabStrip.getMeasuredWidth() + mIvAddChannel.getMeasuredWidth());
                            // The row keyed by the current user id is deleted first; for a guest
                            // that id is empty. A guest's lists are saved under key "", while
                            // initPut saves and uploads them for a logged-in user.
                            channelDao.deleteByKey(SetData.getUserID());
                            if (TextUtils.isEmpty(SetData.getUserID())) {
                                channelDao.insertOrReplace(new Channel("", mGson.toJson(mSelectedDatas), mGson.toJson(mUnSelectedDatas)));
                            } else {
                                initPut();
                            }
                        }
                    }
                });
                break;
            case R.id.iv_inapp_close:
                mLlInappPic.setVisibility(View.GONE);
                SetData.setBottomRedPicket("GONE");
                break;
            case R.id.iv_inapp_pic:
                // A guest goes to login with isExitDialog set to "yesDialog". A logged-in user
                // goes to the invitation screen.
                if (TextUtils.isEmpty(SetData.getUserID())) {
                    Intent intent = new Intent(getActivity(), LoginWxActivity.class);
                    intent.putExtra("isExitDialog", "yesDialog");
                    startActivity(intent);
                } else {
                    StartIntentUtils.startInvitationFriends(mContext, "");
                }
                break;
            default:
                break;
        }
    }

    private void getReadAward() {
        // Claims the half-hour reward; a response only counts when isContinue is true.
        ServerControlNew sc = new ServerControlNew(1, TopAction.getTaskUrl() + "Taskhalfhour/Receive/");
        sc.serverListener = sr -> {
            try {
                if (sr.isContinue) {
                    JSONObject jsonObject = sr.bodyData.optJSONObject("data");
                    String dTime = jsonObject.optString("dTime");
                    String coin = jsonObject.optString("coin");
                    String status = jsonObject.optString("status");
                    // On status "1", a non-empty coin value shows a gold alert and posts
                    // getUserInfo, and the countdown restarts from the returned dTime.
                    if (status != null && status.equals("1")) {
                        if (!TextUtils.isEmpty(coin)) {
                            GoldAlert alert = new GoldAlert();
                            alert.show("+" + coin + "金币");
                            RxBus.getDefault().post("getUserInfo");
                        }
                        startCountDownTime(dTime);
                    } else {
                        if (getActivity() != null) {
                            ReadArticleNewsDialog dialog = ReadArticleNewsDialog.newInstance();
                            dialog.show(getActivity().getFragmentManager(), "ReadArticleNewsDialog");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                MobclickAgent.reportError(mContext, e);
            }
        };
        sc.startVolley();
    }

    /**
     * Any exception while starting the target screen is printed and ignored.
     */
    private void clickBottomImg() {
        try {
            // small_img_type names the source of the image shown: "0" for getAd's, another value
            // for the HomeDialogBean event's.
            if (small_img_type.equals("0")) {
                Intent adIntent = new Intent(mContext, AdWebViewActivity.class);
                adIntent.putExtra("clickUrl", redirectUrl);
                adIntent.putExtra("title", "");
                startActivity(adIntent);
            } else {
                if (!TextUtils.isEmpty(SetData.getUserID())) {
                    FunctionManage.startDialogActivity(mContext, new HomeDialogBean.DataBean(pop_id, ac_url, ac_type));
                } else {
                    startActivity(new Intent(mContext, LoginWxActivity.class));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the lists locally under the user id, then uploads them to the server.
     */
    private void initPut() {
        like = new ArrayList<>();
        nolike = new ArrayList<>();
        channelDao.insertOrReplace(new Channel(SetData.getUserID(), mGson.toJson(mSelectedDatas), mGson.toJson(mUnSelectedDatas)));
        like.addAll(mSelectedDatas);
        nolike.addAll(mUnSelectedDatas);
        String s1 = mGson.toJson(like);
        String s2 = mGson.toJson(nolike);
        // The body is one JSON object. For example, s1 "[...]" and s2 "[]" give
        // {"like":[...],"nolike":[]}, sent under the form key "data".
        String s3 = "{" + "\"like\":" + s1 + "," + "\"nolike\":" + s2 + "}";
        Map<String, Object> map = new HashMap<>();
        map.put("data", s3);
        // The response is not acted on, so a failed upload leaves only the local copy changed.
        ServerControlNew sc = new ServerControlNew(1, TopAction.getNewContentUrl() + "basis/updateAppChannel/", map);
        sc.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                if (sr.isContinue) {

                }
            }
        };
        sc.startVolley();
    }

    /**
     * Sorts both lists in place before comparing them element by element, so the caller's lists
     * come back reordered. Lists of different size return false without being sorted. The generic
     * bound means the element type must implement Comparable.
     */
    public static <T extends Comparable<T>> boolean compare(List<T> one, List<T> two) {
        if (one.size() == two.size()) {
            Collections.sort(one);//对两个集合先进行排序，进行元素比较，需要集合中的泛型继承下Comparable接口
            Collections.sort(two);
            for (int i = 0; i < one.size(); i++) {
                if (!one.get(i).equals(two.get(i))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Rebuilds both lists, saves them, and always finishes with initEvent, so the pager is rebuilt
     * even when both lists are empty.
     */
    private void getTitleData() {
        // Loaded before the lists are reset, but read only when there is no server entity.
        Channel channel = channelDao.load(SetData.getUserID());
        mUnSelectedDatas = new ArrayList<>();
        mSelectedDatas = new ArrayList<>();
        // Entries with a null id are skipped. A non-null script selects the ChannelBean
        // constructor that also keeps the script.
        if (infoEntity != null) {
            List<InfoEntity.DataBean.LikeBean> like = infoEntity.getData().getLike();
            List<InfoEntity.DataBean.NolikeBean> noLike = infoEntity.getData().getNolike();

            for (int i = 0; i < like.size(); i++) {
                if (like.get(i).getId() != null) {
                    if (like.get(i).getScript() != null) {
                        mSelectedDatas.add(new ChannelBean(like.get(i).getId(), like.get(i).getName(), like.get(i).getWeight(), like.get(i).getUrl(), like.get(i).getScript()));
                    } else {
                        mSelectedDatas.add(new ChannelBean(like.get(i).getId(), like.get(i).getName(), like.get(i).getWeight(), like.get(i).getUrl()));
                    }
                }
            }
            if (noLike.size() > 0) {
                for (int i = 0; i < noLike.size(); i++) {
                    if (noLike.get(i).getId() != null) {
                        if (noLike.get(i).getScript() != null) {
                            mUnSelectedDatas.add(new ChannelBean(noLike.get(i).getId(), noLike.get(i).getName(), noLike.get(i).getWeight(), noLike.get(i).getUrl(), noLike.get(i).getScript()));
                        } else {
                            mUnSelectedDatas.add(new ChannelBean(noLike.get(i).getId(), noLike.get(i).getName(), noLike.get(i).getWeight(), noLike.get(i).getUrl()));
                        }
                    }
                }
            }

            // The channel with id "888" is added at index 2, or at the end of a shorter list, only
            // when a location city and city code are both known, the first selected channel has no
            // url, and neither list already holds that id. An empty selected list gets no such
            // channel.
            if (!TextUtils.isEmpty(SetData.getLocationCity()) && !TextUtils.isEmpty(SetData.getLocationCityCode())) {
                if (!mSelectedDatas.isEmpty() && TextUtils.isEmpty(mSelectedDatas.get(0).getUrl())) {
                    if (!useLoop(mSelectedDatas, "888") && !useLoop(mUnSelectedDatas, "888")) {
                        mSelectedDatas.add(Math.min(2, mSelectedDatas.size()), new ChannelBean("888", SetData.getLocationCity(), "1", ""));
                    }
                }
            }

            // deleteAll removes the rows of every user before the current lists are saved as the
            // only row.
            channelDao.deleteAll();
            if (TextUtils.isEmpty(SetData.getUserID())) {
                channelDao.insertOrReplace(new Channel("", mGson.toJson(mSelectedDatas), mGson.toJson(mUnSelectedDatas)));
            } else {
                initPut();
            }
        } else {//展示本地数据
            // The saved JSON is parsed back into ChannelBean lists.
            if (channel != null) {
                String selectTitle = channel.getSelectJson();
                String unSelectTitle = channel.getUnSelectJson();
                List<ChannelBean> selecteData = mGson.fromJson(selectTitle, new TypeToken<List<ChannelBean>>() {
                }.getType());
                List<ChannelBean> unselecteData = mGson.fromJson(unSelectTitle, new TypeToken<List<ChannelBean>>() {
                }.getType());
                mSelectedDatas.addAll(selecteData);
                mUnSelectedDatas.addAll(unselecteData);
            } else {
                // With neither server data nor a saved row, the empty view is shown and its tap
                // retries initChannel.
                mSrNoEmptyView.setVisibility(View.VISIBLE);
            }
        }
        // Attaches the tabs and builds the pages from whatever the lists now hold.
        initEvent();
    }

    /**
     * A linear scan that returns true at the first channel whose id equals targetValue. An empty
     * list returns false.
     */
    public static boolean useLoop(List<ChannelBean> mSelectedDatas, String targetValue) {
        boolean flag = false;
        for (int i = 0; i < mSelectedDatas.size(); i++) {
            if (mSelectedDatas.get(i).getId().equals(targetValue)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    final void initChannel() {
        // Parses the response into infoEntity with fastjson. A failed response leaves infoEntity
        // as set by any earlier success, or null.
        sc = new ServerControlNew(1, TopAction.getNewContentUrl() + "basis/getAppChannelList");
        sc.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    if (sr.isContinue) {
                        infoEntity = JSON.parseObject(sr.bodyData.toString(), InfoEntity.class);
                    }
                    // These steps run for a success and a failure alike, so getTitleData falls
                    // back to the saved row whenever infoEntity is null.
                    line.setVisibility(View.VISIBLE);
                    mIvAddChannel.setVisibility(View.VISIBLE);
                    getTitleData();
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext, e);
                }
            }
        };
        sc.startVolley();
    }

    /**
     * Reorders the selected channels while the dialog is open. The pager is rebuilt only on
     * dismiss.
     */
    @Override
    public void onItemMove(int starPos, int endPos) {
        //排序的改变
        listMove(mSelectedDatas, starPos, endPos);
    }

    /**
     * Moves a channel from the unselected list at starPos into the selected list at endPos, with
     * weight "1". An out-of-range index is caught and reported.
     */
    @Override
    public void onMoveToMyChannel(int starPos, int endPos) {
        try {
            ChannelBean channel = mUnSelectedDatas.remove(starPos);
            channel.setWeight("1");
            mSelectedDatas.add(endPos, channel);
        } catch (Exception e) {
            e.printStackTrace();
            MobclickAgent.reportError(mContext, e);
        }
    }

    /**
     * The reverse move: from the selected list into the unselected list, with weight "0".
     */
    @Override
    public void onMoveToOtherChannel(int starPos, int endPos) {
        try {
            ChannelBean channelBean = mSelectedDatas.remove(starPos);
            channelBean.setWeight("0");
            mUnSelectedDatas.add(endPos, channelBean);

        } catch (Exception e) {
            e.printStackTrace();
            MobclickAgent.reportError(mContext, e);
        }
    }

    /**
     * 排序的移动
     */
    private void listMove(List datas, int starPos, int endPos) {
        Object item = datas.get(starPos);
        //从原来的位置移除---->目前写的是直接移除，不是交换的方式
        datas.remove(starPos);
        //把要交换的item添加到另一个位置，达到一种交换的效果
        datas.add(endPos, item);
    }

    /**
     * Returns the id of the channel on the current page, or "" when no channel is selected.
     */
    public String getCurrentChannelCode() {
        String id = "";
        if (mSelectedDatas != null && mSelectedDatas.size() > 0) {
            // The current page index is used directly as a list index, relying on pages matching
            // mSelectedDatas.
            int currentItem = mViewPager.getCurrentItem();
            id = mSelectedDatas.get(currentItem).getId();
        }
        return id;
    }

    /**
     * Drops the bus subscriptions and stops the timer, so no callback touches this fragment's
     * views after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxSubscriptions.remove(subscription1);
        RxSubscriptions.remove(subscription2);
        RxSubscriptions.remove(subscription3);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only hiding posts hideTipView; showing posts nothing.
        if (hidden) {
            RxBus.getDefault().post("hideTipView");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause under the same name. The search view is
        // also given onResume.
        MobclickAgent.onPageStart("头条");
        if (mSearchView != null) {
            mSearchView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("头条");
    }

}
