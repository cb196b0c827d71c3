// Stand-in for io.fabric.sdk.android.KitGroup (Fabric SDK, not served by any registry).
package io.fabric.sdk.android;

import java.util.Collection;

public interface KitGroup {
    Collection<? extends Kit> getKits();
}
