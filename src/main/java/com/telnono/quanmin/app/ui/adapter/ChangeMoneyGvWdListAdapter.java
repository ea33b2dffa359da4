package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.ChangeMoneyNewBean;

import java.util.List;

/**
 * 充值: the grid of recharge presets, each with its diamonds and its price. Selection is read from
 * each bean, so the screen sets isSelected on the beans and then calls notifyDataSetChanged.
 */
public class ChangeMoneyGvWdListAdapter extends BaseAdapter {

    private Context mContext;
    private List<ChangeMoneyNewBean.DataBean.RechargeBean> list;

    public ChangeMoneyGvWdListAdapter(Context mContext, List<ChangeMoneyNewBean.DataBean.RechargeBean> list) {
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
            convertView = View.inflate(mContext, R.layout.item_change_money, null);
            viewHolder = new ViewHolder();
            viewHolder.mLlBg = (LinearLayout) convertView.findViewById(R.id.ll_wd_bg);
            viewHolder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.mTvDetail = (TextView) convertView.findViewById(R.id.tv_detail);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ChangeMoneyNewBean.DataBean.RechargeBean bean = list.get(position);
        viewHolder.mTvTitle.setText(bean.getTitle());
        viewHolder.mTvDetail.setText(bean.getDetail() + "元");
        // Both states set the background and the colours, so a recycled cell never keeps the other.
        if (bean.isSelected()) {
            viewHolder.mLlBg.setBackgroundResource(R.drawable.withdrawal_money_yes_select);
            viewHolder.mTvTitle.setTextColor(Color.WHITE);
            viewHolder.mTvDetail.setTextColor(Color.WHITE);
        } else {
            viewHolder.mLlBg.setBackgroundResource(R.drawable.withdrawal_money_no_select);
            viewHolder.mTvTitle.setTextColor(mContext.getResources().getColor(R.color.tvRed));
            viewHolder.mTvDetail.setTextColor(mContext.getResources().getColor(R.color.tvRed));
        }
        return convertView;
    }

    class ViewHolder {
        LinearLayout mLlBg;
        TextView mTvTitle, mTvDetail;
    }
}
