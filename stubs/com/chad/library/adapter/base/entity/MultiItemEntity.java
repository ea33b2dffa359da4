package com.chad.library.adapter.base.entity;

/**
 * REPLACEMENT for BaseRecyclerViewAdapterHelper's MultiItemEntity (not served): an item that
 * tells BaseMultiItemQuickAdapter which of its layouts it takes.
 */
public interface MultiItemEntity {
    int getItemType();
}
