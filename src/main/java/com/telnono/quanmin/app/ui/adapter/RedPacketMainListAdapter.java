/*
 * Binds a list of red-packet groups into a ListView, one row per group showing its name and a coin
 * range, and opens the sweep screen for the tapped group. Rows are recycled through a holder kept
 * in the view tag, so each getView call only rebinds the text and the click listener. The
 * constructor keeps the caller's list itself, so the caller must call notifyDataSetChanged after
 * changing it.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.RedPacketMainBean;
import com.telnono.quanmin.app.ui.activity.SweepRedPacketsActivity;

import java.io.Serializable;
import java.util.List;

public class RedPacketMainListAdapter extends BaseAdapter {


    private Context mContext;
    private List<RedPacketMainBean.DataBean.GroupListBean> beanList;

    public RedPacketMainListAdapter(Context mContext, List<RedPacketMainBean.DataBean.GroupListBean> beanList) {
        this.mContext = mContext;
        this.beanList = beanList;
    }

    @Override
    public int getCount() {
        return beanList != null ? beanList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A row is inflated and its holder cached in the view tag only when no recycled view is
        // passed in; recycled rows reuse the cached lookups.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_red_packet_main, null);
            viewHolder = new ViewHolder();
            viewHolder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.mTvDes = (TextView) convertView.findViewById(R.id.tv_des);
            viewHolder.mLlGo = (LinearLayout) convertView.findViewById(R.id.ll_go);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.mTvTitle.setText(beanList.get(position).getGroupName());
        // Joins the minimum and maximum with a dash, e.g. min 10 and max 100 gives "10-100金币".
        viewHolder.mTvDes.setText(beanList.get(position).getMinNum()+"-"+beanList.get(position).getMaxNum()+"金币");

        // The listener is replaced on every bind, so a recycled row always opens the group at its
        // current position.
        viewHolder.mLlGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SweepRedPacketsActivity.class);
                // The group travels as a Serializable extra under the key "bean"; the cast
                // requires the bean class to implement Serializable.
                intent.putExtra("bean", (Serializable) beanList.get(position));
                mContext.startActivity(intent);

            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView mTvTitle;
        TextView mTvDes;
        LinearLayout mLlGo;
    }


}
