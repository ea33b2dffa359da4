/*
 * Each bind reads the category's isSelect flag and sets the name, background and text colour from
 * it; the flag lives in the bean, so changing it and redrawing moves the highlight.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.ShopSpecialPopBean;

import java.util.List;

/**
 * Category grid of the special-area popup; the selected category is shown in red.
 */
public class ShopSpecialPopupGvAdapter extends CommonAdapter<ShopSpecialPopBean.DataBean.CatesBean> {

    public ShopSpecialPopupGvAdapter(Context mContext, List<ShopSpecialPopBean.DataBean.CatesBean> list) {
        super(mContext, list, R.layout.item_shop_special_popup);
    }

    @Override
    public void convert(ViewHolder holder, ShopSpecialPopBean.DataBean.CatesBean bean, int position) {
        TextView mTvCatName = holder.getView(R.id.tv_cat_name);
        mTvCatName.setText(bean.getCat_name());
        // Both looks are set on every bind, so a recycled cell never keeps the previous category's
        // highlight.
        mTvCatName.setBackgroundResource(bean.isSelect() ? R.drawable.send_packet_gv_bg_yes : R.drawable.send_packet_gv_bg_no);
        mTvCatName.setTextColor(mContext.getResources().getColor(bean.isSelect() ? R.color.white : R.color.black_text));
    }
}
