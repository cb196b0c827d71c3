// Stand-in for com.meituan.android.walle.WalleChannelReader (Meituan Walle library, not served by any registry).
package com.meituan.android.walle;

import android.content.Context;

/** Reads the channel that Walle writes into the APK signing block; this build writes none. */
public final class WalleChannelReader {
    private WalleChannelReader() {
    }

    public static String getChannel(Context context, String defaultChannel) {
        return defaultChannel;
    }
}
