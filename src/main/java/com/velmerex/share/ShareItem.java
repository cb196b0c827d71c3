package com.velmerex.share;

/**
 * One share target in a dialog grid: its type (1 to 5, see SharePlatformMapper), label and icon.
 */
public class ShareItem {
    public final int type;
    public final int nameRes;
    public final int iconRes;

    public ShareItem(int type, int nameRes, int iconRes) {
        this.type = type;
        this.nameRes = nameRes;
        this.iconRes = iconRes;
    }
}
