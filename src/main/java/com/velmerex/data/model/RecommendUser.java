/*
 * Serializable user recommendation with a reason, a picture list, timestamps and a follow state.
 */
package com.velmerex.data.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class RecommendUser implements Serializable {
    private static final long serialVersionUID = -1701504144526518354L;
    public long id;
    public long userId;
    public String nickname;
    /**
     * followState starts at 1 rather than 0 when nothing assigns it.
     */
    public int followState = 1;
    public Date createTime;
    public Date updateTime;
    public String profileImg;
    public String reason;
    public List<String> pics;
}
