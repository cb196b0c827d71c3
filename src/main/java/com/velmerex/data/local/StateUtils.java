/*
 * Mutable in-memory fields; DataModule provides one shared instance per component.
 */
package com.velmerex.data.local;

public class StateUtils {
    public long lastReqVerifyCodeTime = 0;
    public String lastReqPhone = "";
    public boolean needRefreshNotificationStatus;
}
