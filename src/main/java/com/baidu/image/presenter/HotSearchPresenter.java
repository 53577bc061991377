/*
 * Loads the hot-search top list (list type 3) and shows it in a pull-to-refresh grid through a new
 * HotSearchAdapter. loadData starts a TopListOperation bound to this subscriber. onEvent ends the
 * empty view's state and the refresh spinner, then either sets the adapter for a non-empty list or
 * turns the empty view into a retry prompt.
 */
package com.baidu.image.presenter;

import android.content.Context;

import com.baidu.image.R;
import com.baidu.image.adapter.HotSearchAdapter;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.operation.TopListOperation;
import com.baidu.image.protocol.foundtop.Data;
import com.baidu.image.protocol.foundtop.FoundTopRequest;
import com.baidu.image.protocol.foundtop.FoundTopResponse;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.widget.pulllist.PLAPullToRefreshGridView;

public class HotSearchPresenter extends EventSubscriber<FoundTopResponse> {

    private Context context;
    EmptyWarnView emptyWarnView;
    private PLAPullToRefreshGridView gridView;

    public HotSearchPresenter(Context context,
            PLAPullToRefreshGridView foundList, EmptyWarnView emptyWarnView) {
        this.context = context;
        this.gridView = foundList;
        this.emptyWarnView = emptyWarnView;
    }

    public void loadData() {
        FoundTopRequest topListRequest = new FoundTopRequest();
        topListRequest.setToplisttype(3);
        TopListOperation operation = new TopListOperation(topListRequest);
        operation.bindRequester(this);
        operation.execute();
    }

    /**
     * 当得到服务器的返回数据后调用
     */
    @Override
    protected void onEvent(FoundTopResponse result) {
        emptyWarnView.hideAll();
        gridView.refreshComplete();
        // Success needs code 0 and a non-empty hot-search list; a null at any level, or an empty
        // list, shows the error view.
        if (result.getCode() == 0 && result.getData() != null
                && result.getData().getHotsearchListInfo() != null
                && result.getData().getHotsearchListInfo().getHotsearchList() != null
                && result.getData().getHotsearchListInfo().getHotsearchList()
                        .size() > 0) {
            Data data = result.getData();
            HotSearchAdapter adapter = new HotSearchAdapter(context, data
                    .getHotsearchListInfo().getHotsearchList());
            // Each success builds a new adapter, so a reload replaces the grid's contents rather
            // than appending to them.
            gridView.setAdapter(adapter);
        } else {
            emptyWarnView.setIcon(R.drawable.warn_empty_load_error);
            emptyWarnView.setMessage(R.string.warn_load_error_message);
            emptyWarnView.setClickListener(new HotSearchRetryListener(this));
        }

    }

}
