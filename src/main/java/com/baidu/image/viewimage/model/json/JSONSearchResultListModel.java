package com.baidu.image.viewimage.model.json;

/**
 * Collection of JSONSearchResultItem with result counts and query fields, none of which has a
 * getter here.
 */
public class JSONSearchResultListModel extends
		JSONCollectionModel<JSONSearchResultItem> {
	private long listNum;
	private long displayNum;
	private int bdIsClustered;
	private String bdSearchTime;
	private String bdFmtDispNum;
	private String queryExt;
	private String queryEnc;
}
