package com.baidu.image.presenter;

import android.content.Context;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.cache.DataCache;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.operation.NewsTotalNumOperation;
import com.baidu.image.operation.PullNoticeNumOperation;
import com.baidu.image.protocol.pullnoticenum.PullNoticeNumResponse;

import java.util.ArrayList;

/**
 * Pulls the unread notice counts and passes their sum on as the news total, which the main tab
 * badge shows.
 */
public class MessagePresenter extends EventSubscriber<PullNoticeNumResponse> {

    private Context context;
    private DataCache dataStore;

    public MessagePresenter(Context context, DataCache dataStore) {
        this.context = context;
        this.dataStore = dataStore;
    }

    public void refresh() {
        PullNoticeNumOperation operation = new PullNoticeNumOperation();
        operation.bindRequester(this);
        operation.execute();
    }

    /**
     * The stored counts are summed whatever the response, as the operation stores them first.
     * For example, [2, 0, 5, 1] gives 8.
     */
    @Override
    protected void onEvent(PullNoticeNumResponse response) {
        int total = 0;
        ArrayList<Integer> counts = BaiduImageApplication.getInstance().getPreferences().getNoticeCounts();
        if (counts != null) {
            for (Integer count : counts) {
                total += count;
            }
        }
        dataStore.put("news.total.num", total);
        new NewsTotalNumOperation(total).execute();
    }
}
