package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * REPLACEMENT for BaseRecyclerViewAdapterHelper's BaseMultiItemQuickAdapter (not served): a
 * BaseQuickAdapter whose items choose their layout by their item type (addItemType maps a type to
 * a layout); the holder's getItemViewType() is the item's type.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return layouts.get(viewType);
    }
}
