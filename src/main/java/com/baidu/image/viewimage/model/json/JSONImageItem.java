/*
 * Image record with fields for source site, album and counts. Every JSONDisplayItem method returns
 * null or 0, so code that uses only the interface sees no URL, size or text for it.
 */
package com.baidu.image.viewimage.model.json;

/**
 * 用来解析图片信息
 */
public class JSONImageItem implements JSONDisplayItem {
	String tag;
	String colum;
	String abs;
	String app_id;
	String date;
	String id;
	String image_url;
	String share_url;
	String obj_url;
	String site_name;
	String site_url;
	String site_logo;
	String from_name;
	String from_url;
	String album_di;
	String parent_tag;
	String photo_id;
	String can_album_id;
	/**
	 * These primitive fields read as 0 when never assigned, while the String fields read as null.
	 */
	int is_vip;
	int image_width;
	int image_height;
	int is_album;
	long pn;
	long download_num;
	long return_number;
	long start_index;
	long like_numl;
	long album_obj_num;
	long dislike_num;
	long collect_num;
	String download_url;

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
		// Returns null; the stored image_url is not consulted here.
		return null;
	}

	@Override
	public String getDownloadURL() {
		// download_url is likewise left out of the interface result.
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
