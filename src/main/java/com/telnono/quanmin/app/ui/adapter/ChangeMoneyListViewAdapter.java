package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.ChangeMoneyNewBean;

import java.util.List;

/**
 * 充值: the ways to pay (typeId 1 微信, 2 支付宝, 4 the balance, with the cash it holds); the
 * selected one shows the ticked mark. The screen keeps the selection in the beans.
 */
public class ChangeMoneyListViewAdapter extends CommonAdapter<ChangeMoneyNewBean.DataBean.TypeBean> {

    private String cash;

    public ChangeMoneyListViewAdapter(Context mContext, List<ChangeMoneyNewBean.DataBean.TypeBean> list, String cash) {
        super(mContext, list, R.layout.item_shop_pay_type);
        this.cash = cash;
    }

    @Override
    public void convert(ViewHolder holder, ChangeMoneyNewBean.DataBean.TypeBean bean, int position) {
        switch (bean.getTypeId()) {
            case 1:
                holder.setText(R.id.tv_pay_name, "微信支付");
                break;
            case 2:
                holder.setText(R.id.tv_pay_name, "支付宝支付");
                break;
            case 4:
                holder.setText(R.id.tv_pay_name, "余额支付（余额：" + cash + "元）");
                break;
            default:
                holder.setText(R.id.tv_pay_name, "");
                break;
        }
        ImageView mIvSelect = holder.getView(R.id.iv_select);
        mIvSelect.setImageResource(bean.isSelected()
                ? R.drawable.withdrawal_money_yes_select : R.drawable.withdrawal_money_no_select);
    }
}
