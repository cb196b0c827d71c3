// Stand-in for me.imid.swipebacklayout.lib.Utils (SwipeBackLayout library, not served by any registry).
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.os.Build;

public class Utils {
    /** Makes the window translucent so the activity below shows while this one slides away. */
    public static void convertActivityToTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= 30) {
            activity.setTranslucent(true);
        }
    }
}
