/*
 * Shows a list of rule strings in a RecyclerView: BaseQuickAdapter holds the list and creates rows
 * from the layout id given, and convert puts each string into that row's tv_cod_ins text.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnono.quanmin.app.R;

import java.util.List;

/**
 * The help rules of a shared goods item, one line each.
 */
public class CodInsRecycleViewAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private final Context context;

    public CodInsRecycleViewAdapter(int layoutResId, @Nullable List<String> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String rule) {
        baseViewHolder.setText(R.id.tv_cod_ins, rule);
    }
}
