package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.view.View;

import com.telnono.quanmin.app.server.bean.SortModel;

import java.util.List;

/**
 * All contacts: rows as in SortBookNoAdapter, but a contact already invited (click set) keeps its
 * box ticked and locked and shows the server's explanation (des).
 */
public class SortBookTotalAdapter extends SortBookNoAdapter {

    public SortBookTotalAdapter(Context mContext, List<SortModel> list) {
        super(mContext, list);
    }

    @Override
    protected void bindSelect(ViewHolder viewHolder, SortModel model) {
        super.bindSelect(viewHolder, model);
        if (model.isClick()) {
            viewHolder.mCbSelect.setChecked(true);
            viewHolder.mCbSelect.setEnabled(false);
            viewHolder.mTvDes.setVisibility(View.VISIBLE);
            viewHolder.mTvDes.setText(model.getDes());
        }
    }
}
