package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;

import com.telnono.quanmin.app.R;

import java.util.List;

/**
 * 发红包: the rules of sending a red packet, one line each.
 */
public class SendPacketRuleAdapter extends CommonAdapter<String> {

    public SendPacketRuleAdapter(Context mContext, List<String> list) {
        super(mContext, list, R.layout.item_send_packet_rule);
    }

    @Override
    public void convert(ViewHolder holder, String bean, int position) {
        holder.setText(R.id.tv_rule, bean);
    }
}
