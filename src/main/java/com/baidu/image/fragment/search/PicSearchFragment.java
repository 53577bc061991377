/*
 * Picture tab of the search screen: onCreateView inflates the layout, binds views with ButterKnife
 * and starts three presenters, for today's hot ranking, search-history tags and typed-prefix
 * suggestions. As a SearchHost it switches between the two content sections and the suggestion
 * list. setTitleBar must run before onCreateView, because the suggestion presenter receives the
 * title bar when it is constructed. onDestroy destroys every presenter that was built.
 */
package com.baidu.image.fragment.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.image.R;
import com.baidu.image.activity.SearchActivity;
import com.baidu.image.config.stat.PicSearchStatTag;
import com.baidu.image.fragment.ViewPagerFragment;
import com.baidu.image.presenter.HotRankPresenter;
import com.baidu.image.presenter.SearchSuggestPresenter;
import com.baidu.image.presenter.SearchTagPresenter;
import com.baidu.image.view.SearchTitleBar;
import com.baidu.image.view.TagFlowContainer;

/**
 * 新搜索页面的搜图界面
 */
public class PicSearchFragment extends ViewPagerFragment implements SearchHost {

    /**
     * The four injected views are filled by ButterKnife.inject in onCreateView and stay null
     * before it.
     */
    @InjectView(R.id.today_hot_ranking_grid_view)
    GridView todayHotRankingGridView;

    @InjectView(R.id.clear_search_history)
    View clearHistoryView;

    @InjectView(R.id.history_search_tag)
    TagFlowContainer tagFlowContainer;

    @InjectView(R.id.sug)
    ListView listView;
    /**
     * Read from the "weaher_from_activty" argument and handed to both the hot-rank and the history
     * presenter.
     */
    private boolean fromActivity;
    private SearchTagPresenter historyPresenter;
    private SearchSuggestPresenter sugPresenter;
    private HotRankPresenter todayHotPresenter;
    /**
     * Kept so showSuggestions and showResults can reach the section containers; those methods need
     * onCreateView to have run.
     */
    private View rootview;

    SearchActivity activity;

    private SearchTitleBar titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The fragment must have been given arguments; a missing key yields false.
        fromActivity = args.getBoolean("weaher_from_activty");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_search_pic, null);
        ButterKnife.inject(this, rootview);
        // The host activity has to be a SearchActivity, otherwise this cast throws.
        activity = (SearchActivity) getActivity();
        // The hot-rank presenter also receives the fragment_part2 container from the same layout.
        todayHotPresenter = new HotRankPresenter(activity, todayHotRankingGridView, fromActivity, (ViewGroup) rootview.findViewById(R.id.fragment_part2));
        todayHotPresenter.loadHotRank();

        // A history tag click is handled by the container's default handler and then finishes the
        // activity.
        tagFlowContainer.setOnItemClickListener(new TagClickFinisher(this, tagFlowContainer));

        tagFlowContainer.setMtjData(PicSearchStatTag.simpleName, "History");
        historyPresenter = new SearchTagPresenter(activity, tagFlowContainer, clearHistoryView, fromActivity);
        historyPresenter.loadTags();

        // Uses whatever titleBar holds now; a later setTitleBar call does not reach this
        // presenter.
        sugPresenter = new SearchSuggestPresenter(activity, titleBar, listView);
        return rootview;
    }

    @Override
    public void onPageSelected() {

    }

    @Override
    public void onPageUnselected() {

    }

    @Override
    public void showSuggestions(String prefix) {
        // Both content sections are hidden before the suggestion list is shown, so only one is
        // visible; the query is sent only if the presenter exists.
        rootview.findViewById(R.id.fragment_part1).setVisibility(View.GONE);
        rootview.findViewById(R.id.fragment_part2).setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        if (sugPresenter != null) {
            sugPresenter.search(prefix);
        }
    }

    @Override
    public void showResults() {
        // Reverses showSuggestions, hiding the list again.
        rootview.findViewById(R.id.fragment_part1).setVisibility(View.VISIBLE);
        rootview.findViewById(R.id.fragment_part2).setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    @Override
    public void onTabReset() {

    }

    @Override
    public void setTitleBar(SearchTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onDestroy() {
        // Each presenter is destroyed only if it was built, before the framework's own teardown.
        if (todayHotPresenter != null) {
            todayHotPresenter.destroy();
        }
        if (historyPresenter != null) {
            historyPresenter.destroy();
        }
        if (sugPresenter != null) {
            sugPresenter.destroy();
        }
        super.onDestroy();
    }
}
