package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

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
    protected void bindSelect(CheckBox mCbSelect, TextView mTvDes, SortModel model) {
        mCbSelect.setVisibility(View.GONE);
        mTvDes.setVisibility(View.VISIBLE);
        mTvDes.setText(model.getDes());
    }
}
