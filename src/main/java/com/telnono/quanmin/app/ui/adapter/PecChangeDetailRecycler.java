/*
 * Binds balance-change records into rows showing the record type, the amount followed by a fixed
 * unit suffix, and the creation time. Unlike MyMoneyDetailAdapterRecycler, it adds no sign or
 * colour.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.MoneyDetailBean;
import com.telnono.quanmin.app.utils.DateUtil;

import java.util.List;

public class PecChangeDetailRecycler extends BaseQuickAdapter<MoneyDetailBean.DataBean, BaseViewHolder> {


    public PecChangeDetailRecycler(int layoutResId, @Nullable List<MoneyDetailBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final MoneyDetailBean.DataBean dataBean) {
        baseViewHolder.setText(R.id.tv_item_account, dataBean.getType())
                      .setText(R.id.tv_item_wdmoney, dataBean.getAmont() + "元宝");
        // The creation time is turned into a string and formatted by DateUtil.timeStamp2Date with
        // an empty format argument.
        String dateStrToString = DateUtil.timeStamp2Date(String.valueOf(dataBean.getCreateTime()), "");
        baseViewHolder.setText(R.id.tv_item_wdtime, dateStrToString);

    }



}
