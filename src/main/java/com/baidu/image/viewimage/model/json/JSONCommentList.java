/*
 * Comment-list fields with no accessors; data holds JSONPhotoReplyItem entries that subclasses and
 * the package can see.
 */
package com.baidu.image.viewimage.model.json;

import java.util.ArrayList;

/**
 * 用来解析评论列表信息
 */
public class JSONCommentList {
	private String total_num;
	private String user_num;
	private String image_id;
	protected ArrayList<JSONPhotoReplyItem> data;
}
