/*
 * Receives item clicks for SearchResultNormelFragment's list. onItemClick has an empty body, so a
 * click changes nothing.
 */
package com.baidu.image.fragment;

import android.view.View;
import android.widget.AdapterView;

class ResultItemClickListener implements AdapterView.OnItemClickListener {
  final com.baidu.image.fragment.SearchResultNormelFragment fragment;

  ResultItemClickListener(com.baidu.image.fragment.SearchResultNormelFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

  }
}
