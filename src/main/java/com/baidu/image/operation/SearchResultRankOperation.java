/*
 * Fetches subscribe-group data for one tag name. doWork builds a request with the tag passed to
 * the constructor, sends it once through the protocol wrapper and hands whatever response comes
 * back to onResponse, returning true in every case. Every instance uses the same tag string.
 */
package com.baidu.image.operation;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.browsesubscribegroup.BrowseSubscribeGroupRequest;
import com.baidu.image.protocol.browsesubscribegroup.BrowseSubscribeGroupResponse;

public class SearchResultRankOperation extends NormalOperation {

    private String tagName;

    public SearchResultRankOperation(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public String getTag() {
        return SearchResultRankOperation.class.getSimpleName();
    }

    @Override
    protected boolean doWork() {
        BrowseSubscribeGroupRequest request = new BrowseSubscribeGroupRequest();
        request.setTagname(tagName);

        ProtocolWrapper<BrowseSubscribeGroupResponse> protocol = 
            new ProtocolWrapper<BrowseSubscribeGroupResponse>(); 
        BrowseSubscribeGroupResponse response = protocol.send(request);
        onResponse(response);
        return true;
    }

}
