/*
 * Binds each cash record to a RecyclerView row. The amount shown is the after balance minus the
 * before balance, along with the record's type text and its formatted creation time.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.CashBean;
import com.telnono.quanmin.app.utils.DateUtil;
import com.telnono.quanmin.app.utils.ToolsUtils;

import java.util.List;

public class MyAdapterRecycler extends BaseQuickAdapter<CashBean.DataBean, BaseViewHolder> {


    public MyAdapterRecycler(int resId, @Nullable List<CashBean.DataBean> moneyList) {
        super(resId, moneyList);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CashBean.DataBean dataBean) {
            // A positive change shows in red with a leading "+", e.g. before "10.5" and after "12"
            // give "+" plus the formatted 1.5 and "元"; zero or a drop shows in black with the
            // number's own sign.
            if ((Double.parseDouble(dataBean.getAfterAmont())-Double.parseDouble(dataBean.getBeforeAmont()))>0){
                baseViewHolder.setText(R.id.item_income_money, "+" + ToolsUtils.numberDouble(Double.parseDouble(dataBean.getAfterAmont())-Double.parseDouble(dataBean.getBeforeAmont())) + "元");
                baseViewHolder.setTextColor(R.id.item_income_money,0xFFFF0000);
            }else {
                baseViewHolder.setText(R.id.item_income_money,ToolsUtils.numberDouble(Double.parseDouble(dataBean.getAfterAmont())-Double.parseDouble(dataBean.getBeforeAmont())) + "元");
                baseViewHolder.setTextColor(R.id.item_income_money,0xFF000000);
            }
            baseViewHolder.setText(R.id.item_income_info, dataBean.getType());
            // The creation time is turned into a string before it is formatted.
            String timeData = DateUtil.timeStamp2Date(dataBean.getCreateTime() + "", "");
            baseViewHolder.setText(R.id.item_income_time,timeData );

    }
}
