/*
 * Gives a client bound to the service a direct reference to the PublishService instance, so it can
 * call it in-process.
 */
package com.velmerex.service.publish;

import android.os.Binder;

/**
 * 发布服务Binder
 */

public class PublishBinder extends Binder {
    private PublishService service;

    public PublishBinder(PublishService service) {
        this.service = service;
    }

    public PublishService getService() {
        return service;
    }
}
