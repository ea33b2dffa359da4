/*
 * Binds each recommended video-channel item into one row of a BaseQuickAdapter list. An item whose
 * response is non-null is shown as a featured entry, with the first image from its comma-separated
 * image URLs, the iv_laba view visible and the fixed label "精选". Any other item shows its own
 * image, its media title and its avatar name. A tap on the row goes through
 * CheckDoubleClickListener and then to the ItemClickListen set by the owner, together with the
 * row's current adapter position.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.VideoChannelBean;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;

import java.util.List;

public class DraraLioRecommendAdapter extends BaseQuickAdapter<VideoChannelBean.DataBean.ListBean, BaseViewHolder> {

    /**
     * Used only for Glide loads; when it is null the image load is skipped, but the texts and the
     * click listener are still set.
     */
    private final Context context;
    /**
     * Optional, set through setItemClickListen; while it is null, taps on a row do nothing.
     */
    private ItemClickListen itemClickListen;

    public DraraLioRecommendAdapter(int layoutResId, @Nullable List<VideoChannelBean.DataBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    public interface ItemClickListen {
        void setItemClick(VideoChannelBean.DataBean.ListBean listBean, int position);
    }

    public void setItemClickListen(ItemClickListen itemClickListen) {
        this.itemClickListen = itemClickListen;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final VideoChannelBean.DataBean.ListBean bean) {
        // Any exception while binding is only printed. The row's title, image and click listener
        // are then cleared so nothing from a previous item remains.
        try {


        if (bean.getResponse()!=null){
            if (context != null) {
                // Only the first entry after splitting is loaded, so "a.jpg,b.jpg" loads "a.jpg",
                // and a value with no comma loads whole.
                String[] strAd = bean.getResponse().getImgUrl().split(",");
                Glide.with(context).load(strAd[0]).placeholder(R.drawable.yl_ic_media_item_shadow).crossFade().into((ImageView) baseViewHolder.getView(R.id.iv_media_cover));
            }
            // Rows are recycled, so each branch must set iv_laba itself; this one shows it and the
            // other branch makes it GONE.
            baseViewHolder.setVisible(R.id.iv_laba,true);
            baseViewHolder.setText(R.id.tv_title, bean.getResponse().getTitle()).setText(R.id.tv_avatarName, "精选");
        }else {
            if (context != null) {
                Glide.with(context).load(bean.getImage()).placeholder(R.drawable.yl_ic_media_item_shadow).crossFade().into((ImageView) baseViewHolder.getView(R.id.iv_media_cover));
            }
            baseViewHolder.setGone(R.id.iv_laba,false);
            baseViewHolder.setText(R.id.tv_title, bean.getMediaInfo().getTitle()).setText(R.id.tv_avatarName, bean.getAvatarName());
        }


        baseViewHolder.getView(R.id.ll_item).setOnClickListener(new CheckDoubleClickListener(new OnCheckDoubleClick() {
            @Override
            public void onCheckDoubleClick(View v) {
                if (itemClickListen != null) {
                    // The position is read at tap time rather than captured at bind time, so it
                    // follows later moves; it is -1 (NO_POSITION) if the row is being removed.
                    itemClickListen.setItemClick(bean, baseViewHolder.getAdapterPosition());
                }
            }
        }));
        } catch (Exception e) {
            e.printStackTrace();
            ImageView cover = baseViewHolder.getView(R.id.iv_media_cover);
            Glide.clear(cover);
            cover.setImageResource(R.drawable.yl_ic_media_item_shadow);
            baseViewHolder.setText(R.id.tv_title, "").setText(R.id.tv_avatarName, "");
            baseViewHolder.getView(R.id.ll_item).setOnClickListener(null);
        }
    }


}
