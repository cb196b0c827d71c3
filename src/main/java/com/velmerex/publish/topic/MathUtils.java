/*
 * Clamps an int into [min, max]; if min exceeds max, max is returned.
 */
package com.velmerex.publish.topic;

public class MathUtils {

    public static int clamp(int value, int min, int max) {
        int result = value >= min ? value : min;
        return result <= max ? result : max;
    }
}
