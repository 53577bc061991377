/*
 * Binds UserSearchFragment's five views, namely the history tags, the clear-history button, the
 * hot-user list, the suggestion list and the queried-user list, from its layout through
 * ButterKnife's Finder, and nulls them in reset.
 */
package com.baidu.image.fragment.search;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.baidu.image.R;
import com.baidu.image.view.TagFlowContainer;

public class UserSearchFragment$$ViewInjector<T extends UserSearchFragment>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    // Each required lookup fails when its id is missing from source, and castView fails on a type
    // mismatch, naming the field in the message.
    target.mTagFlowContainer = ((TagFlowContainer)finder.castView((View)finder.findRequiredView(source, R.id.history_search_tag, "field 'mTagFlowContainer'"), R.id.history_search_tag, "field 'mTagFlowContainer'"));
    // mClearSearchHistory is a plain View, so it skips castView.
    target.mClearSearchHistory = ((View)finder.findRequiredView(source, R.id.clear_search_history, "field 'mClearSearchHistory'"));
    target.mHotUserList = ((ListView)finder.castView((View)finder.findRequiredView(source, R.id.hot_rank_hot, "field 'mHotUserList'"), R.id.hot_rank_hot, "field 'mHotUserList'"));
    target.listView = ((ListView)finder.castView((View)finder.findRequiredView(source, R.id.sug, "field 'listView'"), R.id.sug, "field 'listView'"));
    // query_users is also the id that the fragment's display methods show and hide.
    target.userListView = ((ListView)finder.castView((View)finder.findRequiredView(source, R.id.query_users, "field 'userListView'"), R.id.query_users, "field 'userListView'"));
  }

  @Override
  public void reset(T target)
  {
    // Every field set in inject is cleared here, so the fragment holds no views after reset.
    target.mTagFlowContainer = null;
    target.mClearSearchHistory = null;
    target.mHotUserList = null;
    target.listView = null;
    target.userListView = null;
  }
}
