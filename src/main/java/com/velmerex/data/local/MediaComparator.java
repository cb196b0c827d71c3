/*
 * Sorts PhotoSelectors newest first by timestamp; items that are equal by path or share a
 * timestamp compare as 0.
 */
package com.velmerex.data.local;

import java.util.Comparator;

public class MediaComparator implements Comparator<PhotoSelector>{

    @Override
    public int compare(PhotoSelector o1, PhotoSelector o2) {
        if (o1.equals(o2) || o1.timestamp == o2.timestamp) {
            return 0;
        }
        return o1.timestamp < o2.timestamp ? 1 : -1;
    }
}
