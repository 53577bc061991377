/*
 * Shows results for one text query. onCreate injects the views and initSearchBar works out the
 * query (the "queryStr" extra, else the joined "extraSearchTag" names), shows it as a single tag
 * in a horizontal list and runs SearchResultRecommOperation, whose results reach eventListener,
 * while the empty view shows loading. showNormalResults and showSpecialResults put one of two
 * fragments into search_content and hide the bar. openSearch starts SearchActivity for request
 * 1004; the returned query goes to the normal fragment or restarts the search. queryHolder keeps
 * the current query for every step.
 */
package com.baidu.image.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.image.R;
import com.baidu.image.adapter.TagRecyclerAdapter;
import com.baidu.image.config.events.ResultEvents;
import com.baidu.image.config.events.TabEvents;
import com.baidu.image.nav.UserManager;
import com.baidu.image.query.QueryHolder;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.fragment.SearchResultNormelFragment;
import com.baidu.image.fragment.SearchResultSpecialFragment;
import com.baidu.image.model.SearchResultModel;
import com.baidu.image.model.TagModel;
import com.baidu.image.operation.SearchResultRecommOperation;
import com.baidu.image.view.EmptyWarnView;
import android.support.v7.widget.LinearLayoutManager;
import com.baidu.image.widget.decoration.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 搜索结果页面
 */

public class SearchResultActivity extends AppBaseActivity {

    @InjectView(R.id.rv_search_bar_inner_tag_container)
    RecyclerView mSearchBarTagContainerRv;
    @InjectView(R.id.empty_view)
    EmptyWarnView mEmptyView;
    @InjectView(R.id.ll_search_bar_)
    View mSearchBar;
    @InjectView(R.id.search_content)
    View mSearchContent;

    private TagRecyclerAdapter tagAdapter;
    private ArrayList<TagModel> tags;

    SearchResultSpecialFragment specialFragment;
    SearchResultNormelFragment normalFragment;
    SearchResultModel searchData;
    /**
     * -1 before any results, 0 while the normal fragment is shown, 1 for the special fragment.
     */
    int fragmentType = -1;

    SearchResultRecommOperation searchOperator = null;

    /**
     * Holds the current query; getSearchQuery reads the intent only while this is still null.
     */
    QueryHolder queryHolder = new QueryHolder();

    /**
     * Starts a result page for the given tags; getSearchQuery later joins their names into the
     * query.
     */
    public static void launch(Context pContext, ArrayList<TagModel> pTags, int pPosition) {
        Intent intent = new Intent(pContext, SearchResultActivity.class);
        intent.putParcelableArrayListExtra("extraSearchTag", pTags);
        intent.putExtra("extraSearchQueryByPersonalTag", pPosition);
        pContext.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_result_special_activity);
        ButterKnife.inject(this);

        initSearchBar();
        refreshEmptyView();
    }

    /**
     * Clears the empty view's states and shows its loading indicator.
     */
    final void refreshEmptyView() {
        mEmptyView.hideAll();
        mEmptyView.setLoading(true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    /**
     * Built in the field initializer with this activity; onDestroy destroys it and drops the
     * reference.
     */
    private SearchResultEventListener eventListener = new SearchResultEventListener(this);

    /**
     * Results and the bar-plus-empty-view layout are shown alternately; showSearchBar is the exact
     * opposite.
     */
    private void showSearchContent() {
        mSearchContent.setVisibility(View.VISIBLE);
        mSearchBar.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
    }

    private void showSearchBar() {
        mSearchContent.setVisibility(View.GONE);
        mSearchBar.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.VISIBLE);
    }

    public void showNormalResults(SearchResultModel data) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        normalFragment = SearchResultNormelFragment.newInstance(data);
        ft.replace(R.id.search_content, normalFragment);
        // commitAllowingStateLoss commits even after the activity state has been saved, where
        // commit would throw.
        ft.commitAllowingStateLoss();
        fragmentType = 0;
        // Dropping the other fragment's reference keeps onPause and onResume from notifying a
        // fragment that was replaced.
        specialFragment = null;
        showSearchContent();
    }

    public void showSpecialResults(SearchResultModel data) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        specialFragment = SearchResultSpecialFragment.newInstance(data, getSearchQuery());
        ft.replace(R.id.search_content, specialFragment);
        ft.commitAllowingStateLoss();
        fragmentType = 1;
        normalFragment = null;
        showSearchContent();
    }

    private void initSearchBar() {
        tags = new ArrayList<>();
        String originQuery = getSearchQuery();
        if (originQuery == null) {
            finish();
        }

        TagModel model = new TagModel(originQuery);
        tags.add(model);

        int dividerWidth = (int) getResources().getDimension(R.dimen.search_bar_tag_divider_width);
        ColorDrawable dividerDrawable = new ColorDrawable(Color.TRANSPARENT);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tagAdapter = new TagRecyclerAdapter(this, tags, true);

        mSearchBarTagContainerRv.addItemDecoration(new VerticalDividerItemDecoration.Builder(this).width(dividerWidth).drawable(dividerDrawable).build());
        tagAdapter.setTagActionListener(new SearchResultAdapterListener(this));

        mSearchBarTagContainerRv.setLayoutManager(layoutManager);
        mSearchBarTagContainerRv.setAdapter(tagAdapter);
        mSearchBarTagContainerRv.setHasFixedSize(true);

        // The operation is built for the current user, reports to eventListener and starts from
        // offset 0.
        searchOperator = new SearchResultRecommOperation(UserManager.getInstance().getCurrentUid());
        searchOperator.setEventReceiver(eventListener);
        searchOperator.setOffset(0);

        queryHolder.setQuery(originQuery);
        search(originQuery);
    }

    /**
     * Fills queryHolder on first use: "queryStr" wins, otherwise the "extraSearchTag" names are
     * joined ("cat", "dog" → "catdog"). If neither extra exists, null is stored and the next call
     * checks the intent again.
     */
    private String getSearchQuery() {
        if (queryHolder.getQuery() == null) {
            //启动参数处理
            Intent intent = getIntent();
            String originQuery = intent.getStringExtra("queryStr");
            if (originQuery != null) {
                TagModel model = new TagModel(originQuery);
            } else if (intent.hasExtra("extraSearchTag")) {
                //有SEARCH_TAG需要处理
                ArrayList<TagModel> tags = intent.getParcelableArrayListExtra("extraSearchTag");
                originQuery = joinTagNames(tags);
            }
            queryHolder.setQuery(originQuery);
        }
        return queryHolder.getQuery();
    }

    /**
     * Null or blank queries are ignored; others are trimmed, so "  cat " runs as "cat".
     */
    public void search(final String query) {
        if (query == null || TextUtils.isEmpty(query.trim())) {
            return;
        }
        searchOperator.setQuery(query.trim());
        searchOperator.execute();
    }

    /**
     * Besides rerunning the search, this puts the screen back into loading state and replaces the
     * tag row with the new query.
     */
    public void onQueryChanged(final String originQuery) {
        if (originQuery == null || TextUtils.isEmpty(originQuery.trim())) {
            return;
        }
        refreshEmptyView();
        showSearchBar();
        TagModel model = new TagModel(originQuery);
        tags.clear();
        tags.add(model);
        tagAdapter.notifyDataSetChanged();
        searchOperator.setQuery(originQuery.trim());
        searchOperator.execute();
    }

    private String joinTagNames(ArrayList<TagModel> tags) {
        StringBuffer stringBuffer = new StringBuffer();
        for (TagModel tag: tags) {
            stringBuffer.append(tag.getName());
        }
        return stringBuffer.toString();
    }

    /**
     * Wired to the back view by the generated injector; records a statistic before closing.
     */
    @OnClick(R.id.tv_search_bar_back)
    void onBack() {
        StatUtil.onEvent(this, ResultEvents.EVENT_ID, "result3");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.eventListener != null) {
            this.eventListener.destroy();
            this.eventListener = null;
        }
    }

    /**
     * 跳转到搜索页面
     */
    public void openSearch(List<TagModel> pSearchTags, int pPosition) {
        StatUtil.onEvent(this, TabEvents.EVENT_ID, "result1");
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putParcelableArrayListExtra("searchTags", (ArrayList<TagModel>) pSearchTags);
        intent.putParcelableArrayListExtra("searchTags", (ArrayList<TagModel>) pSearchTags);
        intent.putExtra("position", pPosition);
        // The "result" flag makes SearchActivity return its query instead of opening another
        // result page.
        intent.putExtra("result", true);
        // Request code 1004 is matched in onActivityResult below.
        startActivityForResult(intent, 1004);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (normalFragment != null) {
            // Hidden on pause and shown on resume; only the normal fragment is notified.
            normalFragment.onPageHidden();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (normalFragment != null) {
            normalFragment.onPageShown();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                if (RESULT_OK != resultCode || data == null) {
                    break;
                }

                final int startFrom = data.getIntExtra("extra_start_from", 2);
                final boolean fromTagList =
                        data.getBooleanExtra("extra_pre_tag_list", false);

                // When no "extra_start_from" comes back the value is 2, so a plain return from the
                // tag list leaves this page open; any other outcome opens MainActivity with the
                // publish-photo action and closes this page.
                if (startFrom == 2 && fromTagList) {
                    return;
                }
                Intent intent = new Intent(this, MainActivity.class);
                intent.setAction("intent.action.publish.photo");
                startActivity(intent);
                finish();
                break;
            case 1004:
                if (RESULT_OK != resultCode || data == null) {
                    break;
                }
                String searchQuery = data.getStringExtra("extraSearchQuery");
                queryHolder.setQuery(searchQuery);
                // While the normal fragment is shown it takes the new query itself; otherwise the
                // tag row is reset and the search reruns from offset 0.
                if (fragmentType == 0 && normalFragment != null) {
                    normalFragment.setQuery(searchQuery);
                } else {
                    tags.clear();
                    TagModel model = new TagModel(searchQuery);
                    tags.add(model);
                    tagAdapter.notifyDataSetChanged();
                    showSearchBar();
                    searchOperator.setOffset(0);
                    searchOperator.setQuery(searchQuery.trim());
                    searchOperator.execute();
                }
                break;
        }
    }
}
