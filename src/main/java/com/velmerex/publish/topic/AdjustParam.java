/*
 * Describes one image adjustment: its type plus the levels at the ends and middle of a 0 to 200
 * slider, with the current value starting at VALUE_NEUTRAL (100). toLevel maps a slider value to a
 * level piecewise linearly, so the slider midpoint gives mid even when min and max are not
 * symmetric around it.
 */
package com.velmerex.publish.topic;

public class AdjustParam {

    public static final int VALUE_NEUTRAL = 100;

    public static final int TYPE_BRIGHTNESS = 0;
    public static final int TYPE_CONTRAST = 1;
    public static final int TYPE_SATURATION = 2;
    public static final int TYPE_SHARPEN = 3;
    public static final int TYPE_HUE = 4;
    public static final int TYPE_WHITEBALANCE = 5;
    public static final int TYPE_COLORADJUST = 6;

    public float min;

    public float mid;

    public float max;

    public float initial;

    public int type;

    public int value = VALUE_NEUTRAL;

    public AdjustParam(int type, float min, float mid, float max) {
        this.type = type;
        this.min = min;
        this.mid = mid;
        this.max = max;
        this.initial = mid;
    }

    public float toLevel(int value) {
        // Values outside 0 to 200 are pinned to min or max.
        if (value <= 0) {
            return min;
        }
        else if (value >= VALUE_NEUTRAL * 2) {
            return max;
        }
        else if (value <= VALUE_NEUTRAL) {
            // Lower half: for contrast (0.1, 1, 3) a value of 50 gives 0.1 + 0.9 * 50 / 100 =
            // 0.55.
            return min + (mid - min) * value / VALUE_NEUTRAL;
        }
        else {
            // Upper half: for the same contrast range, 150 gives 3 + (1 - 3) * 50 / 100 = 2.
            return max + (mid - max) * (VALUE_NEUTRAL * 2 - value) / VALUE_NEUTRAL;
        }
    }
}
