/*
 * Runs the task-hall page: a seven-day sign-in strip with its sign button, a scrolling banner of
 * fixed entry pages and native ads, a flipper of scrolling messages, and a list of tasks that can
 * open screens, web pages or dialogs, or pay out coins. onCreateView binds the views, then starts
 * four independent POST requests (sign data, messages, task list and, after sign data arrives, the
 * banner ads), and each response callback fills its own part of the layout. A string event bus
 * lets other screens ask for a partial or full reload. Sign-in, lottery and coin claims go back to
 * the server and then re-run the matching loader so the page shows fresh state.
 */
package com.telnono.quanmin.app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ali.auth.third.core.context.KernelContext;
import com.alibaba.fastjson.JSON;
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
import com.telnono.quanmin.app.server.bean.TaskCoinBean;
import com.telnono.quanmin.app.server.bean.TaskTopNewBean;
import com.telnono.quanmin.app.server.bean.TaskUserInfoBean;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.StartIntentUtils;
import com.telnono.quanmin.app.ui.activity.BindingPhoneActivity;
import com.telnono.quanmin.app.ui.activity.FoundWebViewActivity;
import com.telnono.quanmin.app.ui.activity.HighShareArticleActivity;
import com.telnono.quanmin.app.ui.activity.HomeActivity;
import com.telnono.quanmin.app.ui.activity.MyDiscipleActivity;
import com.telnono.quanmin.app.ui.activity.ShareIncomeActivity;
import com.telnono.quanmin.app.ui.activity.SurpriseTreasureActivity;
import com.telnono.quanmin.app.ui.activity.task.InvitationNumberActivity;
import com.telnono.quanmin.app.ui.adapter.TaskTopNewAdapter;
import com.telnono.quanmin.app.ui.base.BaseFragment;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.ui.widget.LoadDialog;
import com.telnono.quanmin.app.ui.widget.LoadIngTextView;
import com.telnono.quanmin.app.ui.widget.MyListView;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;
import com.telnono.quanmin.app.ui.widget.alert.GoldAlert;
import com.telnono.quanmin.app.ui.widget.dialog.NotificationDialog;
import com.telnono.quanmin.app.ui.widget.dialog.PublicKnowDialog;
import com.telnono.quanmin.app.ui.widget.dialog.ReadArticleNewsDialog;
import com.telnono.quanmin.app.ui.widget.dialog.ReadingNoticeDialog;
import com.telnono.quanmin.app.ui.widget.dialog.SignSucceedDialog;
import com.telnono.quanmin.app.utils.AdConstant;
import com.telnono.quanmin.app.utils.NetWorkUtils;
import com.telnono.quanmin.app.utils.SetData;
import com.telnono.quanmin.app.utils.ToolsUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Func1;

/**
 * Fragment that acts as its own click handler for the debounced view listener, as the native ad
 * callback and as the task adapter's item-click callback, so all three feed into methods of this
 * one class.
 */
public class HomeTaskFragment extends BaseFragment implements OnCheckDoubleClick, NativeAD.NativeAdListener, TaskTopNewAdapter.UserItemOnClick {
    private View rootView;
    private TextView mTvSignCumulative;
    private TextView mTvHowMakeMoney;
    private ScrollView mScSign;
    private MyListView mTaskListview;
    private ViewFlipper viewFlipper;
    /**
     * Texts from the last message response, one per ViewFlipper page; replaced as a whole on each
     * load.
     */
    private List<String> message;
    /**
     * Holds the most recently inflated flipper row; it is only used inside the message loop and is
     * overwritten on each pass.
     */
    private View view;
    private TextView mTvSignIn;
    private ScrollView mSrNoEmptyView;
    private LoadIngTextView mLoadTv;
    private LinearLayout mLlSignRulers;
    private CustomBanner signBanner;
    private NotificationManagerCompat notificationManagerCompat;
    /**
     * Whether notifications are allowed, captured when the view is created and again on a full
     * refresh, so a settings change made in between is not seen until the next full refresh.
     */
    private boolean areNotificationsEnabled;
    /**
     * Native ads from the last successful ad load; each one becomes a banner page and is also
     * reported as shown.
     */
    private List<NativeADDataRef> adList;
    /**
     * Per-day sign entries from the last sign response, in display order; index 0 is the first day
     * of the strip.
     */
    private List<SignInBean.DataBean.ListBean> signList;
    private TextView mTvSignTitle;
    /**
     * Server-supplied banner entries, used only as the fallback banner when the ad SDK reports no
     * ad.
     */
    private List<SignInBean.DataBean.AdvertisementBean> advertisementList;
    /**
     * Pages currently handed to the banner; the page click handler and onStart both treat an empty
     * or null list as "no banner".
     */
    private List<SignInBean.DataBean.AdvertisementBean> adBanner;
    private TextView mTvDay1Coin;
    private TextView mTvDay1Pec;
    private TextView mTvDay1Explain;
    private TextView mTvDay2Coin;
    private TextView mTvDay2Pec;
    private TextView mTvDay2Explain;
    private TextView mTvDay3Coin;
    private TextView mTvDay3Pec;
    private TextView mTvDay3Explain;
    private TextView mTvDay4Coin;
    private TextView mTvDay4Pec;
    private TextView mTvDay4Explain;
    private TextView mTvDay5Coin;
    private TextView mTvDay5Pec;
    private TextView mTvDay5Explain;
    private TextView mTvDay6Coin;
    private TextView mTvDay6Pec;
    private TextView mTvDay6Explain;
    private TextView mTvDay7Coin;
    private TextView mTvDay7Pec;
    private TextView mTvDay7Explain;
    private LinearLayout mLlDay1CoinBg;
    private LinearLayout mLlDay2CoinBg;
    private LinearLayout mLlDay3CoinBg;
    private LinearLayout mLlDay4CoinBg;
    private LinearLayout mLlDay5CoinBg;
    private LinearLayout mLlDay6CoinBg;
    private LinearLayout mLlDay7CoinBg;
    private View mViewDay1Left;
    private ImageView mIvDay1Type;
    private View mViewDay1Right;
    private View mViewDay2Left;
    private ImageView mIvDay2Type;
    private View mViewDay2Right;
    private View mViewDay3Left;
    private ImageView mIvDay3Type;
    private View mViewDay3Right;
    private View mViewDay4Left;
    private ImageView mIvDay4Type;
    private View mViewDay4Right;
    private View mViewDay5Left;
    private ImageView mIvDay5Type;
    private View mViewDay5Right;
    private View mViewDay6Left;
    private ImageView mIvDay6Type;
    private View mViewDay6Right;
    private View mViewDay7Left;
    private ImageView mIvDay7Type;
    private View mViewDay7Right;
    /**
     * Last sign payload; null until the first sign response succeeds, and both the sign button and
     * the explanation link do nothing while it is null.
     */
    private SignInBean.DataBean signInBeanData;
    /**
     * Bus subscription owned by this fragment; it is removed before every re-subscribe and again
     * in onDestroy.
     */
    private Subscription subscription;

    /**
     * Factory with no arguments; the fragment takes all of its data from the network after its
     * view is created.
     */
    public static HomeTaskFragment newInstance() {
        return new HomeTaskFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with no parent, so the layout's root params are not applied against a
        // container; the view is still returned to the framework as the fragment view.
        rootView = View.inflate(getActivity(), R.layout.fra_top_task, null);
        // Views must be bound before any request starts, because every response callback writes
        // straight into these fields.
        initViewId();
        initData();
        getMessage();
        initTaskShow();
        // Set before initSubscription so that a "refreshTaskFragment" event never reads a null
        // manager.
        notificationManagerCompat = NotificationManagerCompat.from(mContext);
        areNotificationsEnabled = notificationManagerCompat.areNotificationsEnabled();
        // Resets the sign area to the top; the scroll view is still hidden behind the loading
        // indicator at this point.
        mScSign.scrollTo(0, 0);
        // Subscribing here ties the bus listener to this view instance; a new view replaces the
        // old subscription through the remove call in initSubscription.
        initSubscription();
        // Dispatches a banner tap on the page's pictureUrl tag: the four fixed tags open built-in
        // destinations and any other entry is passed to its ad object, which handles the click
        // itself.
        signBanner.setOnPageClickListener(new CustomBanner.OnPageClickListener() {
            @Override
            public void onPageClick(int position, Object bean) {
                SignInBean.DataBean.AdvertisementBean advertisementBean = (SignInBean.DataBean.AdvertisementBean) bean;
                try {
                    MobclickAgent.onEvent(mContext, "banner", SetData.getUserID());
                    // Taps are ignored until a banner list has been built, either from ads or from
                    // the server fallback.
                    if (adBanner != null && adBanner.size() > 0) {
                        // The tag is compared against exact literals, so "shop" opens the shop
                        // with a source label and is also logged under an event name for tracking.
                        if (advertisementBean.getPictureUrl() != null && advertisementBean.getPictureUrl().equals("shop")) {//任务大厅banner点击进入商城
                            FunctionManage.foundBuriedPoint(mContext, "plat", "任务大厅banner", "MallEntersTheSource");
                            StartIntentUtils.startHomeShop(mContext, "");
                        } else if (advertisementBean.getPictureUrl() != null && advertisementBean.getPictureUrl().equals("friend")) {//任务大厅banner点击邀请好友介绍页面
                            StartIntentUtils.startInvitationFriends(mContext, "banner");
                        } else if (advertisementBean.getPictureUrl() != null && advertisementBean.getPictureUrl().equals("silkby")) {
                            StartIntentUtils.startSilkbyAction(mContext, SetData.getSilkByUrl(), "silkbyAction");
                        } else if (advertisementBean.getPictureUrl() != null && advertisementBean.getPictureUrl().equals("ivityurl")) {
                            StartIntentUtils.startSilkbyAction(mContext, SetData.getIvityurl(), "ivityurl");
                        } else {//广点通广告
                            // Entries with no matching tag are treated as ad pages; if an entry
                            // has no ad object, the exception lands in the catch below and the tap
                            // is dropped.
                            advertisementBean.getAd().onClicked(signBanner);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return rootView;
    }

    /**
     * Subscribes to every String posted on the shared bus and reacts only to three event names;
     * any other string is logged and ignored.
     */
    private void initSubscription() {
        // Drops the previous subscription first, so calling this again, for example from onError,
        // does not leave two listeners that would each reload the page.
        RxSubscriptions.remove(subscription);
        // The map step passes each string through unchanged; filtering happens in the switch
        // below.
        subscription = RxBus.getDefault().toObservable(String.class).map(new Func1<String, String>() {
            @Override
            public String call(String string) {
                return string;
            }
        }).subscribe(new RxBusSubscriber<String>() {
            @Override
            protected void onEvent(String s) {
                Log.i("RxBus", "onNext--->" + s);
                // "refreshSign" reloads only the sign strip and "getUserInfo" reloads only the
                // task list, while "refreshTaskFragment" reloads everything.
                switch (s) {
                    case "refreshSign":
                        initData();
                        break;
                    case "getUserInfo":
                        initTaskShow();
                        break;
                    case "refreshTaskFragment":
                        // Reads the notification setting again so the notice task (mapped type 5)
                        // picks the right dialog after the user has been to system settings.
                        areNotificationsEnabled = notificationManagerCompat.areNotificationsEnabled();
                        // Hides the content and shows the loader before reloading; initData's
                        // callback shows the content again, or the error view if the request
                        // fails.
                        mScSign.setVisibility(View.GONE);
                        mLoadTv.setVisibility(View.VISIBLE);
                        initData();
                        getMessage();
                        initTaskShow();
                        mScSign.scrollTo(0, 0);
                        break;
                }
            }

            // After an error the subscription is finished, so a fresh one is built to keep
            // receiving events.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("RxBus", "onError");
                initSubscription();
            }
        });
        // Registers the new subscription so that onDestroy, through RxSubscriptions.remove, can
        // cancel it.
        RxSubscriptions.add(subscription);
    }

    /**
     * Looks up the fixed views and wires their clicks, then shows the loading animation in place
     * of the sign area until the first sign response arrives.
     */
    private void initViewId() {
        // One listener instance is shared by every clickable view, and each click is routed to
        // onCheckDoubleClick, which switches on the view id.
        CheckDoubleClickListener listener = new CheckDoubleClickListener(this);
        mTvSignCumulative = rootView.findViewById(R.id.tv_sign_cumulative);
        mTvHowMakeMoney = rootView.findViewById(R.id.tv_how_make_money);
        mTvSignIn = rootView.findViewById(R.id.tv_sign_in);
        mScSign = rootView.findViewById(R.id.sv_sign);
        mSrNoEmptyView = rootView.findViewById(R.id.sr_no_emptyview);
        mTaskListview = rootView.findViewById(R.id.task_listview);
        viewFlipper = rootView.findViewById(R.id.task_view_flipper);
        mTvSignTitle = rootView.findViewById(R.id.tv_sign_title);
        mLlSignRulers = rootView.findViewById(R.id.ll_sign_rulers);
        signBanner = rootView.findViewById(R.id.sign_banner);
        // The banner library's page-change animation length, 300 milliseconds.
        signBanner.setScrollDuration(300);
        mTvSignIn.setOnClickListener(listener);
        mTvHowMakeMoney.setOnClickListener(listener);
        rootView.findViewById(R.id.ll_signin).setOnClickListener(listener);
        rootView.findViewById(R.id.ll_no_emptyview).setOnClickListener(listener);
        mTvSignCumulative.setOnClickListener(listener);
        //loading
        mLoadTv = rootView.findViewById(R.id.tv_load);
        // The loader draws this drawable as its animation frame and must be started before it is
        // shown.
        mLoadTv.setBitmap(R.drawable.iv_load);
        mLoadTv.start();
        mLoadTv.setVisibility(View.VISIBLE);
        // The content stays hidden until initData succeeds; the empty view is shown instead if it
        // fails.
        mScSign.setVisibility(View.GONE);
        // Binds the seven-day strip; judgeSign depends on every one of these fields being set.
        signFindView();
    }

    /**
     * Each day cell has a coin label, an extra-reward label, an explanation label, a coin
     * background, a status icon and two connector views, one on each side; the ids follow the same
     * pattern for days 1 to 7.
     */
    private void signFindView() {
        mTvDay1Coin = rootView.findViewById(R.id.tv_day1_coin);
        mTvDay1Pec = rootView.findViewById(R.id.tv_day1_pec);
        mViewDay1Left = rootView.findViewById(R.id.view_day1_left);
        mIvDay1Type = rootView.findViewById(R.id.iv_day1_type);
        mViewDay1Right = rootView.findViewById(R.id.view_day1_right);
        mTvDay1Explain = rootView.findViewById(R.id.tv_day1_explain);
        mLlDay1CoinBg = rootView.findViewById(R.id.ll_day1_coin_bg);
        mTvDay2Coin = rootView.findViewById(R.id.tv_day2_coin);
        mTvDay2Pec = rootView.findViewById(R.id.tv_day2_pec);
        mViewDay2Left = rootView.findViewById(R.id.view_day2_left);
        mIvDay2Type = rootView.findViewById(R.id.iv_day2_type);
        mViewDay2Right = rootView.findViewById(R.id.view_day2_right);
        mTvDay2Explain = rootView.findViewById(R.id.tv_day2_explain);
        mLlDay2CoinBg = rootView.findViewById(R.id.ll_day2_coin_bg);
        mTvDay3Coin = rootView.findViewById(R.id.tv_day3_coin);
        mTvDay3Pec = rootView.findViewById(R.id.tv_day3_pec);
        mViewDay3Left = rootView.findViewById(R.id.view_day3_left);
        mIvDay3Type = rootView.findViewById(R.id.iv_day3_type);
        mViewDay3Right = rootView.findViewById(R.id.view_day3_right);
        mTvDay3Explain = rootView.findViewById(R.id.tv_day3_explain);
        mLlDay3CoinBg = rootView.findViewById(R.id.ll_day3_coin_bg);
        mTvDay4Coin = rootView.findViewById(R.id.tv_day4_coin);
        mTvDay4Pec = rootView.findViewById(R.id.tv_day4_pec);
        mViewDay4Left = rootView.findViewById(R.id.view_day4_left);
        mIvDay4Type = rootView.findViewById(R.id.iv_day4_type);
        mViewDay4Right = rootView.findViewById(R.id.view_day4_right);
        mTvDay4Explain = rootView.findViewById(R.id.tv_day4_explain);
        mLlDay4CoinBg = rootView.findViewById(R.id.ll_day4_coin_bg);
        mTvDay5Coin = rootView.findViewById(R.id.tv_day5_coin);
        mTvDay5Pec = rootView.findViewById(R.id.tv_day5_pec);
        mViewDay5Left = rootView.findViewById(R.id.view_day5_left);
        mIvDay5Type = rootView.findViewById(R.id.iv_day5_type);
        mViewDay5Right = rootView.findViewById(R.id.view_day5_right);
        mTvDay5Explain = rootView.findViewById(R.id.tv_day5_explain);
        mLlDay5CoinBg = rootView.findViewById(R.id.ll_day5_coin_bg);
        mTvDay6Coin = rootView.findViewById(R.id.tv_day6_coin);
        mTvDay6Pec = rootView.findViewById(R.id.tv_day6_pec);
        mViewDay6Left = rootView.findViewById(R.id.view_day6_left);
        mIvDay6Type = rootView.findViewById(R.id.iv_day6_type);
        mViewDay6Right = rootView.findViewById(R.id.view_day6_right);
        mTvDay6Explain = rootView.findViewById(R.id.tv_day6_explain);
        mLlDay6CoinBg = rootView.findViewById(R.id.ll_day6_coin_bg);
        mTvDay7Coin = rootView.findViewById(R.id.tv_day7_coin);
        mTvDay7Pec = rootView.findViewById(R.id.tv_day7_pec);
        mViewDay7Left = rootView.findViewById(R.id.view_day7_left);
        mIvDay7Type = rootView.findViewById(R.id.iv_day7_type);
        mViewDay7Right = rootView.findViewById(R.id.view_day7_right);
        mTvDay7Explain = rootView.findViewById(R.id.tv_day7_explain);
        mLlDay7CoinBg = rootView.findViewById(R.id.ll_day7_coin_bg);
    }

    /**
     * Paints one day of the sign strip from its entry at the given index (0 to 6; any other index
     * changes nothing). The dayState string selects the style: "1" and "2" both use the red
     * highlight and differ only in the status icon, while any other value, null excepted, uses the
     * grey and pale style. For index i above 0 it also colours the right connector of the previous
     * day, so consecutive signed days form one unbroken red line; a signed day 3 after a signed
     * day 2, for example, turns day 2's right connector and day 3's left connector red.
     */
    private void judgeSign(SignInBean.DataBean.ListBean listBean, int position) {
        // Comparing on getDayState() throws if the state is null; that exception falls through to
        // initData's catch, which then shows the error view.
        if (listBean.getDayState().equals("1")) {//处于签到
            switch (position) {
                case 0:
                    mViewDay1Left.setBackgroundResource(R.color.tvRedNoChange);
                    mIvDay1Type.setBackgroundResource(R.drawable.iv_sign_now_yes);
                    setViewColor(mTvDay1Explain, R.color.tvRedNoChange);
                    mLlDay1CoinBg.setBackgroundResource(R.drawable.iv_yes_sign_coin);
                    break;
                case 1:
                    mViewDay1Right.setBackgroundResource(R.color.tvRedNoChange);
                    mViewDay2Left.setBackgroundResource(R.color.tvRedNoChange);
                    setViewColor(mTvDay2Explain, R.color.tvRedNoChange);
                    mLlDay2CoinBg.setBackgroundResource(R.drawable.iv_yes_sign_coin);
                    mIvDay2Type.setBackgroundResource(R.drawable.iv_sign_now_yes);
                    break;
                case 2:
                    mViewDay2Right.setBackgroundResource(R.color.tvRedNoChange);
                    mViewDay3Left.setBackgroundResource(R.color.tvRedNoChange);
                    setViewColor(mTvDay3Explain, R.color.tvRedNoChange);
                    mLlDay3CoinBg.setBackgroundResource(R.drawable.iv_yes_sign_coin);
                    mIvDay3Type.setBackgroundResource(R.drawable.iv_sign_now_yes);
                    break;
                case 3:
                    mViewDay3Right.setBackgroundResource(R.color.tvRedNoChange);
                    mViewDay4Left.setBackgroundResource(R.color.tvRedNoChange);
                    setViewColor(mTvDay4Explain, R.color.tvRedNoChange);
                    mLlDay4CoinBg.setBackgroundResource(R.drawable.iv_yes_sign_coin);
                    mIvDay4Type.setBackgroundResource(R.drawable.iv_sign_now_yes);
                    break;
                case 4:
                    mViewDay4Right.setBackgroundResource(R.color.tvRedNoChange);
                    mViewDay5Left.setBackgroundResource(R.color.tvRedNoChange);
                    setViewColor(mTvDay5Explain, R.color.tvRedNoChange);
                    mLlDay5CoinBg.setBackgroundResource(R.drawable.iv_yes_sign_coin);
                    mIvDay5Type.setBackgroundResource(R.drawable.iv_sign_now_yes);
                    break;
                case 5:
                    mViewDay5Right.setBackgroundResource(R.color.tvRedNoChange);
                    mViewDay6Left.setBackgroundResource(R.color.tvRedNoChange);
                    setViewColor(mTvDay6Explain, R.color.tvRedNoChange);
                    mLlDay6CoinBg.setBackgroundResource(R.drawable.iv_yes_sign_coin);
                    mIvDay6Type.setBackgroundResource(R.drawable.iv_sign_now_yes);
                    break;
                // The last day has no following day to colour its right connector, so that
                // connector is painted here together with its left one.
                case 6:
                    mViewDay6Right.setBackgroundResource(R.color.tvRedNoChange);
                    mViewDay7Left.setBackgroundResource(R.color.tvRedNoChange);
                    mViewDay7Right.setBackgroundResource(R.color.tvRedNoChange);
                    setViewColor(mTvDay7Explain, R.color.tvRedNoChange);
                    mLlDay7CoinBg.setBackgroundResource(R.drawable.iv_yes_sign_coin);
                    mIvDay7Type.setBackgroundResource(R.drawable.iv_sign_now_yes);
                    break;
            }
        } else if (listBean.getDayState().equals("2")) {//已经签到
            // Already-signed days get the same red connectors, text colour and coin background as
            // the current day; only the icon differs.
            switch (position) {
                case 0:
                    mViewDay1Left.setBackgroundResource(R.color.tvRedNoChange);
                    mIvDay1Type.setBackgroundResource(R.drawable.iv_sign_yes);
                    setViewColor(mTvDay1Explain, R.color.tvRedNoChange);
                    mLlDay1CoinBg.setBackgroundResource(R.drawable.iv_yes_sign_coin);
                    break;
                case 1:
                    mViewDay1Right.setBackgroundResource(R.color.tvRedNoChange);
                    mViewDay2Left.setBackgroundResource(R.color.tvRedNoChange);
                    setViewColor(mTvDay2Explain, R.color.tvRedNoChange);
                    mIvDay2Type.setBackgroundResource(R.drawable.iv_sign_yes);
                    mLlDay2CoinBg.setBackgroundResource(R.drawable.iv_yes_sign_coin);
                    break;
                case 2:
                    mViewDay2Right.setBackgroundResource(R.color.tvRedNoChange);
                    mViewDay3Left.setBackgroundResource(R.color.tvRedNoChange);
                    setViewColor(mTvDay3Explain, R.color.tvRedNoChange);
                    mIvDay3Type.setBackgroundResource(R.drawable.iv_sign_yes);
                    mLlDay3CoinBg.setBackgroundResource(R.drawable.iv_yes_sign_coin);
                    break;
                case 3:
                    mViewDay3Right.setBackgroundResource(R.color.tvRedNoChange);
                    mViewDay4Left.setBackgroundResource(R.color.tvRedNoChange);
                    setViewColor(mTvDay4Explain, R.color.tvRedNoChange);
                    mIvDay4Type.setBackgroundResource(R.drawable.iv_sign_yes);
                    mLlDay4CoinBg.setBackgroundResource(R.drawable.iv_yes_sign_coin);
                    break;
                case 4:
                    mViewDay4Right.setBackgroundResource(R.color.tvRedNoChange);
                    mViewDay5Left.setBackgroundResource(R.color.tvRedNoChange);
                    setViewColor(mTvDay5Explain, R.color.tvRedNoChange);
                    mIvDay5Type.setBackgroundResource(R.drawable.iv_sign_yes);
                    mLlDay5CoinBg.setBackgroundResource(R.drawable.iv_yes_sign_coin);
                    break;
                case 5:
                    mViewDay5Right.setBackgroundResource(R.color.tvRedNoChange);
                    mViewDay6Left.setBackgroundResource(R.color.tvRedNoChange);
                    setViewColor(mTvDay6Explain, R.color.tvRedNoChange);
                    mIvDay6Type.setBackgroundResource(R.drawable.iv_sign_yes);
                    mLlDay6CoinBg.setBackgroundResource(R.drawable.iv_yes_sign_coin);
                    break;
                case 6:
                    mViewDay6Right.setBackgroundResource(R.color.tvRedNoChange);
                    mViewDay7Left.setBackgroundResource(R.color.tvRedNoChange);
                    mViewDay7Right.setBackgroundResource(R.color.tvRedNoChange);
                    setViewColor(mTvDay7Explain, R.color.tvRedNoChange);
                    mIvDay7Type.setBackgroundResource(R.drawable.iv_sign_yes);
                    mLlDay7CoinBg.setBackgroundResource(R.drawable.iv_yes_sign_coin);
                    break;
            }
        } else {//未签到
            // Any state other than "1" or "2" counts as not signed: pale connectors, grey
            // explanation text, the unsigned coin background and the "no" icon.
            switch (position) {
                case 0:
                    mViewDay1Left.setBackgroundResource(R.color.color_ffd3d3);
                    mIvDay1Type.setBackgroundResource(R.drawable.iv_sign_no);
                    setViewColor(mTvDay1Explain, R.color.Gray);
                    mLlDay1CoinBg.setBackgroundResource(R.drawable.iv_no_sign_coin);
                    break;
                case 1:
                    mViewDay1Right.setBackgroundResource(R.color.color_ffd3d3);
                    mViewDay2Left.setBackgroundResource(R.color.color_ffd3d3);
                    setViewColor(mTvDay2Explain, R.color.Gray);
                    mIvDay2Type.setBackgroundResource(R.drawable.iv_sign_no);
                    mLlDay2CoinBg.setBackgroundResource(R.drawable.iv_no_sign_coin);
                    break;
                case 2:
                    mViewDay2Right.setBackgroundResource(R.color.color_ffd3d3);
                    mViewDay3Left.setBackgroundResource(R.color.color_ffd3d3);
                    setViewColor(mTvDay3Explain, R.color.Gray);
                    mIvDay3Type.setBackgroundResource(R.drawable.iv_sign_no);
                    mLlDay3CoinBg.setBackgroundResource(R.drawable.iv_no_sign_coin);
                    break;
                case 3:
                    mViewDay3Right.setBackgroundResource(R.color.color_ffd3d3);
                    mViewDay4Left.setBackgroundResource(R.color.color_ffd3d3);
                    setViewColor(mTvDay4Explain, R.color.Gray);
                    mIvDay4Type.setBackgroundResource(R.drawable.iv_sign_no);
                    mLlDay4CoinBg.setBackgroundResource(R.drawable.iv_no_sign_coin);
                    break;
                case 4:
                    mViewDay4Right.setBackgroundResource(R.color.color_ffd3d3);
                    mViewDay5Left.setBackgroundResource(R.color.color_ffd3d3);
                    setViewColor(mTvDay5Explain, R.color.Gray);
                    mIvDay5Type.setBackgroundResource(R.drawable.iv_sign_no);
                    mLlDay5CoinBg.setBackgroundResource(R.drawable.iv_no_sign_coin);
                    break;
                case 5:
                    mViewDay5Right.setBackgroundResource(R.color.color_ffd3d3);
                    mViewDay6Left.setBackgroundResource(R.color.color_ffd3d3);
                    setViewColor(mTvDay6Explain, R.color.Gray);
                    mIvDay6Type.setBackgroundResource(R.drawable.iv_sign_no);
                    mLlDay6CoinBg.setBackgroundResource(R.drawable.iv_no_sign_coin);
                    break;
                case 6:
                    mViewDay6Right.setBackgroundResource(R.color.color_ffd3d3);
                    mViewDay7Left.setBackgroundResource(R.color.color_ffd3d3);
                    mViewDay7Right.setBackgroundResource(R.color.color_ffd3d3);
                    setViewColor(mTvDay7Explain, R.color.Gray);
                    mIvDay7Type.setBackgroundResource(R.drawable.iv_sign_no);
                    mLlDay7CoinBg.setBackgroundResource(R.drawable.iv_no_sign_coin);
                    break;
            }
        }
        // The texts are filled in separately from the styling and do not depend on dayState.
        switch (position) {
            case 0:
                mTvDay1Explain.setText(listBean.getDayExplain());
                // The extra-reward label is shown only when the entry carries a value, with a unit
                // suffix appended; a null value hides it so the cell layout closes the gap.
                if (listBean.getDayYb() != null) {
                    mTvDay1Pec.setVisibility(View.VISIBLE);
                    mTvDay1Pec.setText(listBean.getDayYb() + "元宝");
                } else {
                    mTvDay1Pec.setVisibility(View.GONE);
                }
                // The coin text is shown exactly as the server sends it, with no formatting.
                mTvDay1Coin.setText(listBean.getDayCoin());
                break;
            case 1:
                mTvDay2Explain.setText(listBean.getDayExplain());
                if (listBean.getDayYb() != null) {
                    mTvDay2Pec.setVisibility(View.VISIBLE);
                    mTvDay2Pec.setText(listBean.getDayYb() + "元宝");
                } else {
                    mTvDay2Pec.setVisibility(View.GONE);
                }
                mTvDay2Coin.setText(listBean.getDayCoin());
                break;
            case 2:
                mTvDay3Explain.setText(listBean.getDayExplain());
                if (listBean.getDayYb() != null) {
                    mTvDay3Pec.setVisibility(View.VISIBLE);
                    mTvDay3Pec.setText(listBean.getDayYb() + "元宝");
                } else {
                    mTvDay3Pec.setVisibility(View.GONE);
                }
                mTvDay3Coin.setText(listBean.getDayCoin());
                break;
            case 3:
                mTvDay4Explain.setText(listBean.getDayExplain());
                if (listBean.getDayYb() != null) {
                    mTvDay4Pec.setVisibility(View.VISIBLE);
                    mTvDay4Pec.setText(listBean.getDayYb() + "元宝");
                } else {
                    mTvDay4Pec.setVisibility(View.GONE);
                }
                mTvDay4Coin.setText(listBean.getDayCoin());
                break;
            case 4:
                mTvDay5Explain.setText(listBean.getDayExplain());
                if (listBean.getDayYb() != null) {
                    mTvDay5Pec.setVisibility(View.VISIBLE);
                    mTvDay5Pec.setText(listBean.getDayYb() + "元宝");
                } else {
                    mTvDay5Pec.setVisibility(View.GONE);
                }
                mTvDay5Coin.setText(listBean.getDayCoin());
                break;
            case 5:
                mTvDay6Explain.setText(listBean.getDayExplain());
                if (listBean.getDayYb() != null) {
                    mTvDay6Pec.setVisibility(View.VISIBLE);
                    mTvDay6Pec.setText(listBean.getDayYb() + "元宝");
                } else {
                    mTvDay6Pec.setVisibility(View.GONE);
                }
                mTvDay6Coin.setText(listBean.getDayCoin());
                break;
            case 6:
                mTvDay7Explain.setText(listBean.getDayExplain());
                if (listBean.getDayYb() != null) {
                    mTvDay7Pec.setVisibility(View.VISIBLE);
                    mTvDay7Pec.setText(listBean.getDayYb() + "元宝");
                } else {
                    mTvDay7Pec.setVisibility(View.GONE);
                }
                mTvDay7Coin.setText(listBean.getDayCoin());
                break;
        }
    }

    /**
     * Loads the task list and replaces the list adapter with a new one for each response, so
     * tapping an item always acts on the latest server data.
     */
    private void initTaskShow() {
        // Uses the newer request wrapper with no body; the response body is parsed with fastjson.
        ServerControlNew sc = new ServerControlNew(Request.Method.POST, TopAction.getTaskUrl() + "Tasklistc/list");
        sc.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    // isContinue marks a response the wrapper accepts; on any other response the
                    // current list is left as it was.
                    if (sr.isContinue) {
                        TaskTopNewBean taskTopNewBean = JSON.parseObject(sr.bodyData.toString(), TaskTopNewBean.class);
                        List<TaskTopNewBean.DataBean> data = taskTopNewBean.getData();
                        // Registering this fragment as the item callback is what routes task taps
                        // into userItemOnClick.
                        TaskTopNewAdapter adapter = new TaskTopNewAdapter(mContext, data);
                        mTaskListview.setAdapter(adapter);
                        adapter.setUserItemOnClick(HomeTaskFragment.this);
                        // Tells other listeners on the bus that task state may have changed; this
                        // fragment does not react to that event name itself.
                        RxBus.getDefault().post("refreshTaskPoint");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext, e);
                }
            }
        };
        sc.startVolley();
    }

    /**
     * Claims the reward of one task by its id, then reloads the task list so the claimed item
     * shows its new state.
     */
    private void receiveCoin(String tid) {
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        // The id is sent as the only form field, "tid".
        ServerControlNew sc = new ServerControlNew(Request.Method.POST, TopAction.getTaskUrl() + "Tasklistc/Receive", map);
        sc.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    if (sr.isContinue) {
                        TaskCoinBean taskCoinBean = JSON.parseObject(sr.bodyData.toString(), TaskCoinBean.class);
                        TaskCoinBean.DataBean data = taskCoinBean.getData();
                        // The popup is skipped when the response has no data object, but the list
                        // is still reloaded.
                        if (data != null) {
                            new GoldAlert().show("+" + ToolsUtils.numberSeparatedLong(data.getCoin()) + "金币");
                        }
                        // The list is reloaded on success even when no coin amount came back.
                        initTaskShow();
                    } else {
                        if (sr.bodyData != null) {
                            // On failure the text is read from an object nested under "msg"; an
                            // empty or missing text shows no toast.
                            JSONObject jsonObject = sr.bodyData.optJSONObject("msg");
                            String msg = jsonObject.optString("msg");
                            if (msg != null && !TextUtils.isEmpty(msg)) {
                                NToast.shortToast(mContext, msg);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext, e);
                }

            }
        };
        sc.startVolley();
    }

    /**
     * Loads the scrolling messages and rebuilds every ViewFlipper page from them.
     */
    private void getMessage() {
        // Uses the older request wrapper with an empty parameter array.
        ServerControl sc = new ServerControl(Request.Method.POST, TopAction.getTaskUrl() + "Tasklistsec/listtotal", new Object[]{});
        sc.serverListener = new ServerControl.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    if (sr.isContinue) {
                        TaskUserInfoBean taskUserInfoBean = JSON.parseObject(sr.bodyData.toString(), TaskUserInfoBean.class);
                        TaskUserInfoBean.DataBean taskBeanData = taskUserInfoBean.getData();
                        if (taskBeanData != null) {
                            message = taskBeanData.getMessage();
                            // Old pages are removed first so a reload does not add the same
                            // messages a second time.
                            viewFlipper.removeAllViews();
                            for (int i = 0; i < message.size(); i++) {
                                // Rows are inflated with the application context taken from
                                // KernelContext, not the fragment's context, and with no parent;
                                // each row holds one message text.
                                view = LayoutInflater.from(KernelContext.getApplicationContext()).inflate(R.layout.layout_custom, null);
                                TextView textView = view.findViewById(R.id.item_viewFlipper);
                                textView.setText(message.get(i));
                                viewFlipper.addView(view);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext, e);
                }
            }
        };
        sc.startVolley();
    }

    //获取签到数据
    private void initData() {
        // Loads the sign-in state and the strip, sending "tid" with the value "10", and on success
        // also starts the banner ad load. The loader, content and error views are switched here,
        // so every path leaves exactly one of them visible.
        ServerControl sc = new ServerControl(Request.Method.POST, TopAction.getTaskUrl() + "TaskSign/searchsec", new Object[]{"tid", "10"});
        sc.serverListener = new ServerControl.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    // Unlike the other loaders this one parses with Gson into SignInBean.
                    if (sr.isContinue) {
                        Gson gson = new Gson();
                        SignInBean signInBean = gson.fromJson(sr.bodyData.toString(), SignInBean.class);
                        signInBeanData = signInBean.getData();
                        if (signInBeanData != null) {
                            // textFount needs getResources, which is only available while the
                            // fragment is attached, so a detached fragment gets the same text
                            // without the coloured count.
                            if (isAdded()) {
                                mTvSignTitle.setText(ToolsUtils.textFount("已累计签到" + signInBeanData.getSignTotal() + "天", signInBeanData.getSignTotal(), getResources().getColor(R.color.tvRedNoChange)));
                            } else {
                                mTvSignTitle.setText("已累计签到" + signInBeanData.getSignTotal() + "天");
                            }
                            // The sign button has three states: 1 shows a white clickable "sign"
                            // button, 2 a grey button that cannot be clicked, and 3 a clickable
                            // lottery button. Any other value leaves the button as it was.
                            switch (signInBean.getData().getSignState()) {
                                case 1://未签到
                                    mTvSignIn.setClickable(true);
                                    mTvSignIn.setText("签到");
                                    mTvSignIn.setTextColor(Color.WHITE);
                                    mTvSignIn.setBackgroundResource(R.drawable.iv_sign_bg);
                                    break;
                                case 2://已签到
                                    mTvSignIn.setClickable(false);
                                    mTvSignIn.setTextColor(Color.parseColor("#acacac"));
                                    mTvSignIn.setText("已签到");
                                    mTvSignIn.setBackgroundResource(R.drawable.iv_signed_bg);
                                    break;
                                case 3://可抽奖
                                    mTvSignIn.setClickable(true);
                                    mTvSignIn.setText("立刻抽奖");
                                    mTvSignIn.setTextColor(Color.WHITE);
                                    mTvSignIn.setBackgroundResource(R.drawable.iv_sign_bg);
                                    break;
                            }
                            // Entries are painted in list order, so entry i styles day i+1; only
                            // the first seven entries have cells to paint.
                            signList = signInBeanData.getList();
                            if (signList != null && signList.size() > 0) {
                                for (int i = 0; i < signList.size(); i++) {
                                    judgeSign(signList.get(i), i);
                                }
                            }
                            advertisementList = signInBeanData.getAdvertisement();
                            // The ad load runs after every successful sign load, so each refresh
                            // rebuilds the banner once the ad callback fires.
                            getBannerAd();
                            // The content is shown only after it has been filled, which avoids a
                            // flash of stale or empty cells.
                            mScSign.setVisibility(View.VISIBLE);
                            mLoadTv.setVisibility(View.GONE);
                            mSrNoEmptyView.setVisibility(View.GONE);
                        }
                    } else {
                        // A rejected response swaps in the error view; tapping ll_no_emptyview
                        // calls initData again.
                        mScSign.setVisibility(View.GONE);
                        mLoadTv.setVisibility(View.GONE);
                        mSrNoEmptyView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // Any parse or binding exception is reported to analytics and handled like a
                    // rejected response, so the loader never stays on screen.
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext, e);
                    mScSign.setVisibility(View.GONE);
                    mLoadTv.setVisibility(View.GONE);
                    mSrNoEmptyView.setVisibility(View.VISIBLE);
                }
            }
        };
        sc.startVolley();
    }

    /***
     * 签到
     */
    private void signIn() {
        // Acts on the sign state cached from the last initData: state 1 sends the sign request
        // behind a modal loading dialog, and state 3 opens the lottery page in the in-app web
        // view. State 2 and any other value do nothing.
        if (signInBeanData != null) {
            switch (signInBeanData.getSignState()) {
                case 1://可以签到
                    LoadDialog.show(mContext);
                    toSign();
                    break;
                case 3://可抽奖
                    // The lottery URL is Constant.LOTTERY_URL followed by uid, token, device_id,
                    // type=android and appId query parameters, so LOTTERY_URL must already end
                    // where the first parameter can follow.
                    SystemConfig sc = SystemConfig.getInstance();
                    FoundWebViewActivity.goFoundWebView(mContext, Constant.LOTTERY_URL + "uid=" + SetData.getUserID() + "&token=" + SetData.getToken()
                            + "&device_id=" + sc.getAppID() + "&type=android" + "&appId=" + sc.appId, "");
                    break;
            }
        }
    }

    /**
     * Sends the sign request, then reloads the sign strip and shows the coins earned.
     */
    private void toSign() {
        ServerControl sc = new ServerControl(Request.Method.POST, TopAction.getTaskUrl() + "TaskSign/editsec", new Object[]{"tid", "10"});
        sc.serverListener = new ServerControl.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    // The loading dialog opened in signIn is dismissed before anything else, on
                    // success and on failure alike; the catch dismisses it again in case an
                    // exception came first.
                    LoadDialog.dismiss(mContext);
                    if (sr.isContinue) {
                        // The earned amount is read as the "coins" string inside "data"; a missing
                        // or empty value skips the success dialog but the strip is still
                        // refreshed.
                        JSONObject jsonObject = sr.bodyData.optJSONObject("data");
                        String con = jsonObject.optString("coins");
                        // Reloading here makes the button switch to its signed or lottery state
                        // from the server's answer, not from a guess made on this side.
                        initData();
                        if (con != null && !TextUtils.isEmpty(con)) {
                            // Shown through the activity's framework fragment manager, not this
                            // fragment's child manager.
                            SignSucceedDialog.newInstance(con).show(getActivity().getFragmentManager(), "ShowSignSucceed");
                        }
                        RxBus.getDefault().post("refreshTaskPoint");
                    } else {
                        // On a rejected sign request the server's message is shown as a toast and
                        // the strip is not reloaded.
                        NetWorkUtils.showToastTips(mContext, sr.bodyData);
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

    /**
     * Cancels the bus subscription so a destroyed fragment no longer reacts to reload events.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxSubscriptions.remove(subscription);
    }

    /**
     * Requests native ads for the sign banner; the results arrive through onADLoaded, or through
     * onNoAD when none can be supplied.
     */
    private void getBannerAd() {
        // The app id and the banner placement id come from AdConstant, and this fragment is the
        // listener.
        NativeAD nativeAD = new NativeAD(mContext, AdConstant.getAPPADID(), AdConstant.getSignInBannerID(), this);
        // Passes 4 as the load count, so the banner gets at most that many ad pages on top of the
        // fixed entry pages.
        nativeAD.loadAD(4);
        nativeAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
        nativeAD.setBrowserType(BrowserType.Inner);
    }

    @Override
    public void onADLoaded(List<NativeADDataRef> list) {
        // Builds the banner from the fixed entry pages followed by the ads. With both configured
        // URLs present and two ads loaded, the list is ivityurl, silkby, shop, friend, ad 1, ad 2,
        // which makes six pages. An empty or null ad list leaves the current banner unchanged.
        if (list != null && list.size() > 0) {
            adList = list;
            // A new list replaces the old one, so a repeat load does not add pages twice.
            adBanner = new ArrayList<>();
            // The two optional pages are added only when their URL is set, matching the URLs that
            // the click handler opens.
            if (!SetData.getIvityurl().isEmpty()) {
                adBanner.add(new SignInBean.DataBean.AdvertisementBean("ivityurl"));
            }
            if (!SetData.getSilkByUrl().isEmpty()) {
                adBanner.add(new SignInBean.DataBean.AdvertisementBean("silkby"));
            }
            // The shop and invite pages are always present whenever ads loaded.
            adBanner.add(new SignInBean.DataBean.AdvertisementBean("shop"));//放入商城banner图
            adBanner.add(new SignInBean.DataBean.AdvertisementBean("friend"));//放入邀请banner图
            for (int n = 0; n < adList.size(); n++) {
                adBanner.add(new SignInBean.DataBean.AdvertisementBean(adList.get(n)));
                // Each ad is reported as shown to the SDK once it is queued, and the exposure is
                // also logged to the tracking helper.
                adList.get(n).onExposured(signBanner);
                //广点通广告曝光
                FunctionManage.foundBuriedPoint(mContext, "statistic_data", "曝光", "GDT_AD");
            }
            // Hands the list to the banner, which also starts auto-turning.
            setBanner(adBanner);
        }
    }

    /**
     * Gives the pages to the banner with a view factory and binder, then starts auto-turning; the
     * same list is later read by the click handler and by onStart.
     */
    private void setBanner(List<SignInBean.DataBean.AdvertisementBean> adBanner) {
        signBanner.setPages(new CustomBanner.ViewCreator<SignInBean.DataBean.AdvertisementBean>() {
            @Override
            public View createView(Context context, int position) {
                // Every page uses the same layout; updateUI chooses which half of it to show.
                return LayoutInflater.from(context).inflate(R.layout.sign_banner_ad, null);
            }

            @Override
            public void updateUI(Context context, View view, int position, SignInBean.DataBean.AdvertisementBean bean) {
                try {
                    TextView mTvSignBannerTitle = (TextView) view.findViewById(R.id.tv_sing_banner_title);
                    ImageView mIvSingBanner = (ImageView) view.findViewById(R.id.iv_sing_banner);
                    ImageView mIvBannerFirst = view.findViewById(R.id.iv_banner_first);
                    LinearLayout mLlBanner = view.findViewById(R.id.ll_banner);
                    // Tagged pages show a fixed drawable in the full-width image and hide the ad
                    // row; pages with no matching tag show the ad row instead.
                    if (bean.getPictureUrl() != null && bean.getPictureUrl().equals("ivityurl")) {
                        mLlBanner.setVisibility(View.GONE);
                        mIvBannerFirst.setVisibility(View.VISIBLE);
                        mIvBannerFirst.setBackgroundResource(R.drawable.iv_ivityurl_banner);
                    } else if (bean.getPictureUrl() != null && bean.getPictureUrl().equals("silkby")) {
                        mLlBanner.setVisibility(View.GONE);
                        mIvBannerFirst.setVisibility(View.VISIBLE);
                        mIvBannerFirst.setBackgroundResource(R.drawable.iv_silkby_action);
                    } else if (bean.getPictureUrl() != null && bean.getPictureUrl().equals("shop")) {//任务大厅banner商城入口
                        mLlBanner.setVisibility(View.GONE);
                        mIvBannerFirst.setVisibility(View.VISIBLE);
                        mIvBannerFirst.setBackgroundResource(R.drawable.iv_task_go_shop_bg);
                    } else if (bean.getPictureUrl() != null && bean.getPictureUrl().equals("friend")) {//任务大厅banner邀请好友入口
                        mLlBanner.setVisibility(View.GONE);
                        mIvBannerFirst.setVisibility(View.VISIBLE);
                        mIvBannerFirst.setBackgroundResource(R.drawable.iv_task_infriend_bg);
                    } else {
                        // Ad pages load the ad image with Glide and show the ad title; an
                        // exception in binding is caught, so that page is left unbound.
                        mLlBanner.setVisibility(View.VISIBLE);
                        mIvBannerFirst.setVisibility(View.GONE);
                        Glide.with(context).load(bean.getAd().getImgUrl()).into(mIvSingBanner);
                        mTvSignBannerTitle.setText(bean.getAd().getTitle());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, adBanner);
        // Auto-turns every 2500 milliseconds; onStop stops it and onStart starts it again.
        signBanner.startTurning(2500);
    }

    /**
     * Falls back to the server's banner entries when no ad is available, copying only each entry's
     * pictureUrl into a new bean.
     */
    @Override
    public void onNoAD(AdError adError) {
        // The list is replaced even when there is no fallback, so onStart and the click handler
        // see an empty banner list and stay idle.
        adBanner = new ArrayList<>();
        // The server list comes from the latest sign response; with no entries the banner keeps
        // whatever pages it had before.
        if (advertisementList != null && advertisementList.size() > 0) {
            for (int m = 0; m < advertisementList.size(); m++) {
                adBanner.add(m, new SignInBean.DataBean.AdvertisementBean(advertisementList.get(m).getPictureUrl()));
            }
            setBanner(adBanner);
        }
    }

    /**
     * Ad status changes are ignored.
     */
    @Override
    public void onADStatusChanged(NativeADDataRef nativeADDataRef) {
    }

    /**
     * Errors on single ads are ignored; the ad pages stay in the banner.
     */
    @Override
    public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
    }

    /**
     * Callback from the task adapter. jumpType "1" opens jumpUrl in the web view, "2" claims the
     * task's coins, "0" turns the task id into a local action code and runs it, and "5" shows
     * dialogDes in a dialog. Other jump types do nothing.
     */
    @Override
    public void userItemOnClick(String jumpType, String jumpUrl, String id, String dialogDes) {
        // A null jumpType would throw here, since a switch on a String needs a non-null value.
        switch (jumpType) {
            case "1":
                FoundWebViewActivity.goFoundWebView(mContext, jumpUrl, "");
                break;
            case "2":
                receiveCoin(id);//领取金币
                break;
            case "0":
                //跳转
                int type = -1;
                // Maps the server task id to a local action code; for example id "17" becomes 4,
                // which opens HighShareArticleActivity. An id not listed keeps -1, and the second
                // switch then does nothing.
                switch (id) {
                    case "4":
                        type = 9;
                        break;
                    case "17":
                        type = 4;
                        break;
                    case "32":
                        type = 12;
                        break;
                    case "15":
                        type = 3;
                        break;
                    case "10":
                        type = 1;
                        break;
                    case "27":
                        type = 10;
                        break;
                    case "31":
                        type = 11;
                        break;
                    case "14":
                        type = 6;
                        break;
                    case "33":
                        type = 13;
                        break;
                    case "35":
                        type = 14;
                        break;
                    case "26":
                        type = 7;
                        break;
                    case "37":
                        type = 16;
                        break;
                    case "25":
                        type = 5;
                        break;
                    case "36":
                        type = 15;
                        break;
                    case "30":
                        type = 8;
                        break;
                    case "41":
                        type = 17;
                        break;
                    case "8":
                        type = 0;
                        break;
                    case "12":
                        type = 2;
                        break;
                }
                // Runs the action for the code: most codes open a screen, code 1 scrolls back to
                // the sign strip on this page, and codes 9 to 14 all return to the home screen.
                switch (type) {
                    case 0:
                        startActivity(BindingPhoneActivity.class);
                        break;
                    case 1:
                        // Scrolls to the top, where the sign strip is, so the user can sign in.
                        mScSign.scrollTo(0, 0);
                        break;
                    case 2:
                        startActivity(InvitationNumberActivity.class);
                        break;
                    case 3:
                        startActivity(MyDiscipleActivity.class);
                        break;
                    case 4:
                        startActivity(HighShareArticleActivity.class);
                        break;
                    case 5:
                        // Uses the cached flag, so the notification prompt appears only while
                        // notifications are off; otherwise the reading-notice dialog is shown.
                        if (!areNotificationsEnabled) {
                            NotificationDialog.newInstance().show(getActivity().getFragmentManager(), "openNotification");
                        } else {
                            ReadingNoticeDialog.newInstance().show(getActivity().getFragmentManager(), "readingNoticeDialog");
                        }
                        break;
                    case 6:
                    case 7:
                        StartIntentUtils.startInvitationFriends(mContext, "");
                        break;
                    case 8:
                        StartIntentUtils.startWithdrawal(mContext, "");
                        break;
                    // Code 17 sits apart from the numeric order but is handled like the other
                    // single-screen codes.
                    case 17:
                        StartIntentUtils.startEveryDayNews(mContext, "");
                        break;
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                        // startHome opens the home activity and posts an event so that another
                        // fragment is shown there.
                        startHome();
                        break;
                    case 15:
                        startActivity(ShareIncomeActivity.class);
                        break;
                    case 16:
                        SurpriseTreasureActivity.startSurpriseTreasureActivity(mContext, jumpUrl);
                        break;
                }
                break;
            case "5":
                // The description must be non-null and non-empty before the dialog is shown.
                if (dialogDes != null&&!TextUtils.isEmpty(dialogDes)) {
                    PublicKnowDialog.newInstance(dialogDes).show(getActivity().getFragmentManager(), "publicKnowDialog");
                }
                break;

        }
    }

    /**
     * Starts HomeActivity with a "task" extra, then posts "changeFra" on the bus so listeners can
     * switch the shown fragment.
     */
    private void startHome(){
        Intent intent=new Intent(mContext, HomeActivity.class);
        // The extra's value equals its key.
        intent.putExtra("task","task");
        startActivity(intent);
        // Posted after startActivity; this fragment's own listener ignores the event.
        RxBus.getDefault().post("changeFra");
    }

    /**
     * Receives every click from the shared CheckDoubleClickListener and dispatches on the view id.
     */
    @Override
    public void onCheckDoubleClick(View view) {
        switch (view.getId()) {
            // Tapping the sign area closes the rules panel if it is open and otherwise does
            // nothing.
            case R.id.ll_signin://移除规则页面
                if (mLlSignRulers.getVisibility() == View.VISIBLE) {
                    mLlSignRulers.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_sign_cumulative://签到说明链接跳转
                // Opens the sign explanation page only when sign data has loaded and carries a
                // non-empty URL.
                if (signInBeanData != null && signInBeanData.getExplainUrl() != null && !TextUtils.isEmpty(signInBeanData.getExplainUrl())) {
                    FoundWebViewActivity.goFoundWebView(mContext, signInBeanData.getExplainUrl(), "");
                }
                break;
            // Toggles the rules panel between shown and hidden.
            case R.id.tv_how_make_money:
                if (mLlSignRulers.getVisibility() == View.VISIBLE) {
                    mLlSignRulers.setVisibility(View.GONE);
                } else {
                    mLlSignRulers.setVisibility(View.VISIBLE);
                }
                break;
            // Does nothing until sign data has loaded. Signing is allowed only when isRead is "1";
            // otherwise a dialog is shown instead of signing.
            case R.id.tv_sign_in:
                if (signInBeanData != null) {
                    // getIsRead() is compared without a null check, so a missing value throws
                    // here.
                    if (signInBeanData.getIsRead().equals("1")) {
                        signIn();
                    } else {
                        ReadArticleNewsDialog.newInstance().show(getActivity().getFragmentManager(), "ReadArticleNewsDialog");
                    }
                }
                break;
            // Retry from the error view: shows the loader again and repeats only the sign request.
            case R.id.ll_no_emptyview:
                mScSign.setVisibility(View.GONE);
                mSrNoEmptyView.setVisibility(View.GONE);
                mLoadTv.setVisibility(View.VISIBLE);
                initData();
                break;
        }
    }

    /**
     * Sets a text colour from a colour resource id, but only while the fragment is attached,
     * because getResources needs an attached fragment; a detached call leaves the colour as it
     * was.
     */
    private void setViewColor(TextView view, int color) {
        if (isAdded()) {
            view.setTextColor(getResources().getColor(color));
        }
    }

    /**
     * Resumes banner auto-turning when the fragment becomes visible again, but only if a banner
     * list has been built.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Before the first ad or fallback callback, adBanner is null and the banner is left still.
        if (adBanner != null && adBanner.size() > 0) {
            signBanner.startTurning(2500);
        }
    }

    /**
     * Called when a hosting pager shows or hides this page; each time it becomes visible, the
     * invitation dialog helper is given the chance to show for this page.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the visible transition matters; hiding the page does nothing here.
        if (isVisibleToUser) {
            FunctionManage.showInvitationDialg(getActivity(), "TaskHall");
        }
    }
    /**
     * Pairs with onStart: auto-turning stops whenever the fragment is no longer visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        // Called without checking whether pages exist, which the banner accepts because turning
        // may never have started.
        signBanner.stopTurning();
    }
}
