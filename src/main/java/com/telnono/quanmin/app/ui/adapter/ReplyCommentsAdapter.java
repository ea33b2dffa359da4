package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.ReplyCommentsBean;
import com.telnono.quanmin.app.utils.DateUtil;

import java.util.List;

/**
 * 评论回复: the replies others left to the user's comments, one row each with who replied, what
 * and when. The screen opens a row's detail itself.
 */
public class ReplyCommentsAdapter extends CommonAdapter<ReplyCommentsBean.DataBean> {

    public ReplyCommentsAdapter(Context mContext, List<ReplyCommentsBean.DataBean> list) {
        super(mContext, list, R.layout.item_reply_comments);
    }

    @Override
    public void convert(ViewHolder holder, ReplyCommentsBean.DataBean bean, int position) {
        holder.setImageBitmap(R.id.iv_head, R.drawable.ic_launcher, bean.getHeadPortrait())
                .setText(R.id.tv_name, bean.getAlias())
                .setText(R.id.tv_content, bean.getContent())
                .setText(R.id.tv_time, DateUtil.DatetimeDisplay(bean.getCommentTime()));
    }
}
