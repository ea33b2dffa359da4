package com.telnono.quanmin.app.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A comment the user has liked, kept by its comment id.
 */
@Entity
public class CommentLike {
    @Id
    private String commentId;

    public CommentLike() {
    }

    public CommentLike(String commentId) {
        this.commentId = commentId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
}
