/*
 * Binds each balance-change record into a list row, showing a signed amount with a unit suffix
 * picked by the adapter's type, the record's type and extra text, and its formatted creation time.
 * The sign and colour come from comparing the balance after the change with the balance before it,
 * not from the amount itself. Only type 1 amounts pass through ToolsUtils.numberSeparatedLong;
 * other types print the raw amount.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.MoneyDetailBean;
import com.telnono.quanmin.app.utils.DateUtil;
import com.telnono.quanmin.app.utils.ToolsUtils;

import java.util.List;

public class MyMoneyDetailAdapterRecycler extends BaseQuickAdapter<MoneyDetailBean.DataBean, BaseViewHolder> {

    /**
     * Set once at construction, so the unit and number formatting are the same for every row this
     * adapter binds.
     */
    private final int type;
    /**
     * Reassigned from type on every convert call; since type is final, every row gets the same
     * suffix.
     */
    private String typeMoney;//单位 按type区分 金币、元、元宝、钻石

    public MyMoneyDetailAdapterRecycler(int layoutResId, @Nullable List<MoneyDetailBean.DataBean> data,int type) {
        super(layoutResId, data);
        this.type=type;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MoneyDetailBean.DataBean dataBean) {
        if (type==1){
           typeMoney="金币";
        }else if (type==2){
           typeMoney="元";
        }else if(type==4){
           typeMoney="元宝";
        }else if (type==5){
           typeMoney="钻石";
        }else if(type==6){
           typeMoney="钻石";
        }
        // Example: before 100 and after 150 gives a difference of 50, so the row shows "+" in red.
        // Equal before and after values fall to the else branch and show "-" in black.
        if (dataBean.getAfterAmont()-dataBean.getBeforeAmont()>0){
            if (type==1){
                baseViewHolder.setText(R.id.item_income_money,"+"+ToolsUtils.numberSeparatedLong(dataBean.getAmont()+"")+typeMoney);
            }else {
                baseViewHolder.setText(R.id.item_income_money,"+"+dataBean.getAmont()+typeMoney);
            }
            baseViewHolder.setTextColor(R.id.item_income_money, 0xffff0000);
        }else {
            if (type==1){
                baseViewHolder.setText(R.id.item_income_money,"-"+ToolsUtils.numberSeparatedLong(dataBean.getAmont()+"")+typeMoney);
            }else {
                baseViewHolder.setText(R.id.item_income_money,"-"+dataBean.getAmont()+typeMoney);
            }
            baseViewHolder.setTextColor(R.id.item_income_money, 0xff000000);
        }
        baseViewHolder.setText(R.id.item_income_info,dataBean.getType());
        baseViewHolder.setText(R.id.item_income_detail,dataBean.getExtra());
        // The creation time is turned into a string and passed to DateUtil.timeStamp2Date with an
        // empty format argument.
        String dateStrToString = DateUtil.timeStamp2Date(String.valueOf(dataBean.getCreateTime()), "");
        baseViewHolder.setText(R.id.item_income_time, dateStrToString);
    }
}
