package com.velmerex.data.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A comment on a moment. replyUser and replyCommentId are set when it answers another comment;
 * a top-level comment carries its first replies in subComments and their total in subCommentCount.
 */
public class Comment implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private User user;
    private User replyUser;
    private int replyCommentId;
    private String content;
    private Date createTime;
    private List<Comment> subComments;
    private int subCommentCount;

    public int getId() {
        return id;
    }

    public User getUser() {
        return user;
    }

    public User getReplyUser() {
        return replyUser;
    }

    public int getReplyCommentId() {
        return replyCommentId;
    }

    public String getContent() {
        return content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public List<Comment> getSubComments() {
        return subComments;
    }

    public int getSubCommentCount() {
        return subCommentCount;
    }
}
