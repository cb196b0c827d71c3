// Stands in for the share platforms WeChat (chat and Moments), QQ (chat and QZone) and Weibo: other
// apps, not part of this build. The app hands each share over as an Intent aimed at the platform's
// package; the stand-in keeps it and answers as the platform app does when its user comes back:
// shared, cancelled, or failed with a message.
package stubs.share;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class PlatformApps {
    public static final String EXTRA_RESULT = "share_result";
    public static final String EXTRA_MESSAGE = "share_message";
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_CANCEL = 1;
    public static final int RESULT_ERROR = 2;

    /** Every share the platform apps were handed, oldest first. */
    public static final List<Intent> received = new ArrayList<>();
    /** What the user does in the platform app: shares (the default), cancels, or it fails with message. */
    public static int answer = RESULT_SUCCESS;
    public static String message;

    private PlatformApps() {
    }

    /** Takes the share; the answer comes back later on the main thread. */
    public static void send(Intent share, Consumer<Intent> reply) {
        received.add(share);
        Intent result = new Intent().putExtra(EXTRA_RESULT, answer).putExtra(EXTRA_MESSAGE, message);
        new Handler(Looper.getMainLooper()).post(() -> reply.accept(result));
    }
}
