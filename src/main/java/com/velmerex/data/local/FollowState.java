/*
 * Follow-state codes 1 to 3, and a mapping from a state, together with the reverse followed state,
 * to a display label.
 */
package com.velmerex.data.local;

public class FollowState {

    public static final int INIT = 1;
    public static final int APPLYING = 2;
    public static final int FINISH = 3;

    public static String getName(int state, int followedState) {
        switch (state) {
            case APPLYING:
                return "\u5df2\u7533\u8bf7";
            case FINISH:
                // Only FINISH has two labels, picked by whether followedState is
                // FollowedState.FINISH; unknown states get the INIT label.
                if (followedState == FollowedState.FINISH) {
                    return "\u4e92\u76f8\u5173\u6ce8";
                }
                return "\u5df2\u5173\u6ce8";
            case INIT:
            default:
                return "\u5173\u6ce8";
        }
    }
}
