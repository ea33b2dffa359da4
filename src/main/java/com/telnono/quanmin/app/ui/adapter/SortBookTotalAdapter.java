package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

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
    protected void bindSelect(CheckBox mCbSelect, TextView mTvDes, SortModel model) {
        super.bindSelect(mCbSelect, mTvDes, model);
        if (model.isClick()) {
            mCbSelect.setChecked(true);
            mCbSelect.setEnabled(false);
            mTvDes.setVisibility(View.VISIBLE);
            mTvDes.setText(model.getDes());
        }
    }
}
