/*
 * Feeds a ListView with order rows using the convertView and ViewHolder pattern: a row is inflated
 * and its child views cached in a ViewHolder tag only when no recycled view is passed in. Each
 * call then loads the thumbnail with Glide, sets the goods name and status text, and attaches a
 * click listener that opens OrderDetailActivity with that order's number. getItem always returns
 * null and getItemId always 0, so callers must read the list itself.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.OrderListBean;
import com.telnono.quanmin.app.ui.activity.shop.OrderDetailActivity;

import java.util.List;

/**
 * 待发货 待收货 已完成订单
 */
public class OrderSendListAdapter extends BaseAdapter {

    Context mContext;
    /**
     * Held by reference, so getCount follows the list's current size; a null list gives zero rows.
     */
    List<OrderListBean.DataBean.ListBean> dataBean;

    public OrderSendListAdapter(List<OrderListBean.DataBean.ListBean> dataBeans, Context context) {
        this.mContext = context;
        this.dataBean = dataBeans;
    }

    @Override
    public int getCount() {
        return dataBean != null ? dataBean.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_order_list, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_order_pic = convertView.findViewById(R.id.iv_order_pic);
            viewHolder.tv_order_title = convertView.findViewById(R.id.tv_order_title);
            viewHolder.tv_order_status = convertView.findViewById(R.id.tv_order_status);
            viewHolder.ll_order_item = convertView.findViewById(R.id.ll_order_item);
            // Storing the holder as the tag lets a recycled row skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            // A recycled view was created by this method, so its tag is a ViewHolder.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Exceptions here are printed, and the row is returned as far as it was bound.
        try {
            Glide.with(mContext)
                    .load(dataBean.get(position).getGoods_thumb())
                    .placeholder(R.drawable.iv_cod_pich)
                    .crossFade()
                    .error(R.drawable.iv_cod_pich)
                    .into(viewHolder.iv_order_pic);
            viewHolder.tv_order_title.setText(dataBean.get(position).getGoods_name());
            // These order_status codes differ from the shipping codes in
            // OrderListRecycleViewAdapter: 1 paid, 2 shipped, 3 received. Other values, including
            // null, clear the text.
            switch (String.valueOf(dataBean.get(position).getOrder_status())) {
                case "1":
                    viewHolder.tv_order_status.setText("已付款");
                    break;
                case "2":
                    viewHolder.tv_order_status.setText("已发货");
                    break;
                case "3":
                    viewHolder.tv_order_status.setText("已收货");
                    break;
                default:
                    viewHolder.tv_order_status.setText("");
                    break;
            }
            // A new listener is set on each bind, so a recycled row opens the order at its current
            // position. The list is read again at tap time, so the order opened is whatever sits
            // at that position then.
            viewHolder.ll_order_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderDetailActivity.startOrderDetailActivity(mContext, dataBean.get(position).getOrder_sn());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Holds the four child views looked up once for each inflated row.
     */
    class ViewHolder {
        ImageView iv_order_pic;
        TextView tv_order_title;
        TextView tv_order_status;
        LinearLayout ll_order_item;
    }
}
