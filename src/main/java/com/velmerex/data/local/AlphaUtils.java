/*
 * Builds an #AARRGGBB color string by putting a percentage-scaled alpha, in hex, before an RRGGBB
 * color given with or without a leading #.
 */
package com.velmerex.data.local;

public class AlphaUtils {
    public static String getColor(int percent, String hexColor) {
        // Integer math: 50 percent gives 255*50/100 = 127, formatted as 7f, so "#ff0000" becomes
        // "#7fff0000".
        return getHexColor((255 * percent / 100), hexColor);
    }

    private static String getHexColor(int albhaColor, String hexColor) {
        String hexStr = String.format("%02x", albhaColor);
        if (hexColor.startsWith("#")) {
            return "#" + hexStr + hexColor.substring(1);
        }
        return "#" + hexStr + hexColor;
    }
}
