package com.telnono.quanmin.app.ui.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.telnono.quanmin.app.R;

/**
 * The load-more footer of the order and treasure-task lists: a loading line, a
 * failed line to tap for a retry, and an end line.
 */
public class RecyListLoadMore extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.view_recy_list_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_fail;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_end;
    }
}
