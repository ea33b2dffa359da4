/*
 * Numbers each row from its list position, so the numbers follow the current list order and shift
 * when items are put at the top.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.EveryDayNewsBean;

import java.util.List;

/**
 * 每日精选: today's chosen articles, numbered. The screen opens a tapped one itself.
 */
public class EveryDayNewsLvAdapter extends CommonAdapter<EveryDayNewsBean.DataBean.DatalistBean> {

    public EveryDayNewsLvAdapter(Context mContext, List<EveryDayNewsBean.DataBean.DatalistBean> list) {
        super(mContext, list, R.layout.item_every_day_news);
    }

    @Override
    public void convert(ViewHolder holder, EveryDayNewsBean.DataBean.DatalistBean bean, int position) {
        // Positions are zero-based: row 0 with title T reads "1. T".
        holder.setText(R.id.tv_title, (position + 1) + ". " + bean.getTitle());
    }
}
