/*
 * Feeds a list of liked-goods tags to a TagFlowLayout, inflating one label TextView per tag and
 * setting its tag name. getView casts each item object to the tag bean, so the list given to the
 * superclass must hold only that type.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.CommodityLikeBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class ShopLabel2Adapter<T> extends TagAdapter {
    Context mContext;
    List<CommodityLikeBean.DataBean.ListBean.GoodsTagListBean> list;


    public ShopLabel2Adapter(Context mContext, List<CommodityLikeBean.DataBean.ListBean.GoodsTagListBean> list) {
        super(list);
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero tags rather than failing.
        return list != null ? list.size() : 0;
    }

    @Override
    public View getView(FlowLayout parent, int position, Object o) {
        CommodityLikeBean.DataBean.ListBean.GoodsTagListBean listBean = (CommodityLikeBean.DataBean.ListBean.GoodsTagListBean) o;
        // Inflated against the flow layout but not attached, so the layout's params apply while
        // TagFlowLayout adds the view itself.
        TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_shop_label,
                parent, false);
        tv.setText(listBean.getTag_name());

        return tv;
    }
}
