package com.velmerex.data.db.po;

import com.velmerex.data.model.User;

/**
 * Row holder for one recently marked user, keyed by the user's id; updateTime is when the user was
 * last marked, in milliseconds.
 */
public class MarkedUserPO {
    private Long userId;

    private long updateTime;

    private User user;

    public MarkedUserPO(Long userId, long updateTime, User user) {
        this.userId = userId;
        this.updateTime = updateTime;
        this.user = user;
    }

    public MarkedUserPO() {
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
