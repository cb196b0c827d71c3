/*
 * Request payload pairing a push registration id with a device token; the constructor fills only
 * the registration id and leaves the token null.
 */
package com.velmerex.data.model.req;

/**
 * @Description DeviceToken实体
 */
public class DeviceToken {

    public String registrationId;
    public String deviceToken;

    public DeviceToken(String registrationId) {
        this.registrationId = registrationId;
    }
}
