/*
 * Plain data holder carrying one public Customer value in field tag.
 */
package com.velmerex.service.push.model;

public class MsgNotification {

    public Customer tag;

}
