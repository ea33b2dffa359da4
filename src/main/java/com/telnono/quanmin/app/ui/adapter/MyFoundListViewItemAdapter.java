/*
 * Binds one group of FoundNewBean.DataBean entries to the rows of the nested list built by
 * MyFoundListViewAdapter. Each row gets a title image loaded by Glide, a title, an optional tip
 * image, a tip line coloured by tip_state, a red dot driven by spot, and a divider that is hidden
 * under the last row. View lookups happen once per inflated row and are reused through the
 * ViewHolder stored in the row's tag.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.FoundNewBean;
import com.telnono.quanmin.app.ui.widget.SingleLineZoomTextView;

import java.util.List;

public class MyFoundListViewItemAdapter extends BaseAdapter {

    Context mContext;
    List<FoundNewBean.DataBean> foundList;

    public MyFoundListViewItemAdapter(Context mContext, List<FoundNewBean.DataBean> foundList) {
        this.mContext = mContext;
        this.foundList = foundList;
    }

    @Override
    public int getCount() {
        // A null group gives zero rows, so the nested list shows nothing rather than failing.
        return foundList != null ? foundList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Lookups run only for a newly inflated row; recycled rows take their holder back from the
        // tag.
        if (convertView == null) {

            convertView = View.inflate(mContext, R.layout.item_found_list_item, null);
            viewHolder = new ViewHolder();

            viewHolder.mItemPhoto = (ImageView) convertView.findViewById(R.id.iv_found_signed);
            viewHolder.mItemFoundName = (TextView) convertView.findViewById(R.id.found_name);
            viewHolder.mItemFoundDes = (SingleLineZoomTextView) convertView.findViewById(R.id.found_des);
            viewHolder.found_red_information = (ImageView) convertView.findViewById(R.id.found_red_information);
            viewHolder.found_sign = (LinearLayout) convertView.findViewById(R.id.found_sign);
            viewHolder.mLlFoundItem = (LinearLayout) convertView.findViewById(R.id.ll_found_item);
            viewHolder.mTvFoundPic = (ImageView) convertView.findViewById(R.id.tv_found_pic);
            viewHolder.mViewLine = convertView.findViewById(R.id.view_line);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // All binding runs inside one try. If a step throws, the remaining steps are skipped for
        // this row and the view is still returned, possibly still showing what it last displayed.
        try {
            // The memory cache stays on and DiskCacheStrategy.SOURCE keeps the downloaded original
            // on disk, so scrolling back to a row loads its image from cache.
            Glide.with(mContext)
                    .load(foundList.get(position).getTitle_img())
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(viewHolder.mItemPhoto);

            viewHolder.mItemFoundName.setText(foundList.get(position).getTitle());

            // Only a null tip_img hides the tip image; an empty string still makes it visible and
            // is passed to Glide.
            if (foundList.get(position).getTip_img() != null) {
                viewHolder.mTvFoundPic.setVisibility(viewHolder.mTvFoundPic.VISIBLE);
                Glide.with(mContext).load(foundList.get(position).getTip_img()).into(viewHolder.mTvFoundPic);
            } else {
                viewHolder.mTvFoundPic.setVisibility(viewHolder.mTvFoundPic.GONE);
            }

            // Putting the literal first means a null tip_state takes the red branch instead of
            // throwing; only "0" gives grey.
            if ("0".equals(foundList.get(position).getTip_state())) {
                viewHolder.mItemFoundDes.setTextColor(mContext.getResources().getColor(R.color.Gray));
            } else {
                viewHolder.mItemFoundDes.setTextColor(mContext.getResources().getColor(R.color.tvRed));
            }

            viewHolder.mItemFoundDes.setText(foundList.get(position).getTip());

            // The same null-tolerant check applies here: a spot of "0" removes the dot with GONE,
            // and any other value, including null, shows it.
            if ("0".equals(foundList.get(position).getSpot())) {
                viewHolder.found_red_information.setVisibility(convertView.GONE);
            } else {
                viewHolder.found_red_information.setVisibility(convertView.VISIBLE);
            }
            // The divider is dropped under the last row. With 3 entries, position 2 hides it and
            // positions 0 and 1 show it.
            if (position == foundList.size() - 1) {
                viewHolder.mViewLine.setVisibility(convertView.GONE);
            } else {
                viewHolder.mViewLine.setVisibility(convertView.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    class ViewHolder {

        private ImageView mItemPhoto;
        private TextView mItemFoundName;
        private SingleLineZoomTextView mItemFoundDes;
        private ImageView found_red_information;
        private LinearLayout found_sign;
        private LinearLayout mLlFoundItem;
        private ImageView mTvFoundPic;
        private View mViewLine;

    }
}
