/*
 * Each bind loads the receiver's avatar, with a coupon-title drawable as the fallback image, and
 * writes the name and number; the holder's setters return it, so the calls chain.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.RedPacketDetailBean;

import java.util.List;

/**
 * Receivers of a red packet: avatar, name and the amount each one got.
 */
public class SendRedPacketDetailGVAdapter extends CommonAdapter<RedPacketDetailBean.DataBean.ReceiveListBean> {

    public SendRedPacketDetailGVAdapter(Context mContext, List<RedPacketDetailBean.DataBean.ReceiveListBean> list) {
        super(mContext, list, R.layout.item_send_red_packet_detail);
    }

    @Override
    public void convert(ViewHolder holder, RedPacketDetailBean.DataBean.ReceiveListBean bean, int position) {
        // The number is shown as the bean gives it, with no unit or sign added.
        holder.setImageBitmap(R.id.iv_user_pic, R.drawable.coupons_no_iv_title_bg, bean.getHeadPortrait())
                .setText(R.id.tv_user_name, bean.getAlias())
                .setText(R.id.tv_number, bean.getNumber());
    }
}
