package com.telnono.quanmin.app.ui.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.ChannelBean;
import com.telnono.quanmin.app.ui.adapter.ChannelAdapter;
import com.telnono.quanmin.app.utils.listener.OnChannelDragListener;
import com.telnono.quanmin.app.utils.listener.OnChannelListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The channel editor over the news tabs: "我的频道" and "其他频道" in one grid through ChannelAdapter
 * (types 1 and 2 its headers, 3 and 4 the channels). A channel dragged among mine, or moved from
 * one section to the other, is moved here and told to the OnChannelListener by its index in the
 * host's own lists, which the host then changes; the grid's positions count the headers, the
 * host's indices don't. A tap on one of my channels outside edit mode posts a ChannelEvent, on
 * which the host closes the editor and shows that tab. It is shown in a fragment's child fragment
 * manager, so it is a support DialogFragment.
 */
public class ChannelFragmentDialog extends DialogFragment implements OnChannelDragListener {

    private final List<ChannelBean> mDatas = new ArrayList<>();
    private ChannelAdapter mAdapter;
    private ItemTouchHelper mHelper;
    private OnChannelListener mOnChannelListener;
    private DialogInterface.OnDismissListener mOnDismissListener;

    public static ChannelFragmentDialog newInstance(List<ChannelBean> selectedDatas, List<ChannelBean> unselectedDatas) {
        ChannelFragmentDialog dialog = new ChannelFragmentDialog();
        Bundle args = new Bundle();
        args.putSerializable("selectedDatas", (Serializable) selectedDatas);
        args.putSerializable("unselectedDatas", (Serializable) unselectedDatas);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnChannelListener(OnChannelListener onChannelListener) {
        mOnChannelListener = onChannelListener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.dialog_channel, container, false);
        v.findViewById(R.id.iv_close).setOnClickListener(view -> dismiss());

        mDatas.clear();
        mDatas.add(header(1, "我的频道"));
        for (ChannelBean channel : (List<ChannelBean>) getArguments().getSerializable("selectedDatas")) {
            channel.setItemType(3);
            mDatas.add(channel);
        }
        mDatas.add(header(2, "其他频道"));
        for (ChannelBean channel : (List<ChannelBean>) getArguments().getSerializable("unselectedDatas")) {
            channel.setItemType(4);
            mDatas.add(channel);
        }

        RecyclerView mRecyclerView = v.findViewById(R.id.recyclerView);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = mDatas.get(position).getItemType();
                return type == 1 || type == 2 ? 4 : 1;
            }
        });
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new ChannelAdapter(mDatas);
        mAdapter.setOnChannelDragListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                return viewHolder.getItemViewType() == 3 ? makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                        | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) : 0;
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                if (target.getItemViewType() != 3) {
                    return false;
                }
                int starPos = viewHolder.getAdapterPosition();
                int endPos = target.getAdapterPosition();
                move(starPos, endPos);
                if (mOnChannelListener != null) {
                    mOnChannelListener.onItemMove(starPos - 1, endPos - 1);
                }
                return true;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // The adapter starts the drag itself, through onStarDrag.
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }
        });
        mHelper.attachToRecyclerView(mRecyclerView);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    private static ChannelBean header(int type, String name) {
        ChannelBean header = new ChannelBean();
        header.setName(name);
        header.setItemType(type);
        return header;
    }

    /**
     * Remove first, then insert, as the host moves its own lists.
     */
    private void move(int starPos, int endPos) {
        mDatas.add(endPos, mDatas.remove(starPos));
        mAdapter.notifyItemMoved(starPos, endPos);
    }

    @Override
    public void onStarDrag(RecyclerView.ViewHolder baseViewHolder) {
        mHelper.startDrag(baseViewHolder);
    }

    /**
     * The channel is already of type 3 when this comes, so my channels count it.
     */
    @Override
    public void onMoveToMyChannel(int starPos, int endPos) {
        move(starPos, endPos);
        if (mOnChannelListener != null) {
            mOnChannelListener.onMoveToMyChannel(starPos - 1 - mAdapter.getMyChannelSize(), endPos - 1);
        }
    }

    /**
     * The channel is already of type 4 when this comes, so my channels no longer count it.
     */
    @Override
    public void onMoveToOtherChannel(int starPos, int endPos) {
        move(starPos, endPos);
        if (mOnChannelListener != null) {
            mOnChannelListener.onMoveToOtherChannel(starPos - 1, endPos - 2 - mAdapter.getMyChannelSize());
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }
}
