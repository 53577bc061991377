/*
 * Display item for one reply to a photo, built from a parsed reply with the avatar width supplied
 * by the caller. It overrides the image-related DisplayItem accessors to return null or 0, and of
 * the counters only the praise count can be changed; favor count updates are ignored.
 */
package com.baidu.image.viewimage.model;

import com.baidu.image.viewimage.model.json.JSONPhotoReplyItem;

public class PhotoReplyItem extends DisplayItem {

    private String mUID;
    private String mNickName;
    private String mRID;
    private String mReplyContent;
    private String mToNickName;
    private int mAvatarWidth;

    private Boolean mDelFlag;

    private long mPraiseCount;
    private String mCommentId;

    public PhotoReplyItem(JSONPhotoReplyItem jPhotoReplyItem, int avatarWidth) {
        super(jPhotoReplyItem);
        mUID = jPhotoReplyItem.getUid();
        mReplyContent = jPhotoReplyItem.getContent();
        mAvatarWidth = avatarWidth;
        mCommentId = jPhotoReplyItem.getCommentId();
        mPraiseCount = jPhotoReplyItem.getPraiseCount();
    }

    /**
     * Replies match only when the other item is a PhotoReplyItem and this item's rid is non-null
     * and equal to the other's; anything else counts as different.
     */
    @Override
    public boolean compareTo(DisplayItem other) {
        boolean isSame = false;
        if (other instanceof PhotoReplyItem) {
            isSame = mRID != null && mRID.equals(((PhotoReplyItem) other).mRID);
        }
        return isSame;
    }

    public String getCommentId() {
        return mCommentId;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getDownloadURL() {
        return null;
    }

    @Override
    public long getFavorCount() {
        return 0;
    }

    @Override
    public String getFromURL() {
        return null;
    }

    @Override
    public String getMid() {
        return null;
    }

    @Override
    public String getMidURL() {
        return null;
    }

    public String getNickName() {
        return mNickName;
    }

    @Override
    public long getPraiseCount() {
        return mPraiseCount;
    }

    public String getReplyContent() {
        return mReplyContent;
    }

    public String getRid() {
        return mRID;
    }

    public String getToNickName() {
        return mToNickName;
    }

    @Override
    public String getUid() {
        return mUID;
    }

    /**
     * A null flag counts as not deletable.
     */
    public boolean isDeletable() {
        return mDelFlag == null ? false : mDelFlag;
    }

    /**
     * Favor counts do not apply to replies, so updates are dropped.
     */
    @Override
    public void setFavorCount(long count) {
    }

    @Override
    public void setPraiseCount(long praiseCount) {
        mPraiseCount = praiseCount;
    }
}
