/*
 * Matches the phone's contacts against the server's users and posts a FriendListResult. The sorted
 * contacts are first handed to an UploadContactOperation with a two second delay. Their keys are
 * then joined into one request for the current uid. No contacts or a null response each post a
 * result and return false. A response posts its code, message, totals and friend items and returns
 * true.
 */
package com.baidu.image.operation;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.model.FriendItem;
import com.baidu.image.model.KeyLabel;
import com.baidu.image.nav.UserManager;
import com.baidu.image.presenter.FriendRecommendPresenter.FriendListResult;
import com.baidu.image.protocol.FriendProtocol;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.getphonebookfriends.GetPhonebookFriendsRequest;
import com.baidu.image.protocol.getphonebookfriends.GetPhonebookFriendsResponse;
import com.baidu.image.utils.ContactUtil;

import java.util.ArrayList;
import java.util.List;

public class GetPhonebookFriendsOperation extends NormalOperation {

    @Override
    protected boolean doWork() {
        // The order of this list sets the order of the keys joined below.
        List<KeyLabel> contacts = ContactUtil.getSortedPhoneContacts(true);
        int count = contacts == null ? 0 : contacts.size();
        // With no contacts, a success result with count -100000 is posted in place of a response
        // code, and the operation returns false.
        if (contacts == null || count == 0) {
            FriendListResult result = new FriendListResult();
            result.setSuccess(true);
            result.setCount(-100000);
            postByIdentity(result);
            return false;
        } else {
            // 上传通讯录
            UploadContactOperation operation = new UploadContactOperation();
            operation.setContacts(contacts);
            // The upload is started here, before and regardless of the friend request below, with
            // its 2000 ms delay set before execute().
            operation.setDelay(2000L);
            operation.execute();

            // Joins the contact keys with commas and no trailing comma. For example, keys 5, 9
            // and 12 give "5,9,12".
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < count; i++) {
                if (i == count - 1) {
                    builder.append(String.valueOf(contacts.get(i).getKey()));
                } else {
                    builder.append(String.valueOf(contacts.get(i).getKey())).append(",");
                }
            }

            GetPhonebookFriendsRequest request = new GetPhonebookFriendsRequest();
            request.setPhonebook(builder.toString());
            request.setUid(UserManager.getInstance().getCurrentUid());
            ProtocolWrapper<GetPhonebookFriendsResponse> wrapper = new ProtocolWrapper<GetPhonebookFriendsResponse>();
            GetPhonebookFriendsResponse response = wrapper.send(request);
            FriendListResult result = new FriendListResult();
            if (response == null) {
                result.setSuccess(false);
                // A null response is reported as a failed result with count -1, distinct from the
                // -100000 used when there are no contacts.
                result.setCount(-1);
                postByIdentity(result);
                return false;
            }
            result.setSuccess(true);
            // As in the discover operation, the response code and message go into the count and
            // message fields.
            result.setCount(response.getCode());
            result.setMessage(response.getMsg());
            List<FriendItem> items;
            if (response.getData() != null) {
                // When data is null, the result keeps start, total and items unset; they are
                // filled only on this branch.
                result.setStart(response.getData().getFriendNum());
                result.setTotal(response.getData().getTotalNum());
                List<FriendProtocol> friendlists = response.getData().getFriendList();
                items = new ArrayList<>();
                FriendProtocol f;
                FriendItem friendItem;
                if (friendlists != null) {
                    // The data manager's cache is cleared only when a friend list is present,
                    // before the items are built.
                    BaiduImageApplication.getInstance().getDataManager().clearCache();
                    int nums = friendlists.size();
                    for (int i = 0; i < nums; i++) {
                        f = friendlists.get(i);
                        friendItem = new FriendItem(f);
                        // This runs after the FriendItem has already been constructed from f.
                        ContactUtil.fillUserInfoFromContacts(f);
                        // Only the first friend is pinned; e.g. with three friends only
                        // items.get(0) is pinned.
                        if (i == 0) {
                            friendItem.setPinned(true);
                        }
                        items.add(friendItem);
                    }
                }
                result.setItems(items);
            }
            postByIdentity(result);
            return true;
        }
    }

    @Override
    public String getName() {
        return GetPhonebookFriendsOperation.class.getSimpleName();
    }
}
