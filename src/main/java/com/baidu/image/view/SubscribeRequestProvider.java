package com.baidu.image.view;

import com.baidu.image.framework.operation.BaseOperation;
import com.baidu.image.operation.SubscribeOperation;
import com.baidu.image.protocol.UserInfoProtocol;

class SubscribeRequestProvider implements RequestHelper.RequestProvider {
    
    final SearchResultSpecialViewPager pager;
    final UserInfoProtocol protocol;
    final String tagName;
    
    SubscribeRequestProvider(SearchResultSpecialViewPager parent, UserInfoProtocol p, String s){
        pager = parent;
        protocol = p;
        tagName = s;
    }

    @Override
    public BaseOperation provideRequest() {

        // The first tag name is read from pager.tagInfo when the request is built, so tagInfo and
        // its subscribe tag info must be loaded by then.
        return new SubscribeOperation(
                protocol.getUid(),
                pager.tagInfo.getData().getSubscribeTagInfo().getTagName(),
                tagName);
    }
}
