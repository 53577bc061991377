/*
 * One home-screen tag with a label, flag and size, each read-only through a getter; size is 0 when
 * unset.
 */
package com.baidu.image.viewimage.model.json;

/**
 * 用来解析首页单个界面Tag
 */
public class JSONIndexTag {
	private String tag; // 分类标签
	private String label;
	private String flag;
	private int size;

	public String getFlag() {
		return flag;
	}

	public String getLabel() {
		return label;
	}

	public int getSize() {
		return size;
	}

	public String getTag() {
		return tag;
	}
}
