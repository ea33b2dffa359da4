package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.ShopSpecialPopBean;

import java.util.List;

/**
 * Category grid of the special-area popup; the selected category is shown in red.
 */
public class ShopSpecialPopupGvAdapter extends BaseAdapter {

    private Context mContext;
    private List<ShopSpecialPopBean.DataBean.CatesBean> list;

    public ShopSpecialPopupGvAdapter(Context mContext, List<ShopSpecialPopBean.DataBean.CatesBean> list) {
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
            convertView = View.inflate(mContext, R.layout.item_shop_special_popup, null);
            viewHolder = new ViewHolder();
            viewHolder.mTvCatName = (TextView) convertView.findViewById(R.id.tv_cat_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ShopSpecialPopBean.DataBean.CatesBean bean = list.get(position);
        viewHolder.mTvCatName.setText(bean.getCat_name());
        if (bean.isSelect()) {
            viewHolder.mTvCatName.setBackgroundResource(R.drawable.send_packet_gv_bg_yes);
            viewHolder.mTvCatName.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            viewHolder.mTvCatName.setBackgroundResource(R.drawable.send_packet_gv_bg_no);
            viewHolder.mTvCatName.setTextColor(mContext.getResources().getColor(R.color.black_text));
        }
        return convertView;
    }

    class ViewHolder {
        TextView mTvCatName;
    }
}
