/*
 * Response holding suggestion strings in s, returned as that same list or null.
 */
package com.baidu.image.viewimage.model.json;

import java.util.ArrayList;

/**
 * 搜索建议
 */
public class JSONSearchSuggesitons extends JSONBase {
	private ArrayList<String> s;

	public ArrayList<String> getSearchSuggesitons() {
		return s;
	}
}
