package com.baidu.image.protocol.queryusers;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The int fields rn, pn and idOnly stay 0, and the strings stay null, until set.
 */
public class QueryUsersProtocolRequest implements Parcelable {

    String uid;
    int rn;
    int pn;
    String queryStr;
    int idOnly;

    public QueryUsersProtocolRequest() {
    }

    /**
     * @return The uid
     */
    public String getUid() {
        return uid;
    }

    /**
     * @param uid The uid
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * @return The rn
     */
    public int getRn() {
        return rn;
    }

    /**
     * @param rn The rn
     */
    public void setRn(int rn) {
        this.rn = rn;
    }

    /**
     * @return The pn
     */
    public int getPn() {
        return pn;
    }

    /**
     * @param pn The pn
     */
    public void setPn(int pn) {
        this.pn = pn;
    }

    /**
     * @return The queryStr
     */
    public String getQueryStr() {
        return queryStr;
    }

    /**
     * @param queryStr The queryStr
     */
    public void setQueryStr(String queryStr) {
        this.queryStr = queryStr;
    }

    /**
     * @return The idOnly
     */
    public int getIdOnly() {
        return idOnly;
    }

    /**
     * @param idOnly The idOnly
     */
    public void setIdOnly(int idOnly) {
        this.idOnly = idOnly;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes uid, rn, pn, queryStr, idOnly, and QueryUsersProtocolRequestCreator reads them in the
     * same order. The ints are boxed, so the reader's Integer casts never meet null.
     */
    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        out.writeValue(uid);
        out.writeValue(rn);
        out.writeValue(pn);
        out.writeValue(queryStr);
        out.writeValue(idOnly);
    }

    public static final Parcelable.Creator<QueryUsersProtocolRequest> CREATOR = new QueryUsersProtocolRequestCreator();

}
