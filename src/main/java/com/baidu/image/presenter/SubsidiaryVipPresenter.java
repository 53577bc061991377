/*
 * Pages one tag's VIP list into a VipListAdapter. loadMore requests a page of pageSize entries
 * through BrowseFoundVipOperation, and handleResponse, reached via onReceiveEvent, appends entries
 * and advances offset. The loading flag allows one request at a time, and noMore stops requests
 * after a short page. Failures show the error view, whose SubsidiaryRetryListener resets paging
 * and loads again.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.image.R;
import com.baidu.image.adapter.VipListAdapter;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.operation.BrowseFoundVipOperation;
import com.baidu.image.protocol.TagProtocol;
import com.baidu.image.protocol.found.VipList;
import com.baidu.image.protocol.foundsubsidiaryvip.BrowseFoundSubsidiaryVipResponse;
import com.baidu.image.protocol.foundsubsidiaryvip.Data;
import com.baidu.image.view.NormalEmptyWarnView;
import com.baidu.image.view.SameHeightFlowLayout;
import com.baidu.image.widget.BIToast;
import com.baidu.image.widget.pulllist.LoadMoreState;
import com.baidu.image.widget.pulllist.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SubsidiaryVipPresenter extends BasePresenter {

    NormalEmptyWarnView emptyView;

    private Context context;
    private PullToRefreshListView listView;
    private VipListAdapter subsidiaryAdapter;
    /**
     * Page counter, not an item offset: loadMore sends offset * pageSize, so offset 2 asks for
     * entries from 60.
     */
    private int offset = 0;
    private int pageSize = 30;
    private boolean loading = false;
    private boolean noMore = false;
    private ArrayList<TagProtocol> vipTags = new ArrayList<TagProtocol>();
    private String tagId;
    private String tagName;
    private SameHeightFlowLayout tagLayout;
    private boolean firstPage = true;

    public SubsidiaryVipPresenter(Context context,
            VipListAdapter subsidiaryVipAdapter,
            PullToRefreshListView pullToRefreshView,
            SameHeightFlowLayout tagLayout, String tagId, String tagName) {
        this.context = context;
        this.listView = pullToRefreshView;
        this.tagId = tagId;
        this.subsidiaryAdapter = subsidiaryVipAdapter;
        // A null tag name falls back to a fixed default label, which loadMore then highlights and
        // sends.
        if (tagName == null) {
            this.tagName = "推荐";
        } else {
            this.tagName = tagName;
        }
        this.tagLayout = tagLayout;

        // The empty view fills the list's parent, which must be a ViewGroup.
        this.emptyView = new NormalEmptyWarnView((this.context));
        ((ViewGroup) listView.getParent()).addView(emptyView,
                new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.listView.setEmptyView(emptyView);
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTagName() {
        return tagName;
    }

    /**
     * Does not reset firstPage, so tags are read again only if no page has succeeded yet.
     */
    public void resetPaging() {
        offset = 0;
        this.noMore = false;
        listView.setLoadMoreState(LoadMoreState.Normel);
    }

    @Override
    protected void onReceiveEvent(Object response) {
        handleResponse((BrowseFoundSubsidiaryVipResponse) response);
    }

    protected void handleResponse(BrowseFoundSubsidiaryVipResponse response) {
        emptyView.setLoading(false);
        // A response for offset 0 replaces the list, so tags and adapter items are cleared even
        // when it turns out to be an error.
        if (offset == 0) {
            vipTags.clear();
            subsidiaryAdapter.clear();
        }

        // The first page must also be non-empty, while a later page may be empty, which then ends
        // paging.
        if (response.getCode() == 0
                && response.getMsg().equals("success")
                && response.getData() != null
                && response.getData().getVipList() != null
                && (offset != 0 || response.getData().getVipList() != null)
                && (offset != 0 || response.getData().getVipList().size() != 0)
                && response.getData().getCurTagname() != null) {

            emptyView.hideAll();

            Data data = response.getData();
            String curTagName = data.getCurTagname();

            // tags are only loaded on first page
            if (firstPage && offset == 0) {
                List<String> vipTagNames = data.getVipTagList();
                for (int i = 0; i < vipTagNames.size(); i++) {
                        TagProtocol tag = new TagProtocol();
                        tag.setWord(vipTagNames.get(i));
                        vipTags.add(tag);
                }
                tagLayout.setTags(vipTags,curTagName);
            }

            List<VipList> vipList = new ArrayList<VipList>();
            if (data != null && data.getVipList() != null) {
                for (com.baidu.image.protocol.foundsubsidiaryvip.VipList tempList : data
                        .getVipList()) {
                    VipList vipUnit = new VipList();
                    vipUnit.setUserInfo(tempList.getUserInfo());
                    vipUnit.setPicInfo(tempList.getPicInfo());
                    vipList.add(vipUnit);
                }
            } 



            // A short page is the last: with 30 requested and 12 returned, noMore is set and load
            // more is switched off.
            if (vipList.size() < pageSize) {
                this.noMore = true;
                listView.setLoadMoreState(LoadMoreState.None);
            }

            if (vipList.size() != 0) {
                subsidiaryAdapter.addItems(vipList);
            }

            // Advances only on success, so a retry after a failure asks for the same page.
            offset++;
            this.firstPage = false;
        } else {
            emptyView.showNextErrorState();
            emptyView.setClickListener(new SubsidiaryRetryListener(this));
        }

        // Cleared on both paths, so a failed response does not block later requests.
        loading = false;
    }

    /**
     * A call during a pending request only shows a toast; after the last page it returns silently.
     */
    public void loadMore() {
        if (loading) {
            BIToast.showToast(context, R.string.str_reason_too_much);
            return;
        }

        if (noMore) {
            return;
        }

        loading = true;
        tagLayout.highlightTag(getTagName());
        BrowseFoundVipOperation operation = new BrowseFoundVipOperation(tagId, offset
                * pageSize, pageSize, tagName);
        operation.setOwner(this);
        operation.execute();
    }

    public boolean isLoading() {
        return loading;
    }
}
