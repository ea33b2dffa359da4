package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.telnono.quanmin.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lines of the new version's description in the update dialog: each non-empty line of desc is one
 * row.
 */
public class AppUpdateDescAdapter extends CommonAdapter<String> {

    public AppUpdateDescAdapter(Context context, String desc) {
        super(context, new ArrayList<>(), R.layout.item_app_update_desc);
        if (desc != null) {
            for (String line : desc.split("\\r?\\n")) {
                if (!TextUtils.isEmpty(line.trim())) {
                    mDatas.add(line.trim());
                }
            }
        }
    }

    @Override
    public void convert(ViewHolder holder, String line, int position) {
        holder.setText(R.id.tv_desc, line);
    }
}
