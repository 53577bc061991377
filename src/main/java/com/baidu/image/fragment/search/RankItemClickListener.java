package com.baidu.image.fragment.search;

import android.view.View;

import com.baidu.image.activity.UserInfoActivity;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.widget.pulllist.pla.lib.internal.PlaAdapterView;
import com.baidu.image.widget.pulllist.pla.lib.internal.PlaBaseAdapter;

/**
 * Item click handler for the rank grid in SearchResultRankFragment: it opens the user-info screen
 * for the clicked user.
 */
class RankItemClickListener
  implements PlaAdapterView.OnItemClickListener
{
  final SearchResultRankFragment fragment;

  RankItemClickListener(SearchResultRankFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(PlaAdapterView<?> parent, View view, int position, long id)
  {
    PlaBaseAdapter adapter = (PlaBaseAdapter)parent.getAdapter();
    // Positions at or beyond the adapter's count are ignored; with 5 items, position 5 does
    // nothing, while positions 0 to 4 open a user.
    if ((adapter != null) && (adapter.getCount() > position))
    {
      // The item is cast to UserInfoProtocol, so the adapter must hold user records.
      UserInfoActivity.start(this.fragment.getActivity(), (UserInfoProtocol)adapter.getItem(position));
    }
  }
}
