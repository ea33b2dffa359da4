/*
 * Shows a parcel's tracking history in a RecyclerView, one row per trace entry with the station
 * text and the date and time made from its acceptTime. The connector line is hidden on the last
 * row, and the acceptStatus code picks a status icon, or a logo for status "0".
 */
package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.TraceInfoBean;
import com.telnono.quanmin.app.utils.DateUtil;

import java.util.List;

public class LogisticsRecycleViewAdapter extends BaseQuickAdapter<TraceInfoBean.DataBean, BaseViewHolder> {

    private final Context context;
    /**
     * The same list given to BaseQuickAdapter, kept to find the last row.
     */
    private List<TraceInfoBean.DataBean> dataBeanList;

    public LogisticsRecycleViewAdapter(int resId, @Nullable List<TraceInfoBean.DataBean> Orderlistdata, Context mContext) {
        super(resId, Orderlistdata);
        this.context = mContext;
        this.dataBeanList = Orderlistdata;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TraceInfoBean.DataBean tracesBean) {
        try {
            // acceptTime is taken as seconds and turned into milliseconds, e.g. "1500000000"
            // becomes 1500000000000; a non-numeric value throws and the catch below skips the rest
            // of this row.
            baseViewHolder.setText(R.id.tv_logistics_info, tracesBean.getAcceptStation())
                    .setText(R.id.tv_logistics_date, DateUtil.stampToDateTwo(Long.parseLong(tracesBean.getAcceptTime()) * 1000))
                    .setText(R.id.tv_logistics_time, DateUtil.stampToDateTime(Long.parseLong(tracesBean.getAcceptTime()) * 1000));
            View view = baseViewHolder.getView(R.id.view_line);
            ImageView mIvLogisticsIcon = baseViewHolder.getView(R.id.iv_logistics_icon);
            ImageView mIvLogisticsLogo = baseViewHolder.getView(R.id.iv_logistics_logo);
            LinearLayout mLlLogistics = baseViewHolder.getView(R.id.ll_logistics);
            int positions = baseViewHolder.getLayoutPosition();
            // On the last row the line below the entry becomes INVISIBLE, which keeps its space in
            // the layout but draws nothing.
            if (positions == dataBeanList.size() - 1) {
                view.setVisibility(View.INVISIBLE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
            // Status "0" shows the logo, and the other statuses show the icon. Statuses "1" to "6"
            // set the icon image.
            mIvLogisticsLogo.setVisibility(View.GONE);
            mIvLogisticsIcon.setVisibility(View.VISIBLE);
            // A status outside "0" to "6" keeps the reset visibility and whatever icon image the
            // recycled row last had.
            switch (tracesBean.getAcceptStatus()) {
                case "0":
                    mIvLogisticsLogo.setImageResource(R.drawable.roll_gray);
                    mIvLogisticsLogo.setVisibility(View.VISIBLE);
                    mIvLogisticsIcon.setVisibility(View.GONE);
                    break;
                case "1":
                    mIvLogisticsIcon.setImageResource(R.drawable.iv_sign_in);
                    mIvLogisticsLogo.setVisibility(View.GONE);
                    mIvLogisticsIcon.setVisibility(View.VISIBLE);
                    break;
                case "2"://已揽件
                    mIvLogisticsIcon.setImageResource(R.drawable.iv_collect_materials);
                    break;
                case "3"://在途中
                    mIvLogisticsIcon.setImageResource(R.drawable.iv_in_transit);
                    break;
                case "4"://配送中
                    mIvLogisticsIcon.setImageResource(R.drawable.iv_delivery);
                    break;
                case "5":
                    mIvLogisticsIcon.setImageResource(R.drawable.iv_deliver_goods);
                    break;
                case "6"://已签收
                    mIvLogisticsIcon.setImageResource(R.drawable.iv_sign_for);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
