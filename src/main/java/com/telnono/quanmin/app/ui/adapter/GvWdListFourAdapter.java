/*
 * Shows withdrawal amount options as tiles, each labelled with the entry's money value and the 元
 * suffix and styled by the entry's selected flag. Selection state lives on the list items; the
 * adapter only reads it during getView, so changing isSelected shows up only after the grid
 * rebinds.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.CashRecordNewBean;

import java.util.List;

public class GvWdListFourAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference; a null list makes getCount throw.
     */
    private List<CashRecordNewBean.DataBean.ConfigListBean> quotaBeanList;

    public GvWdListFourAdapter(Context mContext, List<CashRecordNewBean.DataBean.ConfigListBean> quotaBeanList) {
        this.mContext = mContext;
        this.quotaBeanList = quotaBeanList;
    }

    @Override
    public int getCount() {
        return quotaBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        // Nothing is exposed per item; getView reads the list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The row is inflated once and its two views cached in the tagged holder for reuse.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_withdrawal, null);
            viewHolder = new ViewHolder();
            viewHolder.mTvWdNum = (TextView) convertView.findViewById(R.id.tv_wd_num);
            viewHolder.mLlWdBg = (LinearLayout) convertView.findViewById(R.id.ll_wd_bg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The money value is concatenated as it is, so 10 becomes "10元".
        viewHolder.mTvWdNum.setText(quotaBeanList.get(position).getMoney() + "元");

        // Both branches set background and text colour so a recycled tile never keeps the other
        // state's look: selected gives white text on the yes_select drawable, unselected gives red
        // text on no_select.
        if (quotaBeanList.get(position).isSelected()) {
            viewHolder.mLlWdBg.setBackgroundResource(R.drawable.withdrawal_money_yes_select);
            viewHolder.mTvWdNum.setTextColor(Color.WHITE);
        } else {
            viewHolder.mLlWdBg.setBackgroundResource(R.drawable.withdrawal_money_no_select);
            viewHolder.mTvWdNum.setTextColor(mContext.getResources().getColor(R.color.tvRed));
        }

        return convertView;
    }

    class ViewHolder {
        LinearLayout mLlWdBg;
        TextView mTvWdNum;
    }
}
