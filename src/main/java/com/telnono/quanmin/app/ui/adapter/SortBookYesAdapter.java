package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.view.View;

import com.telnono.quanmin.app.server.bean.SortModel;

import java.util.List;

/**
 * Contacts already invited: rows as in SortBookNoAdapter without the box, each with its
 * explanation (des).
 */
public class SortBookYesAdapter extends SortBookNoAdapter {

    public SortBookYesAdapter(Context mContext, List<SortModel> list) {
        super(mContext, list);
    }

    @Override
    protected void bindSelect(ViewHolder viewHolder, SortModel model) {
        viewHolder.mCbSelect.setVisibility(View.GONE);
        viewHolder.mTvDes.setVisibility(View.VISIBLE);
        viewHolder.mTvDes.setText(model.getDes());
    }
}
