package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.ChangeMoneyNewBean;

import java.util.List;

/**
 * 充值: the ways to pay (typeId 1 微信, 2 支付宝, 4 the balance, with the cash it holds); the
 * selected one shows the ticked mark. The screen keeps the selection in the beans.
 */
public class ChangeMoneyListViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<ChangeMoneyNewBean.DataBean.TypeBean> list;
    private String cash;

    public ChangeMoneyListViewAdapter(Context mContext, List<ChangeMoneyNewBean.DataBean.TypeBean> list, String cash) {
        this.mContext = mContext;
        this.list = list;
        this.cash = cash;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_shop_pay_type, null);
            viewHolder = new ViewHolder();
            viewHolder.mTvPayName = (TextView) convertView.findViewById(R.id.tv_pay_name);
            viewHolder.mIvSelect = (ImageView) convertView.findViewById(R.id.iv_select);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ChangeMoneyNewBean.DataBean.TypeBean bean = list.get(position);
        switch (bean.getTypeId()) {
            case 1:
                viewHolder.mTvPayName.setText("微信支付");
                break;
            case 2:
                viewHolder.mTvPayName.setText("支付宝支付");
                break;
            case 4:
                viewHolder.mTvPayName.setText("余额支付（余额：" + cash + "元）");
                break;
            default:
                viewHolder.mTvPayName.setText("");
                break;
        }
        viewHolder.mIvSelect.setImageResource(bean.isSelected()
                ? R.drawable.withdrawal_money_yes_select : R.drawable.withdrawal_money_no_select);
        return convertView;
    }

    class ViewHolder {
        TextView mTvPayName;
        ImageView mIvSelect;
    }
}
