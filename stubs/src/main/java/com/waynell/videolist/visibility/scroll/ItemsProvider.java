// Stand-in for com.waynell.videolist.visibility.scroll.ItemsProvider (waynell VideoListPlayer library, not served by any registry).
package com.waynell.videolist.visibility.scroll;

import com.waynell.videolist.visibility.items.ListItem;

public interface ItemsProvider {
    /** The item at an adapter position, or null when that row takes no part. */
    ListItem getListItem(int position);

    int listItemSize();
}
