/*
 * Click handler that starts the special search fragment's picture upload flow, which checks login
 * first.
 */
package com.baidu.image.fragment;

import android.view.View;

class SearchSpecialClickListener implements View.OnClickListener {
    final SearchResultSpecialFragment fragment;

    SearchSpecialClickListener(SearchResultSpecialFragment thefragment) {
        fragment = thefragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startUpload();
    }
}
