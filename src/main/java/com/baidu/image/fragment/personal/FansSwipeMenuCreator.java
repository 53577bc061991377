/*
 * Builds the swipe menu for each fans row. The menu holds a single delete item whose background
 * colour, width, label and title colour come from the fragment's resources.
 */
package com.baidu.image.fragment.personal;

import android.graphics.drawable.ColorDrawable;

import com.baidu.image.R;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;

class FansSwipeMenuCreator implements SwipeMenuCreator {
  final PersonalFansSwipListFragment fragment;

  FansSwipeMenuCreator(PersonalFansSwipListFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void create(SwipeMenu menu) {
    // Resources are read through the fragment, so create has to run while the fragment is attached
    // to an activity.
    SwipeMenuItem deleteItem = new SwipeMenuItem(fragment.getActivity());
    deleteItem.setBackground(
        new ColorDrawable(fragment.getResources().getColor(R.color.news_fragment_delete_bg)));
    deleteItem.setWidth(
        fragment.getResources().getDimensionPixelOffset(R.dimen.fans_delete_menu_width));
    deleteItem.setTitle(fragment.getResources().getString(R.string.delelte_fans_swip_menu));
    // The title size is a fixed 16, unlike the width and colours, which come from resources.
    deleteItem.setTitleSize(16);
    deleteItem.setTitleColor(fragment.getResources().getColor(R.color.white));
    menu.addMenuItem(deleteItem);
  }
}
