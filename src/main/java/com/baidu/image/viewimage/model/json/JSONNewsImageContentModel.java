/*
 * Collection of JSONNewsContentItem; host and count fields sit alongside it with no getters.
 */
package com.baidu.image.viewimage.model.json;

/**
 * 组图请求
 */
public class JSONNewsImageContentModel extends
		JSONCollectionModel<JSONNewsContentItem> {
	private String host_name;
	private long total_num;
	private long return_num;
}
