/*
 * Turns a chat-room message into a display item, built either from server JSON or from a local
 * file being sent, and tracks its upload state in mLStatus. A locally created item starts in
 * UPLOAD_SENDING_KEEP and moves to UPLOAD_WAITING or UPLOAD_SEND_KEEP_FAIL in updateLmid. copy
 * lets a refreshed copy overwrite the item only when that copy reports completion. The role set by
 * setPickingRole decides whether getPickingUid and getPickingName answer with the sender's or the
 * receiver's fields. URL, mid and counter members are answered with null or zero, and the counter
 * setters are ignored.
 */
package com.baidu.image.viewimage.model;

import com.baidu.image.viewimage.model.json.JSONChatRoomListItem;

public class ChatRoomListItem extends MsgDisplayItem {

    /**
     * Sentinel compared with equals in updateLmid; receiving it marks the send as failed but still
     * retrying, and no id is stored.
     */
    public static final String INVAILD_LMID = "INVAILD_LMID";
    // < 完成状态
    public static final int UPLOAD_COMPLETE = 0;
    // < 等待状态
    public static final int UPLOAD_WAITING = 1;
    // < 发送失败状态
    public static final int UPLOAD_FAILED = 2;
    // < 发送中状态
    public static final int UPLOAD_SENDING_KEEP = 3;
    // < 发送失败，但持续发送
    public static final int UPLOAD_SEND_KEEP_FAIL = 4;

    private String mSenderAvatar, mReceiverAvatar, mAvatar, mSenderUid,
        mSenderName;
    private String mReceiverUid, mReceiverName, image_contsign;
    private Integer height, width;
    private PickingRole mPickingRole;
    private int mLStatus;
    private String mFilePath;
    private int mWealthLevel;
    private int mSize;
    private boolean mIsWealthed;
    private boolean mPlaying;
    private boolean mIsDebouce;

    /**
     * Status comes from the JSON lstatus and falls back to 0 (UPLOAD_COMPLETE) when absent, so the
     * earlier assignment of mLStatus is only a default.
     */
    public ChatRoomListItem(JSONChatRoomListItem src) {
        super(src);

        mPickingRole = PickingRole.Sender;
        mLStatus = UPLOAD_COMPLETE;
        mPlaying = false;

        mSenderUid = src.getSenderUid();
        mSenderAvatar = src.getSenderAvatar();
        mSenderName = src.getSenderName();
        mReceiverUid = src.getReceiverUid();
        mReceiverName = src.getReceiverName();
        mReceiverAvatar = src.getReceiverAvatar();
        mAvatar = src.getSenderAvatar();
        image_contsign = src.getImgDiscript();
        height = src.getHeight();
        width = src.getWidth();
        
        // A null or 0 wealth flag means false and any other value means true, so 2 counts as
        // wealthed; a missing wealth level becomes 0.
        mIsWealthed = (src.isWealthed() == null || 0 == src.isWealthed())
                ? false : true;
        mWealthLevel = null != src.getWealthLevel() ? src.getWealthLevel() : 0;
        // Unlike the wealth flag, debouce is true only for exactly 1; null, 0 or 2 give false.
        mIsDebouce = (src.isDebouce() != null && 1 == src.isDebouce())
                ? true : false;
        mLStatus = (src.getLstatus() != null ? src.getLstatus() : 0);
    }

    /**
     * The last status assignment wins, so a locally sent item starts in UPLOAD_SENDING_KEEP and
     * isPendingItem reports true until updateLmid runs.
     */
    public ChatRoomListItem(String lmId, int type, String localPath, int size) {
        super(lmId, type);
        mPickingRole = PickingRole.Sender;
        mLStatus = UPLOAD_COMPLETE;
        mPlaying = false;

        mFilePath = localPath;
        mSize = size;
        mLStatus = UPLOAD_SENDING_KEEP;
    }

    @Override
    public void copy(DisplayItem src) {
        // A source that is still sending, waiting or failing leaves this item's fields untouched;
        // only a FAILED source status is carried over, so the failure can show.
        if (src instanceof ChatRoomListItem
                && ((ChatRoomListItem) src).getLStatus() != UPLOAD_COMPLETE) {
            if (((ChatRoomListItem) src).getLStatus() == UPLOAD_FAILED) {
                mLStatus = UPLOAD_FAILED;
            }
            return;
        }
        // Only a completed source or a non-chat item gets here; mFilePath, mSize, the wealth and
        // debouce flags and the playing state are never copied.
        super.copy(src);
        if (src instanceof ChatRoomListItem) {
            ChatRoomListItem item = (ChatRoomListItem) src;

            mSenderUid = item.mSenderUid;
            mSenderName = item.mSenderName;
            mSenderAvatar = item.mSenderAvatar;
            mReceiverUid = item.mReceiverUid;
            mReceiverName = item.mReceiverName;
            mReceiverAvatar = item.mReceiverAvatar;
            mAvatar = item.mAvatar;
            image_contsign = item.image_contsign;
            height = item.height;
            width = item.width;

            mLStatus = item.mLStatus;
        }
    }

    @Override
    public String getDescription() {
        return null;
    }

    public boolean isPlayingState() {
        return mPlaying;
    }
    
    public void setPlayingState(boolean playingState) {
        mPlaying = playingState;
    }

    public String getPhotoContsign() {
        return image_contsign;
    }

    public int getPhotoWidth() {
        return width;
    }

    public int getPhotoHight() {
        return height;
    }
    
    @Override
    public String getDownloadURL() {
        return null;
    }
    
    @Override
    public String getFromURL() {
        return null;
    }

    @Override
    public String getMidURL() {
        return null;
    }

    @Override
    public long getPraiseCount() {
        return 0;
    }

    @Override
    public long getFavorCount() {
        return 0;
    }

    @Override
    public String getUid() {
        return mSenderUid;
    }

    @Override
    public String getMid() {
        return null;
    }

    public String getSenderAvatar() {
        return mSenderAvatar;
    }

    public String getReceiverAvatar() {
        return mReceiverAvatar;
    }

    public String getSenderUid() {
        return mSenderUid;
    }

    public String getSenderName() {
        return mSenderName;
    }

    public String getReceiverUid() {
        return mReceiverUid;
    }

    public String getReceiverName() {
        return mReceiverName;
    }

    /**
     * true selects the sender side and false the receiver side; both constructors default to
     * Sender.
     */
    public void setPickingRole(boolean mIsMyRole) {
        if (mIsMyRole) {
            mPickingRole = PickingRole.Sender;
        } else {
            mPickingRole = PickingRole.Receiver;
        }
    }

    public String getPickingUid() {
        return mPickingRole == PickingRole.Sender ? mSenderUid : mReceiverUid;
    }

    public String getPickingName() {
        return mPickingRole == PickingRole.Sender ? mSenderName
                : mReceiverName;
    }

    /**
     * Sending and waiting both count as pending, so an item given a valid id by updateLmid stays
     * pending until its status becomes complete, for example through copy from a completed item.
     */
    @Override
    public boolean isPendingItem() {
        return mLStatus == UPLOAD_SENDING_KEEP || mLStatus == UPLOAD_WAITING;
    }

    public int getLStatus() {
        return mLStatus;
    }

    public void setLStatus(int lStatus) {
        this.mLStatus = lStatus;
    }

    /**
     * The sentinel leaves the stored id as it is and sets UPLOAD_SEND_KEEP_FAIL; any other value
     * is stored by the base class and moves the item to UPLOAD_WAITING.
     */
    @Override
    public void updateLmid(String lmid) {
        if (INVAILD_LMID.equals(lmid)) {
            mLStatus = UPLOAD_SEND_KEEP_FAIL;
        } else {
            super.updateLmid(lmid);
            mLStatus = UPLOAD_WAITING;
        }
    }

    public int getWealthLevel() {
        return mWealthLevel;
    }

    public boolean isWealthed() {
        return mIsWealthed;
    }

    public String getFilePath() {
        return mFilePath;
    }

    /**
     * Type 3 caps the stored size at 320 (500 gives 320, 200 stays 200), type 4 returns it
     * unchanged, and every other type gives 0.
     */
    public int getSize() {
        int size = 0;
        switch (getType()) {
        case 3:
            size = mSize > 320 ? 320 : mSize;
            break;
        case 4:
            size = mSize;
            break;
        default:
            break;
        }
        return size;
    }
    
    public void setDebouce(boolean isDebouce) {
        mIsDebouce = isDebouce;
    }
    
    public boolean isDebouce() {
        return mIsDebouce;
    }

    /**
     * 不支持点赞数，忽略
     */
    @Override
    public void setPraiseCount(long praiseCount) {
        
    }

    /**
     * 不支持喜欢数，忽略
     */
    @Override
    public void setFavorCount(long favorCount) {
        
    }

}
