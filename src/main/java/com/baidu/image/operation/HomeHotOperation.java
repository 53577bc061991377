/*
 * Requests one page of the hot home feed for the current user and posts the response to tagged
 * listeners, whatever its code.
 */
package com.baidu.image.operation;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.nav.UserManager;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.home.BrowserHomeHotRequest;
import com.baidu.image.protocol.home.BrowserHomeHotResponse;

/**
 * Loads one page of the hot feed from offset and posts the response, failed ones too.
 */
public class HomeHotOperation extends NormalOperation {

    private int offset;
    private int isTopRefresh;

    public HomeHotOperation(int offset, int isTopRefresh) {
        this.offset = offset;
        this.isTopRefresh = isTopRefresh;
    }

    @Override
    protected boolean doWork() {
        BrowserHomeHotRequest request = new BrowserHomeHotRequest();
        request.setUid(UserManager.getInstance().getCurrentUid());
        request.setOffset(offset);
        request.setIsTopRefresh(isTopRefresh);
        BrowserHomeHotResponse response = new ProtocolWrapper<BrowserHomeHotResponse>().send(request);
        // The response is posted without any check, so listeners have to judge success from the
        // response itself. doWork returns true in every case.
        postTaggedEvent(response);
        return true;
    }

    @Override
    public String getTag() {
        // offset and isTopRefresh are part of the tag, so different pages and refresh kinds get
        // distinct tags.
        return "HomeHotOperation: offset=" + offset + ",isTopRefresh=" + isTopRefresh;
    }
}
