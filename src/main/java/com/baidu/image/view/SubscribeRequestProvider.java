package com.baidu.image.view;

import com.baidu.image.framework.operation.BaseOperation;
import com.baidu.image.operation.SubscribeOperation2;
import com.baidu.image.protocol.UserInfoProtocol;

class SubscribeRequestProvider implements RequestDialogExecutor.RequestProvider {
    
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

        // The first tag name is read from pager.searchResult when the request is built, so it and
        // its subscribe tag info must be loaded by then.
        return new SubscribeOperation2(
                protocol.getUid(),
                pager.searchResult.getSubscribeInfo().getSubscribeTagInfo().getTagName(),
                tagName);
    }
}
