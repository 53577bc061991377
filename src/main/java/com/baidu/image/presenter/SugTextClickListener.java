/*
 * Handles a tap on a suggestion's text. It logs a stats event and a search report, puts the text
 * in the title bar and runs a user search for it through the SearchActivity's UserSearchPresenter.
 * It then shows the user list in the current UserSearchFragment.
 */
package com.baidu.image.presenter;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.image.activity.SearchActivity;
import com.baidu.image.analytics.AnalyticsLogger;
import com.baidu.image.config.stat.NameTagSeven;
import com.baidu.image.fragment.search.UserSearchFragment;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.protocol.queryusers.QueryUsersProtocolRequest;

class SugTextClickListener implements View.OnClickListener {

    final SugAdapter adapter;
    final TextView textView;

    SugTextClickListener(SugAdapter adapter, TextView text) {
        this.adapter = adapter;
        this.textView = text;
    }

    @Override
    public void onClick(View v) {
        StatUtil.onEvent(adapter.activityContext, NameTagSeven.simpleName, "sug");
        AnalyticsLogger.reportSearch(String.valueOf(textView.getText()));
        final String text = textView.getText().toString();
        if (text != null) {
            if (adapter.presenter.titleBar != null) {
                adapter.presenter.titleBar.setText(text);
                adapter.presenter.titleBar.getSearchEditor().setSelection(text.length());
                QueryUsersProtocolRequest request = new QueryUsersProtocolRequest();
                // The query is read back from the title bar after setText, so it holds whatever
                // text the bar now contains.
                request.setQueryStr(adapter.presenter.titleBar.getText());
                request.setPn(0);
                // Only the first page is requested: offset 0, 20 results.
                request.setRn(20);
                SearchActivity searchActivity = ((SearchActivity) adapter.activityContext);
                UserSearchFragment userFragment = (UserSearchFragment) searchActivity.getCurrentFragment();
                ListView userListView = userFragment.getUserListView();
                UserSearchPresenter userSearchPresenter =  searchActivity.getSearchPresenter();
                // The list view is attached to the presenter only if it has none yet.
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
