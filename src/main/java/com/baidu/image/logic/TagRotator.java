/*
 * Hands out pages of tags from a TagPagedList as comma-separated strings. It moves to the next
 * page after a tap and stays on the same page after a swipe.
 */
package com.baidu.image.logic;

import com.baidu.image.protocol.TagProtocol;

import java.util.List;

public class TagRotator {
	private TagPagedList tagPages;

	// 标签单页的条数
	private int pageSize = 5;

	// 滑动事件产生的距离，如果大于这个距离，则判定为滑动事件
	private int swipeThreshold = 30;

	/**
	 * 当前的页
	 */
	private int currentPage = 0;
	private int spare = 0;

	public void setPages(TagPagedList pages) {
		if (pages == null) {
			return;
		}
		// The new size only shapes pages on the list's next setItems call; pages already built
		// keep their old size.
		pages.setPageSize(pageSize);
		this.tagPages = pages;
	}

	public int getPageCount() {
		return tagPages.getPageCount();
	}

	/**
	 * 按序取出要展示的标签串
	 */
	public String nextTags(final int clickY, final int curY) {

		List<TagProtocol> subRet = null;
		String tagText = null;
		if (tagPages != null && tagPages.getPageCount() > 0) {
			// 已经加载过了

			if (curY == clickY || curY - clickY < swipeThreshold) {
				// 按页轮换
				subRet = tagPages.getPage(currentPage);
				// A move below swipeThreshold counts as a tap. With clickY 100 and curY 120 the
				// difference is 20, so the page advances; at curY 140 the difference is 40, so the
				// page stays. Upward moves give a negative difference and also advance.
				if (currentPage < tagPages.getPageCount() - 1) {
					currentPage++;
				} else {
					currentPage = 0;
				}

			} else {
				subRet = tagPages.getPage(currentPage);
			}

			tagText = joinTags(subRet);
		} else {
			// 尚未加载，用默认的就好
			tagText = null;
		}

		return tagText;
	}

	/**
	 * 把整个标签串接起来展示
	 */
	private String joinTags(List<TagProtocol> list) {
		StringBuilder resultSb = new StringBuilder();
		if (list != null && list.size() > 0) {
			for (TagProtocol tag : list) {
				resultSb.append(tag.getWord() + ",");
			}
			// 去掉尾部的逗号
			return resultSb.substring(0, resultSb.lastIndexOf(","));
		}

		return "";
	}
}
