package com.chad.library.adapter.base.loadmore;

/**
 * REPLACEMENT for BaseRecyclerViewAdapterHelper's LoadMoreView (not served): the layout of the
 * load-more footer and the ids of its three parts (loading, failed, no more); the adapter shows
 * the part that fits the state (loading, failed or no more) and hides the others. An id of 0
 * means the layout has no such part.
 */
public abstract class LoadMoreView {

    public abstract int getLayoutId();

    public abstract int getLoadingViewId();

    public abstract int getLoadFailViewId();

    public abstract int getLoadEndViewId();
}
