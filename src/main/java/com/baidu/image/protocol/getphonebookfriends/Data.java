/*
 * Payload of the phonebook-friends response: two counts and a list of FriendProtocol entries. It
 * is written as two tagged integers and then a list, and this package's DataCreator rebuilds it in
 * the same order.
 */
package com.baidu.image.protocol.getphonebookfriends;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.FriendProtocol;

import java.util.ArrayList;
import java.util.List;

public class Data implements Parcelable {

    int totalNum;
    int friendNum;
    /**
     * Created empty so DataCreator can call readList into it. A list supplied through the setter
     * is written as it stands.
     */
    List<FriendProtocol> friendList = new ArrayList<FriendProtocol>();
    
    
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
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue boxes each int with a type tag, which matches DataCreator's readValue and
        // Integer cast. Switching to writeInt here would require readInt there.
        dest.writeValue(totalNum);
        dest.writeValue(friendNum);
        dest.writeList(friendList);        
    }
    
    public static final Parcelable.Creator<Data>
    CREATOR = new DataCreator();

}
