/*
 * Holds one photo filter setting: a preset script, an intensity and eight slider adjustments kept
 * as AdjustParam entries. buildCommand turns the stored slider values of the first four entries
 * into levels and puts them in front of the script as one command string. Every method taking a
 * type argument uses it as a position in the adjustment list, and positions 0 to 6 match the
 * AdjustParam TYPE constants.
 */
package com.velmerex.publish.filter;

import android.text.TextUtils;

import com.velmerex.publish.topic.AdjustParam;
import com.velmerex.publish.topic.FilterPresets;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FilterParams {

    private String title;
    private String subtitle;
    private int intensity = 100;
    private String filterScript = FilterPresets.FILTER_SCRIPTS[0];
    private List<AdjustParam> adjusts;

    public FilterParams(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;

        // Order fixes each entry's position: brightness, contrast, saturation, sharpen, hue, white
        // balance, then two colour-adjust entries with different ranges at positions 6 and 7, both
        // of type TYPE_COLORADJUST. Every entry starts at VALUE_NEUTRAL, which maps to its middle
        // level.
        adjusts = new ArrayList<>();
        adjusts.add(new AdjustParam(AdjustParam.TYPE_BRIGHTNESS, -1.0f, 0.0f, 1.0f));
        adjusts.add(new AdjustParam(AdjustParam.TYPE_CONTRAST, 0.1f, 1.0f, 3.0f));
        adjusts.add(new AdjustParam(AdjustParam.TYPE_SATURATION, 0.0f, 1.0f, 3.0f));
        adjusts.add(new AdjustParam(AdjustParam.TYPE_SHARPEN, -1, 0.0f, 10.0f));
        adjusts.add(new AdjustParam(AdjustParam.TYPE_HUE, (float)-Math.PI / 2, 0.0f, (float)Math.PI / 2));
        adjusts.add(new AdjustParam(AdjustParam.TYPE_WHITEBALANCE, (float)-1.0f, 0.0f, 1.0f));
        adjusts.add(new AdjustParam(AdjustParam.TYPE_COLORADJUST, -200.0f, 0.0f, 100.0f));
        adjusts.add(new AdjustParam(AdjustParam.TYPE_COLORADJUST, -100f, 0.0f, 200.0f));
    }

    public void setFilterScript(String filterScript) {
        this.filterScript = filterScript;
    }

    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }

    public String buildCommand() {
        // With all sliders neutral this yields brightness 0.000000, contrast 1.000000, saturation
        // 1.000000 and sharpen 0.000000, since %f prints six decimals; Locale.CHINA keeps the dot
        // as the decimal separator.
        String command = String.format(Locale.CHINA,
                "@adjust brightness %f @adjust contrast %f @adjust saturation %f @adjust sharpen %f",
                getAdjustLevel(AdjustParam.TYPE_BRIGHTNESS), getAdjustLevel(AdjustParam.TYPE_CONTRAST),
                getAdjustLevel(AdjustParam.TYPE_SATURATION), getAdjustLevel(AdjustParam.TYPE_SHARPEN));
        return command + " " + filterScript;
    }

    public String getFilterScript() {
        return filterScript;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Neutral only when no script is set and each of the eight slider values equals VALUE_NEUTRAL;
     * any script makes it non-neutral even with untouched sliders.
     */
    public boolean isNeutral() {
        if (TextUtils.isEmpty(filterScript)) {
            for (int i = 0; i < adjusts.size(); i++) {
                if (getAdjustValue(i) != AdjustParam.VALUE_NEUTRAL) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public int getIntensity() {
        return intensity;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Argument order is value first, then list position.
     */
    public void setAdjustValue(int value, int type) {
        adjusts.get(type).value = value;
    }

    public int getAdjustValue(int type) {
        return adjusts.get(type).value;
    }

    /**
     * Returns the stored AdjustParam type, so position 7 reports TYPE_COLORADJUST (6).
     */
    public int getAdjustType(int type) {
        return adjusts.get(type).type;
    }

    public float getAdjustLevel(int type) {
        return adjusts.get(type).toLevel(getAdjustValue(type));
    }

    /**
     * Previews the level for a slider value without storing it.
     */
    public float getAdjustLevelAt(int type, int value) {
        return adjusts.get(type).toLevel(value);
    }
}
