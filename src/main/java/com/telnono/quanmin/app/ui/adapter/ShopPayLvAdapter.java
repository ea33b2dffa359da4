package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.PayTypeListBean;

import java.util.List;

/**
 * Pay types to choose from; the selected one shows the ticked mark. The screen keeps the selection
 * in the beans and refreshes the list.
 */
public class ShopPayLvAdapter extends BaseAdapter {

    private Context mContext;
    private List<PayTypeListBean> list;

    public ShopPayLvAdapter(Context mContext, List<PayTypeListBean> list) {
        this.mContext = mContext;
        this.list = list;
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
        PayTypeListBean bean = list.get(position);
        viewHolder.mTvPayName.setText(bean.getPay_name());
        viewHolder.mIvSelect.setImageResource(bean.isSelected()
                ? R.drawable.withdrawal_money_yes_select : R.drawable.withdrawal_money_no_select);
        return convertView;
    }

    class ViewHolder {
        TextView mTvPayName;
        ImageView mIvSelect;
    }
}
