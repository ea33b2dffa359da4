/*
 * Shows the user center page, and the page has two layouts: a logged-in one, used when the stored
 * user ID is non-empty, and a login prompt otherwise. A member-info request fills in the name,
 * avatar, invite code, cash, coin and diamond balances and a label. The same response also builds
 * a grouped menu list, and a native ad can be inserted as a row into that list. A banner ad and a
 * second native ad fill their own fixed slots. Views tap into onCheckDoubleClick through a
 * double-click-checking listener, and menu rows arrive at userItemOnClick by position. String
 * events on a bus re-run initUser or the message-dot check, and that subscription is removed in
 * onDestroy.
 */
package com.telnono.quanmin.app.ui.fragment.old;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alldk.juhe_sdk.interfaces.AdViewBannerListener;
import com.alldk.juhe_sdk.interfaces.AdViewNativeListener;
import com.alldk.juhe_sdk.manager.AdViewBannerManager;
import com.alldk.juhe_sdk.manager.AdViewNativeManager;
import com.alldk.juhe_sdk.model.natives.NativeAdModel;
import com.alldk.juhe_sdk.view.AdViewLayout;
import com.bumptech.glide.Glide;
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
import com.telnono.quanmin.app.server.bean.MyNotificationBean;
import com.telnono.quanmin.app.server.bean.NewUserBean;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.StartIntentUtils;
import com.telnono.quanmin.app.ui.activity.BindingPhoneActivity;
import com.telnono.quanmin.app.ui.activity.BindingPhoneUpdateActivity;
import com.telnono.quanmin.app.ui.activity.LoginWxActivity;
import com.telnono.quanmin.app.ui.activity.MyCollectActivity;
import com.telnono.quanmin.app.ui.activity.MyDetailAttentionActivity;
import com.telnono.quanmin.app.ui.activity.MyDiscipleActivity;
import com.telnono.quanmin.app.ui.activity.MyIncomeCoinActivity;
import com.telnono.quanmin.app.ui.activity.MyIncomeDiamondActivity;
import com.telnono.quanmin.app.ui.activity.MyIncomeNewActivity;
import com.telnono.quanmin.app.ui.activity.MyNotificationActivity;
import com.telnono.quanmin.app.ui.activity.PersonalInformationNewActivity;
import com.telnono.quanmin.app.ui.activity.ReadHistoryActivity;
import com.telnono.quanmin.app.ui.activity.SetActivity;
import com.telnono.quanmin.app.ui.activity.ShareIncomeActivity;
import com.telnono.quanmin.app.ui.activity.task.HelpFeedBackActivity;
import com.telnono.quanmin.app.ui.activity.task.InvitationNumberActivity;
import com.telnono.quanmin.app.ui.activity.task.TaskTopNewActivity;
import com.telnono.quanmin.app.ui.adapter.UserCenterNewAdapter;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.base.BaseFragment;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.ui.widget.MyListView;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;
import com.telnono.quanmin.app.utils.AdConstant;
import com.telnono.quanmin.app.utils.SetData;
import com.telnono.quanmin.app.utils.ToolsUtils;
import com.telnono.quanmin.app.utils.img.CircleImageView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import rx.Subscription;
import rx.functions.Func1;

/**
 * Implementing the adapter's UserItemOnClick lets UserCenterNewAdapter report menu taps by
 * position; initGetUserInfo registers this fragment on every adapter it creates.
 */
public class UserCenterNewDZFragment extends BaseFragment implements View.OnClickListener, OnCheckDoubleClick, UserCenterNewAdapter.UserItemOnClick {

    /**
     * Kept across onCreateView calls, so the layout is inflated once and later calls rebind and
     * refill the same view tree.
     */
    private View mRootView;
    private LinearLayout mLlUserSetting;
    private ImageView mIvMessageRemind;
    private LinearLayout mLlUserMessage;
    private LinearLayout mRlUserInfo;
    private CircleImageView mIvUserIcon;
    private TextView mTvUserName;
    private TextView mTvDzInvCode;
    private TextView mTvUserTitle;
    private TextView mTvUserDes;
    private LinearLayout mLlUserHint;
    private TextView mTvLoginInfo;
    private LinearLayout mLlMyLogin;
    private TextView mTvUserMoney;
    private LinearLayout mLlUserMoney;
    private TextView mTvUserGold;
    private LinearLayout mLlUserGold;
    private TextView mTvUserDiamond;
    private LinearLayout mLlUserDiamond;
    private LinearLayout mLlDzDataTop;
    private View mViewLine;
    private LinearLayout mLlUserTask;
    private LinearLayout mLlUserDisciple;
    private LinearLayout mLlUserWallet;
    private LinearLayout mLlDzDataBottom;
    private LinearLayout mLlMyTask;
    private LinearLayout mLlUserBanner;
    private MyListView mLvUser;
    private ImageView mIvHomeListImg;
    private TextView mTvHomeListTitle;
    private LinearLayout mLlDkAd;

    /********************************************************/

    private SharedPreferences config;
    /**
     * Held so initSubscription and onDestroy can take the old subscription out of RxSubscriptions
     * before it is replaced or dropped.
     */
    private Subscription subscription;                            //事件通知
    /**
     * Null until a logged-in member-info response arrives; the copy tap on the invite code does
     * nothing while it is null or empty.
     */
    private String inviCode;                                      //邀请码
    /**
     * Menu rows grouped into lists; the group at index 1 is the one that receives the native ad
     * row in initGetUserInfo.
     */
    private List<List<NewUserBean.DataBean.SubClassListBean>> subClassList;
    private UserCenterNewAdapter userCenterNewAdapter;
    /**
     * Label description from the last response; it decides whether a tap on the hint row opens the
     * profile or the task screen.
     */
    private String labelDesc;
    /**
     * Stays null until the slot ad is received, and the ad click and close handlers check it
     * before acting.
     */
    private NativeAdModel nativeAdModel;                          //dk广告

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating only when nothing is cached means a recreated view hierarchy reuses the old
        // root, and initView below rebinds the same views.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_user_center_newdz, container, false);
        }
        // The field gets the private "config" preferences here; the local UMShareConfig declared
        // next hides that field for the rest of this method.
        config = Objects.requireNonNull(getActivity()).getSharedPreferences("config", Context.MODE_PRIVATE);
        UMShareConfig config = new UMShareConfig();
        // Sets the share SDK to require authorization when fetching user info; onActivityResult
        // forwards results so that flow can complete.
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(Objects.requireNonNull(getActivity())).setShareConfig(config);
        // Views must be bound before initUser touches them, and the bus subscription comes last so
        // that any event handler calling initUser finds bound views.
        initView(mRootView);
        initUser();
        initSubscription();
        return mRootView;
    }

    private void initView(View mRootView) {
        mLlUserSetting = mRootView.findViewById(R.id.ll_user_setting);
        mIvMessageRemind = mRootView.findViewById(R.id.iv_message_remind);
        mLlUserMessage = mRootView.findViewById(R.id.ll_user_message);
        mIvUserIcon = mRootView.findViewById(R.id.iv_user_icon);
        mTvUserName = mRootView.findViewById(R.id.tv_user_name);
        // The field is replaced by whatever the helper returns, so every later setText on the name
        // goes to that returned view; the three balance fields below are treated the same way.
        mTvUserName = ToolsUtils.setUpdateViewText(getActivity(), mTvUserName);
        mTvDzInvCode = mRootView.findViewById(R.id.tv_dz_inv_code);
        mTvUserTitle = mRootView.findViewById(R.id.tv_user_title);
        mTvUserDes = mRootView.findViewById(R.id.tv_user_des);
        mLlUserHint = mRootView.findViewById(R.id.ll_user_hint);
        mRlUserInfo = mRootView.findViewById(R.id.rl_user_info);
        mTvLoginInfo = mRootView.findViewById(R.id.tv_login_info);
        mLlMyLogin = mRootView.findViewById(R.id.ll_my_login);
        mTvUserMoney = mRootView.findViewById(R.id.tv_user_money);
        mTvUserMoney = ToolsUtils.setUpdateViewText(getActivity(), mTvUserMoney);
        mLlUserMoney = mRootView.findViewById(R.id.ll_user_money);
        mTvUserGold = mRootView.findViewById(R.id.tv_user_gold);
        mTvUserGold = ToolsUtils.setUpdateViewText(getActivity(), mTvUserGold);
        mLlUserGold = mRootView.findViewById(R.id.ll_user_gold);
        mTvUserDiamond = mRootView.findViewById(R.id.tv_user_diamond);
        mTvUserDiamond = ToolsUtils.setUpdateViewText(getActivity(), mTvUserDiamond);
        mLlUserDiamond = mRootView.findViewById(R.id.ll_user_diamond);
        mLlDzDataTop = mRootView.findViewById(R.id.ll_dz_data_top);
        mViewLine = mRootView.findViewById(R.id.view_line);
        mLlUserTask = mRootView.findViewById(R.id.ll_user_task);
        mLlUserDisciple = mRootView.findViewById(R.id.ll_user_disciple);
        mLlUserWallet = mRootView.findViewById(R.id.ll_user_wallet);
        mLlDzDataBottom = mRootView.findViewById(R.id.ll_dz_data_bottom);
        mLlMyTask = mRootView.findViewById(R.id.ll_my_task);
        mLlUserBanner = mRootView.findViewById(R.id.ll_user_banner);
        mLvUser = mRootView.findViewById(R.id.lv_user);
        mIvHomeListImg = mRootView.findViewById(R.id.iv_home_list_img);
        mTvHomeListTitle = mRootView.findViewById(R.id.tv_home_list_title);
        mLlDkAd = mRootView.findViewById(R.id.ll_dk_ad);


        // One listener wraps this fragment, and every view registered below funnels into
        // onCheckDoubleClick, which switches on the view id.
        CheckDoubleClickListener checkDoubleClickListener = new CheckDoubleClickListener(this);
        mLlUserSetting.setOnClickListener(checkDoubleClickListener);
        mRlUserInfo.setOnClickListener(checkDoubleClickListener);
        mTvDzInvCode.setOnClickListener(checkDoubleClickListener);
        mLlUserHint.setOnClickListener(checkDoubleClickListener);
        mLlMyLogin.setOnClickListener(checkDoubleClickListener);
        mLlUserMoney.setOnClickListener(checkDoubleClickListener);
        mLlUserGold.setOnClickListener(checkDoubleClickListener);
        mLlUserDiamond.setOnClickListener(checkDoubleClickListener);
        mLlUserTask.setOnClickListener(checkDoubleClickListener);
        mLlUserDisciple.setOnClickListener(checkDoubleClickListener);
        mLlUserWallet.setOnClickListener(checkDoubleClickListener);
        mLlUserBanner.setOnClickListener(checkDoubleClickListener);
        mLlUserMessage.setOnClickListener(checkDoubleClickListener);
        mLlDkAd.setOnClickListener(checkDoubleClickListener);
        mLlUserHint.setOnClickListener(checkDoubleClickListener);
        // The close control is not kept in a field; its id is handled in onCheckDoubleClick, which
        // hides the ad slot.
        mRootView.findViewById(R.id.rl_lost_interest).setOnClickListener(checkDoubleClickListener);
    }

    /**
     * Runs at creation and again on most bus events, so each refresh resets the layout, re-sends
     * both server requests and requests both ads again.
     */
    private void initUser() {
        // Login state is judged only by a non-empty stored user ID, not by any server check.
        if (!TextUtils.isEmpty(SetData.getUserID())) {
            isLogin();
        } else {
            noLogin();
        }

        // Channel "0" shows plain login text and hides the task strip and the hint row. Any other
        // channel shows text with a red highlighted part via Html.fromHtml and shows the task
        // strip.
        if (!SetData.getAppChannel().equals("0")) {
            mTvLoginInfo.setText(Html.fromHtml("登录立即<font color='#e31c19'>领现金</font>"));
            mLlMyTask.setVisibility(View.VISIBLE);
        } else {
            mTvLoginInfo.setText("登录后更多精彩");
            mLlUserHint.setVisibility(View.GONE);
            mLlMyTask.setVisibility(View.GONE);
        }

        //初始化消息通知
        initNotificationRed();

        // These requests return asynchronously, so balances, the menu list and the ad rows fill in
        // only after the responses arrive.
        initGetUserInfo();

        initDKaD();

        try {
            // Gets the banner view for the key and removes it from the container first, because
            // addView throws if the view still has a parent. Without this, the second initUser
            // call would fail to re-add it.
            AdViewLayout adViewLayout = AdViewBannerManager.getInstance(getActivity()).getAdViewLayout(getActivity(), "YOUR_ADVIEW_BANNER_KEY");
            adViewLayout.setCloceBtn(false);
            mLlUserBanner.removeView(adViewLayout);
            AdViewBannerManager.getInstance(getActivity()).requestAd(getActivity(), "YOUR_ADVIEW_BANNER_KEY", new AdViewBannerListener() {
                @Override
                public void onAdClick(String key) {
                    Log.e("adUser", "点击" + key);
                    // Logs an analytics point for a click on this banner placement; onAdDisplay
                    // logs an exposure for the same placement.
                    FunctionManage.foundBuriedPoint(mContext, "plat", "点击", "CenterOfIndividualCenter");
                }

                @Override
                public void onAdDisplay(String key) {
                    Log.e("adUser", "展示" + key);
                    FunctionManage.foundBuriedPoint(mContext, "plat", "曝光", "CenterOfIndividualCenter");
                }

                @Override
                public void onAdClose(String key) {
                    if (mLlUserBanner != null) {
                        // Finds the banner by the tag set to its key below and removes it from the
                        // container.
                        mLlUserBanner.removeView(mLlUserBanner.findViewWithTag(key));
                    }
                    Log.e("adUser", "关闭" + key);
                }

                @Override
                public void onAdFailed(String key) {
                    Log.e("adUser", "加载失败" + key);
                }

                @Override
                public void onAdReady(String key) {
                    Log.e("adUser", "广告加载完毕，还没有显示" + key);
                }
            });
            // The tag equals the key so onAdClose can locate this view with findViewWithTag(key).
            adViewLayout.setTag("YOUR_ADVIEW_BANNER_KEY");

            mLlUserBanner.addView(adViewLayout);
            mLlUserBanner.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Logged-out layout: hides the profile block and the data row, shows the login entry and its
     * text, and gives the task strip the short background.
     */
    private void noLogin() {
        mRlUserInfo.setVisibility(View.GONE);
        mLlMyLogin.setVisibility(View.VISIBLE);
        mTvLoginInfo.setVisibility(View.VISIBLE);
        mViewLine.setVisibility(View.GONE);
        mLlDzDataTop.setVisibility(View.GONE);
        mLlMyTask.setBackgroundResource(R.drawable.iv_dz_top_short);
    }

    /**
     * Logged-in layout, the exact reverse of noLogin, with the tall background on the task strip.
     */
    private void isLogin() {
        mLlMyLogin.setVisibility(View.GONE);
        mTvLoginInfo.setVisibility(View.GONE);
        mRlUserInfo.setVisibility(View.VISIBLE);
        mViewLine.setVisibility(View.VISIBLE);
        mLlDzDataTop.setVisibility(View.VISIBLE);
        mLlMyTask.setBackgroundResource(R.drawable.iv_dz_top_high);
    }

    /**
     * 获取消息红点
     */
    private void initNotificationRed() {
        // Asks the message service for the list with no parameters; only the total count in the
        // response is used.
        ServerControl sc = new ServerControl(1, TopAction.getMessageUrl() + "Information" + "/getList", new Object[]{});
        //回调
        sc.serverListener = new ServerControl.ServerListener() {
            public void serverFinish(ServerResult sr) {
                // When the request does not continue, nothing changes, so the dot keeps whatever
                // state it had before.
                if (sr.isContinue) {
                    try {
                        MyNotificationBean myNotificationBean = JSON.parseObject(sr.bodyData.toString(), MyNotificationBean.class);
                        if (myNotificationBean != null) {
                            MyNotificationBean.DataBeanXXX dataBeanXXX = myNotificationBean.getData();
                            if (dataBeanXXX != null) {
                                // A total above zero shows the dot. Zero or less makes it
                                // INVISIBLE rather than GONE, so the dot's space in the layout is
                                // kept.
                                if (dataBeanXXX.getTotal() > 0) {
                                    mIvMessageRemind.setVisibility(View.VISIBLE);
                                } else {
                                    mIvMessageRemind.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A parse failure is printed and reported to analytics, leaving the dot
                        // unchanged.
                        e.printStackTrace();
                        MobclickAgent.reportError(getContext(),e);
                    }

                }
            }
        };
        sc.startVolley();
    }

    private void initGetUserInfo() {
        // Fetches the member profile, balances, label and menu groups in one response; the handler
        // below consumes all of them.
        ServerControlNew sc = new ServerControlNew(1, TopAction.getMemberUrl() + "api/personal/myV1");
        //回调
        sc.serverListener = new ServerControlNew.ServerListener() {
            public void serverFinish(ServerResult sr) {
                try {
                    // A response that does not continue, or has no body, changes nothing on
                    // screen.
                    if (sr.isContinue && sr.bodyData != null) {
                        NewUserBean magicBeanAll = JSON.parseObject(sr.bodyData.toString(), NewUserBean.class);
                        // Profile fields are applied only while a user ID is stored locally; the
                        // menu list and native ad below are built either way.
                        if (!TextUtils.isEmpty(SetData.getUserID())) {
                            NewUserBean.DataBean.InfoBean infoBean = magicBeanAll.getData().getInfo();
                            String alias = infoBean.getAlias();
                            String headPortrait = infoBean.getHeadPortrait();
                            String mobile = infoBean.getMobile();
                            inviCode = infoBean.getInviCode();
                            // Writes the values back into SetData, where case 4 of userItemOnClick
                            // later reads the phone to choose between the bind and update screens.
                            SetData.setUserInviCode(inviCode);
                            SetData.setHeadImg(headPortrait);
                            SetData.setUserName(alias);
                            SetData.setUserPhone(mobile);
                            mTvUserName.setText(alias);
                            // The label shows the code followed by a copy hint, but a tap copies
                            // only inviCode.
                            mTvDzInvCode.setText("邀请码:  " + infoBean.getInviCode() + "  复制");

                            // Skips the image load when the activity is finishing, since Glide
                            // refuses to start a load for a destroyed activity.
                            if (!mContext.isFinishing()) {
                                Glide.with(mContext)
                                        .load(headPortrait)
                                        .placeholder(R.drawable.ic_launcher)
                                        .into(mIvUserIcon);
                            }


                            NewUserBean.DataBean.AccountBean accountBean = magicBeanAll.getData().getAccount();
                            // Balances are shown exactly as the strings returned, with no
                            // formatting.
                            mTvUserMoney.setText(accountBean.getCash());
                            mTvUserGold.setText(accountBean.getCoin());
                            mTvUserDiamond.setText(accountBean.getDiamond());

                            // The hint row is shown on non-"0" channels, but the label check below
                            // can hide it again when the description is empty.
                            if (!SetData.getAppChannel().equals("0")) {
                                mLlUserHint.setVisibility(View.VISIBLE);
                            }

                            //头衔 == > 标签
                            NewUserBean.DataBean.LabelBean labelBean = magicBeanAll.getData().getLabel();
                            mTvUserTitle.setText(labelBean.getName());
                            setIntTextColor(labelBean.getNameColor(), mTvUserTitle);
                            labelDesc = labelBean.getDesc();
                            // An empty or null description hides the whole hint row; otherwise the
                            // text is shown and colored. labelDesc also steers the hint tap in
                            // onCheckDoubleClick.
                            if (labelBean.getDesc() == null || TextUtils.isEmpty(labelDesc)) {
                                mLlUserHint.setVisibility(View.GONE);
                            } else {
                                mTvUserDes.setText(labelDesc);
                                mTvUserDes.setVisibility(View.VISIBLE);
                                setIntTextColor(labelBean.getDescColor(), mTvUserDes);
                            }

                        }

                        //我的底部菜单
                        subClassList = magicBeanAll.getData().getSubClassList();
                        userCenterNewAdapter = new UserCenterNewAdapter(mContext, subClassList);
                        mLvUser.setAdapter(userCenterNewAdapter);
                        userCenterNewAdapter.setUserItemOnClick(UserCenterNewDZFragment.this);

                        //原生广告
                        NativeAD nativeAD = new NativeAD(getActivity(), AdConstant.getAPPADID(), AdConstant.getUserCenterID(), new NativeAD.NativeAdListener() {
                            @Override
                            public void onADLoaded(List<NativeADDataRef> list) {
                                // The ad row is added only on non-"0" channels and only when at
                                // least one ad came back.
                                if (list != null && list.size() > 0 && !SetData.getAppChannel().equals("0")) {
                                    // Needs at least two groups, because the ad goes into the
                                    // group at index 1.
                                    if (userCenterNewAdapter != null && subClassList != null && subClassList.size() > 1) {
                                        List<NewUserBean.DataBean.SubClassListBean> subClassListBeans = subClassList.get(1);

                                        for (int i = 0; i < subClassListBeans.size(); i++) {
                                            // Rows with icon 99 are earlier ad rows; they are
                                            // dropped before inserting so that repeated loads do
                                            // not stack ad rows.
                                            if (subClassListBeans.get(i).getIcon() == 99) {
                                                subClassListBeans.remove(i);
                                            }
                                        }
                                        // The ad row uses icon 99 as its marker, the first ad's
                                        // title and the ad object itself, and goes at the top of
                                        // group 1.
                                        subClassListBeans.add(0, new NewUserBean.DataBean.SubClassListBean(99, list.get(0).getTitle(), "", "2", 2, "", list.get(0)));
                                        userCenterNewAdapter.notifyDataSetChanged();
                                    }
                                }
                            }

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
                        // Asks for a single ad; the download-confirm and in-app browser settings
                        // are applied on the same object right after.
                        nativeAD.loadAD(1);
                        nativeAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
                        nativeAD.setBrowserType(BrowserType.Inner);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext,e);
                }

            }
        };
        sc.startVolley();
    }

    /**
     * 事件通知
     */
    private void initSubscription() {
        // Removing the old subscription first means repeated calls, including the one from
        // onError, leave exactly one active subscription.
        RxSubscriptions.remove(subscription);
        subscription = RxBus.getDefault()
                .toObservable(String.class)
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
                        // Switches on the event name; strings not listed here are ignored.
                        switch (string) {
                            case "getUserInfo":
                                initUser();
                                break;

                            case "exitLogin":
                                initUser();
                                break;

                            case "edLogin":
                                // Sets the login flag before refreshing so the rebuilt page
                                // reflects the new state.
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
                                // Clears only the avatar and name; balances and the layout stay as
                                // they were until another refresh.
                                mIvUserIcon.setImageResource(R.drawable.ic_launcher);
                                mTvUserName.setText("");
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("RxBus", "onError");
                        // Subscribes again after an error, because an errored stream delivers no
                        // further events.
                        initSubscription();
                    }
                });
        RxSubscriptions.add(subscription);
    }

    /**
     * Requests one native ad for the fixed bottom slot, which stays hidden until an ad is
     * received.
     */
    private void initDKaD() {
        AdViewNativeManager.getInstance(getActivity()).requestAd(
                getActivity(), "YOUR_ADVIEW_NATIVE_KEY", 1,
                new AdViewNativeListener() {
                    @Override
                    public void onAdFailed(String mAdspaceid) {
                        Log.i("NativeTempL", "onAdFailed=====" + mAdspaceid);
                    }

                    @Override
                    public void onAdRecieved(String mAdspaceid,
                                             ArrayList models) {
                        try {
                            mLlDkAd.setVisibility(View.VISIBLE);
                            // Uses only the first model in the list.
                            nativeAdModel = (NativeAdModel) models.get(0);
                            // Casts the context to BaseActivity and skips the image load when it
                            // is finishing, as in initGetUserInfo.
                            if (!((BaseActivity) mContext).isFinishing()) {
                                Glide.with((Activity) mContext).load(nativeAdModel.getImageUrl()).asBitmap()
                                        .placeholder(R.drawable.kh_img_default).into(mIvHomeListImg);
                            }
                            mTvHomeListTitle.setText(nativeAdModel.getTitle());
                            // Reports the display to the ad SDK with the slot view, then logs an
                            // exposure analytics point.
                            nativeAdModel.onDisplay(mLlDkAd);
                            FunctionManage.foundBuriedPoint(mContext, "plat", "曝光", "PersonalCenterBottom");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdStatusChanged(String mAdspaceid,
                                                  int statusCode) {
                        Log.i("NativeTempL", "onAdStatusChanged=====" + mAdspaceid);
                    }

                });
    }


    /**
     * int类型数据设置字体颜色
     *
     * @param color  服务器返回的颜色类型，目前均显示为白色
     * @param tv     要设置颜色的文本控件
     */
    private void setIntTextColor(int color, TextView tv) {
        switch (color) {
            case 0:
                tv.setTextColor(Color.WHITE);
                break;
            case 1:
                tv.setTextColor(Color.WHITE);
                break;
            case 2:
                tv.setTextColor(Color.WHITE);
                break;
        }
    }

    @Override
    public void onCheckDoubleClick(View v) {
        Intent rlIntent;
        // Dispatches on the tapped view's id; ids not listed fall through with no action.
        switch (v.getId()) {
            case R.id.ll_my_login: //登录
                startActivity(LoginWxActivity.class);
                break;
            case R.id.iv_wx_login: //微信登录
                startActivity(LoginWxActivity.class);
                break;
            // Cash and gold both open the coin income screen.
            case R.id.ll_user_money: //现金
                rlIntent = new Intent(mContext, MyIncomeCoinActivity.class);
                startActivity(rlIntent);
                break;
            case R.id.ll_user_gold: //金币
                rlIntent = new Intent(mContext, MyIncomeCoinActivity.class);
                startActivity(rlIntent);
                break;
            case R.id.ll_user_setting:
                startActivity(SetActivity.class);
                break;
            case R.id.ll_user_message:
                startActivity(MyNotificationActivity.class);
                break;
            case R.id.rl_user_info:  //个人信息
                // Opens the profile only when logged in; otherwise the tap does nothing.
                if (!TextUtils.isEmpty(SetData.getUserID())) {
                    startActivity(PersonalInformationNewActivity.class);
                    FunctionManage.foundBuriedPoint(mContext, "plat", "入口", "Perfect_userInfo");
                }
                break;
            case R.id.ll_user_hint:
                // With a label description the hint opens the profile and logs an entry point;
                // without one it opens the task screen.
                if (labelDesc != null && !TextUtils.isEmpty(labelDesc)) {
                    startActivity(PersonalInformationNewActivity.class);
                    FunctionManage.foundBuriedPoint(mContext, "plat", "入口", "Perfect_userInfo");
                } else {
                    startActivity(TaskTopNewActivity.class);
                }
                break;
            case R.id.ll_user_diamond: //钻石
                rlIntent = new Intent(mContext, MyIncomeDiamondActivity.class);
                startActivity(rlIntent);
                // Logs a statistics event carrying the user ID, which is an empty value when
                // logged out.
                FunctionManage.foundStatistics(mContext,"DiamondDetails", SetData.getUserID());
                break;
            case R.id.ll_user_task: //我的任务
                if (!TextUtils.isEmpty(SetData.getUserID())) {
                    startActivity(TaskTopNewActivity.class);
                } else {
                    startActivity(LoginWxActivity.class);
                }
                break;
            case R.id.ll_user_disciple: //我的徒弟
                if (!TextUtils.isEmpty(SetData.getUserID())) {
                    startActivity(MyDiscipleActivity.class);
                } else {
                    startActivity(LoginWxActivity.class);
                }
                break;
            case R.id.ll_user_wallet: //我的钱包
                if (!TextUtils.isEmpty(SetData.getUserID())) {
                    startActivity(MyIncomeNewActivity.class);
                } else {
                    startActivity(LoginWxActivity.class);
                }
                break;
            case R.id.tv_dz_inv_code:         //邀请码点击复制
                // Copies only after a member-info response has set the code.
                if (inviCode != null && !TextUtils.isEmpty(inviCode))
                    ToolsUtils.setCopy(mContext, inviCode);
                break;
            case R.id.ll_dk_ad:
                if (nativeAdModel != null) {
                    // Hands the click to the ad SDK with the tapped view, then logs an analytics
                    // click for this placement.
                    nativeAdModel.onClick(v);
                    FunctionManage.foundBuriedPoint(mContext, "plat", "点击", "PersonalCenterBottom");
                }
                break;
            case R.id.rl_lost_interest:
                // Hides the slot only when an ad was received; nativeAdModel keeps its value.
                if (nativeAdModel != null) mLlDkAd.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void userItemOnClick(int position) {
        // Positions 1 to 4 need a stored user ID and otherwise open login; 5 to 8 open directly;
        // any other position is ignored.
        switch (position) {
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
                    startActivity(ShareIncomeActivity.class);
                } else {
                    startActivity(LoginWxActivity.class);
                }
                break;
            case 4:
                if (!TextUtils.isEmpty(SetData.getUserID())) {
                    // A stored phone opens the update screen with that phone as the "phone" extra;
                    // without one, the bind screen opens.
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
            case 5:
                startActivity(MyCollectActivity.class);
                break;
            case 6:
                startActivity(ReadHistoryActivity.class);
                break;
            case 7:
                startActivity(MyDetailAttentionActivity.class);
                break;
            case 8:
                startActivity(HelpFeedBackActivity.class);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the bus subscription so events stop reaching this fragment, and clears the banner
        // container's children.
        RxSubscriptions.remove(subscription);
        if (mLlUserBanner != null) mLlUserBanner.removeAllViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /** attention to this below ,must add this**/
        UMShareAPI.get(Objects.requireNonNull(getActivity())).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the analytics page session for the page named "我的".
        MobclickAgent.onPageEnd("我的");
    }

}
