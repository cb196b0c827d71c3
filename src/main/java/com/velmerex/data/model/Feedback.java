/*
 * Feedback record with content, image, contact string, a nullable status, and create and deal
 * times.
 */
package com.velmerex.data.model;

import java.util.Date;

public class Feedback {

    public Long id;
    public String content;
    public String img;
    public String contact;
    public Integer status;
    public Date createTime;
    public Date dealTime;
}
