/*
 * Fetches the shown user's profile through PersonalUserInfoOperation and pushes the answer into
 * the personal page's parallax pager, both to the pager and to its adapter. The answer replaces
 * the held user, so later loads and getUserInfo use the refreshed copy.
 */
package com.baidu.image.presenter;

import android.app.Activity;

import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.operation.PersonalUserInfoOperation;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.browseuserinfo.BrowseGetUserinfoResponse;
import com.baidu.image.view.PersonalParallaxViewPager;

/**
 * 个人页资料presenter: 拉取所展示用户的资料, 刷新个人页的头部和计数
 */
public class PersonalUserInfoPresenter extends EventSubscriber<BrowseGetUserinfoResponse> {

    private final PersonalParallaxViewPager contentPager;

    private UserInfoProtocol userInfo;

    public PersonalUserInfoPresenter(Activity activity, PersonalParallaxViewPager contentPager,
            UserInfoProtocol userInfo) {
        this.contentPager = contentPager;
        this.userInfo = userInfo;
    }

    public void loadUserInfo() {
        // userInfo and its uid must be non-null here and in onEvent, which compares against it.
        PersonalUserInfoOperation operation = new PersonalUserInfoOperation(userInfo.getUid());
        operation.bindRequester(this);
        operation.execute();
    }

    /**
     * Replies about another user than the one shown are dropped.
     */
    @Override
    protected void onEvent(BrowseGetUserinfoResponse response) {
        if (response == null || response.getData() == null
                || !userInfo.getUid().equals(response.getData().getUid())) {
            return;
        }
        // The response's user object itself becomes the held one.
        userInfo = response.getData();
        contentPager.setUserInfo(userInfo);
        contentPager.setAdapterUserInfo(userInfo);
    }

    public UserInfoProtocol getUserInfo() {
        return userInfo;
    }
}
