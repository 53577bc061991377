/*
 * Orders Map entries by their string keys in natural String order, for sorting entry collections.
 */
package com.baidu.image.protocol;

import java.util.Comparator;
import java.util.Map;

/**
 * 按键比较Map条目
 */
final class EntryKeyComparator implements Comparator {
	@Override
	public int compare(Object lhs, Object rhs) {
		return compareEntries((Map.Entry) lhs, (Map.Entry) rhs);
	}

	public int compareEntries(Map.Entry<String, String> lhs,
			Map.Entry<String, String> rhs) {
		// A null key throws NullPointerException.
		return lhs.getKey().compareTo(rhs.getKey());
	}
}
