package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.SortModel;

import java.util.List;

/**
 * Contacts not yet invited, sorted by their first letter: the first row of each letter shows the
 * letter, and each row has a box to choose the contact. A tap on the box is reported with the row's
 * position and the box's new state; the screen keeps the flags.
 */
public class SortBookNoAdapter extends CommonAdapter<SortModel> {

    protected OnSelectClick onSelectClick;

    public SortBookNoAdapter(Context mContext, List<SortModel> list) {
        super(mContext, list, R.layout.item_sort_book);
    }

    /**
     * Shows another list, e.g. the rows a search left.
     */
    public void updateListView(List<SortModel> list) {
        this.mDatas = list;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, SortModel model, final int position) {
        TextView mTvLetter = holder.getView(R.id.tv_catalog);
        // The letter heads the first row of its section only.
        if (position == getPositionForSection(model.getSortLetters().charAt(0))) {
            mTvLetter.setVisibility(View.VISIBLE);
            mTvLetter.setText(model.getSortLetters());
        } else {
            mTvLetter.setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_name, model.getName());
        holder.setText(R.id.tv_phone, model.getPhone());
        final CheckBox checkBox = holder.getView(R.id.cb_select);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectClick != null) {
                    onSelectClick.setOnClick(position, checkBox.isChecked());
                }
            }
        });
        bindSelect(checkBox, (TextView) holder.getView(R.id.tv_des), model);
    }

    /**
     * The box follows the row's flag; no explanation is shown.
     */
    protected void bindSelect(CheckBox mCbSelect, TextView mTvDes, SortModel model) {
        mCbSelect.setVisibility(View.VISIBLE);
        mCbSelect.setEnabled(true);
        mCbSelect.setChecked(model.isFlag());
        mTvDes.setVisibility(View.GONE);
    }

    /**
     * The first row whose letter is section, or -1 when no row starts with it.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String letters = mDatas.get(i).getSortLetters();
            if (letters != null && letters.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    public void setOnSelectClick(OnSelectClick onSelectClick) {
        this.onSelectClick = onSelectClick;
    }

    public interface OnSelectClick {
        void setOnClick(int point, boolean flag);
    }
}
