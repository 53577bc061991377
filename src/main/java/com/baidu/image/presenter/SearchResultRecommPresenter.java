/*
 * Drives a search-recommendation screen: it turns the current tag words into a query, runs
 * SearchResultRecommOperation, and fills a two-column staggered grid plus two horizontal tag lists
 * from each SearchResultModel that arrives through onEvent. A fresh search clears the grid and
 * picks at most one header (tag bar, correction or result view). The header gets a gray
 * placeholder and slide animators, and scroll-direction callbacks hide or re-show it. Load-more
 * requests reuse the same query with an incremented pageIndex and append to the grid. The
 * constructor must run first, because the tag adapters it creates are used by every later result.
 */
package com.baidu.image.presenter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.activity.SearchResultActivity;
import com.baidu.image.adapter.BrowseHomeRecommentAdapter;
import com.baidu.image.adapter.TagRecyclerAdapter;
import com.baidu.image.analytics.AnalyticsLogger;
import com.baidu.image.controller.AtlasPicSource;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.logic.TagModelList;
import com.baidu.image.model.AtlasPicListModel;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.model.SearchResultModel;
import com.baidu.image.model.TagModel;
import com.baidu.image.operation.SearchResultRecommOperation;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.TermProtocol;
import com.baidu.image.protocol.browsesearchrecommend.BrowseSearchRecommendRequest;
import com.baidu.image.protocol.browsesearchrecommend.BrowseSearchRecommendResponse;
import com.baidu.image.utils.DensityTracker;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.EmptyWarnView;
import android.support.v7.widget.LinearLayoutManager;
import com.baidu.image.view.TagView;
import com.baidu.image.widget.decoration.VerticalDividerItemDecoration;
import com.baidu.image.widget.walterfall.LoadMoreWaterFallContanter;
import com.baidu.image.widget.walterfall.StaggeredGridView;
import com.baidu.image.widget.walterfall.loadmore.LoadMoreContainerBase;
import com.baidu.image.widget.walterfall.loadmore.LoadMoreHandle;
import com.baidu.image.widget.walterfall.loadmore.PageEndListener;
import com.baidu.image.widget.walterfall.loadmore.ScrollDirectionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter that also acts as the animator listener, the correction-tag click handler and the
 * load-more and scroll callback target, so all of those events land on the shared fields below.
 */
public class SearchResultRecommPresenter extends EventSubscriber implements
        Animator.AnimatorListener, View.OnClickListener,
        LoadMoreContainerBase.LoadMoreUIHandler, ScrollDirectionListener,
        PageEndListener {

    /**
     * Holds the tags whose words, joined together, form the query for searches, load-more and
     * analytics.
     */
    TagModelList tagLogic;

    /**
     * Keeps the atlas pics of every accepted result, because each new result has the stored pics
     * prepended before it replaces this model.
     */
    SearchResultModel searchResult = new SearchResultModel();
    SearchResultRecommOperation recommendOperation = null;
    BrowseHomeRecommentAdapter recommendAdapter = null;
    private TagRecyclerAdapter tagAdapter;
    private RecyclerView tagRecycler;
    TagRecyclerAdapter searchBarTagAdapter;
    RecyclerView searchBarRecycler;
    private EmptyWarnView emptyView;

    ViewGroup container;

    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;

    private boolean animationEnabled = true;

    /**
     * While true, the next scroll-down may remove the placeholder and hide the header. A fresh
     * result sets it and dismissPlaceholder clears it, and tryShowPlaceholder only acts once it is
     * false.
     */
    boolean pendingHide = true;

    /**
     * Flag read through checkAndClear; showSearchResult sets it on every result.
     */
    private boolean locked = false;

    private boolean isLoadMore = false;
    ArrayList<TagModel> recommendTags = new ArrayList<TagModel>();
    ArrayList<TagModel> searchTags = new ArrayList<TagModel>();

    private View tagBarView;
    private View correctionView;
    private View resultView;
    private View loadMoreView;
    View placeholderView;

    private static final Object lock = new Object();
    /**
     * True only when a fresh result has shown a header, so that only then can scrolling down
     * remove the placeholder.
     */
    boolean needsScrollTop;

    /**
     * Page counter for load-more. A fresh search resets it to the page passed in.
     */
    private int pageIndex = 0;

    private StaggeredGridView gridView;
    private LoadMoreWaterFallContanter loadMoreContainer;
    private RadioButton radioButton;
    Context context;
    /**
     * Largest tracked display value reported so far for the current tags; addTag resets it to 0.
     */
    private int scrollOffset = 0;

    private BasePresenter<TagModel> tagListener =
            new RecommTagResultCallback(this);


    /**
     * Wires the load-more container to this presenter, creates the grid adapter and the operation
     * for the current user, then builds both tag lists. setupSearchBar casts the context to
     * SearchResultActivity, so any other context fails here.
     */
    public SearchResultRecommPresenter(Context context, RecyclerView tagRecycler,
                                       RecyclerView searchRecycler,
                                       StaggeredGridView gridView, ViewGroup container,
                                       LoadMoreWaterFallContanter loadmoreContainer,
                                       EmptyWarnView emptyView,
                                       RadioButton topSearchCollection,
                                       View tagBarView, View correctionView,
                                       View resultView, View loadMoreView, TagModelList tagLogic) {
        this.context = context;
        this.gridView = gridView;
        this.container = container;
        this.tagRecycler = tagRecycler;
        this.searchBarRecycler = searchRecycler;
        this.loadMoreContainer = loadmoreContainer;
        this.radioButton = topSearchCollection;
        this.emptyView = emptyView;
        this.tagLogic = tagLogic;
        this.loadMoreView = loadMoreView;

        loadMoreContainer.setLoadMoreView(this.loadMoreView);
        loadMoreContainer.setLoadMoreUIHandler(this);
        loadMoreContainer.setNextPageCallback(this);

        recommendAdapter = new BrowseHomeRecommentAdapter(this.context);
        recommendAdapter.setBottomViewKey("browsehomerecommentadapter_bottom_view_gone");
        gridView.setAdapter(recommendAdapter);


        recommendOperation = new SearchResultRecommOperation(BaiduImageApplication.getInstance().getUserManager().getCurrentUid());
        // Registers this presenter with the operation before any execute call.
        recommendOperation.bindRequester(this);
        this.tagBarView = tagBarView;
        this.resultView = resultView;
        this.correctionView = correctionView;

        initTagRecycler();
        setupSearchBar();
    }

    public void bindItemClick() {
        // Called on every accepted search, so the grid's item listener is replaced each time.
        gridView.setOnItemClickListener(new RecommItemClickListener(this));
    }

    /**
     * Binds the recommended-tag row directly to recommendTags, so changing that list plus
     * notifyDataSetChanged is what refreshes the row.
     */
    private void initTagRecycler() {
        tagAdapter = new TagRecyclerAdapter(context, recommendTags);
        tagAdapter.setTagActionListener(new RecommTagClickListener(this));

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        tagRecycler.setLayoutManager(layoutManager);
        tagRecycler.setAdapter(tagAdapter);
        tagRecycler.setHasFixedSize(true);

        int dividerWidth = (int) context.getResources()
                .getDimension(R.dimen.search_tag_divider_width);

        ColorDrawable divider = new ColorDrawable(Color.TRANSPARENT);

        // Unlike the search bar's decoration, this one sets includeEdge(true).
        tagRecycler.addItemDecoration(new VerticalDividerItemDecoration.Builder(context).width(dividerWidth).drawable(divider)
                .includeEdge(true).build());
    }


    /**
     * Always starts at page 0 and never appends.
     */
    public void search(String query, boolean isLoadMore) {
        searchWithPage(query, isLoadMore, 0);
    }

    /**
     * Null or blank queries are ignored, and no request is sent. A fresh search clears the grid,
     * shows the loading state and resets pageIndex. A load-more keeps the existing items. The
     * query is trimmed, so " cat dog" is sent as "cat dog".
     */
    public void searchWithPage(String query, boolean isLoadMore, int page) {
        if (query != null && !TextUtils.isEmpty(query.trim())) {

            this.isLoadMore = isLoadMore;

            if (!this.isLoadMore) {
               recommendAdapter.clear();
                showLoading();
                pageIndex = page;
            }

            // The page number itself is passed as the offset, so the second page sends 1.
            recommendOperation.setOffset(page);
            recommendOperation.setQuery(query.trim());
            recommendOperation.execute();
            bindItemClick();
        }
    }

    /**
     * A "queryStr" extra in the activity's intent wins. It is searched, then added as a tag, and
     * addTag runs a search of its own with the joined tag words.
     */
    public void loadInitialTags() {
        String text = null;

        if (context instanceof Activity) {
            text = ((Activity) context).getIntent().getStringExtra("queryStr");
            if (text != null) {
                searchByQuery(text);
                TagModel model = new TagModel();

                model.setWord(text);
                addTag(model, false);
                return;
            }
        }

        // Falls back to tagLogic's text only when tagLogic holds no tags. Otherwise the list is
        // empty, the joined query is "", and searchWithPage sends nothing.
        ArrayList<TagModel> models = buildDefaultTags(context);

        searchByQuery(joinTagNames(models));
    }

    public void searchByQuery(String query) {
        search(query, false);
    }

    /**
     * Increments before searching, so after a fresh search from page 0 the first load-more asks
     * for page 1.
     */
    public void loadNextPage(String query) {
        pageIndex ++;
        searchWithPage(query, true, pageIndex);
    }

    /**
     * Returns one tag built from tagLogic.getText() when tagLogic is empty, and an empty list
     * otherwise.
     */
    private ArrayList<TagModel> buildDefaultTags(Context context) {
        ArrayList<TagModel> models = new ArrayList<TagModel>();
        if (tagLogic.getTagModels().size() <= 0) {
            TagModel model = new TagModel();
            model.setWord(tagLogic.getText());
            models.add(model);
        }
        return models;
    }

    ArrayList<TagModel> getTags(Context context) {
        ArrayList<TagModel> tagModels = tagLogic.getTagModels();
        return tagModels;
    }

    /**
     * Concatenates the words with no separator. This works as a spaced query only because addTag
     * prefixes each word with a space: " cat" and " dog" give " cat dog".
     */
    String joinTagNames(ArrayList<TagModel> tags) {
        StringBuffer sb = new StringBuffer();
        for (TagModel model : tags) {
            sb.append(model.getWord());
        }
        return sb.toString();
    }

    /**
     * Appends a comma after each word and cuts at the last comma: "a","b" gives "a,b,", which
     * becomes "a,b". An empty list has no comma (index -1) and returns "".
     */
    private String joinTagNamesWithComma(ArrayList<TagModel> tags) {
        StringBuffer sb = new StringBuffer();
        for (TagModel model : tags) {
            sb.append(model.getWord() + ",");
        }
        int end = sb.lastIndexOf(",");
        return end < 0 ? sb.toString() : sb.substring(0, end);
    }

    /**
     * 根据查询词查询
     *
     * @param query
     */
    public void setQueryTag(String query) {

        // For a non-null query, tagLogic and the search bar are reset to that single tag. The
        // search below still runs for null, but searchWithPage drops it.
        if (query != null) {
            radioButton.setChecked(true);
            tagLogic.clear();

            TagModel tag = new TagModel(query);
            tagLogic.addTagModel(tag);

            // 同时，将此tag设置到tagbar
            searchTags.clear();
            searchTags.add(tag);
            searchBarTagAdapter.notifyDataSetChanged();
        }
        // 查询该查询词对应的推荐集合
        search(query, false);
    }

    /**
     * Shows the empty-publish view once the last item is removed.
     */
    public void removeRecommend(String picId) {
        recommendAdapter.removePicById(picId);
        if(recommendAdapter.getCount() == 0) {
            showEmptyPublish();
        }
    }

    /**
     * Seeds the search bar with the default tag from buildDefaultTags, which is empty when
     * tagLogic already has tags.
     */
    private void setupSearchBar() {
        SearchResultActivity activity = (SearchResultActivity) context;
        searchTags.addAll(searchTags.size(), buildDefaultTags(context));
        int dividerWidth = (int) context.getResources()
                .getDimension(R.dimen.search_bar_tag_divider_width);
        ColorDrawable divider = new ColorDrawable(Color.TRANSPARENT);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(context);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        searchBarTagAdapter = new TagRecyclerAdapter(activity, searchTags, true);
        searchBarTagAdapter.setTagActionListener(new RecommTagActionListener(this, activity));
        searchBarRecycler.addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                .width(dividerWidth).drawable(divider).build());
        searchBarRecycler.setLayoutManager(layoutManager1);
        searchBarRecycler.setAdapter(searchBarTagAdapter);
        searchBarRecycler.setHasFixedSize(true);
    }


    public void clearAdapter() {
        if (recommendAdapter != null) {
           recommendAdapter.clear();
        }
    }


    /**
     * Searches again with the current tags, which clears the grid and shows loading, then rebinds
     * the adapter to the stored accumulated result with two columns.
     */
    public void restoreState() {
        loadMoreContainer.setLoadMoreUIHandler(this);
        ArrayList<TagModel> models = getTags(context);
        search(this.joinTagNames(models), false);
        recommendAdapter.setData(searchResult);
        gridView.setColumnCount(2);
        gridView.setAdapter(recommendAdapter);
    }

    public String getQueryText() {
        ArrayList<TagModel> tags = getTags(context);
        return joinTagNames(tags);
    }

    /**
     * 显示占位视图
     */
    private void showPlaceholder(View targetView) {
        // Each call creates a new placeholder and overwrites this field, and removePlaceholder
        // removes whichever view the field holds.
        placeholderView = new View(context);
        // Takes its height from the header's layout params, so the header needs an explicit pixel
        // height for the placeholder and the slide offset to match.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                targetView.getLayoutParams().height);
        placeholderView.setBackgroundColor(Color.GRAY);
        placeholderView.setLayoutParams(params);
        // Inserted at index 0, so the container's child count is what the scroll handlers check to
        // see whether a placeholder is present.
        container.addView(placeholderView,0);
        animateSlide(targetView, targetView.getLayoutParams().height);
    }

    /**
     * Builds fresh animators on every call. Show slides from -height to 0 in 100 ms, and hide
     * slides from 0 to -height in 280 ms. This presenter listens to both, so a running animation
     * blocks the scroll handlers.
     */
    private void animateSlide(View contentView, int offsetHeight) {
        showAnimator = ObjectAnimator.ofFloat(contentView,"TranslationY", new float[] {-offsetHeight,0});
        hideAnimator = ObjectAnimator.ofFloat(contentView, "TranslationY", new float[] {0, -offsetHeight});

        showAnimator.setDuration(100).setInterpolator(new AccelerateDecelerateInterpolator());
        hideAnimator.setDuration(280).setInterpolator(new AccelerateDecelerateInterpolator());
        hideAnimator.addListener(this);
        showAnimator.addListener(this);
        playShowAnimation();
    }

    /**
     * Resets every header before a fresh result chooses a new one.
     */
    private void hideAllViews() {
        tagBarView.setVisibility(View.GONE);
        tagBarView.clearAnimation();

        correctionView.setVisibility(View.GONE);
        correctionView.clearAnimation();

        resultView.setVisibility(View.GONE);
        resultView.clearAnimation();

        removePlaceholder();

    }

    /**
     * Shrinks the grid to screen height minus header height minus status bar. For example, 1920 -
     * 120 - 60 gives 1740 px.
     */
    public void showTagBar() {
        tagBarView.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
        layoutParams.height = context.getResources().getDisplayMetrics().heightPixels
                - tagBarView.getLayoutParams().height
                - UiUtils.getStatusBarHeight(context);
        gridView.setLayoutParams(layoutParams);

        showPlaceholder(tagBarView);
    }


    /**
     * Does nothing for an empty list. Otherwise it shows the first tag and stores its TagModel as
     * the view tag, and onClick reads that model back and passes it to addTag.
     */
    public void showCorrection(List<TagModel> recomTags) {
        if (recomTags.size() > 0) {
            TextView tagText = (TextView) correctionView.findViewById(R.id.tag_correction_txt);
            TagView tagView = (TagView) correctionView.findViewById(R.id.tag_correction_tag_view);
            tagText.setText(context.getResources().getString(R.string.search_result_correction_hint));
            tagView.setText(recomTags.get(0).getWord());
            tagView.setTag(recomTags.get(0));
            tagView.setOnClickListener(this);

            correctionView.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
            layoutParams.height = context.getResources().getDisplayMetrics().heightPixels
                    - correctionView.getLayoutParams().height
                    - UiUtils.getStatusBarHeight(context);
            gridView.setLayoutParams(layoutParams);

            showPlaceholder(correctionView);
        }
    }

    /**
     * Hides the other two headers and toggles the result view GONE then VISIBLE, with invalidate
     * and requestLayout forcing it to lay out again. It also reveals the recommended-tag row.
     */
    private void showResultView() {
        showPlaceholder(resultView);

        correctionView.setVisibility(View.GONE);
        tagBarView.setVisibility(View.GONE);
        resultView.setVisibility(View.GONE);
        resultView.setVisibility(View.VISIBLE);
        resultView.invalidate();
        resultView.requestLayout();
        tagRecycler.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
        layoutParams.height = context.getResources().getDisplayMetrics().heightPixels
                - resultView.getLayoutParams().height
                - UiUtils.getStatusBarHeight(context);

        gridView.setLayoutParams(layoutParams);
    }

    private void removePlaceholder() {
        container.removeView(placeholderView);
    }

    public List<? extends TagModel> getSearchTags() {
        return searchTags;
    }


    @Override
    public void onAnimationStart(Animator animator) {
        // Clearing animationEnabled keeps dismissPlaceholder and tryShowPlaceholder idle until the
        // animation ends or is cancelled.
        disableAnimation();
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        enableAnimation();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // A cancelled animation re-enables the handlers and then tries to dismiss the placeholder
        // at once.
        enableAnimation();
        dismissPlaceholder();
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onScrollDown() {
        dismissPlaceholder();
    }

    @Override
    public void onScrollUp() {
        tryShowPlaceholder();
    }

    /**
     * Acts only once per fresh result (while pendingHide is true) and only when no animation runs.
     * The view is removed only if the container holds exactly the placeholder and one other child
     * and a header was shown. pendingHide is cleared either way.
     */
    private void dismissPlaceholder() {
        synchronized (lock.getClass()) {
            if (pendingHide && animationEnabled) {
                if (container.getChildCount() == 2 && needsScrollTop) {
                    container.removeView(placeholderView);
                    startHideAnimation();
                }
                pendingHide = false;
            }
        }
    }

    /**
     * Both animators are cancelled first so they never run together. The hide slide then waits 180
     * ms before moving.
     */
    private void startHideAnimation() {
        hideAnimator.cancel();
        showAnimator.cancel();
        hideAnimator.setStartDelay(180);
        hideAnimator.start();
    }

    private void enableAnimation() {
        animationEnabled = true;
    }

    private void disableAnimation() {
        animationEnabled = false;
    }

    /**
     * Cancels both animators so the show slide always starts from its first frame.
     */
    final void playShowAnimation() {
        hideAnimator.cancel();
        showAnimator.cancel();
        showAnimator.start();
    }

    /**
     * Acts only after the placeholder was dismissed, with no animation running and at most one
     * child in the container. The work is posted to the container's message queue instead of run
     * inline.
     */
    private void tryShowPlaceholder() {
        synchronized (lock.getClass()) {
            if (!pendingHide
                    && animationEnabled && container.getChildCount() <= 1) {
                container.postDelayed(new RecommAddViewRunnable(this), 0);
            }
        }
    }

    /**
     * Asks for the next page with the same joined-tag query as the current results.
     */
    @Override
    public void onLoadMore(LoadMoreHandle handle) {
        this.loadNextPage(this.joinTagNames(this.getTags(context)));
    }

    /**
     * Flips the footer between its "no more data" layout and its progress layout.
     */
    private void showLoadState(boolean noMore,boolean isatlas) {
        if(noMore) {
            loadMoreView.findViewById(R.id.not_data_layout).setVisibility(View.VISIBLE);
            loadMoreView.findViewById(R.id.progress_layout).setVisibility(View.GONE);
        } else {
            loadMoreView.findViewById(R.id.not_data_layout).setVisibility(View.GONE);
            loadMoreView.findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadMoreResult(LoadMoreHandle handle, boolean noMore, boolean isAtlas) {
        showLoadState(noMore, isAtlas);
    }

    @Override
    public void onLoadMoreEnd(LoadMoreHandle handle) {

    }

    @Override
    public void onPageEnd() {
        tryShowPlaceholder();
    }


    private void showLoadError() {
        emptyView.hideAll();
        emptyView.setIcon(R.drawable.warn_empty_load_error);
        emptyView.setMessage(R.string.warn_load_error_message);
        // Gives the error view a retry listener.
        emptyView.setClickListener(new RecommRetryClickListener(this));
    }

    final void showLoading() {
        emptyView.hideAll();
        emptyView.setLoading(true);
    }

    /**
     * Scroll-direction callbacks only reach onScrollUp and onScrollDown after this. A fresh result
     * first unregisters them.
     */
    private void enableScrollDirection() {
        loadMoreContainer.setmScrollDirection(this);
    }

    private void showEmptyPublish() {
        emptyView.hideAll();
        emptyView.setIcon(R.drawable.warn_empty_publish);
        emptyView.setMessage(R.string.empty_publish_me);
    }

    /**
     * A finished result shows the load error and a non-cached one shows the empty view. Only the
     * remaining case is merged and displayed. The locked flag is set in all three cases.
     */
    public void showSearchResult(SearchResultModel result) {

        this.setPending(true);

        if (result.finished) {
            this.showLoadError();
        } else if (!result.fromCache) {
            this.showEmptyPublish();
        } else {

            // Prepends the previously stored pics so the new model carries the combined list.
            result.getAtlasPics().addAll(0, searchResult.getAtlasPics());
            searchResult = result;

            // Special results are handed to the activity, which again requires a
            // SearchResultActivity context.
            if (searchResult.getSubscribeInfo() != null) {
                ((SearchResultActivity) (context)).showSpecialResults(searchResult);
            }

            // A fresh search resets scrolling, the header state and the recommended tags before
            // choosing a header.
            if (!isLoadMore) {
                recommendAdapter.clear();
                gridView.smoothScrollToPosition(0);
                loadMoreContainer.setmScrollDirection((ScrollDirectionListener) null);
                needsScrollTop = false;
                pendingHide = true;
                recommendTags.clear();
                tagAdapter.notifyDataSetChanged();
                List<TagModel> recomTags = TagModel.fromTagProtocols(
                        result.getTagProtocols(), 2);
                if (recomTags.size() > 0) {
                    recommendTags.addAll(recomTags);
                    tagAdapter.notifyDataSetChanged();
                }

                hideAllViews();

                applyTerms(result.getTermProtocols());

                // At most one header is chosen: a total count of exactly 1 gives the tag bar, any
                // positive page size gives the correction, and any tag protocols give the result
                // view. Only these branches set needsScrollTop and restore scroll callbacks.
                if (result.getTotalCount() == 1) {
                    showTagBar();
                    enableScrollDirection();
                    needsScrollTop = true;
                } else if (result.getPageSize() > 0) {
                    showCorrection(result.getTagModels());
                    enableScrollDirection();
                    needsScrollTop = true;
                } else if (result.getTagProtocols().size() > 0){
                    showResultView();
                    needsScrollTop = true;
                    enableScrollDirection();
                }

                recommendAdapter.clear();
                gridView.reset();
                recommendAdapter.appendModels(result, true);

                Activity activity = (Activity) context;
                Intent intent = activity.getIntent();
                // The radio button is checked unless the intent carries the extra with value 1; a
                // missing extra reads as 0.
                int personalClick = intent.getIntExtra("extraSearchQueryByPersonalTag",0);
                if(personalClick != 1){
                    this.radioButton.setChecked(true);
                }


            } else {
                recommendAdapter.appendModels(result, false);
            }


            boolean nomore = false;
            boolean isatlas = false;


            // Only cached results reach this point, so the item count decides. At least 30 items
            // leaves load-more open, and 29 ends it.
            if (result.fromCache && result.getItems().size() >= 30) {
                isatlas = true;
            } else {
                nomore = true;
            }

            loadMoreContainer.loadMoreFinish(nomore, isatlas);

        }

    }

    protected void handleSearchResult(SearchResultModel result) {
        showSearchResult(result);
    }

    /**
     * A null list leaves the search bar unchanged. Any other list, even an empty one, replaces its
     * tags with one tag per term word.
     */
    void applyTerms(List<TermProtocol> protocols) {
        // 显示热词
        if (protocols != null) {
            searchTags.clear();
            for (TermProtocol p : protocols) {
                TagModel tag = new TagModel();
                tag.setWord(p.getWord());
                searchTags.add(tag);
            }
            searchBarTagAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        addTag((TagModel) view.getTag(), true);
    }

    /**
     * Resets the display tracking so that analytics start again for the new tag set. The word is
     * given a leading space, which is what lets joinTagNames produce a space-separated query. The
     * search bar scrolls to the new last tag, and the search always runs as a fresh one.
     */
    void addTag(TagModel tag, boolean clearExisting) {
        scrollOffset = 0;
        DensityTracker.maxRatio = 0;
        if (clearExisting) {
            searchTags.clear();
            tagLogic.clear();
            searchBarTagAdapter.notifyDataSetChanged();
        }

        tag.setWord(" "+tag.getWord());

        searchTags.add(tag);
        searchBarTagAdapter.notifyDataSetChanged();
        searchBarRecycler.smoothScrollToPosition(searchTags.size() - 1);
        recommendAdapter.clear();
        tagLogic.setTagModels(searchTags);
        search(joinTagNames(tagLogic.getTagModels()), false);
        radioButton.setChecked(true);
    }

    public boolean checkPending() {
        return checkAndClear(false);
    }

    /**
     * The loop always breaks after one pass, so it acts as an if. With locked true and reset true,
     * it returns true and clears locked.
     */
    public boolean checkAndClear(boolean reset) {
        boolean pending = false;
        while (locked) {
            pending = true;
            if (reset) {
                setPending(false);
            }
            break;
        }
        return pending;
    }

    public void setPending(boolean pending) {
        this.locked = pending;
    }

    @Override
    public void onDensityChanged(int density) {
        // Reports only when the tracked value rises above the largest seen since the last addTag.
        // The values 3, 2 and 5 report 3 and then 5.
        if (scrollOffset < DensityTracker.trackDensity(
                UiUtils.getScreenSize(context)[1], density)) {
            scrollOffset = DensityTracker.trackDensity(
                    UiUtils.getScreenSize(context)[1], density);
            AnalyticsLogger.reportSearchRecommendDisplay(
                    joinTagNamesWithComma(tagLogic.getTagModels()),
                    scrollOffset);
        }
    }

    @Override
    protected void onEvent(Object data) {
        // Every event is cast to SearchResultModel, so any other payload type throws
        // ClassCastException.
        this.handleSearchResult((SearchResultModel) data);
    }

    @Override
    public void release() {
        super.release();
        this.tagListener.destroy();
    }

    /**
     * Parcelable page source for the detail view. It keeps the request so that each call to
     * getAtlasPics can fetch the following page.
     */
    public static class ImageDetailDataGenerator extends AtlasPicSource implements Parcelable {

        BrowseSearchRecommendRequest request;
        List<AtlasPicModel> picList;

        /**
         * Reads in the same order writeToParcel writes: the request first, then the list.
         */
        ImageDetailDataGenerator(Parcel in) {
            this.request = (BrowseSearchRecommendRequest) in.readValue(BrowseSearchRecommendRequest.class.getClassLoader());
            this.picList = in.readArrayList(PicProtocol.class.getClassLoader());
        }

        public ImageDetailDataGenerator(BrowseSearchRecommendRequest request, List<AtlasPicModel> picList) {
            this.request = request;
            this.picList = picList;
        }

        @Override
        public List<AtlasPicModel> getAtlasPics() {
            // Advances the start position by one page before sending, so pn 0 with rn 30 requests
            // from 30. The new page replaces the stored list.
            request.setPn(request.getPn() + request.getRn());
            ProtocolWrapper<BrowseSearchRecommendResponse> wrapper = new ProtocolWrapper<BrowseSearchRecommendResponse>();
            BrowseSearchRecommendResponse response = wrapper.send(request);
            AtlasPicListModel extraModel = new AtlasPicListModel(response.getData().getPicList());
            this.picList = extraModel.getPics();
            return this.picList;
        }

        @Override
        public List<AtlasPicModel> getAtlasPicsExtra() {
            // Returns the stored list without sending any request.
            return picList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The Parcelable machinery rebuilds instances through this creator.
         */
        public static final Creator<ImageDetailDataGenerator> CREATOR = new RecommDetailDataCreator();

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeValue(request);
            out.writeList(picList);
        }
    }
}
