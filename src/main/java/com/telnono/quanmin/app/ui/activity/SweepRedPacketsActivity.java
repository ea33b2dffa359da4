/*
 * Runs a group red-packet chat screen that mixes live messages, paged history and outgoing text or
 * packet messages in one list. It joins the group over HTTP to get a chat token, connects the chat
 * client with that token, and then loads the newest history page. Live messages come in over RxBus
 * and are appended to the same list that history pages prepend to. Mute notifications change the
 * input area instead of being listed. Sending a packet goes through SendRedPacketActivity and its
 * result, then to the chat, and then to the server. Leaving the screen logs out and posts a
 * quit-group request.
 */
package com.telnono.quanmin.app.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.RxBusSubscriber;
import com.telnono.quanmin.app.others.rxbus.RxSubscriptions;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.RedPacketMainBean;
import com.telnono.quanmin.app.server.bean.SendRedPacketBean;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.activity.redpacket.SendRedPacketActivity;
import com.telnono.quanmin.app.ui.adapter.SweepMsgAdapter;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.ui.widget.LoadDialog;
import com.telnono.quanmin.app.ui.widget.MySwipeRefreshLayout;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;
import com.telnono.quanmin.app.utils.DateUtil;
import com.telnono.quanmin.app.utils.NetWorkUtils;
import com.telnono.quanmin.app.utils.SetData;
import com.telnono.quanmin.app.utils.SoftKeyBoardListener;
import com.telnono.quanmin.app.utils.message.RedPacketMessage;
import com.umeng.analytics.MobclickAgent;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.EmojiPopup;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Func1;

public class SweepRedPacketsActivity extends BaseActivity implements OnCheckDoubleClick {
    /**
     * Backing list handed to SweepMsgAdapter, so every path that changes it (live events, history
     * pages, sent messages) must call setAdapter afterwards for the list view to refresh.
     */
    private List<Message> msgs = new ArrayList<>();
    private ListView mLvSweep;
    private MySwipeRefreshLayout mSwipeRefreshLayout;
    private EmojiEditText mSweepEditText;
    private TextView mTvSweepSend;
    private LinearLayout mLlChatRp;
    private ImageView mIvSweepLeft;
    private LinearLayout mLlSweepLeft;
    private TextView mTvBannedToPost;
    /**
     * The last history page exactly as returned, before filtering; its last element supplies the
     * message id that the next pull-to-refresh pages back from.
     */
    private List<Message> hisMsg;
    private LinearLayout mLlRootChat;
    private RedPacketMainBean.DataBean.GroupListBean groupListBean;
    /**
     * Created with the activity, so runnables posted here run on the UI thread; RxBus events and
     * adapter creation are funnelled through it.
     */
    private Handler handler = new Handler();
    private Subscription subscription;
    private SweepMsgAdapter sweepMsgAdapter;
    /**
     * Whether new live messages should auto-scroll the list; kept up to date by the scroll
     * listener in initView.
     */
    boolean isBottom = true;
    /**
     * Mute state: 0 means free to type, 1 means the whole group is muted, 2 means only this user
     * is muted. Only the emoji toggle reads it.
     */
    private int banned = 0;
    EmojiPopup emojiPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sweep_red_packets);
        // Only "1" and "0" in the passed group's block status change the input area; any other
        // value keeps the layout default.
        if (getIntent() != null) {
            groupListBean = (RedPacketMainBean.DataBean.GroupListBean) getIntent().getSerializableExtra("bean");
            setTitle(groupListBean.getGroupName() + "(" + groupListBean.getMinNum() + "-" + groupListBean.getMaxNum() + "金币)");

            if (groupListBean.getBlockStatus().equals("1")) {
                setGroupBanned();
            } else if (groupListBean.getBlockStatus().equals("0")) {
                setRemoveBanned();
            }
        }
        // The chat connection and the bus subscription both need the views found by initView,
        // since their callbacks touch the list and the refresh spinner.
        initView();
        initConnectRong();
        initSubscription();
    }

    private void initSubscription() {
        // Drops any earlier subscription first, so a resubscribe from onError does not leave two
        // subscribers appending each message twice.
        RxSubscriptions.remove(subscription);
        subscription = RxBus.getDefault().toObservable(Message.class)
                .map(new Func1<Message, Message>() {
                    @Override
                    public Message call(Message message) {
                        return message;
                    }
                })
                .subscribe(new RxBusSubscriber<Message>() {
                    @Override
                    protected void onEvent(Message message) {
                        Log.i("RxBus", "onNext--->" + message);
                        // Work moves onto the UI-thread handler because it changes views and the
                        // adapter's backing list.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    MessageContent messageContent = message.getContent();
                                    if (messageContent instanceof InformationNotificationMessage) {
                                        String extra = ((InformationNotificationMessage) messageContent).getExtra();
                                        String msg = ((InformationNotificationMessage) messageContent).getMessage();
                                        // A null extra makes this switch throw; the catch below
                                        // then swallows it, and the notification is neither acted
                                        // on nor listed.
                                        switch (extra) {

                                            case "1":
                                                setGroupBanned();
                                                break;
                                            case "2":
                                                // Codes 2 and 4 apply only when the notification's
                                                // message text equals the current user id; codes 1
                                                // and 3 apply to everyone.
                                                if (msg != null) {
                                                    if (msg.equals(SetData.getUserID())) {
                                                        setGroupMemberBanned();
                                                    }
                                                }
                                                break;
                                            case "3":
                                                setRemoveBanned();
                                                break;
                                            case "4":

                                                if (msg != null) {
                                                    if (msg.equals(SetData.getUserID())) {
                                                        setRemoveBanned();
                                                    }
                                                }
                                                break;
                                        }
                                        // Notifications stop here, so they change the input state
                                        // but never appear as chat rows.
                                        return;
                                    }
                                    msgs.add(message);
                                    setAdapter();
                                    // If the user has scrolled up to read older messages, new
                                    // arrivals are appended without pulling the view back down.
                                    if (isBottom) {
                                        toBottom();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        Log.e("RxBus", "onError");
                        // Resubscribes after an error so the screen keeps receiving live messages;
                        // initSubscription removes the failed subscription before adding the new
                        // one.
                        initSubscription();
                    }

                });
        RxSubscriptions.add(subscription);
    }


    /**
     * Personal mute: replaces the text field with a banner, while the send button stays usable for
     * packets.
     */
    private void setGroupMemberBanned() {
        banned = 2;
        mTvBannedToPost.setText("你已被禁言，仅可以发包");
        mSweepEditText.setVisibility(View.GONE);
        mTvBannedToPost.setVisibility(View.VISIBLE);

    }

    /**
     * Undoes both kinds of mute. The banner text is left as it is, because it is hidden.
     */
    private void setRemoveBanned() {
        banned = 0;
        mSweepEditText.setVisibility(View.VISIBLE);
        mTvBannedToPost.setVisibility(View.GONE);
    }

    /**
     * Group-wide mute; it looks the same as the personal one but sets the state to 1 and shows a
     * different banner text.
     */
    private void setGroupBanned() {
        banned = 1;
        mTvBannedToPost.setText("全员禁言中，仅可以发包");
        mSweepEditText.setVisibility(View.GONE);
        mTvBannedToPost.setVisibility(View.VISIBLE);

    }


    /**
     * Posts the group id to the join endpoint; the reply carries the chat token and this user's
     * block status.
     */
    private void initConnectRong() {
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", groupListBean.getGroupId());
        ServerControlNew sc = new ServerControlNew(Request.Method.POST, TopAction.getMemberUrl() + "api/communication/group/goToGroup", map);
        sc.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    if (sr.isContinue) {
                        JSONObject jsonObject = sr.bodyData.optJSONObject("data");
                        // optJSONObject returns null when data is missing, and the next call then
                        // throws into the catch below, which reports it to analytics.
                        String rongToken = jsonObject.optString("token");
                        String blockStatus = jsonObject.optString("blockStatus");
                        SetData.setRongToken(rongToken);
                        Log.e("RongPC", "加群成功");
                        // A block status of "1" from the server means a personal mute (state 2),
                        // unlike the same value in the intent, which means a group mute.
                        if (blockStatus.equals("1")) {
                            setGroupMemberBanned();
                        } else if (blockStatus.equals("0")) {
                            setRemoveBanned();
                        }
                        RongIMClient.connect(rongToken, new RongIMClient.ConnectCallback() {

                            @Override
                            public void onTokenIncorrect() {
                                Log.e("RongPC", "需要重新获取Token");
                                // A rejected token starts the whole join again, so a fresh token
                                // is fetched from the server.
                                initConnectRong();
                            }

                            @Override
                            public void onSuccess(String s) {
                                Log.e("RongPC", "连接融云成功");
                                // The first history page is requested with -1; that value is what
                                // later makes getHistoryMsg scroll to the bottom.
                                getHistoryMsg(-1);
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                Log.e("RongPC", "连接融云失败" + errorCode.getMessage() + errorCode.getValue());
                                // Only error value 30015 triggers a fresh join and connect; every
                                // other error is just logged, and the spinner keeps turning.
                                if (errorCode.getValue() == 30015) {
                                    initConnectRong();
                                }
                            }
                        });
                    } else {
                        // Stops the spinner that initView started, since no history will arrive.
                        mSwipeRefreshLayout.setRefreshing(false);
                        Log.e("RongPC", "获取Token失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext, e);
                }
            }
        };
        sc.startVolley();
    }


    private void getHistoryMsg(int oldestMsgId) {
        // Asks for 15 group messages older than oldestMsgId.
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.GROUP, groupListBean.getGroupId(), oldestMsgId, 15, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                mSwipeRefreshLayout.setRefreshing(false);
                // The unfiltered copy is kept so the next page's anchor is the oldest message
                // actually returned, even if filtering removes it.
                hisMsg = new ArrayList<>(messages);
                List<Message> localMsg = new ArrayList<>();
                int i;
                for (i = 0; i < messages.size(); i++) {
                    // Only text messages and red-envelope messages are kept; every other object
                    // name is collected and removed from the page.
                    if (!messages.get(i).getObjectName().equals("RC:TxtMsg")) {
                        if (!messages.get(i).getObjectName().equals("QT:RedEnvelopeMsg")) {
                            localMsg.add(messages.get(i));
                        }
                    }
                }
                for (i = 0; i < localMsg.size(); i++) {
                    messages.remove(localMsg.get(i));
                }
                // Taken after filtering, so it counts only the rows this page adds. For example,
                // 15 fetched with 3 removed gives 12.
                final int size = messages.size();
                // Orders the page by sent time through DateUtil.after. The comparator never
                // returns 0, so two messages with equal times keep no fixed order.
                Collections.sort(messages, new Comparator<Message>() {

                    @Override
                    public int compare(Message msg1, Message msg2) {
                        return DateUtil.after(msg1.getSentTime(), msg2.getSentTime()) ? -1 : 1;
                    }
                });
                // Older pages go in front of what is already listed.
                msgs.addAll(0, messages);
                setAdapter();
                if (oldestMsgId == -1) {
                    toBottom();
                } else {
                    // When paging back, the selection goes to the last inserted row so the view
                    // stays just above what was on screen. With 12 new rows, row 11 is selected.
                    mLvSweep.post(new Runnable() {
                        @Override
                        public void run() {
                            if (sweepMsgAdapter != null) {
                                if (size > 0) {
                                    mLvSweep.setSelection(size - 1);
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * The emoji panel is tied to the root layout and the input field; the left icon switches
     * between the keyboard and emoji images as the panel shows and hides.
     */
    private void setUpEmojiPopup() {
        emojiPopup = EmojiPopup.Builder.fromRootView(mLlRootChat).setOnEmojiPopupShownListener(() -> {
            mIvSweepLeft.setImageResource(R.drawable.iv_keybord);
        }).setOnEmojiPopupDismissListener(() -> {
            mIvSweepLeft.setImageResource(R.drawable.iv_emoji);
        }).build(mSweepEditText);
    }

    @Override
    public void initView() {
        CheckDoubleClickListener listener = new CheckDoubleClickListener(this);
        mLlRootChat = (LinearLayout) findViewById(R.id.ll_root_chat);
        mLvSweep = (ListView) findViewById(R.id.lv_sweep);
        mSwipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mLlSweepLeft = (LinearLayout) findViewById(R.id.ll_sweep_left);
        mSweepEditText = (EmojiEditText) findViewById(R.id.sweep_edit_text);
        mTvSweepSend = (TextView) findViewById(R.id.tv_sweep_send);
        mLlChatRp = (LinearLayout) findViewById(R.id.ll_chat_rp);
        mIvSweepLeft = (ImageView) findViewById(R.id.iv_sweep_left);
        mTvBannedToPost = (TextView) findViewById(R.id.tv_banned_to_post);
        mTvSweepSend.setOnClickListener(listener);
        mLlSweepLeft.setOnClickListener(listener);
        mLlChatRp.setOnClickListener(listener);
        setUpEmojiPopup();
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.tvRedNoChange));
        // Posted so that setRefreshing runs after the layout is attached; the refresh listener is
        // set in the same runnable, so pull-to-refresh works only from then on.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Pages back from the last message of the previous raw page. With no
                        // earlier page, or an empty one, the refresh just stops.
                        if (hisMsg != null && hisMsg.size() > 0) {
                            getHistoryMsg(hisMsg.get(hisMsg.size() - 1).getMessageId());
                        } else {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
            }
        });
        mSweepEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Trimmed text decides the button label, so text of only spaces shows the packet
                // label.
                if (!TextUtils.isEmpty(charSequence.toString().trim())) {
                    mTvSweepSend.setText("发送");
                } else {
                    mTvSweepSend.setText("发包");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // Keeps the newest message visible above the keyboard when it opens.
                toBottom();
            }

            @Override
            public void keyBoardHide(int height) {
            }
        });
        mLvSweep.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // isBottom becomes false when the first row sits flush at the top with rows below
                // the screen, and true when the last row's bottom equals the list height. A partly
                // shown first or last row leaves it unchanged, and any middle position clears it.
                // Rows that all fit on the screen never clear it.
                if (firstVisibleItem == 0 && visibleItemCount < totalItemCount) {
                    final View firstVisibleItemView = mLvSweep.getChildAt(0);
                    if (firstVisibleItemView != null && firstVisibleItemView.getTop() == 0) {
                        isBottom = false;
                    }

                } else if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    final View lastVisibleItemView = mLvSweep.getChildAt(mLvSweep.getChildCount() - 1);
                    if (lastVisibleItemView != null && lastVisibleItemView.getBottom() == mLvSweep.getHeight()) {
                        isBottom = true;
                    }
                } else {
                    isBottom = false;
                }
            }
        });
    }

    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()) {
            // Tapping the packet area only closes an open emoji panel.
            case R.id.ll_chat_rp:
                if (null != emojiPopup && emojiPopup.isShowing()) {
                    emojiPopup.dismiss();
                }
                break;
            case R.id.ll_sweep_left:
                // The emoji panel can be toggled only when no mute is active, because the text
                // field is hidden otherwise.
                if (banned == 0) {
                    emojiPopup.toggle();
                    toBottom();
                }
                break;
            case R.id.tv_sweep_send:
                // This check does not trim, so text of only spaces is sent as a text message even
                // though the label shows the packet caption.
                if (TextUtils.isEmpty(mSweepEditText.getText().toString())) {
                    if (groupListBean != null) {
                        Intent intent = new Intent(mContext, SendRedPacketActivity.class);
                        intent.putExtra("bean", groupListBean);
                        // Request code 1001 must match the one checked in onActivityResult, which
                        // also needs result code 1001.
                        startActivityForResult(intent, 1001);
                    }
                } else {
                    sendTextMsg(mSweepEditText.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    private void sendTextMsg(String textMsg) {
        // The loading dialog is shown only when offline; both send callbacks dismiss it.
        if (!NetWorkUtils.isNetworkConnected(SweepRedPacketsActivity.this)) {
            LoadDialog.show(mContext);
        }
        TextMessage textMessage = TextMessage.obtain(textMsg);
        Message message = Message.obtain(groupListBean.getGroupId(), Conversation.ConversationType.GROUP, textMessage);
        // Sets the sender's id, name and avatar on the content of a wrapper built from
        // textMessage; textMessage itself is the content object passed to sendMessage.
        message.getContent().setUserInfo(new UserInfo(SetData.getUserID(), SetData.getUserName(), Uri.parse(SetData.getHeadImg())));
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.GROUP, groupListBean.getGroupId(), textMessage, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                mSweepEditText.setText("");
                msgs.add(message);
                setAdapter();
                toBottom();
                LoadDialog.dismiss(mContext);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Log.e("RongPC", errorCode.toString());
                // A failed send is handled like a success: the input is cleared and the returned
                // message is still listed.
                mSweepEditText.setText("");
                msgs.add(message);
                setAdapter();
                toBottom();
                LoadDialog.dismiss(mContext);
            }
        });
    }

    /**
     * The first call posts the adapter's creation to the handler, so it exists only after that
     * runnable runs; later calls just notify the adapter of the change.
     */
    private void setAdapter() {
        if (sweepMsgAdapter == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The adapter gets msgs itself, not a copy, which is why changes to msgs
                    // followed by notifyDataSetChanged are enough to refresh.
                    sweepMsgAdapter = new SweepMsgAdapter(mContext, getFragmentManager(), msgs, groupListBean.getGroupId());
                    mLvSweep.setAdapter(sweepMsgAdapter);
                }
            });
        } else {
            sweepMsgAdapter.notifyDataSetChanged();
        }
    }

    private void toBottom() {
        // Posted, and guarded against a null adapter, because the adapter may not have been
        // created yet when this is called straight after the first setAdapter.
        mLvSweep.post(new Runnable() {
            @Override
            public void run() {
                if (sweepMsgAdapter != null) {
                    // Selecting index count - 1 shows the last row; with an empty list this is -1.
                    mLvSweep.setSelection(sweepMsgAdapter.getCount() - 1);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the emoji panel so it does not stay attached to a destroyed window.
        if (null != emojiPopup) {
            emojiPopup.dismiss();
        }
        // Stops live events before logout so no more rows are added after destruction.
        RxSubscriptions.remove(subscription);
        RongIMClient.getInstance().logout();
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", groupListBean.getGroupId());
        // Tells the server the user left the group; the reply is only logged.
        ServerControlNew sc = new ServerControlNew(Request.Method.POST, TopAction.getMemberUrl() + "api/communication/group/quitGroup", map);
        sc.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    if (sr.isContinue) {
                        Log.e("RongPC", "退群成功");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext, e);
                }
            }
        };
        sc.startVolley();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The packet screen's result gives the coin amount, the packet count and the server's
        // envelope data.
        if (requestCode == 1001 && resultCode == 1001) {
            final String coin = data.getStringExtra("coin");
            final String rpNumberd = data.getStringExtra("rpNumber");
            final SendRedPacketBean.DataBean sendRedPacketBeanData = (SendRedPacketBean.DataBean) data.getSerializableExtra("sendRedPacketBeanData");
            sendRedMsg(coin, rpNumberd, sendRedPacketBeanData);
        }
    }

    private void sendRedMsg(final String coin, final String rpNumberd, final SendRedPacketBean.DataBean sendRedPacketBeanData) {
        // Commas are stripped only for the chat message, e.g. "1,000" becomes "1000". The server
        // request below gets the original string with its commas.
        String rpNumber = rpNumberd.replace(",", "");
        Gson gson = new Gson();
        // The robot list from the server's envelope data is embedded as JSON in the chat message.
        RedPacketMessage redPacketMessage = RedPacketMessage.obtain(rpNumber, coin, "", sendRedPacketBeanData.getEnvelopeId(), "1", gson.toJson(sendRedPacketBeanData.getRobotList()));
        Message message = Message.obtain(groupListBean.getGroupId(), Conversation.ConversationType.GROUP, redPacketMessage);
        message.getContent().setUserInfo(new UserInfo(SetData.getUserID(), SetData.getUserName(), Uri.parse(SetData.getHeadImg())));
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.GROUP, groupListBean.getGroupId(), redPacketMessage, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                // A packet message is listed only after the chat accepts it; unlike text, a
                // failure adds nothing.
                msgs.add(message);
                setAdapter();
                // The server is told about the packet only after the chat send succeeds. On
                // failure nothing is posted, and the sender is told that the send failed.
                sendWinningNews(coin, rpNumberd, sendRedPacketBeanData.getEnvelopeId(), groupListBean.getGroupId());
                toBottom();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                NToast.shortToast(mContext, "发送失败");
            }
        });
    }

    /**
     * Posts the group, the packet count, the coin amount and the envelope id. Success needs no
     * handling, and exceptions go to analytics.
     */
    private void sendWinningNews(String coin, String rpNumberd, String envelopeId, String groupId) {
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        map.put("number", rpNumberd);
        map.put("coin", coin);
        map.put("envelopeId", envelopeId);
        ServerControlNew sc = new ServerControlNew(Request.Method.POST, TopAction.getMemberUrl() + "api/communication/envelopes/postMessage", map);
        sc.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    if (sr.isContinue) {
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext, e);
                }
            }
        };
        sc.startVolley();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key while the emoji panel is open only closes the panel and consumes the event, so
        // Back does not leave the screen in that state.
        if (null != emojiPopup && emojiPopup.isShowing()) {
            emojiPopup.dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
