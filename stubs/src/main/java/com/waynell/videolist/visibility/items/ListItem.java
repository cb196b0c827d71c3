// Stand-in for com.waynell.videolist.visibility.items.ListItem (waynell VideoListPlayer library, not served by any registry).
package com.waynell.videolist.visibility.items;

import android.view.View;

/** A list row the active-item calculator can switch on (the most visible one) and off. */
public interface ListItem {
    void setActive(View newActiveView, int newActiveViewPosition);

    void deactivate(View currentView, int position);
}
