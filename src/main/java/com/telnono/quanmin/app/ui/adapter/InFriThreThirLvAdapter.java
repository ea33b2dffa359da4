package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnono.quanmin.app.R;

import java.util.List;

/**
 * 邀请好友: the secret-book lines on taking apprentices, one row each, in alternating stripes.
 */
public class InFriThreThirLvAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> list;

    public InFriThreThirLvAdapter(Context mContext, List<String> list) {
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
            convertView = View.inflate(mContext, R.layout.item_infri_thir_list, null);
            viewHolder = new ViewHolder();
            viewHolder.mTvDes = (TextView) convertView.findViewById(R.id.tv_des);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String bean = list.get(position);
        // Rows alternate in stripes, set on every bind because views are recycled.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(0xFFFFFFFF);
        } else {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.color_FFF1DE));
        }
        viewHolder.mTvDes.setText(bean);
        return convertView;
    }

    class ViewHolder {
        TextView mTvDes;
    }
}
