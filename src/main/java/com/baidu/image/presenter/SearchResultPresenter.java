/*
 * Drives the search result screen. It builds a query string from the selected tags and runs it
 * through the search controller. Each FeedQuery result then goes through onSearchResult, which
 * fills the waterfall grid and both tag strips and picks one of three headers. A gray placeholder
 * at index 0 of headerContainer holds the header's height. The load-more container's shown, hidden
 * and reset callbacks remove it or restore it and slide the header out or in. The flags
 * placeholderReady, animationIdle and hasSearchResult decide when either may happen. A pending-tag
 * gate, opened by each result and closed by tag taps, limits tag-driven searches to one per
 * result.
 */
package com.baidu.image.presenter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.activity.SearchResultActivity;
import com.baidu.image.adapter.BrowseHomeRecommentAdapter;
import com.baidu.image.adapter.TagRecyclerAdapter;
import com.baidu.image.analytics.AnalyticsLogger;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.model.AtlasModel;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.model.FeedQuery;
import com.baidu.image.model.TagModel;
import com.baidu.image.nav.PicListLoader;
import com.baidu.image.nav.UserManager;
import com.baidu.image.operation.SearchResultRecommOperation;
import com.baidu.image.pagination.TagSelection;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.TermProtocol;
import com.baidu.image.protocol.browsesearchrecommend.BrowseSearchRecommendRequest;
import com.baidu.image.protocol.browsesearchrecommend.BrowseSearchRecommendResponse;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.utils.ZoomRatioUtils;
import android.support.v7.widget.LinearLayoutManager;
import com.baidu.image.view.NormalEmptyWarnView;
import com.baidu.image.view.TagView;
import com.baidu.image.widget.decoration.VerticalDividerItemDecoration;
import com.baidu.image.widget.walterfall.LoadMoreWaterFallContanter;
import com.baidu.image.widget.walterfall.StaggeredGridView;
import com.baidu.image.widget.walterfall.loadmore.LoadMoreContainer;
import com.baidu.image.widget.walterfall.loadmore.LoadMoreContainerBase;
import com.baidu.image.widget.walterfall.loadmore.LoadMoreScrollListener;
import com.baidu.image.widget.walterfall.loadmore.LoadMoreUIHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索逻辑控制
 */
public class SearchResultPresenter extends BasePresenter implements
        Animator.AnimatorListener, View.OnClickListener, LoadMoreContainerBase.StateListener, LoadMoreUIHandler,
        LoadMoreScrollListener {

    private RecyclerView recommendTagList;

    RecyclerView selectedTagList;

    Context context;

    private StaggeredGridView waterfallView;

    /**
     * Gray view with the height of the header being shown; each showPlaceholder call creates a new
     * one.
     */
    View placeholderView;

    TagSelection queryManager;

    /**
     * The placeholder logic reads its child count: removal needs exactly two children, re-posting
     * needs one or fewer, and restoring needs fewer than two.
     */
    ViewGroup headerContainer;

    /**
     * Last result whose searching flag was set; the grid click listener ignores taps while it is
     * null.
     */
    FeedQuery searchResult = new FeedQuery();

    private static final Object lock = new Object();

    private ObjectAnimator enterAnimator;

    private ObjectAnimator exitAnimator;

    /**
     * False while either header animator runs; placeholder removal and re-posting wait until it is
     * true again.
     */
    private boolean animationIdle = true;

    /**
     * True when the placeholder may be removed on the next load-more hide. It is cleared after a
     * removal attempt, and PlaceholderRestoreTask or a fresh result sets it again.
     */
    boolean placeholderReady = true;

    private TagRecyclerAdapter recommendTagAdapter;

    ArrayList<TagModel> recommendTags = new ArrayList<TagModel>();

    /**
     * Backing list of selectedTagAdapter; the tag listeners change it directly, so each change is
     * followed by notifyDataSetChanged.
     */
    ArrayList<TagModel> selectedTags = new ArrayList<TagModel>();

    BrowseHomeRecommentAdapter resultAdapter = null;

    TagRecyclerAdapter selectedTagAdapter;

    private LoadMoreWaterFallContanter loadMoreContainer;

    private View loadMoreView;

    /**
     * Pages loaded after the first; reset to 0 when a non-load-more result arrives.
     */
    private int pageIndex = 0;

    SearchResultRecommOperation searchController = null;

    private View tagHeaderView;

    private View correctionView;

    private View noResultView;

    /**
     * Largest scroll ratio reported for the current tag set; addSearchTag resets it to 0.
     */
    private int tagScrollOffset = 0;

    private static final long HEADER_ANIMATION_TIME = 280;

    private static final long HEADER_ANIMATION_REMOVE_DELAY_TIME = 180;

    /**
     * Used as the enter slide's duration in setupAnimators.
     */
    private static final long HEADER_ANIMATION_INTERPOLATOR_TIME = 100;

    private NormalEmptyWarnView emptyView;

    /**
     * Tag gate: set true when any result arrives, closed by consumePendingTag(true), so quick
     * repeated taps start only one search.
     */
    private boolean pendingTag = false;

    /**
     * Tells onSearchResult whether to rebuild the grid or append to it.
     */
    private boolean loadingMore = false;

    /**
     * Receives tag selection events; destroy tears it down with this presenter.
     */
    private BasePresenter<TagModel> tagEventListener = new TagEventListener(
            this);

    /**
     * Loader handed to the detail page so it can fetch more pictures of the same search.
     */
    public static class SearchRecommendLoader extends PicListLoader {

        BrowseSearchRecommendRequest request;

        List<AtlasPicModel> pictures;

        public SearchRecommendLoader(BrowseSearchRecommendRequest request,
                List<AtlasPicModel> pictures) {
            this.request = request;
            this.pictures = pictures;
        }

        @Override
        public List<AtlasPicModel> fetchPics() {
            // Advances the offset by one page before sending, e.g. pn 0 and rn 30 requests from
            // 30; each call replaces the cached pictures with the new page.
            request.setPn(request.getPn() + request.getRn());
            BrowseSearchRecommendResponse rsp = new ProtocolWrapper<BrowseSearchRecommendResponse>()
                    .send(request);
            pictures = new AtlasModel(rsp.getData().getPicList()).getModels();
            return pictures;
        }

        @Override
        public List<AtlasPicModel> getCachedPics() {
            return pictures;
        }

    }

    @Override
    protected void onReceiveEvent(Object event) {
        // Events are expected to be FeedQuery results; any other type fails the cast.
        onResultEvent((FeedQuery) event);
    }

    /**
     * Connects the load-more container to this presenter for its view, UI callbacks and next-page
     * requests. It attaches the result adapter and creates the search controller for the current
     * user, seeded with the selection's text. Then it builds both tag strips. The context must be
     * a SearchResultActivity, because initCorrectionList casts it.
     */
    public SearchResultPresenter(Context context,
            RecyclerView recommendTagList,
            RecyclerView selectedTagList,
            StaggeredGridView waterfallView,
            ViewGroup header,
            LoadMoreWaterFallContanter loadMoreContainer,
            NormalEmptyWarnView emptyView,
            View tagHeaderView,
            View correctionView,
            View noResultView,
            View loadMoreView,
            TagSelection tagSelection) {
        this.context = context;
        this.waterfallView = waterfallView;
        this.headerContainer = header;
        this.recommendTagList = recommendTagList;
        this.selectedTagList = selectedTagList;
        this.loadMoreContainer = loadMoreContainer;
        this.emptyView = emptyView;
        this.queryManager = tagSelection;
        this.loadMoreView = loadMoreView;

        // init loader view
        this.loadMoreContainer.setLoadMoreView(this.loadMoreView);
        this.loadMoreContainer.setLoadMoreUIHandler(this);
        this.loadMoreContainer.setNextPageCallback(this);

        this.resultAdapter = new BrowseHomeRecommentAdapter(this.context);

        resultAdapter.setBottomViewKey("browsehomerecommentadapter_bottom_view_gone");
        this.waterfallView.setAdapter(resultAdapter);
        this.searchController = new SearchResultRecommOperation(
                UserManager.getInstance().getCurrentUid());

        searchController.setQuery(this.queryManager.getText());
        searchController.setOwner(this);

        this.tagHeaderView = tagHeaderView;
        this.noResultView = noResultView;
        this.correctionView = correctionView;
        initRecommendList();
        initCorrectionList();
    }

    public void bindItemClickListener() {
        // A new listener replaces the previous one; searchPage calls this on every search.
        waterfallView.setOnItemClickListener(new SearchItemClickListener(this));
    }

    public BrowseHomeRecommentAdapter getResultAdapter() {
        return resultAdapter;
    }

    private void initRecommendList() {

        recommendTagAdapter = new TagRecyclerAdapter(context, recommendTags);
        recommendTagAdapter.setTagActionListener(new RecommendTagClickListener(
                this));

        LinearLayoutManager ll = new LinearLayoutManager(context);
        // 0 is the horizontal orientation, so the tags lay out in one scrolling row.
        ll.setOrientation(0);
        recommendTagList.setLayoutManager(ll);
        recommendTagList.setAdapter(recommendTagAdapter);
        recommendTagList.setHasFixedSize(true);

        int dividerWidth = (int) this.context.getResources().getDimension(
                R.dimen.search_tag_divider_width);
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);

        recommendTagList.addItemDecoration(
                new VerticalDividerItemDecoration.Builder(context)
                        .width(dividerWidth).drawable(colorDrawable).includeEdge(true).build());

    }

    public void search(String query, boolean loadMore) {
        searchPage(query, loadMore, 0);
    }

    /**
     * A blank or whitespace-only query returns without changing any state. A fresh search
     * (loadMore false) clears the grid and shows the loading view. In both cases the controller
     * gets the page number and the trimmed query before execute.
     */
    public void searchPage(String query, boolean loadMore, int pn) {

        if (TextUtils.isEmpty(query.trim())) {
            return;
        } else {
            this.loadingMore = loadMore;
            if (!this.loadingMore) {
                resultAdapter.clear();
                showLoadingView();
            }
            searchController.setPageIndex(pn);
            searchController.setQuery(query.trim());
            searchController.execute();
            bindItemClickListener();

        }
    }

    /**
     * A "queryStr" extra takes priority. It is searched directly and also added as a selected tag,
     * and addSearchTag then runs its own search. Without that extra, the query is the
     * concatenation of the parsed tags. If there are none, it is a single tag built from the
     * selection's text.
     */
    public void initSearchFromIntent() {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            String queryStr = activity.getIntent().getStringExtra(
                    "queryStr");
            if (queryStr != null) {
                // if suggestion selected then initiate search
                // with configured query str
                searchQuery(queryStr);

                // change tag manager
                TagModel tag = new TagModel();
                tag.setWord(queryStr);
                addSearchTag(tag, false);

                return;
            }
        }

        // otherwise, reconfigure from parsed tags
        ArrayList<TagModel> queryTags = getQueryTags(context).isEmpty()
                ? buildDefaultTags(context) : getQueryTags(context);

        searchQuery(concatTagNames(queryTags));
    }

    public void searchQuery(String rawQuery) {
        search(rawQuery, false);
    }

    /**
     * Load next page
     *
     * @param query string
     */
    public void loadNextPage(String query) {
        // First call sends page 1, the next 2, and so on, until a fresh result resets the counter
        // to 0.
        pageIndex = pageIndex + 1;
        searchPage(query, true, pageIndex);
    }

    /**
     * Returns one tag holding the selection's raw text only when the selection has no tags;
     * otherwise it returns an empty list.
     */
    private ArrayList<TagModel> buildDefaultTags(Context context) {

        ArrayList<TagModel> tags = new ArrayList<TagModel>();

        List<TagModel> queryTags = queryManager.getTags();

        if (queryTags.size() <= 0) {
            TagModel tag = new TagModel();
            tag.setWord(queryManager.getText());
            tags.add(tag);
        }
        return tags;
    }

    ArrayList<TagModel> getQueryTags(Context context) {
        return queryManager.getTags();
    }

    /**
     * Joins words with no separator. Words added through addSearchTag carry a leading space, so
     * "cat" and " dog" give "cat dog".
     */
    String concatTagNames(ArrayList<TagModel> tags) {
        StringBuffer query = new StringBuffer();
        for (TagModel tag : tags) {
            query.append(tag.getWord());
        }
        return query.toString();
    }

    /**
     * Comma-joined words for analytics, e.g. "a" and "b" give "a,b" once the trailing comma is
     * cut; an empty list returns null.
     */
    private String joinTagNames(ArrayList<TagModel> tags) {
        StringBuffer query = new StringBuffer();
        for (TagModel tag : tags) {
            query.append(tag.getWord() + ",");
        }
        if (query.length() > 0) {
            query = new StringBuffer(query.substring(0, query.lastIndexOf(",")));
        } else {
            return null;
        }
        return query.toString();
    }

    /**
     * A non-null query replaces every tag, in both the selection and the visible strip, with one
     * tag and starts a fresh search; null does nothing.
     */
    public void replaceQuery(String queryStr) {

        if (queryStr != null) { // if has suggest query word, then
                                // remove selected tags,
            // then add to selected tags, add to search query
            queryManager.clearTags();
            TagModel tag = new TagModel(queryStr);
            queryManager.addTag(tag);

            selectedTags.clear();
            selectedTags.add(tag);
            selectedTagAdapter.notifyDataSetChanged();

            search(queryStr, false);
        }
    }

    /**
     * Once the last picture is removed, the grid shows the empty-publish state instead of a blank
     * list.
     */
    public void onRecommendRemoved(String picId) {
        // remove from waterfall
        resultAdapter.removePicById(picId);

        // check empty publish
        if (resultAdapter.getCount() == 0) {
            showEmptyPublish();
        }
    }

    /**
     * Seeds the selected strip with the default tags and builds its horizontal list. Later calls
     * to replaceQuery, updateCorrectionTags and addSearchTag notify selectedTagAdapter and rely on
     * this having run.
     */
    private void initCorrectionList() {
        SearchResultActivity ctx = (SearchResultActivity) context;
        ArrayList<TagModel> tags = buildDefaultTags(context);
        selectedTags.addAll(selectedTags.size(), tags);

        int dividerWidth = (int) context.getResources().getDimension(
                R.dimen.search_bar_tag_divider_width);

        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        LinearLayoutManager ll = new LinearLayoutManager(context);
        ll.setOrientation(0);
        selectedTagAdapter = new TagRecyclerAdapter(ctx, selectedTags,
                true);
        selectedTagAdapter
                .setTagActionListener(new SelectedTagClickListener(this, ctx));
        selectedTagList.addItemDecoration(
                new VerticalDividerItemDecoration.Builder(context)
                        .width(dividerWidth).drawable(colorDrawable).build());
        selectedTagList.setLayoutManager(ll);
        selectedTagList.setAdapter(selectedTagAdapter);
        selectedTagList.setHasFixedSize(true);

    }

    public String getQueryText() {
        return concatTagNames(getQueryTags(context));
    }

    /**
     * Adds a gray view at index 0 whose height equals the given header's layout height. It then
     * builds that header's animators and starts the slide-in. onSearchResult calls hideTagViews
     * first, which removes the previous placeholder.
     */
    private void showPlaceholder(View v) {
        placeholderView = new View(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, v.getLayoutParams().height);
        placeholderView.setBackgroundColor(Color.GRAY);
        placeholderView.setLayoutParams(params);

        headerContainer.addView(placeholderView, 0);
        setupAnimators(v, v.getLayoutParams().height);
    }

    /**
     * Enter slides the header from -height to 0 over 100 ms; exit slides from 0 to -height over
     * 280 ms, so a 120 px header starts at -120. Both report to this presenter, which keeps
     * animationIdle.
     */
    private void setupAnimators(View characteristicView, int height) {
        enterAnimator = ObjectAnimator.ofFloat(characteristicView,
                "TranslationY", new float[] {
                        -height, 0
                });
        exitAnimator = ObjectAnimator.ofFloat(characteristicView,
                "TranslationY", new float[] {
                        0, -height
                });

        enterAnimator.setDuration(HEADER_ANIMATION_INTERPOLATOR_TIME)
                .setInterpolator(new AccelerateDecelerateInterpolator());
        exitAnimator.setDuration(HEADER_ANIMATION_TIME).setInterpolator(
                new AccelerateDecelerateInterpolator());

        exitAnimator.addListener(this);
        enterAnimator.addListener(this);
        startEnterAnimation();
    }

    /**
     * Hides all three header variants and removes the placeholder, so each fresh result starts
     * from a bare header.
     */
    private void hideTagViews() {
        tagHeaderView.setVisibility(View.GONE);
        tagHeaderView.clearAnimation();
        correctionView.setVisibility(View.GONE);
        correctionView.clearAnimation();

        noResultView.setVisibility(View.GONE);
        noResultView.clearAnimation();

        removePlaceholder();
    }

    /**
     * Shrinks the grid to the screen below the header, e.g. a 1920 px screen, 150 px header and 60
     * px status bar give 1710 px.
     */
    public void showTagHeader() {
        tagHeaderView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = waterfallView.getLayoutParams();
        params.height = this.context.getResources().getDisplayMetrics().heightPixels
                - tagHeaderView.getLayoutParams().height
                - UiUtils.getStatusBarHeight(this.context);
        waterfallView.setLayoutParams(params);
        showPlaceholder(tagHeaderView);
    }

    /**
     * Shows the first suggested tag as a tappable correction; tapping it reaches onClick, which
     * replaces all tags with it. An empty list shows nothing and leaves the grid height unchanged.
     */
    public void showCorrection(List<TagModel> tagModels) {
        if (tagModels.size() > 0) {
            TextView correction = (TextView) correctionView
                    .findViewById(R.id.tag_correction_txt);
            TagView tagview = (TagView) correctionView
                    .findViewById(R.id.tag_correction_tag_view);
            correction.setText(context.getResources().getString(
                    R.string.search_result_correction_hint));
            tagview.setText(tagModels.get(0).getWord());
            tagview.setTag(tagModels.get(0));
            tagview.setOnClickListener(this);
            correctionView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = waterfallView.getLayoutParams();
            params.height = context.getResources().getDisplayMetrics().heightPixels
                    - correctionView.getLayoutParams().height
                    - UiUtils.getStatusBarHeight(context);

            waterfallView.setLayoutParams(params);

            showPlaceholder(correctionView);
        }
    }

    /**
     * Unlike the other headers, the placeholder goes in before the visibility changes, and the
     * recommended tag strip is forced visible.
     */
    private void showNoResult() {
        showPlaceholder(noResultView);
        correctionView.setVisibility(View.GONE);
        tagHeaderView.setVisibility(View.GONE);
        noResultView.setVisibility(View.GONE);
        noResultView.setVisibility(View.VISIBLE);
        noResultView.invalidate();
        noResultView.requestLayout();
        recommendTagList.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = waterfallView.getLayoutParams();
        params.height = context.getResources().getDisplayMetrics().heightPixels
                - noResultView.getLayoutParams().height
                - UiUtils.getStatusBarHeight(context);
        waterfallView.setLayoutParams(params);
    }

    private void removePlaceholder() {
        headerContainer.removeView(placeholderView);
    }

    public List<? extends TagModel> getSelectedTags() {
        return selectedTags;
    }

    @Override
    public void onAnimationStart(final Animator animation) {
        markAnimationStart();
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        markAnimationEnd();
    }

    /**
     * A cancelled animation counts as finished, and a hide is retried, since hide calls made while
     * it ran did nothing.
     */
    @Override
    public void onAnimationCancel(final Animator animation) {
        markAnimationEnd();
        hidePlaceholderIfReady();
    }

    @Override
    public void onAnimationRepeat(final Animator animation) {
    }

    @Override
    public void onLoadMoreHidden() {
        hidePlaceholderIfReady();

    }

    @Override
    public void onLoadMoreShown() {
        postShowPlaceholder();
    }

    /**
     * Removes the placeholder and slides the header out only when no animation runs, the
     * placeholder is ready, the container holds exactly two children and a header is shown.
     * placeholderReady is cleared whenever the first two hold, even if nothing was removed, so a
     * later load-more show can restore it.
     */
    private void hidePlaceholderIfReady() {

        // Uses the same monitor as postShowPlaceholder.
        synchronized (lock.getClass()) {
            if (placeholderReady && animationIdle) {

                if (headerContainer.getChildCount() == 2 && hasSearchResult) {
                    headerContainer.removeView(placeholderView);
                    startExitAnimation();
                }
                placeholderReady = false;
            }
        }
    }

    /**
     * Cancels both animators so a running slide cannot overlap this one; the exit waits 180 ms
     * before it moves.
     */
    private void startExitAnimation() {
        exitAnimator.cancel();
        enterAnimator.cancel();
        exitAnimator.setStartDelay(HEADER_ANIMATION_REMOVE_DELAY_TIME);
        exitAnimator.start();
    }

    private void markAnimationEnd() {
        animationIdle = true;
    }

    private void markAnimationStart() {
        animationIdle = false;
    }

    /**
     * Called by PlaceholderRestoreTask too; it needs setupAnimators to have run, and cancels both
     * animators before restarting the slide-in.
     */
    final void startEnterAnimation() {
        exitAnimator.cancel();
        enterAnimator.cancel();
        enterAnimator.start();
    }

    /**
     * Posts PlaceholderRestoreTask only after a removal attempt, with no animation running and at
     * most one child left; otherwise it does nothing.
     */
    private void postShowPlaceholder() {

        synchronized (lock.getClass()) {
            if (!placeholderReady
                    && animationIdle
                    && headerContainer.getChildCount() <= 1) {
                headerContainer.postDelayed(
                        new PlaceholderRestoreTask(this), 0);
            }
        }
    }

    @Override
    public void onLoadNextPage(LoadMoreContainer view) {
        // Each next page rebuilds the query from the current tags rather than reusing the last
        // string.
        String query = concatTagNames(getQueryTags(context));
        loadNextPage(query);
    }

    /**
     * showOnly true shows the no-more-data row; false shows the progress row.
     */
    private void showLoadState(boolean showOnly, boolean first) {
        if (showOnly) {
            loadMoreView.findViewById(R.id.not_data_layout)
                    .setVisibility(View.VISIBLE);
            loadMoreView.findViewById(R.id.progress_layout).setVisibility(
                    View.GONE);
        } else {
            loadMoreView.findViewById(R.id.not_data_layout).setVisibility(
                    View.GONE);
            loadMoreView.findViewById(R.id.progress_layout).setVisibility(
                    View.VISIBLE);
        }
    }

    @Override
    public void onLoadComplete(LoadMoreContainer view, boolean showOnly,
            boolean first) {
        showLoadState(showOnly, first);
    }

    @Override
    public void onLoadCancelled(LoadMoreContainer view) {
    }

    @Override
    public void onLoadMoreReset() {
        postShowPlaceholder();
    }

    private void showErrorView() {
        emptyView.hideAll();
        emptyView.showNextErrorState();
        // A tap on the error state retries through RetryClickListener.
        emptyView.setClickListener(new RetryClickListener(this));
    }

    final void showLoadingView() {
        emptyView.hideAll();
        emptyView.setLoading(true);
    }

    /**
     * True only when the current fresh result showed one of the three headers; the placeholder
     * code removes and restores only then.
     */
    boolean hasSearchResult = false;

    private void bindScrollDirection() {
        // Makes this presenter the container's scroll listener; onSearchResult clears it on each
        // fresh result and sets it again only when a header is shown.
        loadMoreContainer.setmScrollDirection(this);
    }

    private void showEmptyPublish() {
        emptyView.hideAll();
        emptyView.setIcon(R.drawable.warn_my_public_emptyview);
        emptyView.setMessage(R.string.empty_publish_me);
    }

    /**
     * A result with loaded set shows the error view, and one without searching shows the empty
     * state. Any other result is stored, and the grid is rebuilt for a fresh search or appended to
     * for load more. pendingTag is set first, so tag taps work again after any outcome.
     */
    public void onSearchResult(FeedQuery rsp) {
        boolean hasMore = false, loadStatus = false;

        setPendingTag(true);

        if (rsp.loaded) {
            showErrorView();
        } else {
            if (!rsp.searching) {
                showEmptyPublish();
            } else {
                this.searchResult = rsp;
                if (rsp.getSubscribeInfo() != null) {
                    ((SearchResultActivity) context).updateSubscribeInfo(rsp);
                }
                // A fresh result resets paging, scroll position, the scroll listener and the
                // placeholder flags before a header is chosen.
                if (!loadingMore) {
                    pageIndex = 0;
                    resultAdapter.clear();
                    waterfallView.smoothScrollToPosition(0);
                    loadMoreContainer.setmScrollDirection((LoadMoreScrollListener) null);
                    hasSearchResult = false;
                    placeholderReady = true;

                    // bind tags
                    recommendTags.clear();
                    recommendTagAdapter.notifyDataSetChanged();

                    // protocol trans model
                    List<TagModel> recommends = TagModel.fromTagProtocols(
                            rsp.getTagProtocols(), 2);
                    if (recommends.size() > 0) {
                        recommendTags.addAll(recommends);
                        recommendTagAdapter.notifyDataSetChanged();
                    }

                    hideTagViews();
                    updateCorrectionTags(rsp.getTermProtocols());
                    // Page index 1 shows the tag header; otherwise a positive page size shows the
                    // correction; otherwise any tag protocols show the no-result header. With none
                    // of these, no header appears and hasSearchResult stays false.
                    if (rsp.getPageIndex() == 1) {
                        showTagHeader();
                        bindScrollDirection();
                        hasSearchResult = true;
                    } else if (rsp.getPageSize() > 0) {
                        showCorrection(rsp.getTagModels());
                        bindScrollDirection();
                        hasSearchResult = true;
                    } else if (rsp.getTagProtocols().size() > 0) {
                        showNoResult();
                        hasSearchResult = true;
                        bindScrollDirection();
                    }
                    resultAdapter.clear();
                    waterfallView.reset();
                    resultAdapter.appendModels(rsp,
                            true);

                    if (((Activity) context).getIntent().getIntExtra(
                            "extraSearchQueryByPersonalTag", 0) == 1) {

                    }
                } else {
                    resultAdapter.appendModels(rsp, false);
                }

                // 30 or more items mean another page may exist: 30 items give hasMore true and
                // loadStatus false, while 12 give hasMore false and loadStatus true.
                if (rsp.searching && rsp.getParcelables().size() >= 30) {
                    hasMore = true;
                    loadStatus = false;
                } else {
                    hasMore = false;
                    loadStatus = true;
                }
                loadMoreContainer.loadMoreFinish(loadStatus, hasMore);
            }
        }
    }

    protected void onResultEvent(FeedQuery rsp) {
        onSearchResult(rsp);
    }

    /**
     * Replaces the selected tags with the result's terms; null leaves them unchanged, and an empty
     * list clears them.
     */
    void updateCorrectionTags(List<TermProtocol> tagProtocols) {
        if (tagProtocols != null) {
            selectedTags.clear();
            for (TermProtocol tag : tagProtocols) {
                TagModel tagModel = new TagModel();
                tagModel.setWord(tag.getWord());
                selectedTags.add(tagModel);
            }

            selectedTagAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {
        // Only the correction tag view registers this listener, with its TagModel set as the view
        // tag.
        TagModel tag = (TagModel) v.getTag();
        addSearchTag(tag, true);
    }

    /**
     * Resets the reported scroll ratio and, when fromCorrection is true, drops all earlier tags.
     * It prefixes the word with a space so concatenation separates words. Then it appends the tag,
     * scrolls the strip to it and starts a fresh search. The space is added to the passed object
     * itself.
     */
    void addSearchTag(TagModel tag, boolean fromCorrection) {

        this.tagScrollOffset = 0;
        ZoomRatioUtils.maxRatio = 0;

        if (fromCorrection) {
            selectedTags.clear();
            queryManager.clearTags();
            selectedTagAdapter.notifyDataSetChanged();
        }
        tag.setWord(" " + tag.getWord());
        selectedTags.add(tag);
        selectedTagAdapter.notifyDataSetChanged();
        selectedTagList.smoothScrollToPosition(selectedTags.size() - 1);
        resultAdapter.clear();
        queryManager.replaceTags(selectedTags);
        search(
                concatTagNames(queryManager.getTags()),
                false);
    }

    public boolean checkPendingTag() {
        // Reads the gate without closing it.
        return consumePendingTag(false);
    }

    /**
     * Returns whether the gate is open; with b true it also closes it, so only the first of
     * several quick taps acts.
     */
    public boolean consumePendingTag(boolean b) {
        if (pendingTag) {
            if (b) {
                setPendingTag(false);
            }
            return true;
        }
        return false;
    }

    public void setPendingTag(boolean pendingTag) {
        this.pendingTag = pendingTag;
    }

    @Override
    public void updateTagOffset(int x) {

        // Reports only when the ratio exceeds the largest already reported since the last
        // addSearchTag, e.g. values 2, 1, 3 report 2 and then 3.
        if (tagScrollOffset < ZoomRatioUtils.updateMaxRatio(
                UiUtils.getScreenWidth(context), x)) {
            this.tagScrollOffset = ZoomRatioUtils.updateMaxRatio(
                    UiUtils.getScreenWidth(context), x);
            AnalyticsLogger.reportSearchRecommendDisplay(
                    joinTagNames(queryManager.getTags()), tagScrollOffset);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Also destroys the tag event listener created with this presenter.
        tagEventListener.destroy();
    }

}
