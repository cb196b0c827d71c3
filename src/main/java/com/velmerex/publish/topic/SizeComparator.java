/*
 * Orders Sizes by pixel area, smaller first; widening to long before multiplying keeps areas like
 * 50000 x 50000 from overflowing int, and signum reduces the difference to -1, 0 or 1.
 */
package com.velmerex.publish.topic;

import android.util.Size;

import java.util.Comparator;

public class SizeComparator implements Comparator<Size> {
    @Override
    public int compare(Size lhs, Size rhs) {
        return compareArea(lhs, rhs);
    }

    public int compareArea(final Size size1, final Size size2) {
        return Long.signum((long)size1.getWidth() * size1.getHeight() -
                (long)size2.getWidth() * size2.getHeight());
    }
}
