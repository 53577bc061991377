/*
 * Keeps a list of notice categories and their unread counts in step with the counts stored in app
 * preferences. The constructor fills noticeTypes from a label array and an icon array, then
 * applies the stored counts. requestNoticeNum and clearNoticeNum each start a notice-count
 * operation bound to this subscriber. Each response reapplies the stored counts to the items,
 * redraws the adapter and asks the badge updater to refresh. The response object itself is not
 * read.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.content.res.TypedArray;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.adapter.NoticeListAdapter;
import com.baidu.image.controller.UnreadBadgeUpdater;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.model.ConversationItem;
import com.baidu.image.operation.PullNoticeNumOperation;
import com.baidu.image.protocol.pullnoticenum.PullNoticeNumResponse;

import java.util.ArrayList;

public class NoticeNumPresenter extends EventSubscriber<PullNoticeNumResponse> {

    private Context context;

    private ArrayList<ConversationItem> noticeTypes;

    private NoticeListAdapter adapter;

    private UnreadBadgeUpdater controller;

    public NoticeNumPresenter(Context context, ArrayList<ConversationItem> noticeTypes,
            NoticeListAdapter adapter, UnreadBadgeUpdater controller) {
        this.context = context;
        this.noticeTypes = noticeTypes;
        this.adapter = adapter;
        this.controller = controller;
        init();
    }

    public void requestNoticeNum() {
        PullNoticeNumOperation pullNoticeNumTask = new PullNoticeNumOperation();
        pullNoticeNumTask.bindRequester(this);
        pullNoticeNumTask.execute();
    }

    /**
     * Zeroes the stored count at position and sends the whole count list with the operation, e.g.
     * counts [3,1,0] with position 0 send [0,1,0].
     */
    public void clearNoticeNum(int position) {
        ArrayList<Integer> nums = BaiduImageApplication.getInstance().getPreferences().getNoticeCounts();
        nums.set(position, 0);
        PullNoticeNumOperation pullNoticeNumTask = new PullNoticeNumOperation(nums);
        pullNoticeNumTask.bindRequester(this);
        pullNoticeNumTask.execute();
    }

    @Override
    protected void onEvent(PullNoticeNumResponse result) {
        refreshAdapter();
        controller.updateUnreadBadge();
    }

    private void init() {
        buildNoticeTypes();
        refreshAdapter();
    }

    private void refreshAdapter() {
        ArrayList<Integer> noticeNums = BaiduImageApplication.getInstance().getPreferences().getNoticeCounts();
        applyCounts(noticeNums);
        adapter.notifyDataSetChanged();
    }

    private void applyCounts(ArrayList<Integer> counts) {
        // Count i goes to item i, so the stored count list must not be longer than noticeTypes.
        for (int i = 0; i < counts.size(); i++) {
            ConversationItem item = noticeTypes.get(i);
            item.setMessageCount(counts.get(i));
        }
    }

    private void buildNoticeTypes() {
        // Labels and icons are matched by index. The icon array's length sets how many items are
        // made, so the label array needs at least that many entries.
        String[] types = context.getResources().getStringArray(R.array.notice_type_string);
        TypedArray typedArray = context.getResources().obtainTypedArray(R.array.notice_type_icon);
        int count = typedArray.length();
        int[] icons = new int[count];
        for (int i = 0; i < count; i++) {
            icons[i] = typedArray.getResourceId(i, 0);
        }
        // The resource ids are copied out before the TypedArray is recycled, since it must not be
        // read after recycling.
        typedArray.recycle();
        ConversationItem noticeType = null;
        for (int i = 0; i < count; i++) {
            noticeType = new ConversationItem();
            // Each item starts with no unread messages. Its icon resource id is stored as its type
            // and its label as its last message.
            noticeType.setUnreadCount(0);
            noticeType.setType(icons[i]);
            noticeType.setLastMessage(types[i]);
            noticeTypes.add(noticeType);
        }
    }

}
