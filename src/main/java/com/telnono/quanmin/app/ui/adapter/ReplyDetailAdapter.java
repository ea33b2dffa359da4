/*
 * Each bind fills the author's avatar, name, text and display time, hides the reply count, and
 * draws the like state from isThumbsUp and thumbsUp. A like tap flips those two fields on the bean
 * in place, redraws the whole list and only then tells OnLikeComment. The delete button shows only
 * when the alias equals the user name from SetData; its tap passes the row position and comment id
 * and leaves the removal to the listener.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.ReplyDetailBean;
import com.telnono.quanmin.app.utils.DateUtil;
import com.telnono.quanmin.app.utils.SetData;

import java.util.List;

/**
 * The replies under one comment, on the comment row layout: author, text, time and likes. A like
 * is shown at once and handed to OnLikeComment; the user's own reply has a delete button handed
 * to OnDeleteComment with its row.
 */
public class ReplyDetailAdapter extends CommonAdapter<ReplyDetailBean.DataBean.OthersBean> {

    private OnLikeComment onLikeComment;
    private OnDeleteComment onDeleteComment;

    public ReplyDetailAdapter(Context context, String articleId, FragmentManager fragmentManager,
                              List<ReplyDetailBean.DataBean.OthersBean> data, int itemLayoutId) {
        super(context, data, itemLayoutId);
    }

    public void setOnLikeComment(OnLikeComment onLikeComment) {
        this.onLikeComment = onLikeComment;
    }

    public void setOnDeleteComment(OnDeleteComment onDeleteComment) {
        this.onDeleteComment = onDeleteComment;
    }

    @Override
    public void convert(ViewHolder holder, final ReplyDetailBean.DataBean.OthersBean bean, final int position) {
        holder.setImageBitmap(R.id.iv_comment_user_Img, R.drawable.ic_launcher, bean.getHeadPortrait());
        holder.setText(R.id.tv_comment_user_name, bean.getAlias());
        holder.setText(R.id.tv_comment_content, bean.getContent());
        holder.setText(R.id.tv_comment_time, DateUtil.DatetimeDisplay(bean.getCommentTime()));
        // The row layout's reply-count view is never used in this list.
        holder.getView(R.id.tv_reply_number).setVisibility(View.GONE);

        // Only 1 counts as liked; any other value draws the grey icon.
        boolean liked = bean.getIsThumbsUp() == 1;
        ImageView ivLike = holder.getView(R.id.iv_like_comment);
        TextView tvCount = holder.getView(R.id.tv_comment_praise_count);
        ivLike.setBackgroundResource(liked ? R.drawable.iv_praise_red : R.drawable.iv_praise);
        tvCount.setTextColor(liked ? mContext.getResources().getColor(R.color.tvRed) : Color.parseColor("#acacac"));
        // A count of 0 or less shows the word 赞 instead of a number.
        tvCount.setText(bean.getThumbsUp() > 0 ? bean.getThumbsUp() + "" : "赞");

        // A null alias hides the button.
        holder.getView(R.id.tv_delete_comment).setVisibility(bean.getAlias() != null
                && bean.getAlias().equals(SetData.getUserName()) ? View.VISIBLE : View.GONE);

        holder.getView(R.id.ll_like_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: isThumbsUp 0 and thumbsUp 3 become 1 and 4; a second tap brings back 0
                // and 3.
                boolean like = bean.getIsThumbsUp() != 1;
                bean.setIsThumbsUp(like ? 1 : 0);
                bean.setThumbsUp(bean.getThumbsUp() + (like ? 1 : -1));
                // Redrawing re-runs convert, so the new icon, colour and count come from the bean
                // just changed.
                notifyDataSetChanged();
                if (onLikeComment != null) {
                    onLikeComment.onLikeComment(like, bean.getCommentId());
                }
            }
        });
        holder.getView(R.id.tv_delete_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteComment != null) {
                    // position is the one at bind time; the first argument is always true.
                    onDeleteComment.onDeleteComment(true, position, bean.getCommentId());
                }
            }
        });
    }

    public interface OnLikeComment {
        boolean onLikeComment(boolean isLike, String commentId);
    }

    public interface OnDeleteComment {
        boolean onDeleteComment(boolean isLike, int position, String commentId);
    }
}
