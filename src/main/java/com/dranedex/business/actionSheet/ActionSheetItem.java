/*
 * Holds one action-sheet row: text, a color resource id and an icon resource id, where 0 means
 * default color or no icon. dividerHidden is written by the dialog builder.
 */
package com.dranedex.business.actionSheet;

public class ActionSheetItem {
    public String text;
    public int color;
    public int iconRes;
    int dividerHidden = 0;

    public ActionSheetItem(String text) {
        this(text, 0);
    }

    public ActionSheetItem(String text, int color) {
        this(text, color, 0);
    }

    public ActionSheetItem(String text, int color, int iconRes) {
        this.text = text;
        this.color = color;
        this.iconRes = iconRes;
    }
}
