/*
 * Response whose nested JSONHotSearchWordList, itself a JSONBase, carries a count and a list of
 * HotSearch entries. Each getter returns null when its part is absent.
 */
package com.baidu.image.viewimage.model.json;

import com.baidu.image.viewimage.model.HotSearch;

import java.util.ArrayList;

public class JSONHotSearchWord extends JSONBase {
	JSONHotSearchWordList game_item_list;

	public JSONHotSearchWordList getHotSearchWordList() {
		return game_item_list;
	}

	/**
	 * Inner non-static class, so each instance is tied to an enclosing JSONHotSearchWord.
	 */
	public class JSONHotSearchWordList extends JSONBase {
		Integer data_num;
		ArrayList<HotSearch> data;

		public ArrayList<HotSearch> getData() {
			return data;
		}
	}

}
