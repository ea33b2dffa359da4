/*
 * Each cell's look follows the bean's isnoSelect flag. A tap flips that flag on the bean itself
 * and redraws the grid, so the choices live in the data list rather than in the views. When the
 * screen calls setSelectData, the listener set through setOnItemClick receives that same list with
 * the flags as they stand.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.UserBobbyBean;

import java.util.List;

/**
 * Hobby grid: a tap turns a hobby on or off; setSelectData hands the whole list to the listener.
 */
public class UserHobbyGvAdatper extends CommonAdapter<UserBobbyBean> {

    private OnItemSelectClick onItemSelectClick;

    public UserHobbyGvAdatper(Context mContext, List<UserBobbyBean> list) {
        super(mContext, list, R.layout.item_user_hobby);
    }

    @Override
    public void convert(ViewHolder holder, final UserBobbyBean bean, int position) {
        TextView mTvHobby = holder.getView(R.id.tv_hobby);
        mTvHobby.setText(bean.getName());
        // Background and text colour are set on every bind, for chosen and unchosen hobbies alike,
        // because a reused cell may still carry another hobby's look.
        mTvHobby.setBackgroundResource(bean.isIsnoSelect() ? R.drawable.send_packet_gv_bg_yes : R.drawable.send_packet_gv_bg_no);
        mTvHobby.setTextColor(mContext.getResources().getColor(bean.isIsnoSelect() ? R.color.white : R.color.black_text));
        mTvHobby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is changed in place, so the list later handed out by setSelectData
                // already holds this choice.
                bean.setIsnoSelect(!bean.isIsnoSelect());
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Hands the list with its current choices to the listener.
     */
    public void setSelectData() {
        if (onItemSelectClick != null) {
            onItemSelectClick.itemClick(mDatas);
        }
    }

    public void setOnItemClick(OnItemSelectClick onItemSelectClick) {
        this.onItemSelectClick = onItemSelectClick;
    }

    public interface OnItemSelectClick {
        void itemClick(List<UserBobbyBean> userBobbyBeans);
    }
}
