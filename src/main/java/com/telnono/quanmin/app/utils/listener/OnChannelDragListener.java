package com.telnono.quanmin.app.utils.listener;

import android.support.v7.widget.RecyclerView;

/**
 * What the channel editor's list tells its host: a row taken up to be dragged (for the host's
 * ItemTouchHelper), and a channel moved between "my channels" and the others, by positions in the
 * lists.
 */
public interface OnChannelDragListener {

    void onStarDrag(RecyclerView.ViewHolder baseViewHolder);

    void onMoveToMyChannel(int starPos, int endPos);

    void onMoveToOtherChannel(int starPos, int endPos);
}
