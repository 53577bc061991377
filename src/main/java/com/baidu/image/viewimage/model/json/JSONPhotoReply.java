package com.baidu.image.viewimage.model.json;

import java.util.ArrayList;

/**
 * Reply summary with totals, an image id and a JSONPhotoReplyItem list kept for subclasses. It
 * implements JSONDisplayItem but returns null or 0 from every interface method.
 */
public class JSONPhotoReply implements JSONDisplayItem {
	private long total_num;
	private long user_num;
	private String image_id;

	/**
	 * Visible to the package and to subclasses; nothing in the class reads it.
	 */
	protected ArrayList<JSONPhotoReplyItem> data;

	@Override
	public String getImgDiscript() {
		return null;
	}

	@Override
	public String getMid() {
		return null;
	}

	@Override
	public String getUid() {
		return null;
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
		return null;
	}

	@Override
	public String getCreateTime() {
		return null;
	}

}
