/*
 * History-tag click handler for PicSearchFragment that runs the tag container's default click
 * handling and then closes the host activity; removal callbacks are ignored.
 */
package com.baidu.image.fragment.search;

import android.view.View;

import com.baidu.image.view.TagFlowContainer;

class TagClickFinisher extends TagFlowContainer.ItemClickListener
{
  final PicSearchFragment fragment;

  TagClickFinisher(PicSearchFragment fragment, TagFlowContainer container)
  {
    // ItemClickListener is an inner class of TagFlowContainer
    container.super();
    // Kept so onItemClick can reach the hosting activity.
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(View view, int position)
  {
    // Default handling runs first, then the activity is finished; reversing the order would close
    // the screen before the click is processed.
    super.onItemClick(view, position);
    this.fragment.getActivity().finish();
  }

  @Override
  public void onItemRemove(View view, int position)
  {
  }
}
