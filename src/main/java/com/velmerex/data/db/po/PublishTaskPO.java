/*
 * Row object pairing a string UUID key with the PublishTask it holds; PublishTaskPODao fills it
 * through the two-argument constructor and writes from its getters.
 */
package com.velmerex.data.db.po;

import com.velmerex.data.local.PublishTask;

public class PublishTaskPO {
    private String uuid;

    private PublishTask publishTask;

    public PublishTaskPO(String uuid, PublishTask publishTask) {
        this.uuid = uuid;
        this.publishTask = publishTask;
    }

    /**
     * PublishTaskStore uses this with the setters.
     */
    public PublishTaskPO() {
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public PublishTask getPublishTask() {
        return publishTask;
    }

    public void setPublishTask(PublishTask publishTask) {
        this.publishTask = publishTask;
    }
}
