/*
 * Binds shop goods into RecyclerView rows. Each row gets a Glide-loaded cover, the goods name, a
 * price chosen by payment type, either a help badge or a sales line, and a flow of tag labels
 * built with ShopLabelAdapter. Every step runs inside one try block, so an exception is printed
 * and leaves the row partly bound, with later views keeping whatever they showed before.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.ShopListNewBean;
import com.telnono.quanmin.app.utils.ToolsUtils;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class ShopListRecycleViewNewAdapter extends BaseQuickAdapter<ShopListNewBean.DataBean.ListBean, BaseViewHolder> {
    private final Context context;

    public ShopListRecycleViewNewAdapter(int layoutResId, @Nullable List<ShopListNewBean.DataBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ShopListNewBean.DataBean.ListBean listBean) {

      try {
          // The placeholder stays until the image loads, and crossFade fades the loaded image in.
          Glide.with(context).load(listBean.getGoods_thumb())
                  .placeholder(R.drawable.coupons_no_iv_title_bg)
                  .crossFade()
                  .into((ImageView) baseViewHolder.getView(R.id.iv_photo));
          baseViewHolder
                  .setText(R.id.tv_title, listBean.getGoods_name());
          // "1" shows the coin icon with the check price in red. "0" shows the shop coin icon with
          // the coin price digit-separated in gray. Any other value, null included, clears the
          // price text and icon.
          if ("1".equals(listBean.getCoin_or_pec())) {
              baseViewHolder
                      .setBackgroundRes(R.id.iv_money, R.drawable.iv_task_coin2);
              baseViewHolder
                      .setText(R.id.tv_money, listBean.getGoods_check_price());
              baseViewHolder
                      .setTextColor(R.id.tv_money, mContext.getResources().getColor(R.color.tvRedNoChange));

          } else if ("0".equals(listBean.getCoin_or_pec())) {
              baseViewHolder
                      .setBackgroundRes(R.id.iv_money, R.drawable.shop_iv_coin);
              baseViewHolder
                      .setText(R.id.tv_money, ToolsUtils.numberSeparatedLong(listBean.getCoin_price()));
              baseViewHolder
                      .setTextColor(R.id.tv_money, mContext.getResources().getColor(R.color.Gray));

          } else {
              baseViewHolder.setText(R.id.tv_money, "").setBackgroundRes(R.id.iv_money, 0);
          }


          // Both help fields must be non-null to swap the sales line for the help badge; otherwise
          // the sales line shows, e.g. a sell number of 12 gives "已兑换12份".
          if (listBean.getHelp_progress() != null && listBean.getHelp_status() != null) {

              baseViewHolder
                      .setGone(R.id.tv_des, false);

              baseViewHolder
                      .setVisible(R.id.tv_help, true);

              // Status "1" or "2" shows the progress text on white, while "3", "4" and "5" clear
              // the text and show a flag image. Any other status sets neither, so tv_help keeps
              // the text and background from the row's previous bind.
              if (listBean.getHelp_status().equals("1") || listBean.getHelp_status().equals("2")) {
                  baseViewHolder
                          .setText(R.id.tv_help, listBean.getHelp_progress());

                  baseViewHolder.setBackgroundColor(R.id.tv_help, mContext.getResources().getColor(R.color.white));

              } else if (listBean.getHelp_status().equals("3")) {

                  baseViewHolder
                          .setText(R.id.tv_help, "");
                  baseViewHolder.setBackgroundRes(R.id.tv_help, R.drawable.iv_shop_flag_yes);

              } else if (listBean.getHelp_status().equals("4")) {

                  baseViewHolder
                          .setText(R.id.tv_help, "");
                  baseViewHolder.setBackgroundRes(R.id.tv_help, R.drawable.iv_shop_flag_sold_out);
              } else if (listBean.getHelp_status().equals("5")) {

                  baseViewHolder
                          .setText(R.id.tv_help, "");
                  baseViewHolder.setBackgroundRes(R.id.tv_help, R.drawable.iv_shop_flag_shelves);
              }

          } else {
              baseViewHolder
                      .setVisible(R.id.tv_des, true);
              baseViewHolder
                      .setGone(R.id.tv_help, false);

              baseViewHolder
                      .setText(R.id.tv_des, "已兑换" + listBean.getSell_number() + "份");
          }

          /**
           *兑换标签
           */
          TagFlowLayout tagFlowLayout = (TagFlowLayout) baseViewHolder.getView(R.id.id_flowlayout);

          // A new tag adapter is built on every bind, so a recycled row always shows this item's
          // tags.
          ShopLabelAdapter shopLabelAdapter = new ShopLabelAdapter(mContext, listBean.getGoods_tagList());
          tagFlowLayout.setAdapter(shopLabelAdapter);


      }catch (Exception e){

          e.printStackTrace();
      }
    }


}
