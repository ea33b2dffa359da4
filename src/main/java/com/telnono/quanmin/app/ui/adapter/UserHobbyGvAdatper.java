package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.UserBobbyBean;

import java.util.List;

/**
 * Hobby grid: a tap turns a hobby on or off; setSelectData hands the whole list to the listener.
 */
public class UserHobbyGvAdatper extends BaseAdapter {

    private Context mContext;
    private List<UserBobbyBean> list;
    private OnItemSelectClick onItemSelectClick;

    public UserHobbyGvAdatper(Context mContext, List<UserBobbyBean> list) {
        this.mContext = mContext;
        this.list = list;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_user_hobby, null);
            viewHolder = new ViewHolder();
            viewHolder.mTvHobby = (TextView) convertView.findViewById(R.id.tv_hobby);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final UserBobbyBean bean = list.get(position);
        viewHolder.mTvHobby.setText(bean.getName());
        if (bean.isIsnoSelect()) {
            viewHolder.mTvHobby.setBackgroundResource(R.drawable.send_packet_gv_bg_yes);
            viewHolder.mTvHobby.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            viewHolder.mTvHobby.setBackgroundResource(R.drawable.send_packet_gv_bg_no);
            viewHolder.mTvHobby.setTextColor(mContext.getResources().getColor(R.color.black_text));
        }
        viewHolder.mTvHobby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.setIsnoSelect(!bean.isIsnoSelect());
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Hands the list with its current choices to the listener.
     */
    public void setSelectData() {
        if (onItemSelectClick != null) {
            onItemSelectClick.itemClick(list);
        }
    }

    public void setOnItemClick(OnItemSelectClick onItemSelectClick) {
        this.onItemSelectClick = onItemSelectClick;
    }

    public interface OnItemSelectClick {
        void itemClick(List<UserBobbyBean> userBobbyBeans);
    }

    class ViewHolder {
        TextView mTvHobby;
    }
}
