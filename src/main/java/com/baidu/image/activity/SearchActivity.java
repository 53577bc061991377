/*
 * Runs a two-page search screen: page 0 searches pictures and page 1 searches users. onCreate
 * reads the tag list, cursor position and result flag from the intent, then initViews injects the
 * views, builds the pager, fills the title bar and picks the starting page. Tab clicks, pager
 * swipes (onPagePrevious/onPageNext) and title-bar callbacks all go through selectPicTab,
 * selectUserTab and performSearch, which branch on the shared currentTab field. A picture search
 * either hands the query back to the caller with RESULT_OK or opens SearchResultActivity, then
 * finishes; a user search runs in place through the presenter.
 */
package com.baidu.image.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.adapter.SearchViewpagerAdapter;
import com.baidu.image.b.AppPrefs;
import com.baidu.image.config.events.TabEvents;
import com.baidu.image.fragment.ViewPagerFragment;
import com.baidu.image.fragment.search.UserSearchFragment;
import com.baidu.image.fragment.search.SearchHost;
import com.baidu.image.framework.eventbus.EventReceiver;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.history.SearchHistory;
import com.baidu.image.model.EventMessage;
import com.baidu.image.model.TagModel;
import com.baidu.image.presenter.SearchHistoryPresenter;
import com.baidu.image.presenter.UserSearchPresenter;
import com.baidu.image.protocol.queryusers.QueryUsersProtocolRequest;
import com.baidu.image.view.SearchActivityPageChangeListener;
import com.baidu.image.view.SearchActivityViewPager;
import com.baidu.image.view.SearchTitleBar;
import com.baidu.image.view.TabCursorView;

import java.util.ArrayList;

/**
 * 搜索页
 *
 */
public class SearchActivity extends AppBaseActivity implements SearchActivityViewPager.ViewPageScrollListener, SearchTitleBar.SearchTitleListener {

    @InjectView(R.id.search_title_bar)
    SearchTitleBar mSearchTitleBar;

    @InjectView(R.id.cursor)
    TabCursorView mTabCursorView;

    @InjectView(R.id.search_viewpager)
    SearchActivityViewPager mUnslipViewPager;

    @InjectView(R.id.search_user)
    TextView userSearchButton;

    @InjectView(R.id.search_pic)
    TextView userPicButton;

    SearchViewpagerAdapter pagerAdapter;

    UserSearchPresenter searchPresenter;

    /**
     * Set from the "result" extra; it decides whether a picture search returns its query as an
     * activity result or starts a new result page.
     */
    private boolean fromResult;

    /**
     * Null when the intent has no "searchTags" extra; joinTagNames turns that into an empty title.
     */
    private ArrayList<TagModel> searchTags;

    /**
     * Index in searchTags of the tag the cursor should end after; -1 when the intent has no
     * "position" extra.
     */
    private int tagPosition;

    /**
     * Only stored and handed out through the getter and setter; no code here reads it.
     */
    private UserSearchPresenter userPresenter;

    SearchEventReceiver eventReceiver;

    /**
     * 0 for the picture tab and 1 for the user tab; it has to agree with the pager page and button
     * colours, because getCurrentFragment and performSearch branch on it.
     */
    int currentTab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        Intent intent = getIntent();
        searchTags = intent.getParcelableArrayListExtra("searchTags");
        tagPosition = intent.getIntExtra("position", -1);
        fromResult = getIntent().getBooleanExtra("result",false);
        initViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不调用super，不保存状态
    }

    private void initViews() {
        // Injection must come first: every following line uses the injected fields.
        ButterKnife.inject(this);
        mTabCursorView.getViewTreeObserver().addOnGlobalLayoutListener(new SearchTabLayoutListener(this));

        pagerAdapter = new SearchViewpagerAdapter(getSupportFragmentManager(), fromResult, mSearchTitleBar);
        mUnslipViewPager.setAdapter(pagerAdapter);

        // 滑动切换
        mUnslipViewPager.setScrollable(true);

        mSearchTitleBar.setSearchTitleListener(this);
        String tagsName = joinTagNames();
        if (!TextUtils.isEmpty(tagsName)) {
            mSearchTitleBar.setText(tagsName);
            // Places the cursor right after the chosen tag. With tags "cat", "dog", "sun" and
            // tagPosition 1, the offset is 3 (length of "cat") and pos is 3 + 3 = 6, just after
            // "dog" in "catdogsun".
            if (tagPosition >= 0) {
                int offset = getPositionOffset();
                int pos = searchTags.get(tagPosition).getName().length() + offset;
                mSearchTitleBar.getSearchEditor().setSelection(pos);
            } else {
                // Without a position the cursor goes to the end of the joined text.
                mSearchTitleBar.getSearchEditor().setSelection(tagsName.length());
            }
        }

        SearchActivityPageChangeListener listener = new SearchActivityPageChangeListener();
        int queryType = getQueryType();

        if (queryType == 1) {
            mUnslipViewPager.setCurrentItem(1);
            userSearchButton.setTextColor(getResources().getColor(R.color.common_green_color));
            userPicButton.setTextColor(getResources().getColor(R.color.search_activity_textColor_noselect));
            // currentPage has to match the page set just above.
            listener.currentPage = 1;
        } else {
            mUnslipViewPager.setCurrentItem(0);
            userPicButton.setTextColor(getResources().getColor(R.color.common_green_color));
            userSearchButton.setTextColor(getResources().getColor(R.color.search_activity_textColor_noselect));
            listener.currentPage = 0;
        }
        // currentTab takes the raw query type, so a value other than 0 or 1 makes
        // getCurrentFragment return null.
        currentTab = queryType;

        userPicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPicTab();
            }
        });
        userSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectUserTab();
            }
        });
        searchPresenter = new UserSearchPresenter(this);
        eventReceiver = new SearchEventReceiver();

        // The listener reports swipes past the ends back through onPagePrevious and onPageNext.
        listener.setPageScrollListener(this);
        mUnslipViewPager.addOnPageChangeListener(listener);
    }

    /**
     * 获得查询类型
     */
    private int getQueryType() {
        // The saved default is stored under a per-user key built by AppPrefs.appendUserId and
        // falls back to 0 (pictures); an explicit "queryType" extra wins over it.
        int defaultQueryType = BaiduImageApplication.getInstance().getPreferences().getInt(AppPrefs.appendUserId("shared_prefs_search_type"), 0);
        return getIntent().getIntExtra("queryType", defaultQueryType);
    }

    /**
     * Asks the adapter for the fragment that belongs to currentTab; any value other than 0 or 1
     * gives null.
     */
    public Fragment getCurrentFragment() {
        ViewPagerFragment fragment = null;
        if (currentTab == 0) {
            fragment = pagerAdapter.getPicSearchFragment();
        } else if (currentTab == 1) {
            fragment = pagerAdapter.getUserSearchFragment();
        }
        return fragment;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default back transition with a fade.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Names are joined with no separator, e.g. "cat" and "dog" give "catdog"; a null list gives
     * "", which leaves the title bar untouched.
     */
    private String joinTagNames() {
        String tagsName = "";
        if (searchTags != null) {
            for (TagModel tag : searchTags) {
                tagsName += tag.getName();
            }
        }
        return tagsName;
    }

    public UserSearchPresenter getSearchPresenter() {
        return searchPresenter;
    }

    /**
     * Adds up the name lengths of the tags before tagPosition, e.g. position 2 with "cat", "dog"
     * gives 6. The -1 branch is never reached from initViews, which calls this only when
     * tagPosition is 0 or more.
     */
    private int getPositionOffset() {
        int offset;
        if (tagPosition < 0) {
            offset = -1;
        } else {
            offset = 0;
            for (int i = 0; i < tagPosition; i++) {
                offset += searchTags.get(i).getName().length();
            }
        }
        return offset;
    }

    private void performSearch() {
        switch (currentTab) {
            case 0:
                TagModel tag = new TagModel();
                tag.setName(String.valueOf(mSearchTitleBar.getText()));
                // The query goes into search history before either branch leaves this screen.
                SearchHistory.saveQuery(mSearchTitleBar.getText());
                // When opened for a result, only the query string is returned under
                // "extraSearchQuery", which SearchResultActivity reads for request 1004.
                if (fromResult) {
                    Intent intent = new Intent();
                    ArrayList list = new ArrayList();
                    list.add(tag);
                    intent.putExtra("extraSearchQuery", String.valueOf(mSearchTitleBar.getText()));
                    setResult(RESULT_OK, intent);
                } else {
                    Intent intent = new Intent(this, SearchResultActivity.class);
                    ArrayList list = new ArrayList();
                    list.add(tag);
                    // SearchResultActivity rebuilds its query by joining the names in this one-tag
                    // list.
                    intent.putParcelableArrayListExtra("extraSearchTag", list);
                    startActivity(intent);
                }
                // Both picture branches close this screen.
                finish();
                break;
            case 1:
                QueryUsersProtocolRequest request = new QueryUsersProtocolRequest();
                request.setQueryStr(mSearchTitleBar.getText());
                // Requests the first page (pn 0) of 20 results.
                request.setPn(0);
                request.setRn(20);

                // Assumes the page-1 fragment is a UserSearchFragment; currentTab is 1 in this
                // branch.
                UserSearchFragment fragment = (UserSearchFragment) getCurrentFragment();
                ListView lv = fragment.getUserListView();

                // The list view is bound only on the first user search; later searches reuse the
                // same binding.
                if (searchPresenter.getListView() == null) {
                    searchPresenter.setListView(lv);
                }
                request.setIdOnly(0);
                searchPresenter.setRequest(request);
                searchPresenter.search();
                fragment.showUserList();
                break;
        }
    }

    public UserSearchPresenter getUserPresenter() {
        return userPresenter;
    }

    public void setUserPresenter(UserSearchPresenter userPresenter) {
        this.userPresenter = userPresenter;
    }

    /**
     * The user tab keeps and destroys its own history presenter; nothing here reads it.
     */
    public void setHistoryPresenter(SearchHistoryPresenter historyPresenter) {
    }

    @Override
    public void onPagePrevious() {
        selectPicTab();
    }

    /**
     * Does nothing when the picture tab is already selected. Otherwise it updates the colours,
     * pager page and two-tab cursor, sets currentTab, and only then replays the current title text
     * through onTextChanged, so anything that call reaches and that reads currentTab sees the new
     * tab.
     */
    final void selectPicTab() {
        if (currentTab != 0) {
            userPicButton.setTextColor(getResources().getColor(R.color.common_green_color));
            userSearchButton.setTextColor(getResources().getColor(R.color.search_activity_textColor_noselect));
            mUnslipViewPager.setCurrentItem(0);
            mTabCursorView.setCurrentNum(0);
            mTabCursorView.setTabNum(2);
            currentTab = 0;
            mSearchTitleBar.onTextChanged(mSearchTitleBar.getText(), 0, 0, 0);
        }
    }

    @Override
    public void onPageNext() {
        selectUserTab();
    }

    final void selectUserTab() {
        if (currentTab != 1) {
            // Only switching to the user tab records a "tabClick" statistic.
            StatUtil.onEvent(this, TabEvents.EVENT_ID, "tabClick");
            userPicButton.setTextColor(getResources().getColor(R.color.search_activity_textColor_noselect));
            userSearchButton.setTextColor(getResources().getColor(R.color.common_green_color));
            mUnslipViewPager.setCurrentItem(1);
            mTabCursorView.setCurrentNum(1);
            mTabCursorView.setTabNum(2);
            currentTab = 1;
            mSearchTitleBar.onTextChanged(mSearchTitleBar.getText(), 0, 0, 0);
        }
    }

    @Override
    public void onSearch() {
        performSearch();
    }

    @Override
    public void onCancel() {
        onBackPressed();
    }

    @Override
    public void onTextChange(String text) {
        // Both pager fragments are cast to SearchHost. The result is null when currentTab
        // is out of range, which the checks below allow for.
        final SearchHost handler = (SearchHost) getCurrentFragment();
        // Non-empty text shows suggestions on the current tab; empty text shows its results.
        if (!TextUtils.isEmpty(text)) {
            if(handler != null)
                handler.showSuggestions(text);
        } else {
            if(handler != null)
            handler.showResults();
        }
    }

    @Override
    public void onSpeech() {
    }

    /**
     * Reacts only to events of type 3, forwarding the message data and its value, used as a
     * timestamp, to the presenter's follow-state update; other types are ignored.
     */
    private class SearchEventReceiver extends EventReceiver {
        @Override
        protected void onReceiveEvent(Object o) {
            handleEvent((EventMessage)o);
        }

        protected void handleEvent(EventMessage eventMessage) {
            switch (eventMessage.getType()) {
                case 3:
                    int timestamp = eventMessage.getValue();
                    searchPresenter.updateFollowState(eventMessage.getData(), timestamp);
                    break;
            }
        }
    }

    // 记录手指落下时的Y坐标
    private float touchDownY;
    // 记录手指抬起时的Y坐标
    private float touchUpY;
    /**
     * 处理手势动作
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A vertical move of more than 50 pixels between finger down and up hides the keyboard:
        // down at 300 and up at 240 (60) hides it, while a 30-pixel move does not. Every event
        // still goes on to the normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownY = ev.getY();
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            touchUpY = ev.getY();
            if (touchDownY - touchUpY > 50 || touchUpY - touchDownY > 50) {
                hideKeyboard();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(mSearchTitleBar.getWindowToken(), 0);
    }

}
