/*
 * Item click listener tied to the normal search result fragment. Its onItemClick takes no action
 * for any position.
 */
package com.baidu.image.fragment;

import android.view.View;
import android.widget.AdapterView;

class SearchNormelItemClickListener implements AdapterView.OnItemClickListener {
	final SearchResultNormelFragment fragment;
	SearchNormelItemClickListener(SearchResultNormelFragment thefragment) {
		fragment = thefragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

}
