/*
 * Feeds a shop-list item's tags to a TagFlowLayout, creating one label TextView per tag that shows
 * its tag name. Each item object is cast to the shop tag bean, so the list passed in must hold
 * only that type.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.ShopListNewBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class ShopLabelAdapter<T> extends TagAdapter {
    Context mContext;
    List<ShopListNewBean.DataBean.ListBean.GoodsTagListBean> list;


    public ShopLabelAdapter(Context mContext, List<ShopListNewBean.DataBean.ListBean.GoodsTagListBean> list) {
        super(list);
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list yields no labels instead of an exception.
        return list != null ? list.size() : 0;
    }

    @Override
    public View getView(FlowLayout parent, int position, Object o) {
        ShopListNewBean.DataBean.ListBean.GoodsTagListBean listBean = (ShopListNewBean.DataBean.ListBean.GoodsTagListBean) o;
        // Passing the parent with attachToRoot false keeps the layout params while leaving the
        // attaching to TagFlowLayout.
        TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_shop_label,
                parent, false);
        tv.setText(listBean.getTag_name());

        return tv;
    }
}
