/*
 * Publish task states as codes 0 to 5, from waiting through success, failure and interrupt.
 */
package com.velmerex.data.local;

public class PublishStatus {
    public static final int WAITING = 0;
    public static final int START = 1;
    public static final int PUBLISHING = 2;
    public static final int SUCCESS = 3;
    public static final int FAILED = 4;
    public static final int INTERRUPT = 5;
}
