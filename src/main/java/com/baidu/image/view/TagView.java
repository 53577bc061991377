/*
 * A tag view that, from construction, sends its own clicks to a TagClickListener, and holds a stat
 * id and tag string set through setMtjData.
 */
package com.baidu.image.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * tag展现view 初始化tag点击事件
 */
public class TagView extends com.baidu.image.widget.TagView {
	String mtjTag;
	String mtjId;

	public TagView(Context context) {
		this(context, null);
	}

	public TagView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * A later setOnClickListener call, such as the one in TagFlowContainer.refreshViews, replaces
	 * this listener.
	 */
	public TagView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initClickListener();
	}

	public void setMtjData(String id, String tag) {
		mtjId = id;
		mtjTag = tag;
	}

	public String getMtjId() {
		return mtjId;
	}

	public String getMtjTag() {
		return mtjTag;
	}

	/**
	 * 初始化tag点击事件
	 */
	private void initClickListener() {
		// 设置点击事件监听器
		setOnClickListener(new TagClickListener(this));
	}
}
