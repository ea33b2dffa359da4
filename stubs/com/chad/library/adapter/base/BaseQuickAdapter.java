/*
 * Keeps the library's row order and load-more states, but it handles fewer layout managers and
 * falls back to a plain text footer when no LoadMoreView is set.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * REPLACEMENT for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (not served): a RecyclerView
 * adapter over a list the caller keeps (it is not copied, so the caller's changes show after a
 * notify call). Each item is bound by {@link #convert}; header and footer views, an empty view and a
 * load-more footer sit around the items. Rows in order: the header row (all header views, stacked),
 * the items, the footer row, the load-more row. Item and child clicks report the item's index in
 * the list (the header row not counted). The load-more row asks its listener for the next page when
 * it is bound; loadMoreComplete lets it ask again, loadMoreEnd stops it, loadMoreFail waits for a tap on it. Called members only.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    protected static final int HEADER_VIEW = 0x00000111;
    protected static final int LOADING_VIEW = 0x00000222;
    protected static final int FOOTER_VIEW = 0x00000333;
    protected static final int EMPTY_VIEW = 0x00000555;

    private static final int STATUS_DEFAULT = 1;
    private static final int STATUS_LOADING = 2;
    private static final int STATUS_END = 3;
    private static final int STATUS_FAIL = 4;

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;
    protected int mLayoutResId;

    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private View mEmptyView;
    private boolean mHeadAndEmptyEnable;
    private boolean mFootAndEmptyEnable;

    private RequestLoadMoreListener mRequestLoadMoreListener;
    private boolean mLoadMoreEnable;
    private int mPreLoadNumber = 1;
    private int mLoadMoreStatus = STATUS_DEFAULT;
    /**
     * This starts as null, unlike the library, which starts with its SimpleLoadMoreView. While it
     * is null, the load-more row is a bare TextView with fixed Chinese text.
     */
    private LoadMoreView mLoadMoreView;

    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private RecyclerView mRecyclerView;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    /** Binds one item to its row. */
    protected abstract void convert(K helper, T item);

    // ---- headers, footers, empty view ----

    public int addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = newRowLayout(header.getContext());
        }
        detach(header);
        mHeaderLayout.addView(header);
        if (mHeaderLayout.getChildCount() == 1) {
            notifyDataSetChanged();
        }
        return mHeaderLayout.indexOfChild(header);
    }

    public void removeHeaderView(View header) {
        if (mHeaderLayout == null || header == null || header.getParent() != mHeaderLayout) {
            return;
        }
        mHeaderLayout.removeView(header);
        if (mHeaderLayout.getChildCount() == 0) {
            notifyDataSetChanged();
        }
    }

    public int addFooterView(View footer) {
        if (mFooterLayout == null) {
            mFooterLayout = newRowLayout(footer.getContext());
        }
        detach(footer);
        mFooterLayout.addView(footer);
        if (mFooterLayout.getChildCount() == 1) {
            notifyDataSetChanged();
        }
        return mFooterLayout.indexOfChild(footer);
    }

    public void removeFooterView(View footer) {
        if (mFooterLayout == null || footer == null || footer.getParent() != mFooterLayout) {
            return;
        }
        mFooterLayout.removeView(footer);
        if (mFooterLayout.getChildCount() == 0) {
            notifyDataSetChanged();
        }
    }

    /** The next page is asked for when an item this near the end is bound. */
    public void setPreLoadNumber(int preLoadNumber) {
        if (preLoadNumber > 1) {
            mPreLoadNumber = preLoadNumber;
        }
    }

    /** Shown in place of the items while the list is empty. */
    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        notifyDataSetChanged();
    }

    /** Whether the header and footer rows still show beside the empty view. */
    public void setHeaderFooterEmpty(boolean isHeadAndEmpty, boolean isFootAndEmpty) {
        mHeadAndEmptyEnable = isHeadAndEmpty;
        mFootAndEmptyEnable = isFootAndEmpty;
        notifyDataSetChanged();
    }

    public int getHeaderLayoutCount() {
        if (mHeaderLayout == null || mHeaderLayout.getChildCount() == 0) {
            return 0;
        }
        return !isEmptyShown() || mHeadAndEmptyEnable ? 1 : 0;
    }

    private int getFooterLayoutCount() {
        if (mFooterLayout == null || mFooterLayout.getChildCount() == 0) {
            return 0;
        }
        return !isEmptyShown() || mFootAndEmptyEnable ? 1 : 0;
    }

    private boolean isEmptyShown() {
        return mEmptyView != null && mData.isEmpty();
    }

    // ---- load more ----

    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener) {
        mRequestLoadMoreListener = requestLoadMoreListener;
        mLoadMoreEnable = true;
        mLoadMoreStatus = STATUS_DEFAULT;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener, RecyclerView recyclerView) {
        setOnLoadMoreListener(requestLoadMoreListener);
        if (mRecyclerView == null) {
            mRecyclerView = recyclerView;
        }
    }

    public void setEnableLoadMore(boolean enable) {
        int before = getLoadMoreViewCount();
        mLoadMoreEnable = enable;
        // Only a full dataset change is sent here. Turning load-more back on keeps the old status,
        // so after loadMoreEnd the footer still says the end. The library instead resets the
        // status to default on re-enabling and notifies just the inserted or removed row.
        if (before != getLoadMoreViewCount()) {
            notifyDataSetChanged();
        }
    }

    public void setLoadMoreView(LoadMoreView loadingView) {
        mLoadMoreView = loadingView;
    }

    /** The page asked for has come: the footer may ask for the next one. */
    public void loadMoreComplete() {
        setLoadMoreStatus(STATUS_DEFAULT);
    }

    /** There is nothing more to load: the footer says so and asks no more. */
    public void loadMoreEnd() {
        setLoadMoreStatus(STATUS_END);
    }

    /** The page asked for did not come: the footer says so, and a tap on it asks again. */
    public void loadMoreFail() {
        setLoadMoreStatus(STATUS_FAIL);
    }

    private void setLoadMoreStatus(int status) {
        mLoadMoreStatus = status;
        if (getLoadMoreViewCount() > 0) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    /**
     * Turns load-more off when the first page doesn't fill the list, so that it isn't asked for the
     * next page at once; checked after the list has laid the page out.
     */
    public void disableLoadMoreIfNotFullPage() {
        if (mRecyclerView == null) {
            return;
        }
        final RecyclerView recyclerView = mRecyclerView;
        setEnableLoadMore(false);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                // Only a LinearLayoutManager is measured here; GridLayoutManager counts too, as it
                // extends it. With a StaggeredGridLayoutManager, load-more stays off, unlike the
                // library, which checks that manager as well.
                if (manager instanceof LinearLayoutManager) {
                    LinearLayoutManager linear = (LinearLayoutManager) manager;
                    boolean full = linear.findLastCompletelyVisibleItemPosition() + 1 < getItemCount()
                            || linear.findFirstCompletelyVisibleItemPosition() > 0;
                    if (full) {
                        setEnableLoadMore(true);
                    }
                }
            }
        });
    }

    private int getLoadMoreViewCount() {
        if (mRequestLoadMoreListener == null || !mLoadMoreEnable || mData.isEmpty()) {
            return 0;
        }
        return 1;
    }

    // ---- clicks ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        if (recyclerView.getAdapter() != this) {
            recyclerView.setAdapter(this);
        }
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        if (isEmptyShown()) {
            return getHeaderLayoutCount() + 1 + getFooterLayoutCount();
        }
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int header = getHeaderLayoutCount();
        if (position < header) {
            return HEADER_VIEW;
        }
        int index = position - header;
        if (isEmptyShown()) {
            return index == 0 ? EMPTY_VIEW : FOOTER_VIEW;
        }
        if (index < mData.size()) {
            return getDefItemViewType(index);
        }
        return index - mData.size() < getFooterLayoutCount() ? FOOTER_VIEW : LOADING_VIEW;
    }

    /** The view type of the item at this index of the list. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    /** The layout of an item row of this view type. */
    protected int getItemLayoutId(int viewType) {
        return mLayoutResId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        // Always a plain BaseViewHolder, cast to K. The library instead builds the BaseViewHolder
        // subclass named by K.
        final BaseViewHolder holder;
        switch (viewType) {
            case HEADER_VIEW:
            case FOOTER_VIEW:
            case EMPTY_VIEW:
                holder = new BaseViewHolder(newRowLayout(mContext));
                break;
            case LOADING_VIEW:
                holder = new BaseViewHolder(mLoadMoreView != null
                        ? mLayoutInflater.inflate(mLoadMoreView.getLayoutId(), parent, false)
                        : newLoadMoreText(mContext));
                break;
            default:
                holder = new BaseViewHolder(mLayoutInflater.inflate(getItemLayoutId(viewType), parent, false));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v,
                                    holder.getLayoutPosition() - getHeaderLayoutCount());
                        }
                    }
                });
        }
        holder.adapter = this;
        return (K) holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
                show((ViewGroup) holder.itemView, mHeaderLayout);
                break;
            case FOOTER_VIEW:
                show((ViewGroup) holder.itemView, mFooterLayout);
                break;
            case EMPTY_VIEW:
                show((ViewGroup) holder.itemView, mEmptyView);
                break;
            case LOADING_VIEW:
                bindLoadMore(holder);
                break;
            default:
                int index = position - getHeaderLayoutCount();
                if (getLoadMoreViewCount() > 0 && index >= mData.size() - mPreLoadNumber) {
                    requestLoadMore(holder);
                }
                convert(holder, mData.get(index));
        }
    }

    private void requestLoadMore(K holder) {
        if (mLoadMoreStatus == STATUS_DEFAULT) {
            mLoadMoreStatus = STATUS_LOADING;
            // asked after this layout pass, as the listener changes the list
            holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    if (mRequestLoadMoreListener != null && mLoadMoreStatus == STATUS_LOADING) {
                        mRequestLoadMoreListener.onLoadMoreRequested();
                    }
                }
            });
        }
    }

    private void bindLoadMore(final K holder) {
        requestLoadMore(holder);
        holder.itemView.setOnClickListener(mLoadMoreStatus != STATUS_FAIL ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadMoreStatus = STATUS_DEFAULT;
                bindLoadMore(holder);
            }
        });
        if (mLoadMoreView != null) {
            int[] ids = {mLoadMoreView.getLoadingViewId(), mLoadMoreView.getLoadFailViewId(), mLoadMoreView.getLoadEndViewId()};
            int shown = mLoadMoreStatus == STATUS_END ? ids[2] : mLoadMoreStatus == STATUS_FAIL ? ids[1] : ids[0];
            for (int id : ids) {
                View part = id == 0 ? null : holder.itemView.findViewById(id);
                if (part != null) {
                    part.setVisibility(id == shown ? View.VISIBLE : View.GONE);
                }
            }
        } else {
            ((TextView) holder.itemView).setText(mLoadMoreStatus == STATUS_END ? "没有更多了"
                    : mLoadMoreStatus == STATUS_FAIL ? "加载失败，点击重试" : "加载中...");
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            // header, footer, empty and load-more rows take the whole width of a grid
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup items = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    boolean special = type == HEADER_VIEW || type == FOOTER_VIEW || type == EMPTY_VIEW || type == LOADING_VIEW;
                    return special ? grid.getSpanCount() : items.getSpanSize(position);
                }
            });
        }
    }

    // ---- helpers ----

    private static LinearLayout newRowLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private static TextView newLoadMoreText(Context context) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return text;
    }

    private static void show(ViewGroup row, View content) {
        if (content == null || content.getParent() == row) {
            return;
        }
        row.removeAllViews();
        detach(content);
        row.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static void detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
