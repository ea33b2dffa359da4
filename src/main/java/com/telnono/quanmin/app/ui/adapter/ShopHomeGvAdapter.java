package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.ShopMainTopBean;

import java.util.List;

/**
 * 商城首页: a box of entries, each by its title. The screen opens a tapped entry itself.
 */
public class ShopHomeGvAdapter extends BaseAdapter {

    private Context mContext;
    private List<ShopMainTopBean.DataBean.BoxBean.ContentBean> list;

    public ShopHomeGvAdapter(Context mContext, List<ShopMainTopBean.DataBean.BoxBean.ContentBean> list) {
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
            convertView = View.inflate(mContext, R.layout.item_shop_home_gv, null);
            viewHolder = new ViewHolder();
            viewHolder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ShopMainTopBean.DataBean.BoxBean.ContentBean bean = list.get(position);
        viewHolder.mTvTitle.setText(bean.getTitle());
        return convertView;
    }

    class ViewHolder {
        TextView mTvTitle;
    }
}
