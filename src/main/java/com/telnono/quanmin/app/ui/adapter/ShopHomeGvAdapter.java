package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.ShopMainTopBean;

import java.util.List;

/**
 * 商城首页: a box of entries, each by its title. The screen opens a tapped entry itself.
 */
public class ShopHomeGvAdapter extends CommonAdapter<ShopMainTopBean.DataBean.BoxBean.ContentBean> {

    public ShopHomeGvAdapter(Context mContext, List<ShopMainTopBean.DataBean.BoxBean.ContentBean> list) {
        super(mContext, list, R.layout.item_shop_home_gv);
    }

    @Override
    public void convert(ViewHolder holder, ShopMainTopBean.DataBean.BoxBean.ContentBean bean, int position) {
        holder.setText(R.id.tv_title, bean.getTitle());
    }
}
