package com.baidu.image.fragment;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;

/**
 * Builds swipe menus for NewsFragment's list based on the row's view type.
 */
class NewsMenuItemListener implements SwipeMenuCreator {
  final NewsFragment fragment;

  NewsMenuItemListener(NewsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void create(SwipeMenu swipeMenu) {
    // Only view type 1 gets a delete item through addDeleteItem. Any other type leaves the menu
    // empty.
    switch(swipeMenu.getViewType()) {
        case 1:
            fragment.addDeleteItem(swipeMenu);
            break;
    }
  }
}
