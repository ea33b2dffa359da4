/*
 * Fills one comment row per bean and wires three taps. A like tap flips the bean's liked flag and
 * count, redraws, and then calls OnLikeComment with the new state. A tap on the reply count opens
 * CommentDetailActivity with articleId and the comment's fields. The delete tap only calls
 * OnDeleteComment. Both listeners are optional, and a null one is skipped.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.CommentBean;
import com.telnono.quanmin.app.ui.activity.CommentDetailActivity;
import com.telnono.quanmin.app.utils.DateUtil;
import com.telnono.quanmin.app.utils.SetData;

import java.util.List;

/**
 * 评论列表: the comments of one article (or the replies to one comment), each with its author,
 * text, time, likes and reply count. A like is shown at once and handed to OnLikeComment; the
 * user's own comment has a delete button handed to OnDeleteComment.
 */
public class CommentAdapter extends CommonAdapter<CommentBean.DataBean.CommentListBean> {

    /**
     * Passed to the comment detail screen so replies are tied to this article.
     */
    private final String articleId;
    private OnLikeComment onLikeComment;
    private OnDeleteComment onDeleteComment;

    public CommentAdapter(Context context, List<CommentBean.DataBean.CommentListBean> data, int itemLayoutId, String articleId) {
        super(context, data, itemLayoutId);
        this.articleId = articleId;
    }

    public void setOnLikeComment(OnLikeComment onLikeComment) {
        this.onLikeComment = onLikeComment;
    }

    public void setOnDeleteComment(OnDeleteComment onDeleteComment) {
        this.onDeleteComment = onDeleteComment;
    }

    @Override
    public void convert(ViewHolder holder, final CommentBean.DataBean.CommentListBean bean, final int position) {
        holder.setImageBitmap(R.id.iv_comment_user_Img, R.drawable.ic_launcher, bean.getHeadPortrait());
        holder.setText(R.id.tv_comment_user_name, bean.getAlias());
        holder.setText(R.id.tv_comment_content, bean.getContent());
        holder.setText(R.id.tv_comment_time, DateUtil.DatetimeDisplay(bean.getCommentTime()));
        // E.g. 3 replies show "3回复"; 0 shows just "回复".
        holder.setText(R.id.tv_reply_number, bean.getReplyNum() > 0 ? bean.getReplyNum() + "回复" : "回复");
        // isThumbsUp 1 means the user has liked the comment; any other value shows it unliked.
        showLike(holder, bean.getIsThumbsUp() == 1, bean.getThumbsUp());

        // Only the author sees the delete button.
        holder.getView(R.id.tv_delete_comment).setVisibility(bean.getAlias() != null
                && bean.getAlias().equals(SetData.getUserName()) ? View.VISIBLE : View.GONE);

        holder.getView(R.id.ll_like_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles on the bean itself: e.g. isThumbsUp 0 with 5 likes becomes 1 with 6; a
                // second tap returns to 0 with 5.
                boolean like = bean.getIsThumbsUp() != 1;
                bean.setIsThumbsUp(like ? 1 : 0);
                bean.setThumbsUp(bean.getThumbsUp() + (like ? 1 : -1));
                // The redraw runs convert again, which reads the changed bean, so the like shows
                // before any server answer.
                notifyDataSetChanged();
                if (onLikeComment != null) {
                    // The position passed is the one captured when this row was bound; the
                    // callback's return value is ignored.
                    onLikeComment.onLikeComment(like, bean.getCommentId(), position);
                }
            }
        });
        holder.getView(R.id.tv_reply_number).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The liked flag and the count go as strings, built by appending "".
                CommentDetailActivity.startCommentDetailActivity(mContext, "shot", articleId, bean.getCommentId(), bean.getCommentTime(),
                        bean.getHeadPortrait(), bean.getAlias(), bean.getContent(), bean.getIsThumbsUp() + "", bean.getThumbsUp() + "");
            }
        });
        holder.getView(R.id.tv_delete_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteComment != null) {
                    // The first argument is always true for a delete.
                    onDeleteComment.onDeleteComment(true, bean.getCommentId(), position);
                }
            }
        });
    }

    /** 点赞后为红色; no likes show "赞". */
    private void showLike(ViewHolder holder, boolean liked, int count) {
        ImageView ivLike = holder.getView(R.id.iv_like_comment);
        TextView tvCount = holder.getView(R.id.tv_comment_praise_count);
        ivLike.setBackgroundResource(liked ? R.drawable.iv_praise_red : R.drawable.iv_praise);
        // Liked counts are red; otherwise they use the grey #acacac.
        tvCount.setTextColor(liked ? mContext.getResources().getColor(R.color.tvRed) : Color.parseColor("#acacac"));
        tvCount.setText(count > 0 ? count + "" : "赞");
    }

    /**
     * The boolean results of both callbacks are not read anywhere in this adapter.
     */
    public interface OnLikeComment {
        boolean onLikeComment(boolean isLike, String commentId, int position);
    }

    public interface OnDeleteComment {
        boolean onDeleteComment(boolean isLike, String commentId, int position);
    }
}
