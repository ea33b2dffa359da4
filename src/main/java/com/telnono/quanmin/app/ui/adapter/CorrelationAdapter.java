/*
 * Binds one related-video row, taking one of three paths by the bean's i_type: GDT and Baidu ads
 * draw their title and picture from their ad objects and report exposure on the row's root layout,
 * while other rows draw title, source, clicks, display time and first picture from the article. A
 * shared tail then switches the article-only and ad-only views and wires the not-interested button
 * to a FitPopupUtil popup, whose chosen reasons reach the callback. Any exception while binding is
 * printed and reported to Umeng, and the row stays as far as it got.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;


import com.bumptech.glide.Glide;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.TitleBean;
import com.telnono.quanmin.app.utils.DateUtil;
import com.telnono.quanmin.app.utils.fitpop.FitPopupUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 相关视频: the videos liked beside the one playing, with GDT ("4") and Baidu ("5") ad rows among
 * them. An ad row reports its exposure and offers the not-interested button, whose chosen reasons
 * go to OnDeleteLikeCallBack. The screen opens a tapped row itself.
 */
public class CorrelationAdapter extends CommonAdapter<TitleBean> {

    /**
     * Set by the screen; while null, reasons chosen in the popup are dropped once it closes.
     */
    private OnDeleteLikeCallBack onDeleteCallBack;

    public CorrelationAdapter(Context mContext, List<TitleBean> data, int itemLayoutId) {
        super(mContext, data, itemLayoutId);
    }

    public void setOnDeleteCallBack(OnDeleteLikeCallBack onDeleteCallBack) {
        this.onDeleteCallBack = onDeleteCallBack;
    }

    public interface OnDeleteLikeCallBack {
        boolean OnDeleteLikeCallBack(boolean isDelete, TitleBean article, List<String> list);
    }

    @Override
    public void convert(ViewHolder holder, final TitleBean bean, int position) {
        try {
            boolean isAd = "4".equals(bean.getI_type()) || "5".equals(bean.getI_type());
            if ("4".equals(bean.getI_type())) {
                // Called on every bind of a GDT row, with the row's root layout as the exposed
                // view.
                bean.getAd().onExposured(holder.getView(R.id.layout_album_list));
                holder.setText(R.id.tv_home_list_title, bean.getAd().getTitle());
                holder.setImageBitmap(R.id.tv_home_list_img, bean.getAd().getImgUrl());
                // Cleared so that a recycled article row's source name does not stay on an ad.
                holder.setText(R.id.text_source, "");
            } else if ("5".equals(bean.getI_type())) {
                bean.getNativeResponse().recordImpression(holder.getView(R.id.layout_album_list));
                holder.setText(R.id.tv_home_list_title, bean.getNativeResponse().getTitle());
                holder.setImageBitmap(R.id.tv_home_list_img, bean.getNativeResponse().getImageUrl());
                holder.setText(R.id.text_source, "");
            } else {
                holder.setText(R.id.tv_home_list_title, bean.getTitle());
                holder.setText(R.id.text_source, bean.getAlias());
                holder.setText(R.id.text_pageview, bean.getClick());
                holder.setText(R.id.text_time, DateUtil.DatetimeDisplay(bean.getAddtime()));
                // Only the first of the article's pictures is shown; a null or empty list blanks
                // the image instead.
                if (bean.getImgsrc() != null && bean.getImgsrc().size() > 0) {
                    holder.setImageBitmap(R.id.tv_home_list_img, bean.getImgsrc().get(0));
                } else {
                    ImageView img = holder.getView(R.id.tv_home_list_img);
                    // Cancels any Glide load still pending for this recycled ImageView, so a
                    // picture of the row's earlier item cannot land after it is blanked.
                    Glide.clear(img);
                    img.setImageDrawable(null);
                }
            }
            // Both branches set the same views, since a recycled row may have been the other kind.
            holder.getView(R.id.text_pageview).setVisibility(isAd ? View.GONE : View.VISIBLE);
            holder.getView(R.id.text_time).setVisibility(isAd ? View.GONE : View.VISIBLE);
            holder.getView(R.id.rl_lost_interest).setVisibility(isAd ? View.VISIBLE : View.GONE);
            holder.getView(R.id.iv_ad_type).setVisibility(isAd ? View.VISIBLE : View.GONE);

            // Replaced on every bind, so the click always refers to the bean this row now shows.
            holder.getView(R.id.rl_lost_interest).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup is built from mContext cast to Activity, so the adapter must be
                    // created with an Activity or the tap throws; the row's i_type, "4" or "5",
                    // goes to the popup with it.
                    final FitPopupUtil fitPopupUtil = new FitPopupUtil((Activity) mContext, bean.getI_type());
                    fitPopupUtil.setOnClickListener(new FitPopupUtil.OnCommitClickListener() {
                        @Override
                        public void onClick(List<String> list) {
                            // An empty choice only closes the popup, without calling back.
                            if (list.size() == 0) {
                                fitPopupUtil.mPopupWindow.dismiss();
                                return;
                            }
                            fitPopupUtil.mPopupWindow.dismiss();
                            if (onDeleteCallBack != null) {
                                // isDelete is always true here; the list carries the chosen
                                // reasons as strings.
                                onDeleteCallBack.OnDeleteLikeCallBack(true, bean, list);
                            }
                        }
                    });
                    fitPopupUtil.showPopup(view);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            MobclickAgent.reportError(mContext, e);
        }
    }
}
