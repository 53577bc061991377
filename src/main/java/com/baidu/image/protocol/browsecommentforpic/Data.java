/*
 * Holds a list of CommentProtocol entries plus totalNum and rn. The list is written to the Parcel
 * first and the two ints after it, so the CREATOR must read the list before the counts.
 */
package com.baidu.image.protocol.browsecommentforpic;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.CommentProtocol;

import java.util.ArrayList;
import java.util.List;

public class Data implements Parcelable {

    List<CommentProtocol> commentList = new ArrayList<CommentProtocol>();
    int totalNum;
    int rn;

    public static final Parcelable.Creator<Data> CREATOR = new BrowseCommentForPicDataCreator();

    /**
     * Returns the live list, and there is no setter, so callers fill it in place. It starts empty
     * rather than null.
     */
    public List<CommentProtocol> getCommentList() {
        return commentList;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getRn() {
        return rn;
    }

    public void setRn(int rn) {
        this.rn = rn;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores the size and then each element through writeValue, so every
        // CommentProtocol in the list must be a type Parcel can write.
        dest.writeList(commentList);
        dest.writeValue(totalNum);
        dest.writeValue(rn);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
