/*
 * Binds home-feed items: i_type "4", "5", "11" and "12" mark ad entries, each backed by a
 * different ad object on the bean, and every other value is a regular article. Ad rows report an
 * exposure or impression to their ad object, show a title and image, and switch to the ad layout.
 * Article rows show the title, source alias, click count, reward description and relative time.
 * The not-interested button opens a FitPopupUtil popup, and a non-empty selection from it goes to
 * the OnDeleteLikeCallBack. Any exception is printed and reported through
 * MobclickAgent.reportError.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.TitleBean;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.utils.DateUtil;
import com.telnono.quanmin.app.utils.fitpop.FitPopupUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 描述: 首页文章列表
 */
public class RecommendArticleAdapter extends CommonAdapter<TitleBean> {

    public RecommendArticleAdapter(Context mContext, List<TitleBean> data, int itemLayoutId) {
        super(mContext, data, itemLayoutId);
    }
    /**
     * Read only when a popup selection is committed, so it must be set through setOnDeleteCallBack
     * before then.
     */
    private OnDeleteLikeCallBack onDeleteCallBack;

    public void setOnDeleteCallBack(OnDeleteLikeCallBack onDeleteCallBack){
        this.onDeleteCallBack=onDeleteCallBack;
    }

    public interface OnDeleteLikeCallBack{
        /**
         * convert always passes true for isDelete and the popup's selected list, and ignores the
         * return value.
         */
        boolean OnDeleteLikeCallBack(boolean isDelete, TitleBean article, List<String> list);
    }

    @Override
    public void convert(ViewHolder holder, final TitleBean articleBean, int position) {
        try {
            // A null i_type throws here, and the outer catch reports it. The inner switch has
            // exactly the four values tested here, so one case always runs.
            if (articleBean.getI_type().equals("4") || articleBean.getI_type().equals("5")||articleBean.getI_type().equals("11")||articleBean.getI_type().equals("12")) {
                switch (articleBean.getI_type()){
                    case "4":
                        //优量汇  广告模块
                        articleBean.getAd().onExposured(holder.getView(R.id.layout_album_list));
                        // The exposure is reported each time the row is bound, and only type 4
                        // also records this statistics event.
                        FunctionManage.foundBuriedPoint(mContext, "statistic_data", "曝光", "GDT_AD");
                        holder.setText(R.id.tv_home_list_title, articleBean.getAd().getTitle());
                        holder.setImageBitmap(R.id.tv_home_list_img, articleBean.getAd().getImgUrl());
                        holder.setText(R.id.text_source, "");
                        break;
                    case "5":
                        //广告模块
                        articleBean.getNativeResponse().recordImpression(holder.getView(R.id.layout_album_list));
                        holder.setText(R.id.tv_home_list_title, articleBean.getNativeResponse().getTitle());
                        holder.setImageBitmap(R.id.tv_home_list_img, articleBean.getNativeResponse().getImageUrl());
                        holder.setText(R.id.text_source, "");
                        break;
                    case "11":
                        //广告模块
                        articleBean.getNativeAdModel().onDisplay(holder.getView(R.id.layout_album_list));
                        holder.setText(R.id.tv_home_list_title, articleBean.getNativeAdModel().getTitle());
                        holder.setImageBitmap(R.id.tv_home_list_img, articleBean.getNativeAdModel().getImageUrl());
                        holder.setText(R.id.text_source, "");
                        break;
                    case "12":
                        //广告模块
                        articleBean.getPcNativeAd().onAdExposure(articleBean.getPcNativeAd().getPvUrl());
                        holder.setText(R.id.tv_home_list_title, articleBean.getPcNativeAd().getTitle());
                        holder.setImageBitmap(R.id.tv_home_list_img, articleBean.getImgsrc().get(0));
                        holder.setText(R.id.text_source, "");
                        break;
                }
                // Both branches set all four of these views, so a row's layout depends only on the
                // current item. INVISIBLE keeps the reward text's space, while GONE removes the
                // page-view text.
                holder.getView(R.id.text_pageview).setVisibility(View.GONE);
                holder.getView(R.id.text_add_money).setVisibility(View.INVISIBLE);
                holder.getView(R.id.rl_lost_interest).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_ad_type).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.text_pageview).setVisibility(View.VISIBLE);
                holder.getView(R.id.text_add_money).setVisibility(View.VISIBLE);
                holder.getView(R.id.rl_lost_interest).setVisibility(View.GONE);
                holder.getView(R.id.iv_ad_type).setVisibility(View.GONE);
                holder.setText(R.id.text_add_money, articleBean.getQuota_des());

                holder.setText(R.id.tv_home_list_title, articleBean.getTitle());
                holder.setText(R.id.text_source, articleBean.getAlias());
                holder.setText(R.id.text_pageview, articleBean.getClick());
                holder.setText(R.id.text_time, DateUtil.DatetimeDisplay(articleBean.getAddtime()));
                // Needs at least one imgsrc entry; an empty list throws, and the catch reports it.
                holder.setImageBitmap(R.id.tv_home_list_img, articleBean.getImgsrc().get(0));
            }

            // Set for every row, including article rows where the button is gone.
            holder.getView(R.id.rl_lost_interest).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // mContext must be an Activity; any other context makes this cast fail inside
                    // the click handler.
                    final FitPopupUtil fitPopupUtil = new FitPopupUtil((Activity) mContext,articleBean.getI_type());
                    fitPopupUtil.setOnClickListener(new FitPopupUtil.OnCommitClickListener() {
                        @Override
                        public void onClick(List<String> list) {
                            // An empty selection only dismisses the popup. A non-empty one goes to
                            // the callback, and the popup is not dismissed here.
                            if(list.size() == 0){
                                fitPopupUtil.mPopupWindow.dismiss();
                                return;
                            }
                            onDeleteCallBack.OnDeleteLikeCallBack(true,articleBean,list);
                        }
                    });
                    fitPopupUtil.showPopup(view);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Reported with the adapter's context after the stack trace is printed.
            MobclickAgent.reportError(mContext, e);
        }
    }
}
