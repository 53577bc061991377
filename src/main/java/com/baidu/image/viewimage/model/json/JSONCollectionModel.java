/*
 * Base for list responses: keeps a typed data list and offers a size and an index lookup that
 * tolerate null, plus a prepend.
 */
package com.baidu.image.viewimage.model.json;

import java.util.ArrayList;

public abstract class JSONCollectionModel<T extends JSONDisplayItem> extends
		JSONBase {
	public ArrayList<T> data;

	public int getItemSize() {
		return data == null ? 0 : data.size();
	}

	public T getJsonItemAt(int index) {
		// Returns null when data is null or the index is past the end; a negative index still
		// throws from ArrayList.get.
		return data == null || index >= data.size() ? null : data.get(index);
	}

	public void addAll(ArrayList<T> list) {
		if (data == null) {
			data = new ArrayList<T>();
		}
		// Inserts the given list at the front, so [c] plus [a,b] gives [a,b,c]; a null list throws
		// NullPointerException.
		data.addAll(0, list);
	}
}
