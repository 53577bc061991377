/*
 * Fetches one page of friend recommendations and posts a FriendListResult as a tagged event. The
 * uid is read when doWork runs, and each returned friend becomes a FriendItem. Friends from source
 * 1 get a remark looked up in the local phone database. On page 0 the first item is pinned or
 * checked, depending on the requested source. A null response still posts a result, with count -1
 * and an empty item list.
 */
package com.baidu.image.operation;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.database.CountRecord;
import com.baidu.image.database.PhoneDBUtil;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.model.FriendItem;
import com.baidu.image.presenter.FriendRecommendPresenter;
import com.baidu.image.protocol.FriendProtocol;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.getdiscoverfriends.GetDiscoverFriendsRequest;
import com.baidu.image.protocol.getdiscoverfriends.GetDiscoverFriendsResponse;

import java.util.ArrayList;
import java.util.List;

public class GetDiscoverFriendsOperation extends NormalOperation {

    private GetDiscoverFriendsRequest request;
    /**
     * Fixed at 30 per page. getPageSize reads it back from the request.
     */
    private int pageSize = 30;
    /**
     * Read only by the constructor. setPage and getPage both work on the request, so getPage
     * reflects a later setPage while this field does not.
     */
    private int page = 0;

    public GetDiscoverFriendsOperation(int page) {
        this.page = page;
        request = new GetDiscoverFriendsRequest();
        request.setPn(this.page);
        request.setRn(pageSize);
    }

    public GetDiscoverFriendsOperation() {
        this(0);
    }

    public void setPage(int page) {
        request.setPn(page);
    }

    public int getPageSize() {
        return request.getRn();
    }

    public int getPage() {
        return request.getPn();
    }

    public void setSourceId(int sourceId) {
        request.setSourceId(sourceId);
    }

    @Override
    protected boolean doWork() {
        String mUid = BaiduImageApplication.getInstance().getAccountManager()
                .getCurrentUid();
        request.setUid(mUid);
        ProtocolWrapper<GetDiscoverFriendsResponse> wrapper = new ProtocolWrapper<>();
        GetDiscoverFriendsResponse response = wrapper.send(request);
        FriendRecommendPresenter.FriendListResult result = new FriendRecommendPresenter.FriendListResult();
        if (response == null) {
            // Count normally carries the response code, so -1 here marks a run that got no
            // response. doWork returns false after posting this result.
            result.setCount(-1);
            result.setItems(new ArrayList<FriendItem>());
            postTaggedEvent(result);
            return false;
        }
        // This is the server's response code, not a number of friends.
        result.setCount(response.getCode());
        result.setMessage(response.getMsg());
        List<FriendItem> items = new ArrayList<>();
        if (response.getData() != null) {
            result.setStart(response.getData().getFriendNum());
            result.setTotal(response.getData().getTotalNum());
            List<FriendProtocol> friendList = response.getData().getFriendList();
            if (friendList != null) {
                PhoneDBUtil phoneDb = BaiduImageApplication.getInstance().getDbManager().getPhoneDb();
                int len = friendList.size();
                for (int i = 0; i < len; i++) {
                    FriendProtocol fp = friendList.get(i);
                    FriendItem item = new FriendItem(fp);
                    //设置手机联系人的备注
                    if (fp.getUserSource().getSourceId() == 1){
                        // The lookup uses the mobile number parsed as a long, or 0 when the friend
                        // has no user info. A mobile string that is not a number makes
                        // Long.valueOf throw NumberFormatException.
                        CountRecord remark = phoneDb.findByPhone(fp.getUserInfo() != null ? Long.valueOf(fp.getUserInfo().getMobile()) : 0);
                        if(remark != null){
                           item.setRemark(remark.value);
                        }
                    }
                    
                    //仅仅针对手机联系人和微博推荐，设置顶部推荐显示
                    if (request.getSourceId() == 1 || request.getSourceId() == 2) {
                        if (i == 0 && getPage() == 0) {
                            item.setPinned(true);
                        }
                    } else if (i == 0 && getPage() == 0) {
                        item.setChecked(true);
                    }
                    items.add(item);
                }
            }
        }
        result.setItems(items);
        postTaggedEvent(result);
        return true;
    }


    @Override
    public String getTag() {
        return "GetDiscoverFriendsOperation";
    }
}
