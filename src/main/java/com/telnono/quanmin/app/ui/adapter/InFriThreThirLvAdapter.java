package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;

import com.telnono.quanmin.app.R;

import java.util.List;

/**
 * 邀请好友: the secret-book lines on taking apprentices, one row each, in alternating stripes.
 */
public class InFriThreThirLvAdapter extends CommonAdapter<String> {

    public InFriThreThirLvAdapter(Context mContext, List<String> list) {
        super(mContext, list, R.layout.item_infri_thir_list);
    }

    @Override
    public void convert(ViewHolder holder, String bean, int position) {
        // Rows alternate in stripes, set on every bind because views are recycled.
        holder.getConvertView().setBackgroundColor(position % 2 == 0
                ? 0xFFFFFFFF : mContext.getResources().getColor(R.color.color_FFF1DE));
        holder.setText(R.id.tv_des, bean);
    }
}
