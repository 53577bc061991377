/*
 * Holds the discover-friends payload: four counts plus a friend list. writeToParcel writes the
 * counts as boxed values and then the list, and DiscoverFriendsDataCreator reads them back in that
 * same order.
 */
package com.baidu.image.protocol.discoverfriends;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.FriendProtocol;

import java.util.ArrayList;
import java.util.List;

public class Data implements Parcelable {

    /**
     * Plain ints are never null, so each writeValue below writes a non-null Integer.
     */
    int phonebookNum;
    int weiboNum;
    int totalNum;
    int friendNum;
    /**
     * Starts empty so the creator can append parsed friends into it.
     */
    List<FriendProtocol> friendList = new ArrayList<FriendProtocol>();

    public static final Parcelable.Creator<Data> CREATOR = new DiscoverFriendsDataCreator();

    public int getPhonebookNum() {
        return phonebookNum;
    }

    public void setPhonebookNum(int phonebookNum) {
        this.phonebookNum = phonebookNum;
    }

    public int getWeiboNum() {
        return weiboNum;
    }

    public void setWeiboNum(int weiboNum) {
        this.weiboNum = weiboNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getFriendNum() {
        return friendNum;
    }

    public void setFriendNum(int friendNum) {
        this.friendNum = friendNum;
    }

    public List<FriendProtocol> getFriendList() {
        return friendList;
    }

    public void setFriendList(List<FriendProtocol> friendList) {
        this.friendList = friendList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is phonebookNum, weiboNum, totalNum, friendNum, then the list; changing it
        // here without changing the creator would mix up the counts.
        dest.writeValue(phonebookNum);
        dest.writeValue(weiboNum);
        dest.writeValue(totalNum);
        dest.writeValue(friendNum);
        dest.writeList(friendList);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
