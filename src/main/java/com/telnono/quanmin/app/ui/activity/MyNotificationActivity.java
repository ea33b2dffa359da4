package com.telnono.quanmin.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.RxBusSubscriber;
import com.telnono.quanmin.app.others.rxbus.RxSubscriptions;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.MyNotificationBean;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.widget.MySwipeRefreshLayout;
import com.telnono.quanmin.app.utils.DateUtil;
import com.telnono.quanmin.app.utils.SetData;
import com.umeng.analytics.MobclickAgent;

import rx.Subscription;
import rx.functions.Func1;

/**
 * Message center with four rows: system messages, reminders, comment replies and private letters.
 * Each row shows an unread dot, the latest time and the latest content, loaded in one request and
 * reloaded on pull-to-refresh, on retry, or when a login event arrives on the bus.
 */
public class MyNotificationActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvRedInformation;
    private TextView mTvOffDate;
    private TextView mTvOffContent;
    private ImageView mIvRedReminding;
    private TextView mTvMsgDate;
    private TextView mTvMsgContent;
    private LinearLayout mLlMsgReminding;
    private ImageView mIvRedComments;
    private TextView mTvReplyDate;
    private TextView mTvReplyContent;
    private LinearLayout mLlReplyComments;
    private ImageView mIvRedLetter;
    private TextView mTvPrivateDate;
    private TextView mTvPrivateContent;
    private LinearLayout mLlPrivateLetter;
    private MySwipeRefreshLayout mSwipe;
    private ScrollView mSrNoEmptyView;
    private View mIvView1;
    private Subscription subscription;
    private View iv_view2;
    private View iv_view3;
    private View iv_view4;
    private LinearLayout mLlNoLogin;
    private Button mBtLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_notification);
        setTitle("消息");
        // Views must be bound before initEvent and initGetData run, because both dereference the
        // view fields, including inside the network callback.
        initFindView();
        initEvent();
        initGetData();
        initSubscription();

    }

    //    登录后通过RxBus刷新数据
    private void initSubscription() {
        // Drop any earlier subscription before replacing the field, so repeated calls never leave
        // two live handlers that would each reload the list.
        RxSubscriptions.remove(subscription);
        subscription = RxBus.getDefault().toObservable(String.class)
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
                        // Only the "edLogin" event reloads; every other string on the bus is
                        // logged and ignored, including the "refreshNotification" this screen
                        // posts in onDestroy.
                        if (myEvent.equals("edLogin")) {
                            initGetData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("RxBus", "onError");
                        // An errored subscription is terminated and delivers no more events, so a
                        // new one is built here; the removal at the top of this method drops the
                        // dead one.
                        initSubscription();
                    }
                });
        RxSubscriptions.add(subscription);
    }


    private void initEvent() {
        mSwipe.setColorSchemeColors(getResources().getColor(R.color.tvRed));
        // Posting defers setRefreshing(true) until the layout has been attached, so the initial
        // spinner actually shows.
        mSwipe.post(new Runnable() {
            @Override
            public void run() {
                mSwipe.setRefreshing(true);
                // The listener is attached inside the posted runnable, after the spinner is shown.
                // Setting refreshing in code does not fire onRefresh, so the first load comes from
                // onCreate, not from this listener.
                mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        initGetData();
                    }
                });
            }
        });
    }

    private void initGetData() {
        ServerControl sc = new ServerControl(Request.Method.POST, TopAction.getMessageUrl() + "Information/getList",
                new Object[]{});
        sc.serverListener = new ServerControl.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                if (sr.isContinue) {
                    mSrNoEmptyView.setVisibility(View.GONE);
                    mSwipe.setVisibility(View.VISIBLE);
                    // Login is judged only by a non-empty user id. Logged-out users see just the
                    // system message row and the login prompt; the other three rows and their
                    // dividers are hidden.
                    if (!TextUtils.isEmpty(SetData.getUserID())) {
                        iv_view2.setVisibility(View.VISIBLE);
                        iv_view3.setVisibility(View.VISIBLE);
                        iv_view4.setVisibility(View.VISIBLE);
                        mLlMsgReminding.setVisibility(View.VISIBLE);
                        mLlReplyComments.setVisibility(View.VISIBLE);
                        mLlPrivateLetter.setVisibility(View.VISIBLE);
                        mLlNoLogin.setVisibility(View.GONE);
                    } else {
                        iv_view2.setVisibility(View.GONE);
                        iv_view3.setVisibility(View.GONE);
                        iv_view4.setVisibility(View.GONE);
                        mLlMsgReminding.setVisibility(View.GONE);
                        mLlReplyComments.setVisibility(View.GONE);
                        mLlPrivateLetter.setVisibility(View.GONE);
                        mLlNoLogin.setVisibility(View.VISIBLE);
                    }
                    try {
                        // The spinner is stopped before parsing, so a parse exception caught below
                        // cannot leave it spinning.
                        mSwipe.setRefreshing(false);
                        MyNotificationBean myNotificationBean = JSON.parseObject(sr.bodyData.toString(), MyNotificationBean.class);
                        if (myNotificationBean != null) {
                            MyNotificationBean.DataBeanXXX data = myNotificationBean.getData();
                            // Each section is updated only when its bean is present. A missing
                            // section keeps whatever text and dots the previous load left on
                            // screen.
                            if (data != null) {
                                MyNotificationBean.DataBeanXXX.ChatBean chat = data.getChat();
                                MyNotificationBean.DataBeanXXX.NoticeBean notice = data.getNotice();
                                MyNotificationBean.DataBeanXXX.RemindBean remind = data.getRemind();
                                MyNotificationBean.DataBeanXXX.SystemBean system = data.getSystem();
                                //系统消息
                                if (system != null) {
                                    // Any non-zero unread count shows the red dot, negative values
                                    // included.
                                    if (system.getUnreadNum() != 0) {
                                        mIvRedInformation.setVisibility(View.VISIBLE);
                                    } else {
                                        mIvRedInformation.setVisibility(View.GONE);
                                    }
                                    if (system.getData() != null) {
                                        mTvOffDate.setVisibility(View.VISIBLE);
                                        // The time is turned into a string with + "" before
                                        // formatting, so a time of 0 is passed as "0".
                                        mTvOffDate.setText(DateUtil.DatetimeDisplay(system.getData().getTime() + ""));
                                        mTvOffContent.setText(system.getData().getContent() != null ? system.getData().getContent() : "");
                                    } else {
                                        mTvOffDate.setVisibility(View.GONE);
                                        mTvOffContent.setText("暂无消息");
                                    }
                                }
                                //私信
                                if (chat != null) {
                                    if (chat.getUnreadNum() != 0) {
                                        mIvRedLetter.setVisibility(View.VISIBLE);
                                    } else {
                                        mIvRedLetter.setVisibility(View.GONE);
                                    }
                                    MyNotificationBean.DataBeanXXX.ChatBean.DataBeanX chatData = chat.getData();
                                    if (chatData != null) {
                                        mTvPrivateDate.setVisibility(View.VISIBLE);
                                        mTvPrivateDate.setText(DateUtil.DatetimeDisplay(chatData.getTime() + ""));
                                        mTvPrivateContent.setText(chatData.getContent());
                                    } else {
                                        mTvPrivateDate.setVisibility(View.GONE);
                                        mTvPrivateContent.setText("暂无私信");
                                    }
                                }
                                //评论
                                if (notice != null) {
                                    // Unlike the other sections, comments decide on the unread
                                    // count rather than on a data object. With zero unread, the
                                    // date is hidden and the placeholder shown even if an earlier
                                    // comment exists.
                                    if (notice.getUnreadNum() != 0) {
                                        mIvRedComments.setVisibility(View.VISIBLE);
                                        mTvReplyDate.setVisibility(View.VISIBLE);
                                        mTvReplyDate.setText(DateUtil.DatetimeDisplay(notice.getCommentTime() + ""));
                                        mTvReplyContent.setText(notice.getAlias());
                                    } else {
                                        mIvRedComments.setVisibility(View.GONE);
                                        mTvReplyDate.setVisibility(View.GONE);
                                        mTvReplyContent.setText("暂无评论");
                                    }
                                }
                                //通知
                                if (remind != null) {
                                    if (remind.getUnreadNum() != 0) {
                                        mIvRedReminding.setVisibility(View.VISIBLE);
                                    } else {
                                        mIvRedReminding.setVisibility(View.GONE);
                                    }
                                    MyNotificationBean.DataBeanXXX.RemindBean.DataBean remindData = remind.getData();
                                    if (remindData != null) {
                                        mTvMsgDate.setVisibility(View.VISIBLE);
                                        mTvMsgDate.setText(DateUtil.DatetimeDisplay(remindData.getTime() + ""));
                                        mTvMsgContent.setText(remindData.getContent());
                                    } else {
                                        mTvMsgDate.setVisibility(View.GONE);
                                        mTvMsgContent.setText("暂无通知");
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure while parsing or binding is reported to analytics instead of
                        // crashing; views already updated before the failure stay as they are.
                        MobclickAgent.reportError(mContext,e);
                    }
                } else {
                    // A failed request swaps the list for the empty/no-network view. Tapping that
                    // view calls initGetData again.
                    mSwipe.setRefreshing(false);
                    mSrNoEmptyView.setVisibility(View.VISIBLE);
                    mSwipe.setVisibility(View.GONE);
                }
            }
        };
        sc.startVolley();
    }

    public void initFindView() {
        mSwipe = (MySwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mIvRedInformation = (ImageView) findViewById(R.id.iv_red_information);
        mTvOffDate = (TextView) findViewById(R.id.tv_off_date);
        mTvOffContent = (TextView) findViewById(R.id.tv_off_content);
        findViewById(R.id.ll_off_information).setOnClickListener(this);
        mIvRedReminding = (ImageView) findViewById(R.id.iv_red_reminding);
        mTvMsgDate = (TextView) findViewById(R.id.tv_msg_date);
        mTvMsgContent = (TextView) findViewById(R.id.tv_msg_content);
        mLlMsgReminding = (LinearLayout) findViewById(R.id.ll_msg_reminding);
        mIvRedComments = (ImageView) findViewById(R.id.iv_red_comments);
        mTvReplyDate = (TextView) findViewById(R.id.tv_reply_date);
        mTvReplyContent = (TextView) findViewById(R.id.tv_reply_content);
        mLlReplyComments = (LinearLayout) findViewById(R.id.ll_reply_comments);
        mIvRedLetter = (ImageView) findViewById(R.id.iv_red_letter);
        mTvPrivateDate = (TextView) findViewById(R.id.tv_private_date);
        mTvPrivateContent = (TextView) findViewById(R.id.tv_private_content);
        mSrNoEmptyView = (ScrollView) findViewById(R.id.sr_no_emptyview);
        findViewById(R.id.ll_no_emptyview).setOnClickListener(this);
        findViewById(R.id.tv_no_net_work).setOnClickListener(this);
        mIvView1 = findViewById(R.id.iv_view1);
        iv_view2 = findViewById(R.id.iv_view2);
        iv_view3 = findViewById(R.id.iv_view3);
        iv_view4 = findViewById(R.id.iv_view4);

        mLlNoLogin = (LinearLayout) findViewById(R.id.ll_no_login);
        mBtLogin = (Button) findViewById(R.id.bt_login);
        mBtLogin.setOnClickListener(this);
        mLlPrivateLetter = (LinearLayout) findViewById(R.id.ll_private_letter);

        mSrNoEmptyView.setOnClickListener(this);
        mLlMsgReminding.setOnClickListener(this);
        mLlReplyComments.setOnClickListener(this);
        mLlPrivateLetter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_login:
                startActivity(new Intent(mContext,LoginWxActivity.class));
                break;
            case R.id.ll_off_information:
                startActivity(OffInformationActivity.class);
                // The dot is cleared locally as soon as the row is opened; the next load shows the
                // server's unread count again.
                mIvRedInformation.setVisibility(View.GONE);
                break;
            case R.id.ll_msg_reminding:
                startActivity(MsgRemindingActivity.class);
                mIvRedReminding.setVisibility(View.GONE);
                break;
            case R.id.ll_reply_comments:
                startActivity(ReplyCommentsActivity.class);
                mIvRedComments.setVisibility(View.GONE);
                break;
            case R.id.ll_private_letter:
                startActivity(PrivateLetterActivity.class);
                mIvRedLetter.setVisibility(View.GONE);
                break;
            case R.id.ll_no_emptyview:
                initGetData();
                break;
            case R.id.tv_no_net_work:
                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The event is posted before this screen's subscription is removed. Its own handler
        // ignores this string either way, so only other subscribers react.
        RxBus.getDefault().post("refreshNotification");
        RxSubscriptions.remove(subscription);
    }
}
