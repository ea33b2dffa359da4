/*
 * Fills a ListView with rows of the invitation reward table, one row per ExSecondPartThreeBean
 * showing its times, reward and demand text. Rows alternate between a white and a light tinted
 * background.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.InvitationFriendThreeBean;

import java.util.List;

public class InFriThreSecLvAdapter extends BaseAdapter {

    Context mContext;
    List<InvitationFriendThreeBean.DataBean.ExSecondPartThreeBean> list;

    public InFriThreSecLvAdapter(Context context, List<InvitationFriendThreeBean.DataBean.ExSecondPartThreeBean> foundList) {
        this.mContext = context;
        this.list = foundList;
    }

    @Override
    public int getCount() {
        // A null list shows an empty list rather than failing.
        return list !=null ?list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Rows are read straight from the list by position in getView, so getItem and getItemId
        // are not used for binding.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View contentView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A new view is inflated only when no recycled one is given, and the holder stored in its
        // tag spares later lookups.
        if (contentView == null) {
            contentView = View.inflate(mContext, R.layout.item_infri_sec_list, null);
            viewHolder = new ViewHolder();
            viewHolder.mTvNumber = (TextView) contentView.findViewById(R.id.tv_number);
            viewHolder.mTvMoney = (TextView) contentView.findViewById(R.id.tv_money);
            viewHolder.mTvDes = (TextView) contentView.findViewById(R.id.tv_des);
            viewHolder.mLlView = (LinearLayout) contentView.findViewById(R.id.ll_view);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) contentView.getTag();
        }
        try {
            // Even positions are white and odd ones tinted, e.g. position 0 is white and position
            // 1 uses color_FFF1DE.
            if (i%2==0){
                viewHolder.mLlView.setBackgroundColor(0xFFFFFFFF);
            }else {
                viewHolder.mLlView.setBackgroundColor(mContext.getResources().getColor(R.color.color_FFF1DE));
            }
            viewHolder.mTvNumber.setText(list.get(i).getTimes());
            viewHolder.mTvMoney.setText(list.get(i).getReward());
            viewHolder.mTvDes.setText(list.get(i).getDemand());
        } catch (Exception e) {
            e.printStackTrace();
        }


        return contentView;
    }


    class ViewHolder {
        TextView mTvNumber ,mTvMoney ,mTvDes ;
        LinearLayout mLlView ;
    }
}
