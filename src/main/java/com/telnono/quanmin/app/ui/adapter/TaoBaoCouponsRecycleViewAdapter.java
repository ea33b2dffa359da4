/*
 * Shows Taobao coupon items through BaseQuickAdapter, which calls convert for each bound item to
 * fill the row layout given to the constructor. Each row gets a rounded image, a price labelled by
 * store, the coupon price, sales and the coupon value. Tapping a row opens CommodityDetailActivity
 * with the item bean and the favorites id.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.TBKCouponsListBean;
import com.telnono.quanmin.app.ui.activity.CommodityDetailActivity;
import com.telnono.quanmin.app.ui.widget.GlideRoundImage;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class TaoBaoCouponsRecycleViewAdapter extends BaseQuickAdapter<TBKCouponsListBean.DataBean.ResultsBean.UatmTbkItemBean,
        BaseViewHolder> {

    private final Context context;
    private final String mFavoritesId;

    /**
     * iv_coupons_item is the row layout resource handed to BaseQuickAdapter. favorites_id is kept
     * only to forward on taps.
     */
    public TaoBaoCouponsRecycleViewAdapter(int iv_coupons_item, @Nullable List<TBKCouponsListBean.DataBean.ResultsBean.UatmTbkItemBean> newlist,
                                           String favorites_id, Context context) {
        super(iv_coupons_item, newlist);
        this.context = context;
        mFavoritesId = favorites_id;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final TBKCouponsListBean.DataBean.ResultsBean.UatmTbkItemBean dataBean) {
        // CenterCrop runs before GlideRoundImage, so the picture is first cropped to the view and
        // then rounded. The placeholder shows until the URL loads.
        Glide.with(context).load(dataBean.getPict_url()).transform(new CenterCrop(context),new GlideRoundImage(context)).placeholder(R.drawable.coupons_no_iv_title_bg).crossFade().into((ImageView) baseViewHolder.getView(R.id.iv_photo));
        // Only "1" picks the Tmall label; any other value, null included, shows the Taobao label.
        if ("1".equals(dataBean.getIs_tmall())){
            baseViewHolder.setText(R.id.zk_final_price_wap,"天猫价 ￥"+dataBean.getZk_final_price());
        }else {
            baseViewHolder.setText(R.id.zk_final_price_wap,"淘宝价 ￥"+dataBean.getZk_final_price());
        }

        // The coupon price falls back to the plain final price when it is null or empty. Coupon
        // info shows "0" when it is missing.
        baseViewHolder.setText(R.id.tv_title, dataBean.getTitle())
                .setText(R.id.zk_final_price, "￥" + (TextUtils.isEmpty(dataBean.getCoupon_zk_final_price()) ? dataBean.getZk_final_price() : dataBean.getCoupon_zk_final_price()))
                .setText(R.id.volume, "销量" + dataBean.getVolume())
                .setText(R.id.coupon_info, "￥" + (dataBean.getCoupon_infosec() == null ? "0" : dataBean.getCoupon_infosec()));
        baseViewHolder.setOnClickListener(R.id.ll_coupons_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A tap does nothing unless both the final price and the remaining coupon
                    // count are non-null, so items missing either never open the detail screen.
                    if (dataBean.getZk_final_price() != null && dataBean.getCoupon_remain_count() != null) {
                        Intent intent = new Intent(context, CommodityDetailActivity.class);
                        // The whole bean is passed as an extra, so its type must be Serializable
                        // or Parcelable for putExtra to accept it.
                        intent.putExtra("dataBean", dataBean);
                        intent.putExtra("favorites_id", mFavoritesId);
                        context.startActivity(intent);
                        // The analytics event is sent only after startActivity returns without
                        // throwing.
                        MobclickAgent.onEvent(mContext, "TaoBaoCouponsClick", "点击");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


}
