/*
 * Runs a recommended-search query. doWork first records the query as a timestamped row in the base
 * database, then sends a paged request and fills one reused SearchResultModel that it passes to
 * onResponse. Callers set the query (setQuery or setKeyword) and the page (setOffset or
 * setPageIndex) before running, and the request last sent is kept for getRequest. Term words in
 * the response get a leading space where the query had a space before them.
 */
package com.baidu.image.operation;

import android.text.TextUtils;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.analytics.AnalyticsLogger;
import com.baidu.image.framework.db.CommonRecord;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.logic.SearchRecommendFiller;
import com.baidu.image.logic.TagModelList;
import com.baidu.image.model.SearchResultModel;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.TermProtocol;
import com.baidu.image.protocol.browsesearchrecommend.BrowseSearchRecommendRequest;
import com.baidu.image.protocol.browsesearchrecommend.BrowseSearchRecommendResponse;

import java.util.List;

public class SearchResultRecommOperation extends NormalOperation {
    private BrowseSearchRecommendRequest request;
    private SearchResultModel result = new SearchResultModel();
    private int offset;
    /**
     * pageSize feeds both the request's row count and the offset, and the offset is computed when
     * it is set. Set the page size before the page.
     */
    private int pageSize = 30;
    private String initialWord;
    private String query;

    public SearchResultRecommOperation(String initialWord) {
        this.initialWord = initialWord;
    }

    @Override
    public String getTag() {
        return SearchResultRecommOperation.class.getSimpleName();
    }

    /**
     * Takes a page index, not a raw offset: the stored value is the index times pageSize, so page
     * 2 with the default size of 30 gives offset 60. Changing pageSize afterwards does not update
     * it.
     */
    public void setOffset(int offset) {
        this.offset = offset * pageSize;
    }

    public void setPageIndex(int pageIndex) {
        setOffset(pageIndex);
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setKeyword(String keyword) {
        setQuery(keyword);
    }

    /**
     * The receiver (a BasePresenter) gets the results on the main thread.
     */
    public void setEventReceiver(BasePresenter receiver) {
        setOwner(receiver);
    }

    @Override
    protected boolean doWork() {

        CommonRecord record = new CommonRecord();
        record.timestamp = System.currentTimeMillis();
        record.content = query;
        BaiduImageApplication.getInstance().getDbManager().getBaseDb().insert(record);

        BrowseSearchRecommendRequest request = new BrowseSearchRecommendRequest();
        request.setQuery(query);
        request.setRn(pageSize);
        request.setPn(offset);
        this.request = request;

        ProtocolWrapper<BrowseSearchRecommendResponse> protocol =
            new ProtocolWrapper<BrowseSearchRecommendResponse>();
        BrowseSearchRecommendResponse response =
            protocol.send(request);
        // The result object is shared across runs, so its items are cleared before it is refilled.
        result.getItems().clear();
        // The result screen's tag bar reads the searched words from the detail logic.
        TagModelList detailLogic = new TagModelList();
        detailLogic.setText(query);
        result.setDetailLogic(detailLogic);

        // A code of -1 marks the result finished and empty. Any other code leaves it open for more
        // pages and fills it when data is present.
        if (response.getCode() != -1) {
            if (null != response.getData()) {
                fixTermSpacing(response.getData().getTermList());
                AnalyticsLogger.setSearchQuery(query);
            }
            result.finished = false;
            SearchRecommendFiller filler = new SearchRecommendFiller();
            if (response != null && response.getData() != null) {
                filler.fillSearchRecommend(response, result);
                result.setSubscribeInfo(response.getData().getSubscribeInfo());
                onResponse(result);
            } else {
                result.fromCache = false;
                onResponse(result);
            }
        } else {
            result.finished = true;
            result.fromCache = false;
            onResponse(result);
        }
        return true;
    }

    public BrowseSearchRecommendRequest getRequest() {
        return request;
    }

    /**
     * Walks the terms in order through a shrinking copy of the query, cutting the copy just past
     * the first character of each found term. For "red cat": "red" is at 0, so the copy becomes
     * "ed cat". "cat" is found at 3 with a space before it, so it becomes " cat". Both the ASCII
     * space and the ideographic space count.
     */
    private void fixTermSpacing(List<TermProtocol> termList) {
        if (null != termList && !TextUtils.isEmpty(query)) {
            String tempQuery = query;
            int index;
            for (TermProtocol term : termList) {
                index = tempQuery.indexOf(term.getWord());
                if (index >= 0) {
                    if (index > 0) {
                        String space = tempQuery.substring(index - 1, index);
                        if (" ".equals(space) || "　".equals(space)) {
                            term.setWord(" " + term.getWord());
                        }
                    }
                    tempQuery = tempQuery.substring(index + 1,
                            tempQuery.length());
                }
            }
        }
    }

}
