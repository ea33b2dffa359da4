package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.EveryDayNewsBean;

import java.util.List;

/**
 * 每日精选: today's chosen articles, numbered. The screen opens a tapped one itself.
 */
public class EveryDayNewsLvAdapter extends BaseAdapter {

    private Context mContext;
    private List<EveryDayNewsBean.DataBean.DatalistBean> list;

    public EveryDayNewsLvAdapter(Context mContext, List<EveryDayNewsBean.DataBean.DatalistBean> list) {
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
            convertView = View.inflate(mContext, R.layout.item_every_day_news, null);
            viewHolder = new ViewHolder();
            viewHolder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        EveryDayNewsBean.DataBean.DatalistBean bean = list.get(position);
        viewHolder.mTvTitle.setText((position + 1) + ". " + bean.getTitle());
        return convertView;
    }

    class ViewHolder {
        TextView mTvTitle;
    }
}
