/*
 * Loads a page of notices of one infoType. It first asks the server for notices after an anchor
 * and saves them into the local notice database, then reads the page back from that database and
 * posts it as a NoticeListModel. The caller's notice list is shared and changed in place: a load
 * from the top clears and refills it, while paging appends to it. The result's page field also
 * acts as a status: the server's response code is written there, and loadFromDb proceeds only
 * while it reads 0. When refresh is set, a database-only page is posted before the network call.
 */
package com.baidu.image.operation;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.model.NoticeListModel;
import com.baidu.image.model.NoticeModel;
import com.baidu.image.protocol.NoticeProtocol;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.pullnoticeex.PullNoticeExRequest;
import com.baidu.image.protocol.pullnoticeex.PullNoticeExResponse;

import java.util.ArrayList;
import java.util.List;

public class PullNoticeExOperation extends NormalOperation {

    /**
     * When true, doWork posts a database-only result before contacting the server, and the flag is
     * cleared after that first post.
     */
    private boolean refresh;
    private int infoType;
    // 返回参数
    private ArrayList<NoticeModel> notices;

    /**
     * Position of the anchor notice in notices. -1 means start from the top.
     */
    private int index;
    /**
     * Either the literal "startId", meaning top of list, or the anchor notice's id. It is sent as
     * pn and also parsed as a number in fetchFromServer.
     */
    private String startId;

    /**
     * Page size. It is negated when reverse is set, so the server gets a signed rn while
     * queryLocal gets the absolute value.
     */
    private int pageSize = 30;

    private boolean reverse;

    public PullNoticeExOperation(boolean refresh, int infoType, ArrayList<NoticeModel> notices, int index,
            boolean reverse) {
        this.refresh = refresh;
        this.infoType = infoType;
        if (notices == null) {
            this.notices = new ArrayList<NoticeModel>();
        } else {
            this.notices = notices;
        }
        this.index = index;
        // A top-of-list load is chosen when index is -1 or there are no notices to anchor on.
        if (index == -1 || this.notices.size() == 0) {
            this.startId = "startId";
        } else {
            startId = notices.get(index).getNoticeId();
        }
        this.reverse = reverse;
        if (reverse) {
            // Example: reverse with the default 30 sends rn = -30, and queryLocal is called with
            // 30.
            pageSize = -pageSize;
        }

    }

    @Override
    protected boolean doWork() {
        // One result object is used for every post in this run. loadFromDb reads its page field to
        // decide whether to proceed.
        NoticeListModel result = new NoticeListModel();

        if (refresh) {
            loadFromDb(result);
            postTaggedEvent(result);
            // When refresh is set, the same result object is filled again below and posted a
            // second time.
            refresh = false;
        }
        // 先从网络获取
        fetchFromServer(result);

        // 然后从db获取
        loadFromDb(result);

        // 发送事件
        postTaggedEvent(result);
        return true;

    }

    private void fetchFromServer(NoticeListModel result) {
        // 先从网络获取
        long timeStamp = 0;
        try {
            // A non-numeric anchor, including "startId", throws here and leaves timeStamp at 0, so
            // the request is still sent.
            timeStamp = Long.valueOf(startId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 如果timeStamp < 0不去请求内容
        if (timeStamp >= 0) {
            PullNoticeExRequest request = new PullNoticeExRequest();
            request.setPn(startId);
            request.setInfoType(infoType);
            request.setRn(pageSize);
            request.setUid(BaiduImageApplication.getCurrentUser().getUid());

            ProtocolWrapper<PullNoticeExResponse> wrapper = new ProtocolWrapper<PullNoticeExResponse>();
            PullNoticeExResponse response = wrapper.send(request);
            if (response != null) {
                if (response.getCode() == 0
                    && response.getData() != null && response.getData().getInfo() != null) {
                    int size = response.getData().getInfo().size();
                    if (size > 0) {
                        BaiduImageApplication.getInstance()
                        .getDbManager().getNoticeDb().saveNotices(response.getData().getInfo());
                    }

                    // A page with fewer than 30 items sets the refreshing flag on the result.
                    if (size < 30) {
                        result.setRefreshing(true);
                    }

                }
                // The response code is stored as the page value, so any nonzero code makes
                // loadFromDb skip. A null response leaves the page value untouched.
                result.setPage(response.getCode());
            }

        }

    }

    private void loadFromDb(NoticeListModel result) {
        if (result.getPage() != 0) {
            return;
        }
        List<NoticeModel> list = queryLocal(startId, Math.abs(pageSize), reverse);
        if (list == null) {
            result.setPage(-1);
        } else if (list.size() >= 0) {
            if (notices == null) {
                notices = new ArrayList<NoticeModel>();
            }
            // From the top, hasMore reports whether the database page differs from what the caller
            // already holds, and the shared list is replaced. When paging, the results are
            // appended and hasMore is set to true.
            if ("startId".equals(startId)) {
                result.setHasMore(isListChanged(list));
                notices.clear();
            } else {
                result.setHasMore(true);
            }

            notices.addAll(list);

            result.setNotices(notices);
        }
    }

    /**
     * Compares only size and first notice id. An empty current list counts as changed, and an
     * empty new list against a non-empty one counts as unchanged. Example: 30 starting at id A
     * versus 30 starting at id B gives true, while the same size and the same first id give false
     * even if later items differ.
     */
    private boolean isListChanged(List<NoticeModel> topList) {
        if (notices == null || notices.size() == 0) {
            return true;
        }
        if (topList == null || topList.size() == 0) {
            return false;
        }
        return (notices.size() != topList.size() || !notices.get(0).getNoticeId().equals(topList.get(0).getNoticeId()));
    }

    private List<NoticeModel> queryLocal(String commentId, int pageSize, boolean reverse) {
        long timestamp = -1;
        if (!"startId".equals(commentId)) {
            // When paging, the anchor's behiveTime, parsed as a long, bounds the database query.
            // At the top the timestamp stays -1. A non-numeric behiveTime throws
            // NumberFormatException out of doWork.
            timestamp = Long.parseLong(notices.get(index).getBehiveTime());
        }
        List<NoticeProtocol> list = BaiduImageApplication.getInstance()
                .getDbManager().getNoticeDb().queryNotices(infoType, commentId, timestamp, pageSize, reverse);
        List<NoticeModel> result = new ArrayList<NoticeModel>();
        if (list != null) {
            for (NoticeProtocol notice : list) {
                try {
                    // Rows that fail conversion are logged and skipped, so the page may hold fewer
                    // items than requested.
                    result.add(new NoticeModel(notice));
                } catch (RuntimeException e) {
                    Logger.errorWithStack("PullNoticeOperation readFromDB", e);
                }

            }
        }

        return result;
    }

    @Override
    public String getTag() {
        return "PullNoticeExOperation";
    }
}
