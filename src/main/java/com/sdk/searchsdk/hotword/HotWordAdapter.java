/*
 * Shows two optional sections of search words in a RecyclerView, hot words and recommended words,
 * each preceded by a title row. getItemViewType and getItemCount derive the row layout from the
 * sizes of the two lists. onCreateViewHolder maps each view type to a holder class, and
 * onBindViewHolder turns an adapter position back into an index within the right list. Clicks on
 * words and on the refresh text go to a single ItemClickListener2. When the adapter is attached to
 * a grid, WordSpanSizeLookup sets how many cells each row spans.
 */
package com.sdk.searchsdk.hotword;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.imageloader.ImageLoader2;
import com.sdk.searchsdk.R;
import com.sdk.searchsdk.entity.KeyWordEntity;
import com.sdk.searchsdk.entity.RecommenWordEntity;

import java.util.List;

public class HotWordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The index passed to each click method is the word's position in its own list, not its
     * adapter position.
     */
    public static interface ItemClickListener2 {
        void onHotWordClick(int i, KeyWordEntity keyWordEntity);

        void onRecommendWordClick(int i, RecommenWordEntity recommenWordEntity);

        void onRefresh();
    }

    /**
     * Shares the item_hot_title layout with RealtimeTitleHolder; only the bound text, icon and
     * refresh behaviour differ.
     */
    static class HotTitleHolder extends RecyclerView.ViewHolder {
        TextView refreshView;
        TextView title;

        public HotTitleHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(R.id.tv_title);
            this.refreshView = (TextView) view.findViewById(R.id.tv_refresh);
        }
    }

    /**
     * Shares the item_hot_word layout with RecommendWordHolder, so both word types look alike and
     * differ only in which list they bind.
     */
    static class HotWordHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView text;

        public HotWordHolder(View view) {
            super(view);
            this.text = (TextView) view.findViewById(R.id.tv_words);
            this.icon = (ImageView) view.findViewById(R.id.iv_icon);
        }
    }

    static class RealtimeTitleHolder extends RecyclerView.ViewHolder {
        TextView refreshView;
        TextView title;

        public RealtimeTitleHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(R.id.tv_title);
            this.refreshView = (TextView) view.findViewById(R.id.tv_refresh);
        }
    }

    static class RecommendWordHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView text;

        public RecommendWordHolder(View view) {
            super(view);
            this.text = (TextView) view.findViewById(R.id.tv_words);
            this.icon = (ImageView) view.findViewById(R.id.iv_icon);
        }
    }

    /**
     * Both lists stay null until updateWords receives a non-empty list, and a null list counts as
     * an empty section.
     */
    private List<KeyWordEntity> hotWords;
    private ItemClickListener2 listener;
    private List<RecommenWordEntity> recommendWords;

    /**
     * Both refresh listeners call the same onRefresh, and each does nothing while no listener is
     * set.
     */
    class HotTitleRefreshListener implements View.OnClickListener {
        HotTitleRefreshListener() {
        }

        @Override
        public void onClick(View view) {
            if (HotWordAdapter.this.listener != null) {
                HotWordAdapter.this.listener.onRefresh();
            }
        }
    }

    /**
     * Captures the index and entity at bind time; a fresh listener is set on every bind, so a
     * recycled row reports the word it currently shows.
     */
    class HotWordClickListener implements View.OnClickListener {
        final int index;
        final KeyWordEntity keyWordEntity;

        HotWordClickListener(int i, KeyWordEntity keyWordEntity) {
            this.index = i;
            this.keyWordEntity = keyWordEntity;
        }

        @Override
        public void onClick(View view) {
            if (HotWordAdapter.this.listener != null) {
                HotWordAdapter.this.listener.onHotWordClick(this.index, this.keyWordEntity);
            }
        }
    }

    class RealtimeTitleRefreshListener implements View.OnClickListener {
        RealtimeTitleRefreshListener() {
        }

        @Override
        public void onClick(View view) {
            if (HotWordAdapter.this.listener != null) {
                HotWordAdapter.this.listener.onRefresh();
            }
        }
    }

    class RecommendWordClickListener implements View.OnClickListener {
        final int index;
        final RecommenWordEntity recommenWordEntity;

        RecommendWordClickListener(int i, RecommenWordEntity recommenWordEntity) {
            this.index = i;
            this.recommenWordEntity = recommenWordEntity;
        }

        @Override
        public void onClick(View view) {
            if (HotWordAdapter.this.listener != null) {
                HotWordAdapter.this.listener.onRecommendWordClick(this.index, this.recommenWordEntity);
            }
        }
    }

    /**
     * Keeps the layout manager so that full-width rows can read its current span count.
     */
    class WordSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        final GridLayoutManager layoutManager;

        WordSpanSizeLookup(GridLayoutManager gridLayoutManager) {
            this.layoutManager = gridLayoutManager;
        }

        @Override
        public int getSpanSize(int position) {
            // Word items take one cell, titles span the whole row
            switch (HotWordAdapter.this.getItemViewType(position)) {
                case 2:
                case 4:
                    return 1;
                default:
                    return this.layoutManager.getSpanCount();
            }
        }
    }

    public void setListener(ItemClickListener2 listener) {
        this.listener = listener;
    }

    /**
     * A null or empty list leaves that section's current list unchanged, so this method cannot
     * clear a section; the whole list is redrawn on every call.
     */
    public void updateWords(List<KeyWordEntity> hotWords, List<RecommenWordEntity> recomendWords) {
        if (hotWords != null && hotWords.size() > 0) {
            this.hotWords = hotWords;
        }
        if (recomendWords != null && recomendWords.size() > 0) {
            this.recommendWords = recomendWords;
        }
        notifyDataSetChanged();
    }

    private int getHotWordCount() {
        return this.hotWords == null ? 0 : this.hotWords.size();
    }

    private int getRecommendWordCount() {
        return this.recommendWords == null ? 0 : this.recommendWords.size();
    }

    // 1: hot title, 2: hot word, 3: realtime title, 4: recommended word
    @Override
    public int getItemViewType(int position) {
        // Worked example with 3 hot words and 2 recommended words: position 0 is the hot title, 1
        // to 3 are hot words, 4 is the realtime title, and 5 and 6 are recommended words. With no
        // hot words, the realtime title moves to position 0.
        if (position == 0 && getHotWordCount() > 0) {
            return 1;
        }
        if (getHotWordCount() > 0 && position <= getHotWordCount()) {
            return 2;
        }
        // The realtime title sits right after the last hot word, or at position 0 when the hot
        // section is empty.
        if (getRecommendWordCount() > 0 && position == (getHotWordCount() > 0 ? getHotWordCount() + 1 : 0)) {
            return 3;
        }
        // Positions past the last recommended word, and every position not matched above when
        // there are no recommended words, fall back to the base class type.
        if (getRecommendWordCount() <= 0 || position > (getHotWordCount() > 0 ? getHotWordCount() + 1 : 0) + getRecommendWordCount()) {
            return super.getItemViewType(position);
        }
        return 4;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Only types 1 to 4 get a holder; any other type returns the null holder.
        switch (viewType) {
            case 1:
                return new HotTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_title, parent, false));
            case 2:
                return new HotWordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_word, parent, false));
            case 3:
                return new RealtimeTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_title, parent, false));
            case 4:
                return new RecommendWordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_word, parent, false));
            default:
                return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HotTitleHolder) {
            HotTitleHolder hotTitleHolder = (HotTitleHolder) holder;
            hotTitleHolder.title.setText("\u70ed\u95e8\u63a8\u8350");
            hotTitleHolder.refreshView.setOnClickListener(new HotTitleRefreshListener());
            return;
        }
        KeyWordEntity keyWordEntity;
        if (holder instanceof HotWordHolder) {
            // The hot title occupies position 0, so hot word i is found at position i + 1.
            int index = position - 1;
            HotWordHolder hotWordHolder = (HotWordHolder) holder;
            keyWordEntity = (KeyWordEntity) this.hotWords.get(index);
            if (keyWordEntity != null) {
                // The text goes through Html.fromHtml, so markup in a word is rendered rather than
                // shown literally.
                hotWordHolder.text.setText(Html.fromHtml(keyWordEntity.text));
                // Clearing the image when the icon is missing keeps a recycled row from showing
                // the previous word's icon.
                if (TextUtils.isEmpty(keyWordEntity.icon)) {
                    hotWordHolder.icon.setImageDrawable(null);
                } else {
                    ImageLoader2.getInstance().displayImage(keyWordEntity.icon, hotWordHolder.icon, true);
                }
                holder.itemView.setOnClickListener(new HotWordClickListener(index, keyWordEntity));
                return;
            }
            return;
        } else if (holder instanceof RealtimeTitleHolder) {
            RealtimeTitleHolder realtimeTitleHolder = (RealtimeTitleHolder) holder;
            realtimeTitleHolder.title.setText("\u5b9e\u65f6\u70ed\u8bcd");
            // setBounds is needed because setCompoundDrawables draws with the drawable's current
            // bounds.
            Drawable drawable = holder.itemView.getResources().getDrawable(R.drawable.hot);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            realtimeTitleHolder.title.setCompoundDrawables(drawable, null, null, null);
            // Places 20 pixels between the icon and the title text.
            realtimeTitleHolder.title.setCompoundDrawablePadding(20);
            // When the hot section is shown, its title already carries a refresh action, so this
            // one is hidden (8 is View.GONE) and shown (0 is View.VISIBLE) only when this is the
            // first section.
            if (getHotWordCount() > 0) {
                realtimeTitleHolder.refreshView.setVisibility(8);
                return;
            } else {
                realtimeTitleHolder.refreshView.setVisibility(0);
                realtimeTitleHolder.refreshView.setOnClickListener(new RealtimeTitleRefreshListener());
                return;
            }
        } else if (holder instanceof RecommendWordHolder) {
            RecommendWordHolder recommendWordHolder = (RecommendWordHolder) holder;
            // Subtracts the hot title, the hot words and the realtime title: with 3 hot words,
            // position 5 maps to 5 - (1 + 3 + 1) = 0; with none, position 1 maps to 0.
            int index = position - (((getHotWordCount() > 0 ? 1 : 0) + getHotWordCount()) + 1);
            RecommenWordEntity recommenWordEntity = (RecommenWordEntity) this.recommendWords.get(index);
            if (recommenWordEntity != null) {
                recommendWordHolder.text.setText(Html.fromHtml(recommenWordEntity.word));
                if (TextUtils.isEmpty(recommenWordEntity.icon)) {
                    recommendWordHolder.icon.setImageDrawable(null);
                } else {
                    ImageLoader2.getInstance().displayImage(recommenWordEntity.icon, recommendWordHolder.icon, true);
                }
                holder.itemView.setOnClickListener(new RecommendWordClickListener(index, recommenWordEntity));
                return;
            }
            return;
        } else {
            return;
        }
    }

    @Override
    public int getItemCount() {
        // Each non-empty section adds its words plus one title row: 3 hot and 2 recommended words
        // give 4 + 3 = 7 rows, and two empty lists give 0.
        int itemCount = 0;
        if (getHotWordCount() <= 0) {
            if (getRecommendWordCount() > 0) {
                itemCount = getRecommendWordCount() + 1;
            }
            return itemCount;
        } else if (getRecommendWordCount() > 0) {
            return (getHotWordCount() + 1) + (getRecommendWordCount() + 1);
        } else {
            return getHotWordCount() + 1;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager gets the span lookup; with other layout managers, span sizes
        // play no part.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new WordSpanSizeLookup(gridLayoutManager));
        }
    }
}
