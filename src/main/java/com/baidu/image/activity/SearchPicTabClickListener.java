/*
 * Click handler that switches the search screen to its picture tab by calling the activity's
 * selectPicTab.
 */
package com.baidu.image.activity;

import android.view.View;

class SearchPicTabClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchPicTabClickListener(SearchActivity searchactivity) {
        activity = searchactivity;
    }

    @Override
    public void onClick(View view) {
        activity.selectPicTab();
    }
}
