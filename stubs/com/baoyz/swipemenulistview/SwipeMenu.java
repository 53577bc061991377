// Stand-in for the SwipeMenuListView library, which no registry serves.
// The list keeps its menu creator and listeners; rows open no menu by swiping here.
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/** The menu of one row, made by the creator for the row's view type. */
public class SwipeMenu {
    private final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();
    private final int viewType;

    public SwipeMenu(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
