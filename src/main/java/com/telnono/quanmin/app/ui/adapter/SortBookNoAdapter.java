package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
public class SortBookNoAdapter extends BaseAdapter {

    protected Context mContext;
    protected List<SortModel> list;
    protected OnSelectClick onSelectClick;

    public SortBookNoAdapter(Context mContext, List<SortModel> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * Shows another list, e.g. the rows a search left.
     */
    public void updateListView(List<SortModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_sort_book, null);
            viewHolder = new ViewHolder();
            viewHolder.mTvLetter = (TextView) convertView.findViewById(R.id.tv_catalog);
            viewHolder.mCbSelect = (CheckBox) convertView.findViewById(R.id.cb_select);
            viewHolder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.mTvPhone = (TextView) convertView.findViewById(R.id.tv_phone);
            viewHolder.mTvDes = (TextView) convertView.findViewById(R.id.tv_des);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SortModel model = list.get(position);
        // The letter heads the first row of its section only.
        if (position == getPositionForSection(model.getSortLetters().charAt(0))) {
            viewHolder.mTvLetter.setVisibility(View.VISIBLE);
            viewHolder.mTvLetter.setText(model.getSortLetters());
        } else {
            viewHolder.mTvLetter.setVisibility(View.GONE);
        }
        viewHolder.mTvName.setText(model.getName());
        viewHolder.mTvPhone.setText(model.getPhone());
        final CheckBox checkBox = viewHolder.mCbSelect;
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectClick != null) {
                    onSelectClick.setOnClick(position, checkBox.isChecked());
                }
            }
        });
        bindSelect(viewHolder, model);
        return convertView;
    }

    /**
     * The box follows the row's flag; no explanation is shown.
     */
    protected void bindSelect(ViewHolder viewHolder, SortModel model) {
        viewHolder.mCbSelect.setVisibility(View.VISIBLE);
        viewHolder.mCbSelect.setEnabled(true);
        viewHolder.mCbSelect.setChecked(model.isFlag());
        viewHolder.mTvDes.setVisibility(View.GONE);
    }

    /**
     * The first row whose letter is section, or -1 when no row starts with it.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String letters = list.get(i).getSortLetters();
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

    protected class ViewHolder {
        TextView mTvLetter, mTvName, mTvPhone, mTvDes;
        CheckBox mCbSelect;
    }
}
