/*
 * Shows the signed-in user's center screen: their profile, account balances, a menu list, a
 * rotating banner and a native ad, with a login prompt instead when no user ID is stored.
 * onActivityCreated binds the views, calls initUser and subscribes to string events on RxBus.
 * initUser switches between the logged-in and logged-out layouts, then sends requests whose
 * callbacks fill the unread dot, the profile and the ad. The profile callback builds the menu
 * adapter and starts a NativeAD load; onADLoaded or onNoAD then fills the banner through
 * setBanner. Every clickable view goes through one CheckDoubleClickListener into
 * onCheckDoubleClick, and menu rows reach userItemOnClick by number.
 */
package com.telnono.quanmin.app.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alldk.juhe_sdk.interfaces.AdViewNativeListener;
import com.alldk.juhe_sdk.manager.AdViewNativeManager;
import com.alldk.juhe_sdk.model.natives.NativeAdModel;
import com.bumptech.glide.Glide;
import com.donkingliang.banner.CustomBanner;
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
import com.telnono.quanmin.app.server.bean.HomeDialogBean;
import com.telnono.quanmin.app.server.bean.MyNotificationBean;
import com.telnono.quanmin.app.server.bean.NewUserBean;
import com.telnono.quanmin.app.server.bean.SignInBean;
import com.telnono.quanmin.app.server.bean.UserReadTimeCoinBean;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.StartIntentUtils;
import com.telnono.quanmin.app.ui.activity.BindingPhoneActivity;
import com.telnono.quanmin.app.ui.activity.BindingPhoneUpdateActivity;
import com.telnono.quanmin.app.ui.activity.FoundActivity;
import com.telnono.quanmin.app.ui.activity.FoundWebViewActivity;
import com.telnono.quanmin.app.ui.activity.LoginWxActivity;
import com.telnono.quanmin.app.ui.activity.MyCollectActivity;
import com.telnono.quanmin.app.ui.activity.MyDetailAttentionActivity;
import com.telnono.quanmin.app.ui.activity.MyDiscipleActivity;
import com.telnono.quanmin.app.ui.activity.MyIncomeCoinActivity;
import com.telnono.quanmin.app.ui.activity.MyIncomeDiamondActivity;
import com.telnono.quanmin.app.ui.activity.MyIncomeIntegralActivity;
import com.telnono.quanmin.app.ui.activity.MyIncomeNewActivity;
import com.telnono.quanmin.app.ui.activity.MyNotificationActivity;
import com.telnono.quanmin.app.ui.activity.PersonalInformationNewActivity;
import com.telnono.quanmin.app.ui.activity.ReadHistoryActivity;
import com.telnono.quanmin.app.ui.activity.SetActivity;
import com.telnono.quanmin.app.ui.activity.UserQRCodeActivity;
import com.telnono.quanmin.app.ui.activity.WithdrawalTaskActivity;
import com.telnono.quanmin.app.ui.activity.task.HelpFeedBackActivity;
import com.telnono.quanmin.app.ui.activity.task.InvitationNumberActivity;
import com.telnono.quanmin.app.ui.activity.task.TaskTopNewActivity;
import com.telnono.quanmin.app.ui.adapter.UserCenterNewTopAdapter;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.base.BaseFragment;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.ui.widget.MyListView;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;
import com.telnono.quanmin.app.ui.widget.dialog.InvitationFriendDialog;
import com.telnono.quanmin.app.ui.widget.dialog.MoneyToCoinDialog;
import com.telnono.quanmin.app.ui.widget.dialog.NewYearDialog;
import com.telnono.quanmin.app.ui.widget.dialog.ZhuanTouCarDialog;
import com.telnono.quanmin.app.utils.AdConstant;
import com.telnono.quanmin.app.utils.SetData;
import com.telnono.quanmin.app.utils.ToolsUtils;
import com.telnono.quanmin.app.utils.img.CircleImageView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import rx.Subscription;

/**
 * Serves as its own callback target four ways: plain clicks, double-click-filtered clicks from
 * CheckDoubleClickListener, row clicks from UserCenterNewTopAdapter, and NativeAD load results.
 * Most view state is rebuilt whenever initUser runs again after an RxBus event. The RxBus
 * subscription is the one resource it holds past the view.
 */
public class UserCenterNewTopFragment extends BaseFragment implements View.OnClickListener, OnCheckDoubleClick,
        UserCenterNewTopAdapter.UserItemOnClick, NativeAD.NativeAdListener {


    private TextView mTvUserName;
    private TextView mTvUserMoney;
    private TextView mTvUserGold;
    private TextView mTvUserDiamond;
    private TextView mTvUserTitle;
    private TextView mTvUserDes;
    private CircleImageView mIvUserIcon;
    private CustomBanner signBanner;
    private MyListView mLvUser;
    private View mViewLine;
    private LinearLayout mRlUserInfo;
    private LinearLayout mLlMyLogin;
    private LinearLayout mLlDzDataTop;
    private RelativeLayout mRlMyTask;
    private LinearLayout mLlUserHint;
    private TextView mTvBottomTT;
    private TextView mTvCoinEqMoney;
    private TextView mTvPecEqMoney;
    private TextView mTvLoginInfo;
    /**
     * Private "config" preferences file. getUserDialog keeps the date it last showed its dialog
     * here under "userCenterNewDialog".
     */
    private SharedPreferences config;
    /**
     * Popup data from the latest getUserDialog response; it is replaced on each response that
     * carries data.
     */
    private HomeDialogBean.DataBean data;
    private LinearLayout mLlDkAd;
    private ImageView mIvHomeListImg;
    private TextView mTvHomeListTitle;
    /**
     * Native ad received in initDKad. It stays null until an ad arrives, so the ad click and the
     * "lost interest" click do nothing before then.
     */
    private NativeAdModel nativeAdModel;
    private ImageView mIvMessageRemind;
    /**
     * Last parsed profile response. The RxBus dialog events read its frame URLs and show nothing
     * while it or its data is null.
     */
    private NewUserBean newUserBean;
    private UserCenterNewTopAdapter userCenterNewAdapter;
    /**
     * Label description from the profile; onCheckDoubleClick uses it to choose where the hint row
     * leads.
     */
    private String labelDesc;
    private LinearLayout mLlUserBanner;
    /**
     * Menu rows grouped as a list of groups, handed to the adapter as is; MyHandler edits the
     * group at index 1 in place.
     */
    private List<List<NewUserBean.DataBean.SubClassListBean>> subClassList;
    private UserReadTimeCoinBean.DataBean dataCoin;
    /**
     * Root view kept for the whole life of the fragment instance, so the layout is inflated only
     * once even if onCreateView runs again.
     */
    private View mRootView;
    /**
     * Current RxBus subscription. initSubscription replaces it and onDestroy removes it.
     */
    private Subscription subscription;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle
            savedInstanceState) {
        // Inflates only on the first call; later calls return the same view and keep the values
        // already shown.
        if (mRootView == null) {
            mRootView = inflater.inflate(
                    R.layout.fragment_user_center_newtop, container, false);
        }
        return mRootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Loaded before initUser because getUserDialog's callback reads it. requireNonNull throws
        // if the fragment is no longer attached.
        config = Objects.requireNonNull(getActivity()).getSharedPreferences("config", Context.MODE_PRIVATE);
        // Order matters: initUser writes to the view fields that initView sets, and
        // initSubscription comes last so that events cannot trigger initUser before the views
        // exist.
        initView(mRootView);
        initUser();
        initSubscription();
        // This local variable hides the preferences field of the same name inside the rest of this
        // method. It only configures the activity's UMShareAPI to ask for authorization when
        // fetching user info.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(Objects.requireNonNull(getActivity())).setShareConfig(config);
        /*banner page click*/
        signBanner.setOnPageClickListener((position, pageItem) -> {
            // Banner pages are always AdvertisementBean items taken from the list that onADLoaded
            // or onNoAD passed to setBanner.
            SignInBean.DataBean.AdvertisementBean advertisementBean = (SignInBean.DataBean.AdvertisementBean) pageItem;
            try {
                MobclickAgent.onEvent(mContext, "banner", SetData.getUserID());
                // Clicks are ignored until onADLoaded or onNoAD has built adBanner. Note that
                // onNoAD rebuilds it only when it has fallback entries, so the current pages
                // keep responding otherwise.
                if (adBanner != null && adBanner.size() > 0) {
                    // The picture URL serves as a page-type marker: "shop", "friend", "silkby" and
                    // "ivityurl" are fixed promotion pages. Any other value is treated as a loaded
                    // ad, whose own onClicked reports the click. An exception from any branch is
                    // printed and the click is dropped.
                    if (advertisementBean.getPictureUrl() != null && advertisementBean.getPictureUrl().equals("shop")) {
                        FunctionManage.foundBuriedPoint(mContext, "plat", "我的banner", "MallEntersTheSource");
                        StartIntentUtils.startHomeShop(mContext, "");
                    } else if (advertisementBean.getPictureUrl() != null && advertisementBean.getPictureUrl().equals("friend")) {
                        StartIntentUtils.startInvitationFriends(mContext, "banner");
                    } else if (advertisementBean.getPictureUrl() != null && advertisementBean.getPictureUrl().equals("silkby")) {
                        StartIntentUtils.startSilkbyAction(mContext, SetData.getSilkByUrl(), "silkbyAction");
                    } else if (advertisementBean.getPictureUrl() != null && advertisementBean.getPictureUrl().equals("ivityurl")) {
                        StartIntentUtils.startSilkbyAction(mContext, SetData.getIvityurl(), "ivityurl");
                    } else {
                        advertisementBean.getAd().onClicked(signBanner);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Sends the reward request only when a user ID is stored.
        if (!TextUtils.isEmpty(SetData.getUserID())) {
            getJanuaryAddCoin();
        }
    }

    /**
     * Looks up and caches every view this fragment updates later. It must run before initUser.
     */
    private void initView(View mRootView) {
        mLlDkAd = (LinearLayout) mRootView.findViewById(R.id.ll_dk_ad);
        mIvHomeListImg = (ImageView) mRootView.findViewById(R.id.iv_home_list_img);
        mTvHomeListTitle = (TextView) mRootView.findViewById(R.id.tv_home_list_title);
        mIvMessageRemind = (ImageView) mRootView.findViewById(R.id.iv_message_remind);
        mIvUserIcon = (CircleImageView) mRootView.findViewById(R.id.iv_user_icon);
        mTvUserTitle = (TextView) mRootView.findViewById(R.id.tv_user_title);
        mTvUserDes = (TextView) mRootView.findViewById(R.id.tv_user_des);
        mLlUserHint = (LinearLayout) mRootView.findViewById(R.id.ll_user_hint);
        mTvUserName = (TextView) mRootView.findViewById(R.id.tv_user_name);
        // The three balance fields are run through ToolsUtils.setUpdateViewText, and the TextView
        // it returns is the one kept.
        mTvUserMoney = ToolsUtils.setUpdateViewText(getActivity(), (TextView) mRootView.findViewById(R.id.tv_user_money));
        mTvUserGold = ToolsUtils.setUpdateViewText(getActivity(), (TextView) mRootView.findViewById(R.id.tv_user_gold));
        mTvUserDiamond = ToolsUtils.setUpdateViewText(getActivity(), (TextView) mRootView.findViewById(R.id.tv_user_diamond));
        mRlUserInfo = (LinearLayout) mRootView.findViewById(R.id.rl_user_info);
        mLlMyLogin = (LinearLayout) mRootView.findViewById(R.id.ll_my_login);
        mTvLoginInfo = (TextView) mRootView.findViewById(R.id.tv_login_info);
        LinearLayout mLlMyTask = (LinearLayout) mRootView.findViewById(R.id.ll_my_task);
        mLvUser = (MyListView) mRootView.findViewById(R.id.lv_user);
        mLlDzDataTop = (LinearLayout) mRootView.findViewById(R.id.ll_dz_data_top);
        mViewLine = mRootView.findViewById(R.id.view_line);
        mRlMyTask = (RelativeLayout) mRootView.findViewById(R.id.rl_my_task);
        mTvCoinEqMoney = (TextView) mRootView.findViewById(R.id.tv_coin_eq_money);
        mTvPecEqMoney = (TextView) mRootView.findViewById(R.id.tv_pec_eq_money);
        mTvBottomTT = (TextView) mRootView.findViewById(R.id.tv_bottom_tt);
        signBanner = (CustomBanner) mRootView.findViewById(R.id.sign_banner);
        /*banner page scroll duration*/
        signBanner.setScrollDuration(300);
        // A single listener instance forwards the clicks of all views below to onCheckDoubleClick,
        // which tells them apart by view ID.
        CheckDoubleClickListener checkDoubleClickListener = new CheckDoubleClickListener(this);
        mRootView.findViewById(R.id.ll_user_disciple).setOnClickListener(checkDoubleClickListener);
        mRootView.findViewById(R.id.ll_user_shop).setOnClickListener(checkDoubleClickListener);
        mRootView.findViewById(R.id.ll_user_task).setOnClickListener(checkDoubleClickListener);
        mRootView.findViewById(R.id.top_layout_user).setOnClickListener(checkDoubleClickListener);
        mRootView.findViewById(R.id.ll_user_money).setOnClickListener(checkDoubleClickListener);
        mRootView.findViewById(R.id.ll_user_gold).setOnClickListener(checkDoubleClickListener);
        mRootView.findViewById(R.id.ll_user_diamond).setOnClickListener(checkDoubleClickListener);
        mRootView.findViewById(R.id.iv_wx_login).setOnClickListener(checkDoubleClickListener);
        mRootView.findViewById(R.id.tv_go_sign).setOnClickListener(checkDoubleClickListener);
        mRootView.findViewById(R.id.ll_user_purse).setOnClickListener(checkDoubleClickListener);
        mRootView.findViewById(R.id.ll_user_found).setOnClickListener(checkDoubleClickListener);
        mRootView.findViewById(R.id.ll_user_message).setOnClickListener(checkDoubleClickListener);
        mRootView.findViewById(R.id.rl_lost_interest).setOnClickListener(checkDoubleClickListener);
        mLlDkAd.setOnClickListener(checkDoubleClickListener);
        mLlUserHint.setOnClickListener(checkDoubleClickListener);
        mTvLoginInfo.setOnClickListener(checkDoubleClickListener);

    }

    /**
     * Requests the native ad shown at the bottom of the user center.
     */
    private void initDKad() {
        // Asks AdViewNativeManager for one ad for the user-center slot. Only a successful result
        // changes the UI; a failure or status change is just logged.
        AdViewNativeManager.getInstance(getActivity()).requestAd(getActivity(),
                AdConstant.getArticleUsercenterNativeAdid(), 1, new AdViewNativeListener() {
                    @Override
                    public void onAdFailed(String arg0) {
                        Log.i("NativeTempL", "onAdFailed=====" + arg0);
                    }

                    @Override
                    public void onAdRecieved(String arg0, ArrayList arg1) {
                        try {
                            // The container is shown before the model is read. If the list is
                            // empty, get(0) throws, the catch prints it, and the container stays
                            // visible with its previous content.
                            mLlDkAd.setVisibility(View.VISIBLE);
                            nativeAdModel = (NativeAdModel) arg1.get(0);
                            // Glide is not started for a finishing activity. The cast assumes the
                            // host is a BaseActivity.
                            if (!((BaseActivity) mContext).isFinishing()) {
                                Glide.with(((Activity) mContext)).load(nativeAdModel.getImageUrl()).asBitmap()
                                        .placeholder(R.drawable.kh_img_default).into(mIvHomeListImg);
                            }
                            mTvHomeListTitle.setText(nativeAdModel.getTitle());
                            // Reports the impression to the ad SDK against the container, then
                            // records the exposure event for the bottom slot.
                            nativeAdModel.onDisplay(mLlDkAd);
                            FunctionManage.foundBuriedPoint(mContext, "plat", "曝光", "PersonalCenterBottom");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdStatusChanged(String arg0, int arg1) {
                        Log.i("NativeTempL", "onAdStatusChanged=====" + arg0);
                    }
                });
    }

    /**
     * Redraws the login-dependent layout and refreshes data. A stored user ID shows the profile
     * block and balances; without one, the login prompt shows and both money hints are hidden.
     * Every call starts three requests, or four when the channel is not "0". So each RxBus refresh
     * event costs fresh network calls.
     */
    private void initUser() {
        try {
            if (!TextUtils.isEmpty(SetData.getUserID())) {
                mLlMyLogin.setVisibility(View.GONE);
                mTvLoginInfo.setVisibility(View.GONE);
                mRlUserInfo.setVisibility(View.VISIBLE);
                mLlDzDataTop.setVisibility(View.VISIBLE);
                mViewLine.setVisibility(View.VISIBLE);
            } else {
                mRlUserInfo.setVisibility(View.GONE);
                mLlMyLogin.setVisibility(View.VISIBLE);
                mTvLoginInfo.setVisibility(View.VISIBLE);
                mLlDzDataTop.setVisibility(View.GONE);
                mViewLine.setVisibility(View.GONE);
                mTvCoinEqMoney.setVisibility(View.GONE);
                mTvPecEqMoney.setVisibility(View.GONE);
            }
            // Channel "0" gets a plain login text and has both the task area and the hint row
            // hidden. Any other channel shows the task area and a highlighted login text.
            if (!SetData.getAppChannel().equals("0")) {
                mTvLoginInfo.setText(ToolsUtils.textFount("登录立即领现金", "领现金", getResources().getColor(R.color.tvRedNoChange)));
                mRlMyTask.setVisibility(View.VISIBLE);
            } else {
                mTvLoginInfo.setText("登录后更多精彩");
                mLlUserHint.setVisibility(View.GONE);
                mRlMyTask.setVisibility(View.GONE);
            }
            /*unread message dot*/
            initNotificationRed();
            /*user profile*/
            initGetUserInfo();
            /*native ad*/
            initDKad();
            if (!SetData.getAppChannel().equals("0")) {
                getUserDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the previous subscription before creating a new one, so calling this again, as
     * onError does, never leaves two live subscribers.
     */
    private void initSubscription() {
        RxSubscriptions.remove(subscription);
        subscription = RxBus.getDefault().toObservable(String.class)
                .map(s -> s)
                .subscribe(new RxBusSubscriber<String>() {
                    @Override
                    protected void onEvent(String s) {
                        Log.i("RxBus", "onNext--->" + s);
                        // Most events just rerun initUser. "edLogin" first marks the session as
                        // logged in. "refreshNotification" refreshes only the dot. "exitDialog"
                        // resets the avatar and name without a request. Unknown strings, including
                        // the "changeHeadImg" this fragment posts itself, fall to default and are
                        // ignored.
                        switch (s) {
                            case "getUserInfo":
                                initUser();
                                break;
                            case "exitLogin":
                                initUser();
                                break;
                            case "edLogin":
                                SetData.setIsLogin("login");
                                initUser();
                                break;
                            case "refreshNotification":
                                initNotificationRed();
                                break;
                            case "refreshView":
                                initUser();
                                break;
                            case "refreshUserCenter":
                                initUser();
                                break;
                            case "exitDialog":
                                mIvUserIcon.setImageResource(R.drawable.ic_launcher);
                                mTvUserName.setText("");
                                break;
                            case "shopNewYearDialog":
                                // The dialog events reuse the frame URLs from the last profile
                                // response instead of fetching again.
                                if (newUserBean != null && newUserBean.getData() != null && newUserBean.getData().
                                        getActivityFrame() != null) {
                                    NewYearDialog.newInstance(newUserBean.getData().
                                            getActivityFrame().getFrameUrl()).
                                            show(Objects.requireNonNull(getActivity()).getFragmentManager(), "NewYearDialog");
                                }
                                break;
                            case "shopZhuanCarDialog":
                                if (newUserBean != null && newUserBean.getData() != null && newUserBean.getData().
                                        getZtCarFrame() != null) {
                                    ZhuanTouCarDialog.newInstance(newUserBean.getData().
                                            getZtCarFrame().getFrameUrl()).
                                            show(Objects.requireNonNull(getActivity()).getFragmentManager(), "ZhuanTouCarDialog");
                                }
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Subscribes again after the error so that one failing event does not end
                        // delivery of later events.
                        super.onError(e);
                        Log.e("RxBus", "onError");
                        initSubscription();
                    }

                });
        RxSubscriptions.add(subscription);
    }

    private void getUserDialog() {
        // Fetches the popup for this screen; initUser calls it only for channels other than "0".
        ServerControl sc = new ServerControl(1, TopAction.getTaskUrl() + "Popup/searchperson");
        sc.serverListener = sr -> {
            if (sr.isContinue) {
                try {
                    HomeDialogBean homeDialogBean = JSON.parseObject(sr.bodyData.toString(), HomeDialogBean.class);
                    if (homeDialogBean != null) {
                        data = homeDialogBean.getData();
                        if (data != null) {
                            // Today's date as yyyy-MM-dd in the device's default time zone is
                            // compared with the stored string. A match means the dialog was
                            // already shown today, so nothing is shown.
                            String userCenterToday = config.getString("userCenterNewDialog", "");
                            Date userCenterDate = new Date(System.currentTimeMillis());
                            String userCenterTime = new SimpleDateFormat("yyyy-MM-dd").format(userCenterDate);
                            /*show at most once a day*/
                            if (!userCenterTime.equals(userCenterToday)) {
                                // The date is saved only after a dialog is shown, so a response
                                // with no image does not use up the day's one showing.
                                if (data.getBig_img_url() != null && !TextUtils.isEmpty(data.getBig_img_url())) {
                                    InvitationFriendDialog.newInstance(data.getBig_img_url(), data.getBig_ac_url()).show(getActivity().getFragmentManager(), "");
                                    config.edit().putString("userCenterNewDialog", userCenterTime).apply();
                                }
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

    private void initNotificationRed() {
        // Fetches the notification list only to read its total for the unread dot.
        ServerControl sc = new ServerControl(1, TopAction.getMessageUrl() + "Information/getList");
        sc.serverListener = sr -> {
            if (sr.isContinue) {
                try {
                    MyNotificationBean myNotificationBean = JSON.parseObject(sr.bodyData.toString(), MyNotificationBean.class);
                    if (myNotificationBean != null) {
                        MyNotificationBean.DataBeanXXX data = myNotificationBean.getData();
                        if (data != null) {
                            // A total of 3 shows the dot. A total of 0 makes it INVISIBLE rather
                            // than GONE, so the layout keeps its space.
                            if (data.getTotal() > 0) {
                                mIvMessageRemind.setVisibility(View.VISIBLE);
                            } else {
                                mIvMessageRemind.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(getContext(), e);
                }
            }
        };
        sc.startVolley();
    }

    /*Loads the user profile, account and menu entries*/
    private void initGetUserInfo() {
        // Fetches profile, account, label, dialog frames and menu groups in one request. The menu
        // and the NativeAD load run for every usable response, but the header and balances update
        // only while a user ID is stored.
        ServerControlNew sc = new ServerControlNew(1, TopAction.getMemberUrl() + "api/personal/myV1");
        sc.serverListener = sr -> {
            try {
                if (sr.isContinue && sr.bodyData != null) {
                    newUserBean = JSON.parseObject(sr.bodyData.toString(), NewUserBean.class);
                    if (!TextUtils.isEmpty(SetData.getUserID())) {
                        // Cached values in SetData are updated before the views, so the adapter
                        // built below reads the fresh invite code.
                        NewUserBean.DataBean.InfoBean userInfo = newUserBean.getData().getInfo();
                        String alias = userInfo.getAlias();
                        String headPortrait = userInfo.getHeadPortrait();
                        String mobile = userInfo.getMobile();
                        String inviCode = userInfo.getInviCode();
                        SetData.setUserInviCode(inviCode);
                        SetData.setHeadImg(headPortrait);
                        SetData.setUserName(alias);
                        SetData.setUserPhone(mobile);
                        mTvUserName.setText(alias);
                        if (!mContext.isFinishing()) {
                            Glide.with(mContext).load(headPortrait).
                                    placeholder(R.drawable.ic_launcher).into(mIvUserIcon);
                        }
                        // Tells other subscribers the avatar may have changed.
                        RxBus.getDefault().post("changeHeadImg");
                        /*account*/
                        NewUserBean.DataBean.AccountBean userAccount = newUserBean.getData().getAccount();
                        mTvUserMoney.setText(ToolsUtils.numberSeparatedLong(userAccount.getCoin()));
                        mTvUserGold.setText(ToolsUtils.numberSeparatedLong(userAccount.getProfitOfCoin()));
                        // Shows the "约…元" hint only for a non-empty value other than "0". A value
                        // longer than three characters, such as "12.5", drops the text size to 9.
                        // The size goes back to 11 only in the hidden branch.
                        if (!TextUtils.isEmpty(userAccount.getCoinEqMoney()) && !userAccount.getCoinEqMoney().equals("0")) {
                            mTvCoinEqMoney.setText("约" + userAccount.getCoinEqMoney() + "元");
                            mTvCoinEqMoney.setVisibility(View.VISIBLE);
                            if (userAccount.getCoinEqMoney().length() > 3) {
                                mTvCoinEqMoney.setTextSize(9);
                            }
                        } else {
                            mTvCoinEqMoney.setVisibility(View.GONE);
                            mTvCoinEqMoney.setTextSize(11);
                        }
                        /*pec if present, otherwise diamonds*/
                        if (userAccount.getPec() != null && !TextUtils.isEmpty(userAccount.getPec())) {
                            mTvUserDiamond.setText(userAccount.getPec());
                            mTvBottomTT.setText("元宝");
                            if (!TextUtils.isEmpty(userAccount.getPecEqMoney()) && !userAccount.getPecEqMoney().equals("0")) {
                                if (userAccount.getPecEqMoney().length() > 3) {
                                    mTvPecEqMoney.setTextSize(9);
                                }
                                mTvPecEqMoney.setText("约" + userAccount.getPecEqMoney() + "元");
                                mTvPecEqMoney.setVisibility(View.VISIBLE);
                            } else {
                                mTvPecEqMoney.setVisibility(View.GONE);
                            }
                        } else {
                            mTvUserDiamond.setText(userAccount.getDiamond());
                            mTvPecEqMoney.setVisibility(View.GONE);
                            mTvBottomTT.setText("钻石");
                        }
                        if (!SetData.getAppChannel().equals("0")) {
                        }
                        /*label*/
                        NewUserBean.DataBean.LabelBean userLabel = newUserBean.getData().getLabel();
                        mTvUserTitle.setText(userLabel.getName());
                        labelDesc = userLabel.getDesc();
                        // An empty description hides the line. It also makes the hint row open the
                        // task page instead of personal info.
                        if (userLabel.getDesc() != null && !TextUtils.isEmpty(labelDesc)) {
                            mTvUserDes.setText(labelDesc);
                            mTvUserDes.setVisibility(View.VISIBLE);
                        } else {
                            mTvUserDes.setText("");
                            mTvUserDes.setVisibility(View.GONE);
                        }
                        /*popup dialogs*/
                        if (newUserBean.getData().getFrameDesc() != null && newUserBean.getData().getFrameDesc().size() > 0) {
                            MoneyToCoinDialog.newInstance(newUserBean.getData().getFrameDesc()).show(Objects.requireNonNull
                                    (getActivity()).getFragmentManager(), "MoneyToCoinDialog");
                        } else {
                            if (newUserBean.getData().getActivityFrame() != null) {
                                NewYearDialog.newInstance((newUserBean.getData().
                                        getActivityFrame().getFrameUrl())).
                                        show(Objects.requireNonNull(getActivity()).getFragmentManager(), "NewYearDialog");
                            } else if (newUserBean.getData().getZtCarFrame() != null) {
                                ZhuanTouCarDialog.newInstance((newUserBean.getData().
                                        getZtCarFrame().getFrameUrl())).
                                        show(Objects.requireNonNull(getActivity()).getFragmentManager(), "ZhuanTouCarDialog");
                            }
                        }
                    }
                    // The adapter is recreated on each response and its row clicks are pointed
                    // back to userItemOnClick.
                    subClassList = newUserBean.getData().getSubClassList();
                    userCenterNewAdapter = new UserCenterNewTopAdapter(mContext, subClassList, SetData.getUserInviCode());
                    mLvUser.setAdapter(userCenterNewAdapter);
                    userCenterNewAdapter.setUserItemOnClick(this);
                    // Requests five ads for the banner. The outcome arrives in onADLoaded or
                    // onNoAD, and those rebuild the banner pages.
                    NativeAD nativeAD = new NativeAD(getActivity(), AdConstant.getAPPADID(), AdConstant.getUserCenterID(), this);
                    nativeAD.loadAD(5);
                    nativeAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
                    nativeAD.setBrowserType(BrowserType.Inner);

                }
            } catch (Exception e) {
                e.printStackTrace();
                MobclickAgent.reportError(mContext, e);
            }
        };
        sc.startVolley();
    }

    @Override
    public void userItemOnClick(int code, String url) {
        switch (code) {
            case 1:
                if (!TextUtils.isEmpty(SetData.getUserID())) {
                    StartIntentUtils.startInvitationFriends(mContext, "");
                } else {
                    startActivity(LoginWxActivity.class);
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(SetData.getUserID())) {
                    startActivity(InvitationNumberActivity.class);
                } else {
                    startActivity(LoginWxActivity.class);
                }
                break;
            case 3:
                if (!TextUtils.isEmpty(SetData.getUserID())) {
                    // A stored phone opens the update screen with the number passed as "phone";
                    // without one, the binding screen opens.
                    if (!TextUtils.isEmpty(SetData.getUserPhone())) {
                        Intent intent = new Intent(mContext, BindingPhoneUpdateActivity.class);
                        intent.putExtra("phone", SetData.getUserPhone());
                        startActivity(intent);
                    } else {
                        startActivity(BindingPhoneActivity.class);
                    }
                } else {
                    startActivity(LoginWxActivity.class);
                }
                break;
            case 4:
                startActivity(MyDetailAttentionActivity.class);
                break;
            case 5:
                startActivity(MyCollectActivity.class);
                break;
            case 6:
                startActivity(ReadHistoryActivity.class);
                break;
            case 7:
                startActivity(HelpFeedBackActivity.class);
                break;
            case 8:
                startActivity(SetActivity.class);
                break;
            case 9:
                if (!TextUtils.isEmpty(SetData.getUserID())) {
                    startActivity(UserQRCodeActivity.class);
                } else {
                    startActivity(LoginWxActivity.class);
                }
                break;
            case 10:
                if (!TextUtils.isEmpty(SetData.getUserID())) {
                    // A logged-in user with a null URL gets no navigation at all.
                    if (url != null) {
                        FoundWebViewActivity.goFoundWebView(mContext, url, "2008");
                    }
                } else {
                    startActivity(LoginWxActivity.class);
                }
                break;
            case 11:
                if (!TextUtils.isEmpty(SetData.getUserID())) {
                    // Codes 11 and 12 pass their own number, as a string, to the withdrawal task
                    // page. They send logged-out users to login through StartIntentUtils rather
                    // than starting LoginWxActivity directly.
                    WithdrawalTaskActivity.goWithdrawalTask(mContext, "11");
                } else {
                    StartIntentUtils.startLoginWx(mContext, "");
                }
                break;
            case 12:
                if (!TextUtils.isEmpty(SetData.getUserID())) {
                    WithdrawalTaskActivity.goWithdrawalTask(mContext, "12");
                } else {
                    StartIntentUtils.startLoginWx(mContext, "");
                }
                break;
            default:
                break;

        }

    }

    private void getJanuaryAddCoin() {
        ServerControlNew sc = new ServerControlNew(1, TopAction.getTaskUrl() + "Invitation/ApprenticeReward");
        sc.serverListener = sr -> {
            try {
                if (sr.isContinue) {
                }
            } catch (Exception e) {
                e.printStackTrace();
                MobclickAgent.reportError(mContext, e);
            }
        };
        sc.startVolley();
    }

    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.iv_wx_login:
                startActivity(LoginWxActivity.class);
                break;
            case R.id.tv_login_info:
                startActivity(LoginWxActivity.class);
                break;
            case R.id.ll_user_money:
                // Money and gold both open the same coin income page.
                intentCash();
                break;
            case R.id.ll_user_gold:
                intentCash();
                break;
            case R.id.top_layout_user:
                if (!TextUtils.isEmpty(SetData.getUserID())) {
                    startActivity(PersonalInformationNewActivity.class);
                    FunctionManage.foundBuriedPoint(mContext, "plat", "入口", "Perfect_userInfo");
                }
                break;
            case R.id.ll_user_message:
                startActivity(MyNotificationActivity.class);
                break;
            case R.id.ll_user_hint:
                // Chosen by the label description that initGetUserInfo last stored.
                if (labelDesc != null && !TextUtils.isEmpty(labelDesc)) {
                    startActivity(PersonalInformationNewActivity.class);
                    FunctionManage.foundBuriedPoint(mContext, "plat", "入口", "Perfect_userInfo");
                } else {
                    startActivity(TaskTopNewActivity.class);
                }
                break;
            case R.id.ll_user_diamond:
                // Branches on the label text set in initGetUserInfo. Only "钻石" opens diamond
                // details and records that statistic; any other text, "元宝" included, opens the
                // integral page.
                if (mTvBottomTT.getText().toString().equals("钻石")) {
                    startActivity(MyIncomeDiamondActivity.class);
                    FunctionManage.foundStatistics(mContext, "DiamondDetails", SetData.getUserID());
                } else {
                    startActivity(MyIncomeIntegralActivity.class);
                }
                break;
            case R.id.ll_user_task:
                if (!TextUtils.isEmpty(SetData.getUserID())) {
                    startActivity(TaskTopNewActivity.class);
                } else {
                    startActivity(LoginWxActivity.class);
                }
                break;
            case R.id.ll_user_disciple:
                if (!TextUtils.isEmpty(SetData.getUserID())) {
                    startActivity(MyDiscipleActivity.class);
                } else {
                    startActivity(LoginWxActivity.class);
                }
                break;
            case R.id.tv_go_sign:
                if (!TextUtils.isEmpty(SetData.getUserID())) {
                    startActivity(TaskTopNewActivity.class);
                } else {
                    startActivity(LoginWxActivity.class);
                }
                break;
            case R.id.ll_user_purse:
                if (!TextUtils.isEmpty(SetData.getUserID())) {
                    startActivity(MyIncomeNewActivity.class);
                } else {
                    startActivity(LoginWxActivity.class);
                }
                break;
            case R.id.ll_user_found:
                if (!TextUtils.isEmpty(SetData.getUserID())) {
                    startActivity(FoundActivity.class);
                } else {
                    startActivity(LoginWxActivity.class);
                }
                break;
            case R.id.ll_user_shop:
                StartIntentUtils.startHomeShop(mContext, "");
                break;
            /*native ad click*/
            case R.id.ll_dk_ad:
                if (nativeAdModel != null) {
                    nativeAdModel.onClick(v);
                    FunctionManage.foundBuriedPoint(mContext, "plat", "点击", "PersonalCenterBottom");
                }
                break;
            // Hides the ad container only once an ad has been received.
            case R.id.rl_lost_interest:
                if (nativeAdModel != null) {
                    mLlDkAd.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the coin income page.
     */
    private void intentCash() {
        Intent rlIntent = new Intent(mContext, MyIncomeCoinActivity.class);
        startActivity(rlIntent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to UMShareAPI so that share or authorization flows started from this
        // screen receive their results.
        UMShareAPI.get(Objects.requireNonNull(getActivity())).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page-time record opened in onResume. The two must use the same page name to
        // pair up.
        MobclickAgent.onPageEnd("我的");
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            MobclickAgent.onPageStart("我的");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs each time the fragment becomes visible to the user, so the invitation-dialog check
        // repeats on every visit.
        if (isVisibleToUser) {
            FunctionManage.showInvitationDialg(getActivity(), "MyCenter");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, RxBus would keep the fragment reachable and its handlers would keep
        // updating views after destruction.
        RxSubscriptions.remove(subscription);
    }

    /**
     * Server-provided banner entries. onNoAD builds fallback pages from their picture URLs.
     */
    private List<SignInBean.DataBean.AdvertisementBean> advertisementList;
    /**
     * Ads from the latest successful NativeAD load; the ad pages wrap these.
     */
    private List<NativeADDataRef> adList;
    /**
     * Pages currently in the banner. Its being non-empty is what enables banner clicks.
     */
    private List<SignInBean.DataBean.AdvertisementBean> adBanner;

    @Override
    public void onADLoaded(List<NativeADDataRef> adList) {
        // A null or empty result leaves the banner as it was. Page order is: "ivityurl" if its URL
        // is set, "silkby" if its URL is set, then "shop", "friend" and one page per ad. For
        // example, with both URLs empty and three ads, there are five pages: shop, friend, ad0,
        // ad1, ad2.
        if (adList != null && adList.size() > 0) {
            this.adList = adList;
            adBanner = new ArrayList<>();
            if (!SetData.getIvityurl().isEmpty()) {
                adBanner.add(new SignInBean.DataBean.AdvertisementBean("ivityurl"));
            }
            if (!SetData.getSilkByUrl().isEmpty()) {
                adBanner.add(new SignInBean.DataBean.AdvertisementBean("silkby"));
            }
            adBanner.add(new SignInBean.DataBean.AdvertisementBean("shop"));
            adBanner.add(new SignInBean.DataBean.AdvertisementBean("friend"));
            for (int n = 0; n < this.adList.size(); n++) {
                adBanner.add(new SignInBean.DataBean.AdvertisementBean(this.adList.get(n)));
                // Each ad is reported as exposed when it is added to the list, not when its page
                // scrolls into view.
                this.adList.get(n).onExposured(signBanner);
                FunctionManage.foundBuriedPoint(mContext, "statistic_data", "曝光", "GDT_AD");
            }
            setBanner(adBanner);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // The fallback keeps the server order and copies only each entry's picture URL into a new
        // bean.
        if (advertisementList != null && advertisementList.size() > 0) {
            adBanner = new ArrayList<>();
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

    /**
     * Fills the banner with the given entries and starts auto turning.
     *
     * @param adBanner banner entries
     */
    private void setBanner(List<SignInBean.DataBean.AdvertisementBean> adBanner) {
        // Each page inflates sign_banner_ad. updateUI shows a fixed drawable for the four marker
        // pages and the ad's image and title for the others.
        signBanner.setPages(
                new CustomBanner.ViewCreator<SignInBean.DataBean.AdvertisementBean>() {
                    @Override
                    public View createView(Context context, int position) {
                        return LayoutInflater.from(context).inflate(R.layout.sign_banner_ad, null);
                    }

                    @Override
                    public void updateUI(Context context, View view, int position, SignInBean.DataBean.AdvertisementBean entity) {
                        try {
                            TextView mTvSignBannerTitle = (TextView) view.findViewById(R.id.tv_sing_banner_title);
                            ImageView mIvSingBanner = (ImageView) view.findViewById(R.id.iv_sing_banner);
                            ImageView mIvBannerFirst = (ImageView) view.findViewById(R.id.iv_banner_first);
                            LinearLayout mLlBanner = (LinearLayout) view.findViewById(R.id.ll_banner);
                            // Marker pages hide the text row and show a full image. Each of the
                            // four markers maps to its own drawable.
                            if (entity.getPictureUrl() != null && entity.getPictureUrl().equals("ivityurl")) {
                                mLlBanner.setVisibility(View.GONE);
                                mIvBannerFirst.setVisibility(View.VISIBLE);
                                mIvBannerFirst.setBackgroundResource(R.drawable.iv_ivityurl_banner);
                            } else if (entity.getPictureUrl() != null && entity.getPictureUrl().equals("silkby")) {
                                mLlBanner.setVisibility(View.GONE);
                                mIvBannerFirst.setVisibility(View.VISIBLE);
                                mIvBannerFirst.setBackgroundResource(R.drawable.iv_silkby_action);
                            } else if (entity.getPictureUrl() != null && entity.getPictureUrl().equals("shop")) {
                                mLlBanner.setVisibility(View.GONE);
                                mIvBannerFirst.setVisibility(View.VISIBLE);
                                mIvBannerFirst.setBackgroundResource(R.drawable.iv_go_shop_bg);
                            } else if (entity.getPictureUrl() != null && entity.getPictureUrl().equals("friend")) {
                                mLlBanner.setVisibility(View.GONE);
                                mIvBannerFirst.setVisibility(View.VISIBLE);
                                mIvBannerFirst.setBackgroundResource(R.drawable.iv_infriend_bg);
                            } else {
                                mLlBanner.setVisibility(View.VISIBLE);
                                mIvBannerFirst.setVisibility(View.GONE);
                                // Any non-marker entry is expected to wrap an ad. If it does not,
                                // the exception is printed and the page keeps its inflated
                                // default.
                                Glide.with(context).load(entity.getAd().getImgUrl()).into(mIvSingBanner);
                                mTvSignBannerTitle.setText(entity.getAd().getTitle());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, adBanner
        );
        // Auto-turning restarts with every call, each time with an interval of 2500.
        signBanner.startTurning(2500);
    }

    @SuppressLint("HandlerLeak")
    class MyHandler extends Handler {
        WeakReference<Activity> mWeakReference;

        MyHandler(Activity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                Activity activity = mWeakReference.get();
                if (activity != null) {
                    switch (msg.what) {
                        case 1:
                            // Message 1 carries a list of ads. It is used only for channels other
                            // than "0", once the adapter and menu groups exist.
                            List<NativeADDataRef> nativeADDataRefs = (List<NativeADDataRef>) msg.obj;
                            if (nativeADDataRefs != null && nativeADDataRefs.size() > 0) {
                                if (!SetData.getAppChannel().equals("0")) {
                                    if (!(userCenterNewAdapter == null) && subClassList != null && subClassList.size() > 0) {
                                        // Works on the group at index 1. If only one group exists,
                                        // get(1) throws and the catch below prints it.
                                        List<NewUserBean.DataBean.SubClassListBean> subClassListBeans = subClassList.get(1);
                                        /*drop the previous ad entry (icon 99), then insert a new one after icon 6*/
                                        for (int i = 0; i < subClassListBeans.size(); i++) {
                                            // Removes only the first icon-99 row, which is the ad
                                            // row added earlier, so repeated messages do not stack
                                            // ad rows.
                                            if (subClassListBeans.get(i).getIcon() == 99) {
                                                subClassListBeans.remove(i);
                                                break;
                                            }
                                        }
                                        for (int i = 0; i < subClassListBeans.size(); i++) {
                                            // Inserts the ad row right after the first icon-6 row;
                                            // for example, [3, 6, 7] becomes [3, 6, 99, 7]. With
                                            // no icon-6 row, nothing is inserted, but the old ad
                                            // row stays removed.
                                            if (subClassListBeans.get(i).getIcon() == 6) {
                                                subClassListBeans.add(i + 1,
                                                        new NewUserBean.DataBean.
                                                                SubClassListBean(99, "", "", "2", 2,
                                                                "", nativeADDataRefs));
                                                break;
                                            }
                                        }
                                        // The list changed in place, so notifying the adapter is
                                        // enough to redraw it.
                                        userCenterNewAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
