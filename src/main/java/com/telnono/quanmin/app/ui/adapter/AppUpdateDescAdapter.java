package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnono.quanmin.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lines of the new version's description in the update dialog: each non-empty line of desc is one
 * row.
 */
public class AppUpdateDescAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> descList = new ArrayList<>();

    public AppUpdateDescAdapter(Context context, String desc) {
        mContext = context;
        if (desc != null) {
            for (String line : desc.split("\\r?\\n")) {
                if (!TextUtils.isEmpty(line.trim())) {
                    descList.add(line.trim());
                }
            }
        }
    }

    @Override
    public int getCount() {
        return descList.size();
    }

    @Override
    public Object getItem(int position) {
        return descList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_app_update_desc, null);
            viewHolder = new ViewHolder();
            viewHolder.mTvDesc = (TextView) convertView.findViewById(R.id.tv_desc);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mTvDesc.setText(descList.get(position));
        return convertView;
    }

    class ViewHolder {
        TextView mTvDesc;
    }
}
