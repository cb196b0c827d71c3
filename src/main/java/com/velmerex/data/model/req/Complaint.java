/*
 * Request payload for a complaint or feedback entry: cause text, description, an integer type and
 * a target id of any type.
 */
package com.velmerex.data.model.req;

/**
 * @Description 举报/反馈实体类
 */
public class Complaint {

    public String cause;
    public String desc;
    public int type;
    public Object targetId;
}
