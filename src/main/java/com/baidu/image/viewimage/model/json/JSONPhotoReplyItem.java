/*
 * A single comment: getContent gives the comment text and getCommentId its id. Description, mid,
 * uid and create time come back as empty strings, and the URLs as null.
 */
package com.baidu.image.viewimage.model.json;

public class JSONPhotoReplyItem implements JSONDisplayItem {

	private String com_id;
	private String com_text;
	private String user_id;
	private String com_click_num;

	public int getPraiseCount() {
		// Parses com_click_num, so "12" gives 12; null or "abc" throws NumberFormatException.
		return Integer.valueOf(com_click_num);
	}

	@Override
	public String getImgDiscript() {
		return "";
	}

	@Override
	public String getMid() {
		return "";
	}

	public String getCommentId() {
		return com_id;
	}

	@Override
	public String getUid() {
		return "";
	}

	@Override
	public String getImageURL() {
		return null;
	}

	@Override
	public String getDownloadURL() {
		return null;
	}

	@Override
	public int getWidth() {
		return 0;
	}

	@Override
	public int getHeight() {
		return 0;
	}

	@Override
	public String getContent() {
		return com_text;
	}

	@Override
	public String getCreateTime() {
		return "";
	}
}
