package com.baidu.image.presenter;

import android.content.Context;
import android.content.res.TypedArray;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.adapter.MessageListAdapter;
import com.baidu.image.nav.UnreadCounter;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.model.InboxItem;
import com.baidu.image.operation.PullNoticeNumOperation;
import com.baidu.image.protocol.pullnoticenum.PullNoticeNumResponse;

import java.util.ArrayList;

/**
 * 拉取用户收到消息的条数
 */
public class NoticeCountPresenter extends BasePresenter {

    private Context context;
    private MessageListAdapter noticeAdapter;
    private ArrayList<InboxItem> noticeTypes;

    /**
     * With no list or adapter, this presenter only totals the unread counts for the badge.
     */
    public NoticeCountPresenter(Context context, UnreadCounter listener) {
        this.context = context;
        noticeTypes = null;
        noticeAdapter = null;
        this.countListener = listener;
        initNoticeTypes();
    }

    /**
     * When both a list and an adapter are given, the list is filled from resources and the stored
     * counts are applied at once. The list is appended to, so it must be mutable and should start
     * empty.
     */
    public NoticeCountPresenter(Context context, ArrayList<InboxItem> noticeTypes,
            MessageListAdapter noticeAdapter, UnreadCounter listener) {
        this.context = context;
        this.noticeTypes = noticeTypes;
        this.noticeAdapter = noticeAdapter;
        this.countListener = listener;
        initNoticeTypes();
    }

    public void requestNoticeCount() {
        PullNoticeNumOperation operation = new PullNoticeNumOperation();
        operation.setOwner(this);
        operation.execute();
    }

    // 将对应索引的消息计数清0
    public void clearNoticeCount(int index) {
        // The index must lie within the stored counts list, or set throws. The zeroed list is then
        // sent to the operation.
        ArrayList<Integer> counters = BaiduImageApplication.getInstance().getPreferences().getNoticeCounts();
        counters.set(index, 0);
        PullNoticeNumOperation operation = new PullNoticeNumOperation(counters);
        operation.setOwner(this);
        operation.execute();
    }

    @Override
    protected void onReceiveEvent(Object data) {
        PullNoticeNumResponse response = (PullNoticeNumResponse) data;
        onNoticeCountLoaded(response);
    }

    private UnreadCounter countListener;

    /**
     * The response itself is not read. The counts come from the stored preferences, and
     * updateBadge runs after any dot count is set.
     */
    protected void onNoticeCountLoaded(PullNoticeNumResponse response) {
        if (noticeTypes != null && noticeAdapter != null) {
            refreshNoticeCounts();
        } else {
            int counts = 0;
            ArrayList<Integer> tmpCounts = BaiduImageApplication.getInstance().getPreferences()
                    .getNoticeCounts();
            // Entries are unboxed, so none may be null. For example, [2, 0, 5] sets a dot count of
            // 7.
            for (Integer count : tmpCounts) {
                counts += count;
            }
            countListener.setDotCount(counts);
        }

        countListener.updateBadge();
    }

    private void initNoticeTypes() {
        if (noticeTypes != null && noticeAdapter != null) {
            buildNoticeTypes();
            refreshNoticeCounts();
        }
    }

    private void refreshNoticeCounts() {
        ArrayList<Integer> itemsCountList = BaiduImageApplication.getInstance().getPreferences()
                .getNoticeCounts();
        applyCounts(itemsCountList);
        noticeAdapter.notifyDataSetChanged();
    }

    /**
     * Pairs counts with rows by index, so the counts list must not be longer than noticeTypes.
     */
    private void applyCounts(ArrayList<Integer> itemsCountList) {
        for (int index = 0; index < itemsCountList.size(); ++index) {
            noticeTypes.get(index).setUpdateTime(itemsCountList.get(index));
        }
    }

    // 构建类型消息集合
    private void buildNoticeTypes() {
        // The icon array sets the row count, so the string array needs at least as many entries. A
        // missing icon id reads as 0. The TypedArray is recycled once the ids are copied out.
        String[] typeStrings;
        int[] imageStrings;
        typeStrings = context.getResources().getStringArray(R.array.notice_type_string);
        TypedArray imageStringsTmp = context.getResources().obtainTypedArray(R.array.notice_type_icon);

        int itemCount = imageStringsTmp.length();
        imageStrings = new int[itemCount];
        for (int i = 0; i < itemCount; ++i) {
            imageStrings[i] = imageStringsTmp.getResourceId(i, 0);
        }
        imageStringsTmp.recycle();

        // 构建适配器的数据源
        for (int i = 0; i < imageStrings.length; ++i) {
            InboxItem item = new InboxItem();

            item.setUnreadCount(0);
            item.setMessageType(imageStrings[i]);
            item.setLastMessage(typeStrings[i]);
            noticeTypes.add(item);
        }
    }
}
