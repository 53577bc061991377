/*
 * Image set holding a set id, a title that getAbs and getTag both return, a list of content images
 * and a list of cover images. The outer class and the cover class answer the display interface
 * with null, 0 or an empty string. Each content item maps ori_desc to the image description and
 * big_url to both URLs. Both nested classes are inner, so every instance needs an enclosing
 * JSONNewsImageItem.
 */
package com.baidu.image.viewimage.model.json;

import java.util.ArrayList;

/**
 * new images
 */
public class JSONNewsImageItem implements JSONDisplayItem {
	private String set_sign;// 组图的唯一ID
	private String set_title; // 组图的类别，与tag类似
	private ArrayList<JSONNewsImageContentItem> data; // 内容
	private ArrayList<JSONNewsImageCoverItem> cover_pic; // 封面图
																			// 包含：mid_url，small_url

	/**
	 * 组图头部的描述
	 */
	public String getAbs() {
		return set_title;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes reach this item; null when absent.
	 */
	public ArrayList<JSONNewsImageContentItem> getNewsContents() {
		return data;
	}

	public ArrayList<JSONNewsImageCoverItem> getCovers() {
		return cover_pic;
	}

	@Override
	public String getImgDiscript() {
		return null;
	}

	@Override
	public String getMid() {
		// Returns an empty string rather than null, unlike the other interface methods of the set.
		return "";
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

	/**
	 * 获取組圖的類別,同时也是组图的类别
	 */
	public String getTag() {
		// Same set_title value as getAbs.
		return set_title;
	}

	/**
	 * picture of new images
	 */
	public class JSONNewsImageContentItem implements JSONDisplayItem {
		private String currentPosition;
		private String currentTitle;
		private String ori_desc;
		private String ori_title;
		private String big_url;

		public String getCurrentPosition() {
			return currentPosition;
		}

		public void setCurrentPosition(String currentPosition) {
			this.currentPosition = currentPosition;
		}

		/**
		 * Stores into currentTitle, which getTile reads back.
		 */
		public void setTitle(String currentTitle) {
			this.currentTitle = currentTitle;
		}

		public String getTile() {
			return currentTitle;
		}

		@Override
		public String getImgDiscript() {
			return ori_desc;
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
			// big_url also serves as the download URL below.
			return big_url;
		}

		@Override
		public String getDownloadURL() {
			return big_url;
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

	/**
	 * cover of new images
	 */
	public class JSONNewsImageCoverItem implements JSONDisplayItem {

		private String small_url;
		private String mid_url;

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

		public String getCurrentPosition() {
			return "";
		}

		/**
		 * Discards the argument, so getCurrentPosition keeps returning "".
		 */
		public void setCurrentPosition(String position) {
		}

		/**
		 * Returns mid_url; getSrcSmall gives small_url instead.
		 */
		public String getSrc() {
			return mid_url;
		}

		public String getSrcSmall() {
			return small_url;
		}

	}
}
