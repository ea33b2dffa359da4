/*
 * Binds each SKU of a product into one row, showing its name and its value in two text views.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.CodDetailBean;

import java.util.List;

public class CodSpecRecycleViewAdapter extends BaseQuickAdapter<CodDetailBean.DataBean.GoodsSkuBean, BaseViewHolder> {
    private final Context context;

    public CodSpecRecycleViewAdapter(int layoutResId,@Nullable List<CodDetailBean.DataBean.GoodsSkuBean> data,Context context) {
        super(layoutResId, data);
        this.context=context;

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CodDetailBean.DataBean.GoodsSkuBean goodsSkuBean) {
        // The two values are set as returned by the bean, with no formatting.
        baseViewHolder.setText(R.id.tv_spec_name,goodsSkuBean.getSku_name())
                .setText(R.id.tv_spec_value,goodsSkuBean.getSku_value());
    }
}
