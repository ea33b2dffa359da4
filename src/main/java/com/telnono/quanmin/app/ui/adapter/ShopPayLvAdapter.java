package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.PayTypeListBean;

import java.util.List;

/**
 * Pay types to choose from; the selected one shows the ticked mark. The screen keeps the selection
 * in the beans and refreshes the list.
 */
public class ShopPayLvAdapter extends CommonAdapter<PayTypeListBean> {

    public ShopPayLvAdapter(Context mContext, List<PayTypeListBean> list) {
        super(mContext, list, R.layout.item_shop_pay_type);
    }

    @Override
    public void convert(ViewHolder holder, PayTypeListBean bean, int position) {
        holder.setText(R.id.tv_pay_name, bean.getPay_name());
        ImageView mIvSelect = holder.getView(R.id.iv_select);
        mIvSelect.setImageResource(bean.isSelected()
                ? R.drawable.withdrawal_money_yes_select : R.drawable.withdrawal_money_no_select);
    }
}
