/*
 * Binds coin transfer records into a BaseQuickAdapter list, with the sign chosen by the type given
 * at construction. Type 1 gives "-" and type 2 gives "+", the reverse of
 * TokensTransferAdapterRecycler. Alias, invite code and converted creation time are set on every
 * row, and the amount is always drawn black.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.TransferCoinBean;
import com.telnono.quanmin.app.utils.DateUtil;

import java.util.List;

public class TransferAdapterRecycler extends BaseQuickAdapter<TransferCoinBean.DataBean, BaseViewHolder> {
    private final int type;

    public TransferAdapterRecycler(int layout, @Nullable List<TransferCoinBean.DataBean> data, int type) {
        super(layout, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, TransferCoinBean.DataBean item) {
        // Any other type sets no amount text, so a reused holder keeps its earlier value.
        switch (type) {
            case 1:
                helper.setText(R.id.item_income_money, "-" + item.getAmount() + "金币");
                break;
            case 2:
                helper.setText(R.id.item_income_money, "+" + item.getAmount() + "金币");
                break;
        }
        helper.setTextColor(R.id.item_income_money, Color.BLACK)
                .setText(R.id.item_income_info, item.getAlias())
                .setText(R.id.item_income_detail, "邀请码：" + item.getInviCode())
                .setText(R.id.item_income_time, DateUtil.timeStamp2Date(String.valueOf(item.getCreateTime()), ""));

    }

}
