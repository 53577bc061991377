/*
 * Asks the server for friend suggestions and posts the typed response as a tagged event. The
 * request carries the current uid, plus the phonebook mobile and the phonebook and Weibo
 * timestamps, all read from the application settings.
 */
package com.baidu.image.operation;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.discoverfriends.DiscoverFriendsRequest;
import com.baidu.image.protocol.discoverfriends.DiscoverFriendsResponse;

public class DiscoverFriendsOperation extends NormalOperation {

    @Override
    protected boolean doWork() {

        DiscoverFriendsRequest request = new DiscoverFriendsRequest();
        request.setUid(BaiduImageApplication.getInstance().getAccountManager().getCurrentUid());
        request.setPhonebookMobile(BaiduImageApplication.getInstance().getSettings().getPhonebookMobile());
        // String.valueOf turns each timestamp from the settings into the text form that the
        // request's setters take.
        request.setPhonebookTimestamp(String.valueOf(BaiduImageApplication.getInstance().getSettings().getPhonebookTimestamp()));
        request.setWeiboTimestamp(String.valueOf(BaiduImageApplication.getInstance().getSettings().getWeiboTimestamp()));
        DiscoverFriendsResponse response = new ProtocolWrapper<DiscoverFriendsResponse>()
                .send(request);
        postTaggedEvent(response);
        return true;
    }

    @Override
    public String getTag() {
        return "DiscoverFriendsOperation";
    }

}
