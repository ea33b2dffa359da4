/*
 * Each bind picks the tribute by flat, then writes the name, "ID:" plus uid and "+" plus that
 * tribute, loads the avatar cropped to a circle, and sets the awake button from the bean's awake
 * value. The column is one field for the whole list, so setFlat changes every row at once and
 * redraws. The screen supplies the AwakeGo listener that the 唤醒 button calls.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.MyDiscipleBean;
import com.telnono.quanmin.app.utils.img.CropCircleTransformation;

import java.util.List;

/**
 * 我的徒弟: each apprentice with the tribute of the column chosen above the list (flat 1 today,
 * 2 yesterday, 3 in total). An apprentice to awaken (awake 1) has a 唤醒 button handed to
 * AwakeGo; one awakened already (awake 2) shows 已唤醒.
 */
public class MyDiscipleRecyclerAdapter extends BaseQuickAdapter<MyDiscipleBean.DataBean.ApprenticeBean, BaseViewHolder> {
    private final Context context;
    /**
     * Any value other than 2 or 3, 1 included, shows today's tribute.
     */
    private int flat;
    private AwakeGo awakeGo;

    public MyDiscipleRecyclerAdapter(int layoutResId, @Nullable List<MyDiscipleBean.DataBean.ApprenticeBean> data, Context context, int flat) {
        super(layoutResId, data);
        this.context = context;
        this.flat = flat;
    }

    /** Shows the column flat (1 today, 2 yesterday, 3 in total) and redraws the list. */
    public void setFlat(int flat) {
        this.flat = flat;
        notifyDataSetChanged();
    }

    public void setAwakeGoButton(AwakeGo awakeGo) {
        this.awakeGo = awakeGo;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final MyDiscipleBean.DataBean.ApprenticeBean bean) {
        String pay;
        // Example: flat 2 with yesterdayPay 5 shows "+5"; the numeric getters are turned into text
        // with + "".
        switch (flat) {
            case 2:
                pay = bean.getYesterdayPay() + "";
                break;
            case 3:
                // The total already comes as text and is shown as given.
                pay = bean.getTotolPay();
                break;
            default:
                pay = bean.getDailyPay() + "";
                break;
        }
        baseViewHolder.setText(R.id.tv_name, bean.getAliasress3())
                .setText(R.id.tv_uid, "ID:" + bean.getUid())
                .setText(R.id.tv_pay, "+" + pay);
        // headPortraitress3 comes as an Object; only a text is a picture's address.
        Object head = bean.getHeadPortraitress3();
        // A head that is not text, null included, loads an empty address instead of failing on the
        // cast.
        Glide.with(context).load(head instanceof String ? (String) head : "")
                .bitmapTransform(new CropCircleTransformation(context))
                .placeholder(R.drawable.ic_launcher)
                .into((ImageView) baseViewHolder.getView(R.id.iv_head));

        TextView tvAwake = baseViewHolder.getView(R.id.tv_awake);
        // Cleared first because the row may be recycled from an apprentice with awake 1; without
        // this, an 已唤醒 row would keep a working 唤醒 listener.
        tvAwake.setOnClickListener(null);
        if (bean.getAwake() == 1) {
            tvAwake.setVisibility(View.VISIBLE);
            tvAwake.setText("唤醒");
            tvAwake.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (awakeGo != null) {
                        awakeGo.setAwakeGo(bean);
                    }
                }
            });
        } else if (bean.getAwake() == 2) {
            tvAwake.setVisibility(View.VISIBLE);
            tvAwake.setText("已唤醒");
        } else {
            tvAwake.setVisibility(View.GONE);
        }
    }

    public interface AwakeGo {
        void setAwakeGo(MyDiscipleBean.DataBean.ApprenticeBean dataBean);
    }
}
