/*
 * Wraps a parsed photo detail, turning nullable JSON integers into plain values with defaults. The
 * reply count and followed flag are copied at construction and then kept locally, so decReplyCount
 * and markFollowed change only this model, not the JSON; the other getters read through to it.
 */
package com.baidu.image.viewimage.model;

import com.baidu.image.viewimage.model.json.JSONPhotoDetail;

public class PhotoDetailModel {

    private JSONPhotoDetail mJsonDetail;
    /**
     * Holds -1 only until the constructor runs, which sets it from the JSON or to 0.
     */
    private int mReplyCount = -1;
    private boolean mFollowed = false;

    public PhotoDetailModel(JSONPhotoDetail detailJson) {
        this.mJsonDetail = detailJson;
        mReplyCount = mJsonDetail.getRelyCount() == null ? 0 : mJsonDetail
                .getRelyCount();
        // Followed only when the JSON value is exactly 1; null or any other number means not
        // followed.
        mFollowed = mJsonDetail.getFollowed() == null ? false : mJsonDetail
                .getFollowed() == 1;
    }

    /**
     * No lower bound is kept: at 0 the count goes to -1.
     */
    public void decReplyCount() {
        mReplyCount--;
    }

    public String getAvatarContSign() {
        return mJsonDetail.getAvatarContSign();
    }

    public String getContent() {
        return mJsonDetail.getContent();
    }

    public String getDeviceName() {
        return mJsonDetail.getDeviceName();
    }

    public boolean getGiftenable() {
        return mJsonDetail.getGiftEnable();
    }

    public int getKissCount() {
        return mJsonDetail.getKissCount() == null ? 0 : mJsonDetail
                .getKissCount();
    }

    public String getOwnerNickName() {
        return mJsonDetail.getNickName();
    }

    public boolean getOwnerPmEnabled() {
        return Boolean.valueOf(mJsonDetail.getPmEnabled());
    }

    public boolean getOwnerPmiEnabled() {
        Integer enable = mJsonDetail.getPmiEnabled();
        return enable == null ? false : enable == 1;
    }

    public String getOwnerUid() {
        return mJsonDetail.getUid();
    }

    public int getReplyCount() {
        return mReplyCount;
    }

    public String getVisitorCount() {
        return mJsonDetail.getViewCount();
    }

    public String getVoiceContSign() {
        return mJsonDetail.getVoiceContSign();
    }

    public Integer getVoiceDur() {
        return mJsonDetail.getVoiceDur();
    }

    /**
     * Votable only when the value is exactly 1; null counts as not votable.
     */
    public boolean getVotable() {
        Integer votable = mJsonDetail.getVotable();
        return votable != null && votable == 1;
    }

    public String getVotePrompt() {
        return mJsonDetail.getVotePrompt();
    }

    public boolean isFollowed() {
        return mFollowed;
    }

    public void markFollowed(boolean followed) {
        mFollowed = followed;
    }

}
