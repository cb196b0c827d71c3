package com.velmerex.share;

import com.dranedex.socialmodule.ShareUtils;

public final class SharePlatforms {
    /**
     * The share dialogs hand over the tapped item's type, so this maps like SharePlatformMapper.
     */
    public static ShareUtils.SharePlatform fromIndex(int index) {
        return SharePlatformMapper.toPlatform(index);
    }
}
