/*
 * Binds a list of FoundBean.DataBean entries to rows inflated from item_found, with one entry per
 * row. getView reuses a recycled row through the ViewHolder kept in its tag. It then sets the
 * picture label, description colour, icon, name, tip text and red-dot marker from the entry at
 * that position. The adapter holds the caller's list by reference rather than copying it, so
 * getCount and getView always read its current contents.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.FoundBean;

import java.util.List;

public class MyFoundAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Backing entries, held by reference; getItem and getView index it directly by row position.
     */
    private final List<FoundBean.DataBean> list;

    public MyFoundAdapter(Context context, List<FoundBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an entry's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Only a fresh inflate pays for the findViewById lookups. A recycled row gets its holder
        // back from the tag set below, so the tag must be in place before the row can be reused.
        if (convertView == null) {

            convertView = View.inflate(context, R.layout.item_found, null);
            viewHolder = new ViewHolder();

            viewHolder.mItemPhoto = (ImageView) convertView.findViewById(R.id.iv_found_signed);
            viewHolder.mItemFoundName = (TextView) convertView.findViewById(R.id.found_name);
            viewHolder.mItemFoundDes = (TextView) convertView.findViewById(R.id.found_des);
            viewHolder.found_red_information = (ImageView) convertView.findViewById(R.id.found_red_information);
            viewHolder.found_sign = (LinearLayout) convertView.findViewById(R.id.found_sign);
            viewHolder.mLlFoundItem = (LinearLayout) convertView.findViewById(R.id.ll_found_item);
            viewHolder.mTvFoundPic = (TextView) convertView.findViewById(R.id.tv_found_pic);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Only a picture_state of exactly "1" shows the label; any other value hides it with GONE
        // so it takes no space. The label text is replaced only when the entry has a non-empty
        // picture value.
        if(list.get(position).getPicture_state().equals("1")){
            viewHolder.mTvFoundPic.setVisibility(convertView.VISIBLE);
            if(list.get(position).getPicture()!=null && !TextUtils.isEmpty(list.get(position).getPicture())){
                viewHolder.mTvFoundPic.setText(list.get(position).getPicture());
            }
        }else {
            viewHolder.mTvFoundPic.setVisibility(convertView.GONE);
        }


        // An importX of "1" paints the description red (#e53836) and "2" paints it grey (#acacac);
        // other values set no colour at this step.
        switch (list.get(position).getImportX()) {
            case "1":
                viewHolder.mItemFoundDes.setTextColor(Color.parseColor("#e53836"));
                break;
            case "2":
                viewHolder.mItemFoundDes.setTextColor(Color.parseColor("#acacac"));
                break;
        }


        // The icon is chosen by entry id. Ids outside 2001 to 2005 clear the icon here.
        switch (list.get(position).getId()) {
            case "2001":
                viewHolder.mItemPhoto.setImageResource(R.drawable.found_signed);
                break;
            case "2002":
                viewHolder.mItemPhoto.setImageResource(R.drawable.found_task);
                break;
            case "2003":
                viewHolder.mItemPhoto.setImageResource(R.drawable.found_integral);
                break;
            case "2004":
                viewHolder.mItemPhoto.setImageResource(R.drawable.found_game);
                break;
            case "2005":
                viewHolder.mItemPhoto.setImageResource(R.drawable.found_ad);
                break;
            default:
                viewHolder.mItemPhoto.setImageDrawable(null);
                break;
        }

        // The name and tip are set on every bind, so a recycled row always shows the current
        // entry's text here.
        viewHolder.mItemFoundName.setText(list.get(position).getName());
        viewHolder.mItemFoundDes.setText(list.get(position).getTip());
        // A redDot equal to 1 shows the dot. Other values use INVISIBLE, which keeps the dot's
        // space so the row layout does not shift.
        if (list.get(position).getRedDot() == 1) {
            viewHolder.found_red_information.setVisibility(convertView.VISIBLE);
        } else {
            viewHolder.found_red_information.setVisibility(convertView.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Caches the child views looked up once per inflated row, so rebinding a recycled row needs no
     * further lookups.
     */
    class ViewHolder {

        private ImageView mItemPhoto;
        private TextView mItemFoundName, mItemFoundDes;
        private ImageView found_red_information;
        private LinearLayout found_sign;
        private LinearLayout mLlFoundItem;
        private TextView mTvFoundPic;

    }
}
