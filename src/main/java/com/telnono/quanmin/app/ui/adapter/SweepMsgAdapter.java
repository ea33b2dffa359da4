/*
 * Binds a list of chat Message objects into chat-style rows, with the current user's messages on
 * the right, others' on the left, and text and red-packet messages drawn differently. For each
 * row, getView first sorts the message into the shared fields msgType, textMessage and
 * redPacketMessage, and the rest of that same call reads them. A red-packet row looks claimed when
 * its message extra is "2". The tap handlers write that value in memory and through RongIMClient,
 * then open a RedPacketDialog. The nested LvRpExtraAdapter lists robot claimers under the user's
 * own packets and opens a detail screen on tap.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.SendRedPacketBean;
import com.telnono.quanmin.app.ui.activity.redpacket.SendRedPacketDetailActivity;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.widget.dialog.RedPacketDialog;
import com.telnono.quanmin.app.utils.DateUtil;
import com.telnono.quanmin.app.utils.SetData;
import com.telnono.quanmin.app.utils.message.RedPacketMessage;
import com.vanniktech.emoji.EmojiTextView;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.Date;
import java.util.List;

/**
 * Holds the message list by reference rather than copying it. groupId and fragmentManager are only
 * passed on to the red-packet dialog and the detail screen.
 */
public class SweepMsgAdapter extends BaseAdapter {

    Context mContext;
    private List<Message> chatList;
    /**
     * Set on each bind: 1 for text, 2 for red packet, 0 for any other type. The two message fields
     * below are only meaningful for the row being bound and can still hold an earlier row's
     * object.
     */
    private int msgType;
    private TextMessage textMessage;
    private RedPacketMessage redPacketMessage;
    private FragmentManager fragmentManager;
    private String groupId;

    public SweepMsgAdapter(Context mContext, FragmentManager fragmentManager, List<Message> chatList, String groupId) {
        this.mContext = mContext;
        this.chatList = chatList;
        this.fragmentManager = fragmentManager;
        this.groupId = groupId;
    }


    @Override
    public int getCount() {
        return chatList.size();
    }

    @Override
    public Object getItem(int i) {
        return chatList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // Rows are recycled, and a reused convertView keeps its old visibility, text and
        // listeners. That is why the bind below resets each optional sub-view before showing the
        // ones this message needs.
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_sweep, null);
            viewHolder = new ViewHolder();
            viewHolder.mIvChatLeftHead = (ImageView) convertView.findViewById(R.id.iv_chatLeft_head);
            viewHolder.mTvChatLeftContent = (EmojiTextView) convertView.findViewById(R.id.tv_chatLeft_content);
            viewHolder.mLlChatLeft = (LinearLayout) convertView.findViewById(R.id.ll_chat_left);
            viewHolder.mTvChatTime = (TextView) convertView.findViewById(R.id.tv_chat_time);
            viewHolder.mTvChatRightContent = (EmojiTextView) convertView.findViewById(R.id.tv_chatRight_content);
            viewHolder.mIvChatRightHead = (ImageView) convertView.findViewById(R.id.iv_chatRight_head);
            viewHolder.mLlChatRight = (LinearLayout) convertView.findViewById(R.id.ll_chat_right);
            viewHolder.mTvChatLeftName = (TextView) convertView.findViewById(R.id.tv_chatleft_name);
            viewHolder.mTvRpTitleRight = (TextView) convertView.findViewById(R.id.tv_rp_title_right);
            viewHolder.mTvRpExtraRight = (TextView) convertView.findViewById(R.id.tv_rp_extra_right);
            viewHolder.mTvRpTitleLeft = (TextView) convertView.findViewById(R.id.tv_rp_title_left);
            viewHolder.mTvRpExtraLeft = (TextView) convertView.findViewById(R.id.tv_rp_extra_left);
            viewHolder.mLlRpRight = (LinearLayout) convertView.findViewById(R.id.ll_rp_right);
            viewHolder.mLlRpLeft = (LinearLayout) convertView.findViewById(R.id.ll_rp_left);
            viewHolder.mLvRpExtra = (ListView) convertView.findViewById(R.id.lv_rp_extra);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //判断数据
        try {
            MessageContent messageContent = chatList.get(position).getContent();

            String objectName = chatList.get(position).getObjectName();
            // The kind is chosen by the message's object name, not by its class. If the content is
            // not of the expected class, the cast throws before any view is touched, and the outer
            // catch leaves the row as it was last bound.
            switch (objectName) {
                case "RC:TxtMsg": // 文字类型
                    textMessage = (TextMessage) messageContent;
                    msgType = 1;
                    break;
                case "QT:RedEnvelopeMsg": // 红包类型
                    redPacketMessage = (RedPacketMessage) messageContent;
                    msgType = 2;
                    break;
                default:
                    msgType = 0;
                    break;
            }

            // A message without user info cannot be placed on a side, so the final else branch
            // hides the whole row.
            if (messageContent.getUserInfo() != null) {
                // All five optional parts are hidden first; the branches below turn on only what
                // this message needs.
                viewHolder.mLvRpExtra.setVisibility(View.GONE);
                viewHolder.mLlRpRight.setVisibility(View.GONE);
                viewHolder.mTvChatRightContent.setVisibility(View.GONE);
                viewHolder.mLlRpLeft.setVisibility(View.GONE);
                viewHolder.mTvChatLeftContent.setVisibility(View.GONE);
                // Own messages are those whose sender id equals the signed-in id from SetData;
                // they go on the right and show no sender name.
                if (SetData.getUserID().equals(messageContent.getUserInfo().getUserId())) {//消息界面右侧默认请求自己数据
                    viewHolder.mLlChatLeft.setVisibility(View.GONE); //左侧界面隐藏
                    viewHolder.mLlChatRight.setVisibility(View.VISIBLE);//最近联系人右侧界面显示

                    // mContext must be a BaseActivity. Glide loading is skipped once that activity
                    // is finishing, which leaves the recycled view's previous image in place.
                    if (!((BaseActivity) mContext).isFinishing()) {
                        Glide.with(mContext).load(messageContent.getUserInfo().getPortraitUri())
                                .placeholder(R.drawable.ic_launcher)
                                .into(viewHolder.mIvChatRightHead);
                    }
                    if (msgType == 1) {// 文字
                        viewHolder.mTvChatRightContent.setText(textMessage.getContent());
                        viewHolder.mTvChatRightContent.setVisibility(View.VISIBLE);
                        viewHolder.mLlRpRight.setVisibility(View.GONE);
                    } else if (msgType == 2) {// 红包
                        viewHolder.mTvChatRightContent.setVisibility(View.GONE);
                        viewHolder.mLlRpRight.setVisibility(View.VISIBLE);
                        viewHolder.mTvRpTitleRight.setText(redPacketMessage.getRpNumber());
                        //判断是否已经领取
                        setRpRight(position, viewHolder);
                        // robotList is a JSON string carried on the message. When present, it is
                        // parsed into robot claimer beans and shown in the nested list under the
                        // packet. Only this own-message path ever shows that list.
                        String robotList1 = redPacketMessage.getRobotList();
                        if (robotList1 != null) {
                            viewHolder.mLvRpExtra.setVisibility(View.VISIBLE);
                            //解析robotList
                            Gson gson = new Gson();
                            List<SendRedPacketBean.DataBean.RobotListBean> robotList = gson.fromJson(robotList1,
                                    new TypeToken<List<SendRedPacketBean.DataBean.RobotListBean>>() {
                                    }.getType());
                            // A new LvRpExtraAdapter is made on every bind, tied to this packet's
                            // envelope id, so its rows open the matching detail screen.
                            viewHolder.mLvRpExtra.setAdapter(new LvRpExtraAdapter(robotList, redPacketMessage.getEnvelopeId()));
                        } else {
                            viewHolder.mLvRpExtra.setVisibility(View.GONE);
                        }
                    }

                } else {
                    viewHolder.mLlChatRight.setVisibility(View.GONE);
                    viewHolder.mLlChatLeft.setVisibility(View.VISIBLE);
                    viewHolder.mTvChatLeftName.setText(messageContent.getUserInfo().getName());

                    if (!((BaseActivity) mContext).isFinishing()) {
                        Glide.with(mContext).load(messageContent.getUserInfo().getPortraitUri())
                                .placeholder(R.drawable.ic_launcher)
                                .into(viewHolder.mIvChatLeftHead);
                    }
                    if (msgType == 1) {// 文字
                        viewHolder.mTvChatLeftContent.setText(textMessage.getContent());
                        viewHolder.mTvChatLeftContent.setVisibility(View.VISIBLE);
                        viewHolder.mLlRpLeft.setVisibility(View.GONE);
                    } else if (msgType == 2) {// 红包

                        // Other people's red packets never show the claimer list, even when
                        // robotList is set.
                        viewHolder.mLvRpExtra.setVisibility(View.GONE);
                        viewHolder.mTvChatLeftContent.setVisibility(View.GONE);
                        viewHolder.mLlRpLeft.setVisibility(View.VISIBLE);
                        viewHolder.mTvRpTitleLeft.setText(redPacketMessage.getRpNumber());
                        setRpLeft(position, viewHolder);
                    }
                }

                // The time label is always filled in, then shown or hidden by the gap to the
                // previous message.
                viewHolder.mTvChatTime.setText(DateUtil.getTimePoint(chatList.get(position).getSentTime()));

                if (position == 0) {
                    viewHolder.mTvChatTime.setVisibility(View.VISIBLE);
                } else {
                    long sendTime1 = chatList.get(position - 1).getSentTime();
                    long sendTime2 = chatList.get(position).getSentTime();
                    Date date1 = new Date(sendTime1);
                    Date date2 = new Date(sendTime2);
                    // The gap is in whole minutes, truncated: 359,999 ms gives 5 and hides the
                    // label, while 360,000 ms gives 6 and shows it. A negative gap, when the
                    // previous message was sent later, also counts as under 6 and hides the label.
                    long m1 = (date2.getTime() - date1.getTime()) / 1000 / 60;
                    if (m1 < 6) {
                        viewHolder.mTvChatTime.setVisibility(View.GONE);
                    } else {
                        viewHolder.mTvChatTime.setVisibility(View.VISIBLE);
                    }
                }
                // Both packet listeners are set on every bind, even on text rows where those views
                // are hidden. Each reads the message at click time through the captured position,
                // and the try also covers content that is not a RedPacketMessage.
                viewHolder.mLlRpRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            MessageContent mc = chatList.get(position).getContent();
                            setOnclickRight(mc, viewHolder, position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                viewHolder.mLlRpLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            MessageContent mc = chatList.get(position).getContent();
                            setOnclickLeft(mc, viewHolder, position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


            } else {
                // No user info: no part of this row is shown.
                viewHolder.mLlChatLeft.setVisibility(View.GONE);
                viewHolder.mLlChatRight.setVisibility(View.GONE);
                viewHolder.mLvRpExtra.setVisibility(View.GONE);
                viewHolder.mTvChatTime.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any failure while binding is only logged, and the row keeps whatever state it had
            // reached.
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Handles a tap on someone else's red packet. It opens RedPacketDialog with the sender name,
     * the portrait as a string or null, the packet number, the envelope id and groupId. It then
     * marks the row claimed at once, without waiting on the dialog.
     */
    private void setOnclickLeft(MessageContent mc, ViewHolder viewHolder, int position) {
        UserInfo userInfo = mc.getUserInfo();
        redPacketMessage = (RedPacketMessage) mc;
        RedPacketDialog.newInstance(userInfo.getName(), userInfo.getPortraitUri() == null ? null : userInfo.getPortraitUri().toString(), redPacketMessage.getRpNumber(), redPacketMessage.getEnvelopeId(), groupId)
                .show(fragmentManager, "RedPacketDialog");
        viewHolder.mLlRpLeft.setBackgroundResource(R.drawable.iv_receive_left);
        viewHolder.mTvRpExtraLeft.setText("红包已被领完");
        //设置消息的扩展信息
        ((RedPacketMessage) mc).setExtra("2");
        // The "2" extra is what setRpLeft and setRpRight check. Setting it on the list's Message
        // makes later rebinds show the claimed look, and setMessageExtra saves it in the IM client
        // by message id.
        chatList.get(position).setExtra("2");
        // Both callbacks are empty, so a failed save is not reported and the in-memory mark stays.
        RongIMClient.getInstance().setMessageExtra(chatList.get(position).getMessageId(), "2", new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * Same steps as setOnclickLeft, applied to the right-side packet views of the user's own
     * message.
     */
    private void setOnclickRight(MessageContent mc, ViewHolder viewHolder, int position) {
        UserInfo userInfo = mc.getUserInfo();
        redPacketMessage = (RedPacketMessage) mc;
        RedPacketDialog.newInstance(userInfo.getName(), userInfo.getPortraitUri() == null ? null : userInfo.getPortraitUri().toString(), redPacketMessage.getRpNumber(), redPacketMessage.getEnvelopeId(), groupId)
                .show(fragmentManager, "RedPacketDialog");
        viewHolder.mLlRpRight.setBackgroundResource(R.drawable.iv_receive_right);
        viewHolder.mTvRpExtraRight.setText("红包已被领完");
        //设置消息的扩展信息
        ((RedPacketMessage) mc).setExtra("2");
        chatList.get(position).setExtra("2");
        RongIMClient.getInstance().setMessageExtra(chatList.get(position).getMessageId(), "2", new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * Shows the claimed look only when the message extra is exactly "2"; null or any other value
     * gives the unclaimed look. It must run on every bind, because recycled views carry the
     * previous row's background and text.
     */
    private void setRpLeft(int position, ViewHolder viewHolder) {
        if (chatList.get(position).getExtra() != null && chatList.get(position).getExtra().equals("2")) {
            viewHolder.mLlRpLeft.setBackgroundResource(R.drawable.iv_receive_left);
            viewHolder.mTvRpExtraLeft.setText("红包已被领完");
        } else {
            viewHolder.mLlRpLeft.setBackgroundResource(R.drawable.iv_unclaimed_left);
            viewHolder.mTvRpExtraLeft.setText("领取红包");
        }
    }

    /**
     * Right-side twin of setRpLeft, using the right-side drawables.
     */
    private void setRpRight(int position, ViewHolder viewHolder) {
        if (chatList.get(position).getExtra() != null && chatList.get(position).getExtra().equals("2")) {
            viewHolder.mLlRpRight.setBackgroundResource(R.drawable.iv_receive_right);
            viewHolder.mTvRpExtraRight.setText("红包已被领完");
        } else {
            viewHolder.mLlRpRight.setBackgroundResource(R.drawable.iv_unclaimed_right);
            viewHolder.mTvRpExtraRight.setText("领取红包");
        }
    }

    /**
     * Colors the first occurrence of contentText in text with a fixed color. For example,
     * "X领取了你的红包" with "红包" finds index 6 and spans 6 to 8. If contentText is absent, indexOf
     * returns -1 and the text comes back unstyled.
     */
    private SpannableStringBuilder textFount(String text, String contentText) {
        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(text);
        //查找要变色内容的位置
        int mCount = text.indexOf(contentText);

        if (mCount >= 0) {
            ForegroundColorSpan mForegroundColorSpan =
                    new ForegroundColorSpan(Color.parseColor("#fa9d3b"));
            mSpannableStringBuilder.setSpan(mForegroundColorSpan, mCount, mCount + contentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return mSpannableStringBuilder;
    }

    /**
     * Caches a row's sub-views in the convertView tag, so findViewById runs only when a row is
     * first inflated.
     */
    class ViewHolder {
        ImageView mIvChatLeftHead, mIvChatRightHead;
        EmojiTextView mTvChatLeftContent, mTvChatRightContent;
        TextView mTvChatTime, mTvChatLeftName, mTvRpTitleRight, mTvRpExtraRight, mTvRpTitleLeft,
                mTvRpExtraLeft;
        LinearLayout mLlChatLeft, mLlChatRight, mLlRpRight, mLlRpLeft;
        ListView mLvRpExtra;
    }



    /**
     * Lists the robot claimers of one red packet inside a chat row. getItem returns null and every
     * id is 0, so only getCount and getView carry data.
     */
    class LvRpExtraAdapter extends BaseAdapter {

        List<SendRedPacketBean.DataBean.RobotListBean> listItem;
        private String envelopeId;

        LvRpExtraAdapter(List<SendRedPacketBean.DataBean.RobotListBean> robotList, String envelopeId) {
            listItem = robotList;
            this.envelopeId = envelopeId;
        }

        @Override
        public int getCount() {
            return listItem.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ItemViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_rp_extra, null);
                viewHolder = new ItemViewHolder();
                viewHolder.tv_extra_content = (TextView) convertView.findViewById(R.id.tv_extra_content);
                viewHolder.ll_rp_extra_item = (LinearLayout) convertView.findViewById(R.id.ll_rp_extra_item);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ItemViewHolder) convertView.getTag();
            }

            try {
                // Each line reads the robot name followed by "领取了你的红包", with the packet word
                // colored by textFount.
                viewHolder.tv_extra_content.setText(textFount(listItem.get(position).getRobotName() + "领取了你的" + "红包", "红包"));

                viewHolder.ll_rp_extra_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {//跳转到红包详情
                        // Opens the detail screen for this adapter's envelope, using the outer
                        // adapter's groupId. The tapped position does not change what is sent.
                        Intent intent = new Intent(mContext, SendRedPacketDetailActivity.class);
                        intent.putExtra("envelopeId", envelopeId);
                        intent.putExtra("groupId", groupId);
                        mContext.startActivity(intent);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }
    }

    /**
     * Sub-views of one claimer row, kept in the convertView tag.
     */
    class ItemViewHolder{
        TextView tv_extra_content;
        LinearLayout ll_rp_extra_item;
    }
}
