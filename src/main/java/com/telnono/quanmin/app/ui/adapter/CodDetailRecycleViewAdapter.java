/*
 * Binds one product card per list item: a Glide-loaded thumbnail with a placeholder, the name, the
 * "￥" price, the sold count in two text views, a price block chosen by getCoin_or_pec, and the
 * item's tags in a TagFlowLayout. Any exception during binding is printed and leaves the card
 * partly bound.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.CommodityLikeBean;
import com.telnono.quanmin.app.utils.ToolsUtils;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class CodDetailRecycleViewAdapter extends BaseQuickAdapter<CommodityLikeBean.DataBean.ListBean, BaseViewHolder> {
    /**
     * Used only for the Glide request; the tag adapter uses the base adapter's mContext.
     */
    private final Context context;

    public CodDetailRecycleViewAdapter(int layoutResId, @Nullable List<CommodityLikeBean.DataBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CommodityLikeBean.DataBean.ListBean bean) {
        try {
            // crossFade fades the loaded image in over the placeholder.
            Glide.with(context)
                    .load(bean.getGoods_thumb())
                    .placeholder(R.drawable.coupons_no_iv_title_bg)
                    .crossFade()
                    .into((ImageView) baseViewHolder.getView(R.id.iv_cod_img));
            baseViewHolder.setText(R.id.tv_cod_name, bean.getGoods_name())
                    .setText(R.id.tv_cod_money, "￥" + bean.getRmb_price())
                    .setText(R.id.tv_cod_sale_num, "已兑换" + bean.getSell_number() + "份")
                    .setText(R.id.tv_cod_sale_num1,"已兑换"+ bean.getSell_number()+"份");

            ImageView mIvCodCoin = baseViewHolder.getView(R.id.iv_cod_coin);
            TextView mTvCodSaleNum1 = baseViewHolder.getView(R.id.tv_cod_sale_num1);
            LinearLayout mLlCod1 = baseViewHolder.getView(R.id.ll_cod1);

            // "0" shows the coin price with digit separators, and "1" shows the check price with
            // another icon. Any other value, null included, leaves these views as the recycled
            // holder had them.
            if ("0".equals(bean.getCoin_or_pec())) {
                baseViewHolder.setText(R.id.tv_cod_coin, ToolsUtils.numberSeparatedLong(bean.getCoin_price()));
                mIvCodCoin.setBackgroundResource(R.drawable.iv_cod_coin);
                // Both known price kinds hide ll_cod1 and show the second sold-count view.
                mLlCod1.setVisibility(View.GONE);
                mTvCodSaleNum1.setVisibility(View.VISIBLE);
            } else if ("1".equals(bean.getCoin_or_pec())) {
                baseViewHolder.setText(R.id.tv_cod_coin, bean.getGoods_check_price());
                mIvCodCoin.setBackgroundResource(R.drawable.iv_task_coin2);
                mLlCod1.setVisibility(View.GONE);
                mTvCodSaleNum1.setVisibility(View.VISIBLE);
            }
            TagFlowLayout  tagFlowLayout = baseViewHolder.getView(R.id.id_flowlayout);
            // A new tag adapter is built on every bind, so recycled cards never keep another
            // product's tags.
            tagFlowLayout.setAdapter(new ShopLabel2Adapter<>(mContext,bean.getGoods_tagList()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
