/*
 * Image inside an article. The display interface maps onto its fields: ori_desc serves as both
 * content and image description, id as mid, and big_url as both image URL and download URL.
 * Creation time and uid return null.
 */
package com.baidu.image.viewimage.model.json;

/**
 * 文章里面图片
 */
public class JSONNewsContentItem implements JSONDisplayItem {
	private String id;
	private String tag;
	private String ori_desc;// 图片描述
	private String title;// 标题
	private String obj_url;
	private String mid_url;
	private int width;// 大图宽度
	private int height; // 大图高度
	private int small_width;// 小图宽度
	private int small_height;// 小图高度
	private String from_url;
	private String small_url;
	private String big_url;

	@Override
	public String getContent() {
		return ori_desc;
	}

	@Override
	public String getCreateTime() {
		return null;
	}

	/**
	 * 获取文章标题作为描述
	 */
	public String getDesc() {
		return title;
	}

	/**
	 * 获取文章中图片的id
	 */
	public String getId() {
		return id;
	}

	@Override
	public String getImgDiscript() {
		return ori_desc;
	}

	@Override
	public String getMid() {
		return id;
	}

	@Override
	public String getUid() {
		return null;
	}

	@Override
	public String getImageURL() {
		return big_url;
	}

	@Override
	public String getDownloadURL() {
		// Returns the same big_url as getImageURL; no separate download field is read.
		return big_url;
	}

	@Override
	public int getWidth() {
		// Reports the large image's width; the small sizes come only from getSmallWidth and
		// getSmallHeight.
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	/**
	 * Separate from the interface size, which always reports the large image.
	 */
	public int getSmallWidth() {
		return small_width;
	}

	public int getSmallHeight() {
		return small_height;
	}

	public String getTitle() {
		// Returns the same title that getDesc returns.
		return title;
	}

	public String getTag() {
		return tag;
	}
}
