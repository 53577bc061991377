/*
 * Builds swipe menus for the news list: only rows whose view type is 1 get a delete item, added by
 * the fragment, and nothing is added here for any other view type.
 */
package com.baidu.image.fragment;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;

class NewsSwipeMenuListener implements SwipeMenuCreator {

    final NewsFragment fragment;

    NewsSwipeMenuListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void create(SwipeMenu menu) {
        switch (menu.getViewType()) {
            case 1:
                // 创建 delete item
                fragment.addDeleteItem(menu);
                break;
        }
    }
}
