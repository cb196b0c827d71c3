/*
 * Two parallel arrays of the filters offered to the user: FILTER_SCRIPTS[i] is the command for the
 * name FILTER_NAMES[i], and both hold twelve entries. The scripts use the same @adjust, @pixblend
 * and @vigblend syntax that FilterParams.buildCommand writes, and FilterParams appends the chosen
 * script after its own adjustments, starting from entry 0.
 */
package com.velmerex.publish.topic;

public class FilterPresets {

    /**
     * Adding or removing a script needs a matching change in FILTER_NAMES, or indexes into the two
     * arrays drift apart.
     */
    public static final String[] FILTER_SCRIPTS = new String[] {
        "", // none
        "@adjust contrast 1.2 @adjust saturation 1.35 @pixblend overlay 127 187 227 51 100", // 01
        "@adjust brightness 0.2 @adjust contrast 1.20 @adjust saturation 1.10 @pixblend softlight 255 222 173 20 100", // 02
        "@adjust contrast 0.9 @pixblend colordodge 34 37 63 255 100 @pixblend darken 242 242 242 204 100", // 03
        "@adjust brightness 0.05 @adjust hue 5.88176 @vigblend darken 66 10 14 51 100 0 0.8 0.5 0.5 3", // 04
        "@adjust saturation 0 @adjust contrast 1.12 @adjust brightness 0.2 @pixblend softlight 160 160 160 255 100 @pixblend lighten 56 56 56 255 100", // 05
        "@adjust saturation 0.66 @adjust brightness 0.05 @pixblend lighten 69 41 12 102 100 @pixblend softlight 125 105 24 80 100",
        "@vigblend softlight 0 91 154 128 100 0 1 0.5 0.5 3 @vigblend softlight 230 191 63 128 100 0 1 0.5 0.5 3",
        "@adjust brightness 0.2 @adjust contrast 1.12 @adjust whitebalance 0.04 1 @pixblend softlight 255 222 173 30 100",
        "@adjust contrast 1.12 @adjust brightness 0.08 @pixblend exclude 58 3 57 100 100",
        "@adjust contrast 0.9 @adjust saturation 0.85 @adjust brightness 0.2 @adjust hue 6.10865 @vigblend darken 66 10 14 51 100 0 1 0.5 0.5 3",
        "@adjust brightness 0.1 @adjust contrast 0.9 @pixblend softlight 255 140 0 50 100 @vigblend softlight 25 25 120 200 100 0 1 0.5 0.5 3",
    };

    /**
     * Entry 0 names the first script, the one FilterParams starts with.
     */
    public static final String[] FILTER_NAMES = new String[] {
        "Normal",
        "01", "02", "03", "04", "05", "A1", "A2", "A3", "A4", "A5", "A6"
    };
}
