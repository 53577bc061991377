/*
 * When a history tag is tapped, puts its word in the search title bar and runs a user search for
 * it. A QueryUsersProtocolRequest for the first 20 results goes to the activity's
 * UserSearchPresenter. That presenter takes its list view from the current UserSearchFragment if
 * it has none yet, and the fragment then shows the user list. Removing a tag does nothing here.
 */
package com.baidu.image.presenter;

import android.view.View;
import android.widget.ListView;

import com.baidu.image.fragment.search.UserSearchFragment;
import com.baidu.image.protocol.queryusers.QueryUsersProtocolRequest;
import com.baidu.image.view.TagFlowContainer;

class SearchTagClickListener implements TagFlowContainer.OnItemActionListener {

    final SearchHistoryPresenter presenter;

    SearchTagClickListener(SearchHistoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(View v, int position) {
        // Positions beyond the stored history list are ignored.
        if (position < presenter.historyTags.size()) {
            final String word = presenter.historyTags.get(position).getWord();
            if (word != null) {
                if (presenter.titleBar != null) {
                    presenter.titleBar.setText(word);
                    // Puts the cursor after the inserted word.
                    presenter.titleBar.getSearchEditor().setSelection(word.length());
                    QueryUsersProtocolRequest request = new QueryUsersProtocolRequest();
                    request.setQueryStr(presenter.titleBar.getText().toString());
                    request.setPn(0);
                    request.setRn(20);
                    // The current fragment must be a UserSearchFragment, or this cast throws
                    // ClassCastException.
                    UserSearchFragment userFragment = (UserSearchFragment) presenter.searchActivity.getCurrentFragment();
                    ListView userListView = userFragment.getUserListView();
                    UserSearchPresenter userSearchPresenter = presenter.searchActivity.getSearchPresenter();
                    if (userSearchPresenter.getListView() == null) {
                        userSearchPresenter.setListView(userListView);
                    }
                    userSearchPresenter.setRequest(request);
                    userSearchPresenter.search();
                    userFragment.showUserList();
                }
            }
        }
    }

    @Override
    public void onItemRemove(View v, int position) {
    }
}
