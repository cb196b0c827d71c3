/*
 * Codes 1 to 3 for the followed direction, equal to FollowState's values.
 */
package com.velmerex.data.local;

public class FollowedState {
    public static final int INIT = 1;
    public static final int APPLYING = 2;
    public static final int FINISH = 3;
}
