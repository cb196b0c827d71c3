// Stand-in for com.waynell.videolist.visibility.scroll.ItemsPositionGetter (waynell VideoListPlayer library, not served by any registry).
package com.waynell.videolist.visibility.scroll;

import android.view.View;

/** The list's visible children and their adapter positions. */
public interface ItemsPositionGetter {
    View getChildAt(int position);

    int indexOfChild(View view);

    int getChildCount();

    int getLastVisiblePosition();

    int getFirstVisiblePosition();
}
