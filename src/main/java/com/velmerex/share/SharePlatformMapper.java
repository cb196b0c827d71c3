/*
 * Maps share type codes 1 to 5, the same codes ShareDialogBuilder uses, to ShareUtils platforms.
 */
package com.velmerex.share;

import com.dranedex.socialmodule.ShareUtils;

public abstract class SharePlatformMapper {
    public static ShareUtils.SharePlatform toPlatform(int shareType) {
        ShareUtils.SharePlatform platform;
        switch (shareType) {
            case 5:
                platform = ShareUtils.SharePlatform.WEIBO;
                break;
            case 1:
                platform = ShareUtils.SharePlatform.WX;
                break;
            case 2:
                platform = ShareUtils.SharePlatform.WX_TIMELINE;
                break;
            case 3:
                platform = ShareUtils.SharePlatform.QQ;
                break;
            case 4:
                platform = ShareUtils.SharePlatform.QZONE;
                break;
            // Any other code falls back to WX, e.g. 0 or 6 both share to WX.
            default:
                platform = ShareUtils.SharePlatform.WX;
                break;
        }
        return platform;
    }
}
