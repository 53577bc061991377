/*
 * Builds the subscribe request on demand as a SubscribeOperation2. It passes the user's uid, the
 * subscribed tag name from the pager's current search result and the tag name given at
 * construction.
 */
package com.baidu.image.view;

import com.baidu.image.framework.operation.BaseOperation;
import com.baidu.image.model.UserModel;
import com.baidu.image.operation.SubscribeOperation2;

class SubscribeRequestFactory implements RequestDialogExecutor.RequestProvider {
    final SearchResultSpecialViewPager pager;
    final UserModel userModel;
    final String tagName;

    SubscribeRequestFactory(SearchResultSpecialViewPager pager, UserModel model, String tagName) {
        this.pager = pager;
        this.userModel = model;
        this.tagName = tagName;
    }

    public BaseOperation provideRequest() {
        // The pager's searchResult and its subscribe info are read when the request is built, not
        // when the factory is created.
        return new SubscribeOperation2(userModel.userInfo.getUid(), pager.searchResult.getSubscribeInfo().getSubscribeTagInfo().getTagName(), tagName);
    }
}
