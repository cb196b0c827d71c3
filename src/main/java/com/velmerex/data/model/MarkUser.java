/*
 * Serializable user mark at float x and y coordinates, compared by userId.
 */
package com.velmerex.data.model;

import java.io.Serializable;

public class MarkUser implements Serializable {
    private static final long serialVersionUID = 1357217258392540922L;
    public Long userId;
    public String profileImg;
    public String nickname;
    public float x;
    public float y;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MarkUser)) {
            return false;
        }

        // If the other mark's userId is null the result is false, even when comparing a mark with
        // itself; when only this userId is null, Long.equals(null) also returns false.
        if (((MarkUser) obj).userId == null) {
            return false;
        }

        return ((MarkUser) obj).userId.equals(userId);
    }
}
