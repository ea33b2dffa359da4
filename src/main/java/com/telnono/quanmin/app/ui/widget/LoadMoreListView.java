package com.telnono.quanmin.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that asks its listener for the next page when it comes to rest on its last row.
 * It asks once per page: showLoadMore() after a page arrived lets it ask again, noMoreData()
 * stops asking and shows the given text (or "没有更多了") in its footer.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
    private final TextView footer;
    private OnLoadMoreListViewListener listener;
    private boolean loading;
    private boolean hasMore = true;

    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        footer.setPadding(padding, padding, padding, padding);
        footer.setText("上拉加载更多");
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListViewListener(OnLoadMoreListViewListener listener) {
        this.listener = listener;
    }

    /**
     * A page arrived and there may be more: the next stop at the end asks again.
     */
    public void showLoadMore() {
        loading = false;
        hasMore = true;
        footer.setText("上拉加载更多");
    }

    public void noMoreData() {
        noMoreData("没有更多了");
    }

    public void noMoreData(String text) {
        loading = false;
        hasMore = false;
        footer.setText(text);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && getCount() > 0 && getLastVisiblePosition() >= getCount() - 1
                && !loading && hasMore && listener != null) {
            loading = true;
            footer.setText("正在加载...");
            listener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface OnLoadMoreListViewListener {
        void onLoadMore();
    }
}
