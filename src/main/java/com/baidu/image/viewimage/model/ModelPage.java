/*
 * Holds paging state for a list request: the count already loaded, used as the base number for the
 * next request, the id to start from, and the date of the last request, which starts at the time
 * the object is created. Both page sizes are fixed at 20 items.
 */
package com.baidu.image.viewimage.model;

import com.baidu.image.utils.TimeUtils;

public class ModelPage {
    public static final int ONE_PAGE_COUNT = 20;
    public static final int FIRST_PAGE_COUNT = 20;

    private int mSizeBase = 0;

    private String mLastRequestDate = String.valueOf(TimeUtils
            .now());

    private String mRequestStartId = "0";

    public ModelPage() {
    }

    public int getReqBaseNo() {
        return mSizeBase;
    }

    public String getRequestStartId() {
        return mRequestStartId;
    }

    public void keepCurrentCount(int count) {
        mSizeBase = count;
    }

    /**
     * Sets both cursor values together for the next page request.
     */
    public void refreshPage(String lastDate, String startId) {
        mRequestStartId = startId;
        mLastRequestDate = lastDate;
    }

    public void setLastRequestDate(String mLastRequestDate) {
        this.mLastRequestDate = mLastRequestDate;
    }

    public void setRequestStartId(String mRequestStartId) {
        this.mRequestStartId = mRequestStartId;
    }

}
