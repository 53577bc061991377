/*
 * Shows a search result screen with two tabs, recommended and newest, over one shared waterfall
 * grid, load-more container and empty view. Views are found once the activity is created, and two
 * presenters are built over the same grid. The recommend presenter handles tags and the initial
 * result; the newest presenter searches with the recommend presenter's query text. Switching tabs
 * clears the other presenter's adapter, records currentTab and springs an underline view under the
 * checked tab. Subscribers for upload progress and for follow or remove events read currentTab or
 * the newest radio to refresh or patch the list, and onDestroy releases them.
 */
package com.baidu.image.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.activity.PictureUploadAcitvity;
import com.baidu.image.activity.SearchActivity;
import com.baidu.image.config.stat.ClickTrack;
import com.baidu.image.config.stat.LoginTrack;
import com.baidu.image.config.stat.PageTrack;
import com.baidu.image.config.stat.SearchTrack;
import com.baidu.image.config.stat.UploadTrack;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.logic.TagModelList;
import com.baidu.image.model.SearchResultModel;
import com.baidu.image.model.TagModel;
import com.baidu.image.model.TitledCount;
import com.baidu.image.operation.UploadPictureOperation;
import com.baidu.image.presenter.SearchResultNewsPresenter;
import com.baidu.image.presenter.SearchResultRecommPresenter;
import com.baidu.image.utils.SettingFlags;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.view.TipRadioButton;
import com.baidu.image.widget.walterfall.LoadMoreWaterFallContanter;
import com.baidu.image.widget.walterfall.StaggeredGridView;
import com.facebook.rebound.BaseSpringSystem;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class SearchResultNormelFragment. 通用搜索结果界面 Fragment
 */
public class SearchResultNormelFragment extends ViewPagerFragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {


    /**
     * Filled by the generated injector in onActivityCreated and set to null by its reset.
     */
    @InjectView(R.id.rv_search_tag_container)
    RecyclerView mSearchTagContainerRv;
    @InjectView(R.id.rv_search_bar_inner_tag_container)
    RecyclerView mSearchBarTagContainerRv;
    @InjectView(R.id.ll_search_inner_bar)
    LinearLayout mSearchInnerBar;


    /**
     * Set only through newInstance; when it is null, onActivityCreated loads the initial tags
     * instead of showing a result.
     */
    SearchResultModel searchParams;
    private ArrayList<TagModel> pictureTags = new ArrayList<>();
    // 根容器
    private LinearLayout rootWalterView;
    // 图片列表 标签布局
    private RelativeLayout tagList;
    // 瀑布流列表
    private StaggeredGridView gridView;
    // 加载更多视图
    private LoadMoreWaterFallContanter loadMoreContainer;
    // 空数据视图
    private EmptyWarnView emptyView;
    // 顶部分栏
    private RadioGroup switchTabGroup;
    // 推荐Radio
    private RadioButton recommRadio;
    // 最新Radio
    TipRadioButton newRadio;
    // 滑动条
    private View scrollerView;
    // 回弹动画扩展
    private final BaseSpringSystem springSystem = SpringSystem.create();
    /**
     * Created in onActivityCreated, so showScroller returns early if it is called before then.
     */
    private Spring spring;
    /**
     * Moves scrollerView sideways as the spring value changes.
     */
    private SpringScrollListener springListener = new SpringScrollListener();
    /**
     * Lets the first-time setup in showScroller run only once.
     */
    private boolean firstShow = true;

    /**
     * 0 for the recommend tab and 1 for the newest tab; set in onCheckedChanged and read by
     * reportTabShow and TabResultListener.
     */
    private int currentTab = 0;

    // 相关推荐
    private View pronTagLayout;
    // 搜索标签
    private View searchTagLayout;
    /**
     * 相关校正标签
     */
    private View correctionTagLayout;
    /**
     * 图片列表 footer 视图
     */
    private View loadMoreView = null;
    /**
     * 搜索功能控制器
     */
    private TagModelList searchLogic = null;

    private View rootView;

    /**
     * 上传图片的侦听器
     */
    private UploadResultListener uploadListener;

    /**
     * 关注与删除事件侦听器
     */
    private TabResultListener tabListener;
    private SearchResultRecommPresenter recommPresenter;
    private SearchResultNewsPresenter newsPresenter;

    @Override
    public void onPageShown() {
    }

    @Override
    public void onPageHidden() {
    }

    /**
     * Sets fields directly and leaves the arguments bundle empty, so these values exist only on
     * the instance built here. A null model throws, because getDetailLogic is called on it.
     */
    public static SearchResultNormelFragment newInstance(SearchResultModel searchResultModel) {
        SearchResultNormelFragment searchResultNormelFragment = new SearchResultNormelFragment();
        searchResultNormelFragment.searchParams = searchResultModel;
        searchResultNormelFragment.searchLogic = searchResultModel.getDetailLogic();
        searchResultNormelFragment.setArguments(new Bundle());
        return searchResultNormelFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; every lookup waits for onActivityCreated.
        rootView = inflater.inflate(R.layout.activity_search_result_layout, container, false);
        return rootView;
    }

    private View getRootView() {
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must come first, because both presenters below take the injected tag containers.
        ButterKnife.inject(this, rootView);

        rootWalterView = (LinearLayout) getRootView().findViewById(R.id.root_walter_view_);

        switchTabGroup = (RadioGroup) getRootView().findViewById(R.id.switch_tab_layout);
        recommRadio = (RadioButton) getRootView().findViewById(R.id.recomment_txt_result);
        newRadio = (TipRadioButton)getRootView().findViewById(R.id.new_txt_result);
        // The current flag state goes straight to setTipsReset; selecting the newest tab later
        // sets the flag and passes false.
        if(SettingFlags.isFlag64Clear()) {
            newRadio.setTipsReset(true);
        }else {
            newRadio.setTipsReset(false);
        }
        switchTabGroup.setOnCheckedChangeListener(this);

        ((ImageView) getRootView().findViewById(R.id.ablum_btn)).setOnClickListener(this);

        // The footer view is not attached to the container here; it is handed to both presenters.
        loadMoreView = View.inflate(getActivity(), R.layout.comm_load_more_layout, null);

        // handle the layout
        loadMoreContainer = (LoadMoreWaterFallContanter) getRootView().findViewById(R.id.load_more_container);
		loadMoreContainer.setAutoLoadMore(true);

        emptyView = (EmptyWarnView) getRootView().findViewById(R.id.empty_view);
        gridView = (StaggeredGridView) getRootView().findViewById(R.id.grid_view);

		emptyView.setLoading(true);
		gridView.setEmptyView(emptyView);

		tagList = (RelativeLayout) getRootView().findViewById(R.id.tag_list);
		tagList.setVisibility(View.VISIBLE);

		gridView.setOnItemClickListener(new SearchNormelItemClickListener(this));

        pronTagLayout = getRootView().findViewById(R.id.pron_tag_layout);
        searchTagLayout = getRootView().findViewById(R.id.search_tag_layout);
        correctionTagLayout = getRootView().findViewById(R.id.correction_tag_layout);

        // Both presenters share the grid, root view, load-more container, empty view and footer.
        // Which one feeds the grid depends on the checked tab, since a tab switch clears the other
        // presenter's adapter.
        recommPresenter = new SearchResultRecommPresenter(getHostContext(), mSearchTagContainerRv, mSearchBarTagContainerRv, gridView, rootWalterView, loadMoreContainer, emptyView,
                recommRadio,
                pronTagLayout, correctionTagLayout, searchTagLayout, loadMoreView,
                searchParams != null ? searchParams.getDetailLogic() : null);

        newsPresenter  = new SearchResultNewsPresenter(getActivity(), gridView, rootWalterView, loadMoreContainer, emptyView, loadMoreView);
        tabListener = new TabResultListener();
        uploadListener = new UploadResultListener();
        scrollerView = getRootView().findViewById(R.id.scroller_view);
        // The spring must exist before showScroller, which places it and checks the recommend
        // radio; checking the radio fires onCheckedChanged for the recommend tab.
        spring = springSystem.createSpring();
        spring.addListener(springListener);
        springListener.bindViews(switchTabGroup, scrollerView);
        showScroller(true);
        // Without search params, the initial tags are loaded; otherwise item clicks are bound and
        // the given result is shown.
        if(searchParams == null) {
            recommPresenter.loadInitialTags();
        }else {
            recommPresenter.bindItemClick();
            recommPresenter.showSearchResult(searchParams);
        }
        // Posted on the grid, so it runs on the UI thread at least 700 ms later, after this method
        // returns.
        gridView.postDelayed(new SearchNormelPersonalTagTask(this), 700);
    }

    public void setQuery(String query) {
        // recommPresenter is built in onActivityCreated, so this must not be called earlier.
        recommPresenter.setQueryTag(query);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // The null checks and resets make a second call do nothing more.
        if(tabListener!= null) {
            tabListener.release();
            tabListener = null;
        }
        if(uploadListener!= null) {
            uploadListener.release();
            uploadListener = null;
        }
    }

    private Context getHostContext() {
        return getActivity();
    }

    @OnClick(R.id.ll_search_inner_bar)
    public void redictToSearchActivity() {
        // Opens search only when checkPending allows it, passing -1 as the position.
        if(recommPresenter.checkPending()) {
            startSearchActivity((List<TagModel>) recommPresenter.getSearchTags(), -1);
        }
    }

    /**
     * searchTags is cast to ArrayList, so any other List type throws ClassCastException. The
     * activity starts the search, so the result for request code 1004 reaches the activity's
     * onActivityResult, not this fragment's.
     */
    public void startSearchActivity(List<TagModel> searchTags, int position) {
        StatUtil.onEvent(getActivity(), SearchTrack.simpleName, "result1");
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        intent.putParcelableArrayListExtra("searchTags", (ArrayList<TagModel>) searchTags);
        intent.putParcelableArrayListExtra("searchTags", (ArrayList<TagModel>) searchTags);
        intent.putExtra("position", position);
        intent.putExtra("result", true);
        getActivity().startActivityForResult(intent, 1004);
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        switch (checkId) {
            case R.id.recomment_txt_result : {
                // Analytics calls for this tab mirror the newest tab's, with result1 and result2
                // swapped.
                StatUtil.onEventStartTimed(getHostContext(), PageTrack.simpleName, "result2");
                StatUtil.onEventStart(getHostContext(), PageTrack.simpleName, "result1");
                StatUtil.onEvent(getHostContext(), ClickTrack.simpleName , "result1");
                currentTab = 0;
                // The newest presenter gives up its adapter and progress before the recommend
                // presenter restores its state, so only one adapter feeds the shared grid.
                newsPresenter.releaseAdapter();
                newsPresenter.hideProgress();
                recommPresenter.clearAdapter();
                recommPresenter.restoreState();
                // End value 0.39 moves the underline to 0.39 × 0.5 = 0.195 of the screen width,
                // e.g. 210.6 px on a 1080 px screen.
                spring.setEndValue(0.39f);
            } break;
            case R.id.new_txt_result: {
                // 最新部分
                SettingFlags.setFlag64();
                newRadio.setTipsReset(false);
                StatUtil.onEventStartTimed(getHostContext(), PageTrack.simpleName, "result1");
                StatUtil.onEventStart(getHostContext(), PageTrack.simpleName, "result2");
                StatUtil.onEvent(getHostContext(), ClickTrack.simpleName , "result2");
                currentTab = 1;
                recommPresenter.clearAdapter();
                // The newest list is searched with the recommend presenter's current query text.
                newsPresenter.showProgress();
                newsPresenter.initSearch(recommPresenter.getQueryText());
                // A spring still at 0 is first placed at the recommend position so the underline
                // animates from there. End value 1.4 places it at 0.7 of the width, e.g. 756 px on
                // 1080 px.
                if(spring.getCurrentValue() == 0) spring.setCurrentValue(0.39f);
                spring.setEndValue(1.4f);
            } break;
        }
    }

    /**
     * Position 0 calls onEventStart for the current tab's label, and any other position calls
     * onEventStartTimed; e.g. currentTab 1 with position 2 calls onEventStartTimed with result2.
     */
    public void reportTabShow(int position) {
        if(position == 0) {
            if(currentTab == 0) {
                StatUtil.onEventStart(getHostContext(), PageTrack.simpleName, "result1");
            }else {
                StatUtil.onEventStart(getHostContext(), PageTrack.simpleName, "result2");
            }
        }else {
            if(currentTab == 0) {
                StatUtil.onEventStartTimed(getHostContext(), PageTrack.simpleName, "result1");
            }else {
                StatUtil.onEventStartTimed(getHostContext(), PageTrack.simpleName, "result2");
            }
        }
    }

    @OnClick(R.id.tv_search_bar_back)
    void onBack() {
        StatUtil.onEvent(getActivity(), ClickTrack.simpleName, "result3");
        getActivity().finish();
    }

    @Override
    public void onClick(View v) {
        // Only the album button is handled; any other id does nothing.
        switch (v.getId()) {
            case R.id.ablum_btn:
                this.openPictureUpload();
                break;
        }

    }




    /**
     * Converts the spring value to an x offset of value × screen width × 0.5. bindViews must run
     * before the first update, because onSpringUpdate dereferences scroller.
     */
    private class SpringScrollListener extends SimpleSpringListener {

        private RadioGroup switchGroup;
        private View scroller;

        public void bindViews(RadioGroup group, View scroller) {
            this.switchGroup = group;
            this.scroller = scroller;
        }

        @Override
        public void onSpringUpdate(Spring spring) {
            float r = (float)spring.getCurrentValue();
            float x = r * UiUtils.getScreenWidth(getHostContext()) * 0.5f;
            scroller.setX(x);
        }
    }

    /**
     * Returns early until onActivityCreated has created the views and the spring, and does nothing
     * when show is false. On the first call with true, it places the spring at 0.39 without
     * animating and checks the recommend radio, which fires onCheckedChanged.
     */
    public void showScroller(boolean show) {
        if(scrollerView == null || recommRadio == null || spring == null) return; // ignore empty object
        if(scrollerView == null || recommRadio == null || spring == null) return; // ignore empty object
        if(show) {
            if(firstShow && scrollerView != null) {
                scrollerView.setVisibility(View.VISIBLE);
                int[] location = new int[2];
                recommRadio.getLocationOnScreen(location);
                if(location.length > 0){
                    scrollerView.setVisibility(View.VISIBLE);
                    spring.setCurrentValue(0.39f);
                }
                recommRadio.setChecked(true);
                firstShow = false;
            }
        }
    }

    /**
     * 打开图片上传界面.
     */
    private void openPictureUpload() {
        // When no user is logged in, a login dialog is shown and logged, and the upload screen is
        // not opened.
        if (!BaiduImageApplication.getInstance().getAccountManager().isLoggedIn()) {
            UiUtils.createLoginDialog(getActivity()).show();
            StatUtil.onEvent(getActivity(), LoginTrack.simpleName, "resultFigure");
        } else {
            StatUtil.onEvent(getActivity(), UploadTrack.simpleName, "resultFigure");
            Intent start = new Intent(getActivity(), PictureUploadAcitvity.class);
            start.putExtra("extra_start_from", 2);

            // pass pre tag
            List<? extends TagModel> preTagList = recommPresenter.getSearchTags();
            // Non-empty tag words are joined with no separator into one TagModel with 0; e.g.
            // words "cat" and "white" become "catwhite".
            if (preTagList != null && preTagList.size() > 0) {
                // 将各标签文字拼接成一个标签
                ArrayList<TagModel> temp = new ArrayList<TagModel>();
                String tag = "";
                for (TagModel model : preTagList) {
                    if (!TextUtils.isEmpty(model.getWord())) {
                        tag += model.getWord();
                    }
                }
                temp.add(new TagModel(tag, 0));
                start.putParcelableArrayListExtra("extra_pre_tag_list", temp);
            }
            // The fragment starts this activity, so the result for request code 1001 returns to
            // this fragment's onActivityResult.
            startActivityForResult(start, 1001);

        }
    }

    /**
     * 上传图片侦听器
     */
    private class UploadResultListener extends EventSubscriber<UploadPictureOperation.UploadProgress> {
        @Override
        protected void onEvent(UploadPictureOperation.UploadProgress data) {
            // Acts only when index equals total, e.g. 3 of 3 acts but 2 of 3 is ignored. If the
            // newest tab is already checked, the search reruns; otherwise checking the tab fires
            // onCheckedChanged, which runs the search.
            if (data != null) {
                if (data.index == data.total) {
                    if(newRadio.isChecked()) {
                        if(newsPresenter != null){
                            newsPresenter.initSearch(recommPresenter.getQueryText());
                        }
                    }else {
                        newRadio.setChecked(true);
                    }
                }
            }
        }
    }

    /**
     * 关注与删除事件侦听器
     */
    private class TabResultListener extends EventSubscriber<TitledCount> {
        @Override
        protected void onEvent(TitledCount data) {
            // Count 4 removes the titled item from whichever tab is current. Count 3 updates
            // follow state only on the newest tab, with total as the follow value. Other counts
            // are ignored.
            switch(data.getCount()) {
                case 4 :
                    if(currentTab == 0) {
                        recommPresenter.removeRecommend(data.getTitle());
                    }else {
                        newsPresenter.removePic(data.getTitle());
                    }
                    break;
                case 3:
                    if(newsPresenter != null && currentTab == 1) {
                        String uname = data.getTitle();
                        int isFollow = data.getTotal();
                        newsPresenter.updateFollow(uname, isFollow);
                    }
                    break;
            }
        }
    }

}
