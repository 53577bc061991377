/*
 * Global layout listener that sets up SearchActivity's two-tab cursor: its colour, a width of half
 * the cursor view, the current tab and a tab count of two.
 */
package com.baidu.image.activity;

import android.view.ViewTreeObserver;

import com.baidu.image.R;

class SearchTabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{

	final SearchActivity activity;
	
	SearchTabLayoutListener(SearchActivity activity){
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		// 初始化头部选项卡
		activity.mTabCursorView.setCursorColor(activity.getResources()
				.getColor(R.color.personal_tab_cursor_color));
		activity.mTabCursorView.setCursorWidth(activity.mTabCursorView.getWidth() / 2);
		// currentTab values other than 0 or 1 leave the cursor's position as it was.
		if(activity.currentTab == 0){
			activity.mTabCursorView.setCurrentNum(0);
		}else if(activity.currentTab == 1){
			activity.mTabCursorView.setCurrentNum(1);
		}
		activity.mTabCursorView.setTabNum(2);
	}
	
}
