package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnono.quanmin.app.R;

import java.util.List;

/**
 * 发红包: the rules of sending a red packet, one line each.
 */
public class SendPacketRuleAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> list;

    public SendPacketRuleAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_send_packet_rule, null);
            viewHolder = new ViewHolder();
            viewHolder.mTvRule = (TextView) convertView.findViewById(R.id.tv_rule);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String bean = list.get(position);
        viewHolder.mTvRule.setText(bean);
        return convertView;
    }

    class ViewHolder {
        TextView mTvRule;
    }
}
