/*
 * Each bind writes the name and "ID:" plus uid, loads the avatar through Glide cropped to a circle
 * with the launcher icon as placeholder, and points the 唤醒 button at the row's current bean. The
 * screen sets the AwakeGo listener and, after changing the rows, calls setFlat to redraw them.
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
import com.telnono.quanmin.app.server.bean.MyAwakenDiscipleBean;
import com.telnono.quanmin.app.utils.img.CropCircleTransformation;

import java.util.List;

/**
 * 待唤醒徒儿: each apprentice waiting to be awakened, with a 唤醒 button handed to AwakeGo.
 */
public class MyAwakenDiscipleRecyclerAdapter extends BaseQuickAdapter<MyAwakenDiscipleBean.DataBean.ApprenticeBean, BaseViewHolder> {
    /**
     * Used as Glide's context for the avatar loads.
     */
    private final Context context;
    private AwakeGo awakeGo;

    public MyAwakenDiscipleRecyclerAdapter(int layoutResId, @Nullable List<MyAwakenDiscipleBean.DataBean.ApprenticeBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    /** Redraws the list after its rows changed. */
    public void setFlat() {
        notifyDataSetChanged();
    }

    public void setAwakeGoButton(AwakeGo awakeGo) {
        this.awakeGo = awakeGo;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final MyAwakenDiscipleBean.DataBean.ApprenticeBean bean) {
        baseViewHolder.setText(R.id.tv_name, bean.getAliasress3())
                .setText(R.id.tv_uid, "ID:" + bean.getUid());
        // headPortraitress3 comes as an Object; only a text is a picture's address.
        Object head = bean.getHeadPortraitress3();
        // A non-text value, null included, loads an empty address instead of failing on the cast.
        Glide.with(context).load(head instanceof String ? (String) head : "")
                .bitmapTransform(new CropCircleTransformation(context))
                .placeholder(R.drawable.ic_launcher)
                .into((ImageView) baseViewHolder.getView(R.id.iv_head));
        // Set again on each bind, so a recycled row's button always hands over its current bean;
        // while AwakeGo is null the tap does nothing.
        baseViewHolder.getView(R.id.tv_awake).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (awakeGo != null) {
                    awakeGo.setAwakeGo(bean);
                }
            }
        });
    }

    public interface AwakeGo {
        void setAwakeGo(MyAwakenDiscipleBean.DataBean.ApprenticeBean dataBean);
    }
}
