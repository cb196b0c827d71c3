package com.velmerex.data.db.po;

import com.velmerex.data.model.MomentDetail;

import java.util.Date;

/**
 * Row holder for one cached moment keyed by its id. The no-argument constructor leaves all fields
 * null for the store or the DAO to fill.
 */
public class MyMomentPO {
    private String momentId;

    private Date createTime;

    private MomentDetail momentDetail;

    public MyMomentPO(String momentId, Date createTime, MomentDetail momentDetail) {
        this.momentId = momentId;
        this.createTime = createTime;
        this.momentDetail = momentDetail;
    }

    public MyMomentPO() {
    }

    public String getMomentId() {
        return momentId;
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public MomentDetail getMomentDetail() {
        return momentDetail;
    }

    public void setMomentDetail(MomentDetail momentDetail) {
        this.momentDetail = momentDetail;
    }
}
