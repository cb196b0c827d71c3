/*
 * Raw Comparator for IndexItem. compare casts both arguments, so passing any other type throws a
 * ClassCastException.
 */
package com.velmerex.uiview.base.index;

import java.util.Comparator;

public class IndexItemComparator implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareItems((IndexItem) lhs, (IndexItem) rhs);
	}

	// Items labelled "#" sort last, items with an empty label first, the rest by name.
	public int compareItems(IndexItem lhs, IndexItem rhs) {
		// Stays -1 when no branch matches, which puts lhs first. For example, with lhs label "A"
		// and rhs label "#", the outer test is false, so the result is -1.
		int result = -1;
		final String s1 = lhs.getName();
		final String s2 = rhs.getName();
		// IndexItem does not override equals, so this tests identity.
		if (lhs.equals(rhs)) {
			result = 0;
		} else if (lhs.getSection().getLabel().equals("#") || !rhs.getSection().getLabel().equals("#")) {
			if (lhs.getSection().getLabel().equals("#") && !rhs.getSection().getLabel().equals("#")) {
				result = 1;
			} else if (!lhs.getSection().getLabel().equals("") && rhs.getSection().getLabel().equals("")) {
				result = 1;
			} else if (!lhs.getSection().getLabel().equals("") || rhs.getSection().getLabel().equals("")) {
				result = s1.compareTo(s2);
			}
		}
		return result;
	}
}
