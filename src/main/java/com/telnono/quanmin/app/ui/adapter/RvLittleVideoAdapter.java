/*
 * Binds short-video entries into a RecyclerView through BaseQuickAdapter, filling the title, the
 * formatted play and like counts and a Glide-loaded cover. Taps on the cover pass through
 * CheckDoubleClickListener and then reach the VideoOnClick callback registered with
 * getVideoOnClick, which receives the holder's adapter position. No callback is set at first, so
 * taps do nothing until one is registered.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.LittleVideoListBean;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;
import com.telnono.quanmin.app.utils.GlideUtils;
import com.telnono.quanmin.app.utils.NumberUtil;

import java.util.List;

public class RvLittleVideoAdapter extends BaseQuickAdapter<LittleVideoListBean.DataBean, BaseViewHolder> {
    private final Context context;

    private VideoOnClick videoOnClick;

    /**
     * Stores the callback that receives cover taps; passing null turns the taps off again.
     */
    public void getVideoOnClick(VideoOnClick videoOnClick) {
        this.videoOnClick = videoOnClick;
    }

    public RvLittleVideoAdapter(int layoutResId, @Nullable List<LittleVideoListBean.DataBean> data, Context mContext) {
        super(layoutResId, data);
        this.context = mContext;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, LittleVideoListBean.DataBean data) {

        // Play and like counts arrive as strings and go through Long.parseLong, so a null or
        // non-numeric value throws NumberFormatException during binding.
        baseViewHolder.setText(R.id.tv_title, data.getVideoTitle())
                .setText(R.id.tv_play_number, NumberUtil.formatNumber(Long.parseLong(data.getVideoLook())))
                .setText(R.id.tv_zan_number, NumberUtil.formatNumber(Long.parseLong(data.getVideoFabulous())));
        GlideUtils.loadImageGlide(context, data.getVidelImg(), R.drawable.iv_video_list_image_bg, (ImageView) baseViewHolder.getView(R.id.iv_pic));

        baseViewHolder.getView(R.id.iv_pic).setOnClickListener(new CheckDoubleClickListener(new OnCheckDoubleClick() {
            @Override
            public void onCheckDoubleClick(View view) {
                if (videoOnClick != null) {
                    // The position is read at tap time, not captured at bind time, so it stays
                    // correct after items move; it is RecyclerView.NO_POSITION (-1) if the item
                    // has been removed.
                    videoOnClick.setVideoOnClick(baseViewHolder.getAdapterPosition());
                }
            }
        }));


    }


    public interface VideoOnClick {
        void setVideoOnClick(int position);
    }


}
