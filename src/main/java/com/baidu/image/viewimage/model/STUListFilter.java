/*
 * Holds the query sign and TN strings that are used as filter conditions for the STU list request,
 * with plain accessors and no validation.
 */
package com.baidu.image.viewimage.model;

/**
 * STUList接口所需要的筛选条件类.
 *
 */
public class STUListFilter {

    private String mQuerySign;

    private String mTN;

    public String getmQuerySign() {
        return mQuerySign;
    }

    public String getmTN() {
        return mTN;
    }

    public void setmQuerySign(String mQuerySign) {
        this.mQuerySign = mQuerySign;
    }

    public void setmTN(String mTN) {
        this.mTN = mTN;
    }
}
