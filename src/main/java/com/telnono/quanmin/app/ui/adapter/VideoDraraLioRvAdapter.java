/*
 * Binds VideoChannelBean list items into a RecyclerView through BaseQuickAdapter, treating a bean
 * with a non-null getResponse() as an ad and any other bean as a video with cover, avatar, title,
 * view count and share count. A click on an item goes to the ad handler, or else to a pv update
 * plus the optional item listener, and the share button goes to the optional share listener. When
 * a row view is attached to the window, the adapter looks up its bean in the list passed at
 * construction and reports that bean's MediaInfo as shown.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.VideoChannelBean;
import com.telnono.quanmin.app.ui.management.ShopAdClickUtils;
import com.telnono.quanmin.app.ui.management.VideoManage;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.utils.GlideUtils;
import com.draralio.sdk.entity.MediaInfo;
import com.draralio.sdk.report.YLReport;

import java.util.List;

public class VideoDraraLioRvAdapter extends BaseQuickAdapter<VideoChannelBean.DataBean.ListBean, BaseViewHolder> {
    private final Context context;
    private ItemClickListen itemClickListen;
    private ShareClickListen listen;
    /**
     * The list given to the constructor, read by position in onViewAttachedToWindow.
     */
    private final List<VideoChannelBean.DataBean.ListBean> list;
    /**
     * Index of the ad image chosen in the latest bind; it is reassigned before every use, so no
     * value carries between rows.
     */
    private int adPos;

    public VideoDraraLioRvAdapter(int layoutResId, @Nullable List<VideoChannelBean.DataBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.list = data;
    }

    public void setShareClickListen(ShareClickListen listen) {
        this.listen = listen;
    }

    public void setItemClickListen(ItemClickListen itemClickListen) {
        this.itemClickListen = itemClickListen;
    }

    public interface ShareClickListen {
        void setShareClick(VideoChannelBean.DataBean.ListBean listBean);
    }

    public interface ItemClickListen {
        void setItemClick(VideoChannelBean.DataBean.ListBean listBean, int position);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VideoChannelBean.DataBean.ListBean bean) {

        try {
            // Both branches set the same views in opposite ways, so a recycled holder is reset
            // whichever kind of row it showed before.
            if (bean.getResponse() != null) {//广告数据
                baseViewHolder.setGone(R.id.tv_show_pv, false);
                baseViewHolder.setGone(R.id.tv_show_shareTimes, false);
                baseViewHolder.setGone(R.id.rl_video, false);
                baseViewHolder.setVisible(R.id.iv_laba, true);
                baseViewHolder.setGone(R.id.iv_cp_head, false);

                baseViewHolder.setText(R.id.tv_media_title, bean.getResponse().getTitle())
                        .setText(R.id.tv_cp_name, "精选");
                // The ad's image URLs come as one comma-separated string. With three or more,
                // Math.random() * 3 lies in [0, 3) and truncates to 0, 1 or 2, so one of the first
                // three is picked at random on each bind; with fewer, the first is used. For
                // example, "a,b" always shows "a", and "a,b,c,d" never shows "d".
                String[] strAd = bean.getResponse().getImgUrl().split(",");
                if (strAd.length >= 3) {
                    adPos = (int) (Math.random() * 3);
                } else {
                    adPos = 0;
                }
                // mContext here is the field inherited from BaseQuickAdapter, not this class's own
                // context field.
                GlideUtils.loadImageGlide(mContext, strAd[adPos],
                        R.drawable.yl_ic_media_item_shadow,
                        ((ImageView) baseViewHolder.getView(R.id.iv_media_cover)));


            } else {
                GlideUtils.loadImageGlide(mContext, bean.getImage(),
                        R.drawable.yl_ic_media_item_shadow,
                        ((ImageView) baseViewHolder.getView(R.id.iv_media_cover)));
                GlideUtils.loadImageGlide(mContext, bean.getAvatar(),
                        R.drawable.ic_launcher,
                        ((ImageView) baseViewHolder.getView(R.id.iv_cp_head)));

                baseViewHolder.setVisible(R.id.tv_show_pv, true);
                baseViewHolder.setVisible(R.id.tv_show_shareTimes, true);
                baseViewHolder.setVisible(R.id.rl_video, true);
                baseViewHolder.setVisible(R.id.iv_cp_head, true);
                baseViewHolder.setGone(R.id.iv_laba, false);
                baseViewHolder.setText(R.id.tv_media_title, bean.getMovieTitle())
                        .setText(R.id.tv_cp_name, bean.getAvatarName())
                        .setText(R.id.tv_show_pv, bean.getShow_pv())
                        .setText(R.id.tv_show_shareTimes, bean.getShow_shareTimes());
            }

            baseViewHolder.getView(R.id.layout_content)
                    .setOnClickListener(new CheckDoubleClickListener((v) -> {
                        if (bean.getResponse() != null) {
                            ShopAdClickUtils.clickAD(mContext, bean.getResponse());
                        } else {
                            VideoManage.setUpdateVideoPv(mContext, bean.getMovieId());
                            // Both listeners are optional; with none set, a click on a video row
                            // only updates its pv count.
                            if (itemClickListen != null) {
                                itemClickListen.setItemClick(bean, baseViewHolder.getAdapterPosition());
                            }
                        }
                    }));

            baseViewHolder.getView(R.id.rl_video)
                    .setOnClickListener((v) -> {
                        if (listen != null) {
                            listen.setShareClick(bean);
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder != null) {
            try {
                int pos = holder.getAdapterPosition();
                // The range check drops NO_POSITION (-1) and any position past the end of the
                // list.
                if (pos >= 0 && pos < list.size()) {
                    MediaInfo mediaInfo = list.get(pos).getMediaInfo();
                    if (mediaInfo != null) {
                        // Runs on every attach, so a row scrolled off screen and back is reported
                        // again; rows without MediaInfo are not reported.
                        YLReport.instance().reportVideoShow(mediaInfo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
