/*
 * Page of JSONImageItem with paging counters and two tags behind getters; unset counters read as 0
 * and unset tags as null.
 */
package com.baidu.image.viewimage.model.json;

/**
 * 用来解析ImageItem 信息
 */
public class JSONImageList extends JSONCollectionModel<JSONImageItem> {
	long return_number;
	long start_index;
	String tag1;
	String tag2;
	long totalNum;

	public long getReturn_number() {
		return return_number;
	}

	public long getStart_index() {
		return start_index;
	}

	public String getTag1() {
		return tag1;
	}

	public String getTag2() {
		return tag2;
	}

	public long getTotalNum() {
		return totalNum;
	}

}
