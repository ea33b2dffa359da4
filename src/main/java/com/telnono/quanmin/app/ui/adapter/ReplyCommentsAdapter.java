package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.ReplyCommentsBean;
import com.telnono.quanmin.app.utils.DateUtil;

import java.util.List;

/**
 * 评论回复: the replies others left to the user's comments, one row each with who replied, what
 * and when. The screen opens a row's detail itself.
 */
public class ReplyCommentsAdapter extends BaseAdapter {

    private Context mContext;
    private List<ReplyCommentsBean.DataBean> list;

    public ReplyCommentsAdapter(Context mContext, List<ReplyCommentsBean.DataBean> list) {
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
            convertView = View.inflate(mContext, R.layout.item_reply_comments, null);
            viewHolder = new ViewHolder();
            viewHolder.mIvHead = (ImageView) convertView.findViewById(R.id.iv_head);
            viewHolder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.mTvContent = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.mTvTime = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ReplyCommentsBean.DataBean bean = list.get(position);
        Glide.with(mContext).load(bean.getHeadPortrait()).placeholder(R.drawable.ic_launcher).into(viewHolder.mIvHead);
        viewHolder.mTvName.setText(bean.getAlias());
        viewHolder.mTvContent.setText(bean.getContent());
        viewHolder.mTvTime.setText(DateUtil.DatetimeDisplay(bean.getCommentTime()));
        return convertView;
    }

    class ViewHolder {
        ImageView mIvHead;
        TextView mTvName, mTvContent, mTvTime;
    }
}
