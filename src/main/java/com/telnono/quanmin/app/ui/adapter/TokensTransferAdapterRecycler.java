/*
 * Binds token transfer records into a BaseQuickAdapter list, with a type fixed at construction:
 * type 1 prefixes the amount with "+" and type 2 with "-", each followed by the same unit text.
 * The alias, invite code, converted creation time and black amount colour are set for every row.
 * The item's toType then decides whether the invite-code line shows.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.TokensTransferBean;
import com.telnono.quanmin.app.utils.DateUtil;

import java.util.List;

public class TokensTransferAdapterRecycler extends BaseQuickAdapter<TokensTransferBean.DataBean, BaseViewHolder> {
    private final int type;

    public TokensTransferAdapterRecycler(int layout, @Nullable List<TokensTransferBean.DataBean> data, int type) {
        super(layout, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, TokensTransferBean.DataBean item) {
        // Any other type sets no amount text, so a reused holder keeps what it showed before.
        switch (type) {
            case 1:
                helper.setText(R.id.item_income_money, "+" + item.getAmount() + "元宝");
                break;
            case 2:
                helper.setText(R.id.item_income_money, "-" + item.getAmount() + "元宝");
                break;
        }
        helper.setTextColor(R.id.item_income_money, Color.BLACK)
                .setText(R.id.item_income_info, item.getAlias())
                .setText(R.id.item_income_detail, "邀请码：" + item.getInviCode())
                .setText(R.id.item_income_time, DateUtil.timeStamp2Date(String.valueOf(item.getCreateTime()), ""));

        // Type "1" hides the detail line with GONE and "2" shows it. Any other value leaves the
        // visibility a reused holder already had, and a null toType throws.
        if (item.getToType().equals("1")) {
            helper.setGone(R.id.item_income_detail, false);
        } else if (item.getToType().equals("2")) {
            helper.setVisible(R.id.item_income_detail, true);
        }

    }
}
