/*
 * Binds order entries into rows with a Glide-loaded thumbnail, the goods name, the quantity
 * prefixed with "X", a price with an icon picked by the payment currency, and a status text. The
 * status checks pay status first and falls back to shipping status. Any exception while binding is
 * printed, and the row keeps whatever was set before the failure.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.app.FragmentManager;
import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.OrderListBean;

import java.util.List;

public class OrderListRecycleViewAdapter extends BaseQuickAdapter<OrderListBean.DataBean.ListBean, BaseViewHolder> {

    private FragmentManager fragmentManager;
    private final Context context;

    public OrderListRecycleViewAdapter(int layoutResId, @Nullable List<OrderListBean.DataBean.ListBean> data, Context context, FragmentManager fragmentManager) {
        super(layoutResId, data);
        this.context=context;
        this.fragmentManager=fragmentManager;
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, final OrderListBean.DataBean.ListBean dataBean) {
        try {
            // The placeholder and error images are the same drawable, so a missing or failed
            // thumbnail looks the same as one still loading.
            Glide.with(context)
                    .load(dataBean.getGoods_thumb())
                    .placeholder(R.drawable.iv_cod_pich)
                    .crossFade()
                    .error(R.drawable.iv_cod_pich)
                    .into((ImageView) baseViewHolder.getView(R.id.iv_order_pic));
            baseViewHolder.setText(R.id.tv_order_title,dataBean.getGoods_name())
                    .setText(R.id.tv_order_num,"X"+dataBean.getGoods_number());
            ImageView mIvCod=baseViewHolder.getView(R.id.iv_cod);
            // The constant is compared first, so a null coin_or_pec takes the else branch and
            // shows the check price.
            if ("0".equals(dataBean.getCoin_or_pec())){
                //金币 兑换
                baseViewHolder.setText(R.id.tv_order_money,dataBean.getGoods_coin_price());
                mIvCod.setBackgroundResource(R.drawable.iv_cod_coin);
            }else {
                //钻石 兑换
                baseViewHolder.setText(R.id.tv_order_money,dataBean.getGoods_check_price());
                mIvCod.setBackgroundResource(R.drawable.iv_task_coin2);
            }
            // Pay status "0" shows unpaid and skips the shipping check; a null or any other pay
            // status moves on to shipping status. Example: pay "1" with shipping "1" shows the
            // shipped text.
            if (dataBean.getPay_status()!=null && dataBean.getPay_status().equals("0")){
                baseViewHolder.setText(R.id.tv_order_status,"未付款");
            }else {
                // Shipping status 0, 1 and 2 map to paid, shipped and received; other values set
                // no text. A null value clears the text.
                if (dataBean.getShipping_status()==null){
                    baseViewHolder.setText(R.id.tv_order_status,"");
                } else switch (dataBean.getShipping_status()){
                    case "0":
                        baseViewHolder.setText(R.id.tv_order_status,"已付款");
                        break;
                    case "1":
                        baseViewHolder.setText(R.id.tv_order_status,"已发货");
                        break;
                    case "2":
                        baseViewHolder.setText(R.id.tv_order_status,"已收货");
                        break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
