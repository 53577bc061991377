/*
 * Search hit that maps di to the image description, mid_url to the image URL and obj_url to the
 * download URL. Mid, uid, content and create time return null.
 */
package com.baidu.image.viewimage.model.json;

public class JSONSearchResultItem implements JSONDisplayItem {
	private String di;
	private String from_url;
	private String obj_url;

	private String mid_url;

	private String large_url;
	private int width;
	private int height;

	@Override
	public String getImgDiscript() {
		return di;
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
		// Null gives "", and mid_url is returned untrimmed, unlike the download and source URLs.
		return mid_url == null ? "" : mid_url;
	}

	@Override
	public String getDownloadURL() {
		// Trims surrounding whitespace, so "  a  " becomes "a"; null gives "".
		return obj_url == null ? "" : obj_url.trim();
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	public String getFromURL() {
		return from_url == null ? "" : from_url.trim();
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
