/*
 * Pages through the results for one category name, tag and sort order, shows sibling categories as
 * tags in a flow layout, and lists the results in a pull-to-refresh list. loadNextPage requests
 * pageSize items at offset page * pageSize and locks the flow layout. onEvent refreshes the tags,
 * appends the page, advances page and unlocks the tags, or shows a retry prompt. After setTagName
 * or setSortType, calling resetPaging makes the next request page 0, whose arrival clears the
 * adapter.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.image.R;
import com.baidu.image.adapter.HotCategoryAdapter;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.operation.HotCategoryOperation;
import com.baidu.image.protocol.CategoryProtocol;
import com.baidu.image.protocol.TagCategoryProtocol;
import com.baidu.image.protocol.TagProtocol;
import com.baidu.image.protocol.foundcategory.HotCategoryResponse;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.view.SameHeightFlowLayout;
import com.baidu.image.widget.pulllist.LoadMoreState;
import com.baidu.image.widget.pulllist.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class HotCategoryPresenter extends EventSubscriber<HotCategoryResponse> {

    private boolean loading = false;
    private Context context;
    private HotCategoryAdapter adapter;
    /**
     * Zero-based index of the next page to request; only a successful onEvent advances it.
     */
    private int page = 0;
    private int pageSize = 30;
    /**
     * Set once a page returns fewer than pageSize items; loadNextPage then does nothing until
     * resetPaging clears it.
     */
    private boolean noMoreData = false;
    private String categoryName;
    private String tagName;
    private int sortType;
    private SameHeightFlowLayout flowLayout;
    private PullToRefreshListView listView;
    EmptyWarnView emptyWarnView;

    public HotCategoryPresenter(Context context, HotCategoryAdapter adapter,
            PullToRefreshListView listView, SameHeightFlowLayout flowLayout, String category,
            String tag, int sortType) {
        this.context = context;
        this.adapter = adapter;
        this.listView = listView;
        this.flowLayout = flowLayout;
        this.categoryName = category;
        this.tagName = tag;
        this.sortType = sortType;
        // The empty view is added to the list's parent and registered so the list shows it while
        // empty.
        emptyWarnView = new EmptyWarnView(context);
        ViewGroup parent = (ViewGroup) listView.getParent();
        parent.addView(emptyWarnView, new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setEmptyView(emptyWarnView);
    }

    @Override
    /**
     * 当得到服务器的返回数据后调用
     */
    protected void onEvent(HotCategoryResponse result) {
        emptyWarnView.hideAll();
        loading = false;
        // Success needs code 0 and msg "succ", a non-empty category list, a current category and a
        // tag list. An empty tag list is accepted only after the first page, so an empty first
        // page shows the error view.
        if (result.getCode() == 0
                && result.getMsg().equals("succ") && result.getData() != null
                && result.getData().getCategoryList() != null
                && result.getData().getCategoryList().size() != 0
                && result.getData().getCurrCate() != null
                && result.getData().getTagList() != null
                && (page != 0 || result.getData().getTagList().size() != 0)) {
            final TagCategoryProtocol currentCategory = new TagCategoryProtocol();
            // 获取当前选择tag的标题和ID供flowlaylout使用
            currentCategory.setCate(result.getData().getCurrCate());
            currentCategory.setCateId(result.getData().getCurrCateId());

            // 获取分类列表供flowlaylout的名称显示
            ArrayList<TagProtocol> cacList = new ArrayList<TagProtocol>();
            ArrayList<TagCategoryProtocol> categries = (ArrayList) result.getData().getCategoryList();
            ArrayList<Object> cateObjs = new ArrayList<Object>();
            // Each category yields a TagProtocol carrying only its name for display, while the
            // original object goes into cateObjs at the same index.
            for (TagCategoryProtocol category : categries) {
                TagProtocol tag = new TagProtocol();
                tag.setWord(category.getCate());
                cacList.add(tag);
                cateObjs.add(category);
            }
            flowLayout.setTextViewObjs(cateObjs);
            flowLayout.setTags(cacList, currentCategory.getCate());

            List<CategoryProtocol> categoryList = result.getData().getTagList();
            // A short page ends paging. With pageSize 30, for example, a page of 12 sets
            // noMoreData and turns off load-more, while a full page of 30 keeps it on.
            if (categoryList.size() < pageSize) {
                noMoreData = true;
                listView.setLoadMoreState(LoadMoreState.None);
            }
            if (categoryList.size() != 0) {
                // Page 0 replaces the list contents; later pages append.
                if (page == 0) {
                    adapter.clearCategories();
                }
                adapter.addCategories(categoryList);
            }
            // page advances even after an empty later page, which has already set noMoreData.
            page++;
            flowLayout.setClickable(true);
            flowLayout.setTextViewClickAble(true);
        } else {

            emptyWarnView.setIcon(R.drawable.warn_empty_load_error);
            emptyWarnView.setMessage(R.string.warn_load_error_message);
            emptyWarnView.setClickListener(new HotCategoryRetryListener(this));
        }
    }

    /**
     * Prepares a fresh load from the first page and turns load-more back on; the list itself is
     * cleared only when that page arrives.
     */
    public void resetPaging() {
        this.loading = false;
        this.noMoreData = false;
        this.page = 0;
        listView.setLoadMoreState(LoadMoreState.Normel);
    }

    public void loadNextPage() {
        // Returns at once after a short page, leaving loading and the flow layout untouched.
        if (noMoreData)
            return;
        // 通过operation加载数据
        HotCategoryOperation operation = new HotCategoryOperation(categoryName,
                page * pageSize, pageSize, tagName, sortType);
        // The offset is page * pageSize, so page 2 requests offset 60 with count 30.
        operation.bindRequester(this);
        loading = true;
        // The tags stay unclickable until a successful onEvent, which is the only place that
        // enables them again.
        flowLayout.setClickable(false);
        flowLayout.setTextViewClickAble(false);
        operation.execute();

    }

    public boolean isLoading() {
        return loading;
    }

    public void setSortType(int type) {
        sortType = type;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
