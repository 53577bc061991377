/*
 * List of JSONWallListItem with paging counters and two tags. The snake_case getters read
 * CamelCase fields, so getStart_index returns StartNumber.
 */
package com.baidu.image.viewimage.model.json;

public class JSONHallListModel extends JSONCollectionModel<JSONWallListItem> {

	long StartNumber;

	long ReturnNumber;

	long TotalNumber;

	public long getStart_index() {
		return StartNumber;
	}

	public long getReturn_number() {
		return ReturnNumber;
	}

	public long getTotalNum() {
		return TotalNumber;
	}

	String Tag1;
	String Tag2;

	public String getTag1() {
		return Tag1;
	}

	public String getTag2() {
		return Tag2;
	}

}
