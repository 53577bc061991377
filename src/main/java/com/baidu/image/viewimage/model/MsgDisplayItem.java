/*
 * Base display item for messages, adding an lmid identifier and an integer type to DisplayItem. It
 * can be built from parsed JSON, where a missing type becomes 0, or from raw values.
 */
package com.baidu.image.viewimage.model;

import android.text.TextUtils;

import com.baidu.image.viewimage.model.json.JSONMsgDisplayItem;

public abstract class MsgDisplayItem extends DisplayItem {

    private String mLmid;
    private int mType;

    public MsgDisplayItem(JSONMsgDisplayItem item) {
        super(item);

        mLmid = item.getLmid();
        mType = item.getType() == null ? 0 : item.getType();
    }

    public MsgDisplayItem(String lmid, int type) {
        super();

        mLmid = lmid;
        this.mType = type;
    }

    /**
     * Two message items count as the same when their lmids are equal, both null included; any
     * other kind of item falls back to DisplayItem's comparison.
     */
    @Override
    public boolean compareTo(DisplayItem other) {
        boolean isSame = true;
        if (other instanceof MsgDisplayItem) {
            isSame = TextUtils.equals(((MsgDisplayItem) other).getLmid(),
                    mLmid);
        } else {
            isSame = super.compareTo(other);
        }

        return isSame;
    }

    /**
     * Copies the type from another message item but keeps this item's lmid, which changes only
     * through updateLmid.
     */
    @Override
    public void copy(DisplayItem item) {
        super.copy(item);
        if (item instanceof MsgDisplayItem) {
            mType = ((MsgDisplayItem) item).mType;
        }
    }

    public String getLmid() {
        return mLmid;
    }

    public int getType() {
        return mType;
    }

    public void updateLmid(String lmid) {
        mLmid = lmid;
    }

}
