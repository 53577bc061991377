/*
 * Click handler that switches the search screen to its user tab by calling the activity's
 * selectUserTab.
 */
package com.baidu.image.activity;

import android.view.View;

class SearchUserTabClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchUserTabClickListener(SearchActivity searchactivity) {
        activity = searchactivity;
    }

    @Override
    public void onClick(View view) {
        activity.selectUserTab();
    }
}
