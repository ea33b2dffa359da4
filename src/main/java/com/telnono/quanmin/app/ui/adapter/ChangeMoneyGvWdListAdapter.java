package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.ChangeMoneyNewBean;

import java.util.List;

/**
 * 充值: the grid of recharge presets, each with its diamonds and its price. Selection is read from
 * each bean, so the screen sets isSelected on the beans and then calls notifyDataSetChanged.
 */
public class ChangeMoneyGvWdListAdapter extends CommonAdapter<ChangeMoneyNewBean.DataBean.RechargeBean> {

    public ChangeMoneyGvWdListAdapter(Context mContext, List<ChangeMoneyNewBean.DataBean.RechargeBean> list) {
        super(mContext, list, R.layout.item_change_money);
    }

    @Override
    public void convert(ViewHolder holder, ChangeMoneyNewBean.DataBean.RechargeBean bean, int position) {
        TextView mTvTitle = holder.getView(R.id.tv_title);
        TextView mTvDetail = holder.getView(R.id.tv_detail);
        mTvTitle.setText(bean.getTitle());
        mTvDetail.setText(bean.getDetail() + "元");
        // Both states set the background and the colours, so a recycled cell never keeps the other.
        int color = bean.isSelected() ? Color.WHITE : mContext.getResources().getColor(R.color.tvRed);
        holder.getView(R.id.ll_wd_bg).setBackgroundResource(bean.isSelected()
                ? R.drawable.withdrawal_money_yes_select : R.drawable.withdrawal_money_no_select);
        mTvTitle.setTextColor(color);
        mTvDetail.setTextColor(color);
    }
}
