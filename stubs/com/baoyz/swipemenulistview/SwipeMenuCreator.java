// Stand-in for the SwipeMenuListView library, which no registry serves.
// The list keeps its menu creator and listeners; rows open no menu by swiping here.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
