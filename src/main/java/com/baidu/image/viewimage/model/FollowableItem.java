/*
 * Adds to a DisplayItem a followed flag, which is first read from the user detail and can then be
 * changed locally.
 */
package com.baidu.image.viewimage.model;

import com.baidu.image.viewimage.model.json.JSONUserDetail;

/**
 * 带有可关注属性的数据抽象类
 */
public abstract class FollowableItem extends DisplayItem {
    private boolean mFollowed;

    public FollowableItem(JSONUserDetail userDetail) {
    	Integer followInt = userDetail.getFollowed();
    	// The item counts as followed only when getFollowed is exactly 1. Null and all other
    	// values mean not followed.
    	mFollowed = followInt!=null && followInt==1;
    }

    public boolean isFollowed() {
        return mFollowed;
    }

    /**
     * Changes only the local flag; isFollowed and userFollowed both read it.
     */
    public void markFollowed(boolean b) {
        mFollowed = b;
    }

    public boolean userFollowed() {
        return mFollowed;
    }
}
