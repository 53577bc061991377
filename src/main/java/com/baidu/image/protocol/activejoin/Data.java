/*
 * Holds a list of UserInfoProtocol users and one more UserInfoProtocol named myActiveList, and
 * writes both to a Parcel for ActiveJoinDataCreator, reached through CREATOR, to read back in the
 * same order.
 */
package com.baidu.image.protocol.activejoin;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.UserInfoProtocol;

import java.util.ArrayList;
import java.util.List;

public class Data implements Parcelable {

    public static final Creator<Data> CREATOR = new ActiveJoinDataCreator();

    /**
     * Starts empty so a freshly built Data can be filled by readList.
     */
    List<UserInfoProtocol> userList = new ArrayList<UserInfoProtocol>();

    /**
     * A single object despite its name; it is written with writeValue, not writeList, and read
     * back with readValue.
     */
    UserInfoProtocol myActiveList;
    
    public List<UserInfoProtocol> getUserList() {
        return userList;
    }

    public void setUserList(List<UserInfoProtocol> userList) {
        this.userList = userList;
    }

    public UserInfoProtocol getMyActiveList() {
        return myActiveList;
    }

    public void setMyActiveList(UserInfoProtocol myActiveList) {
        this.myActiveList = myActiveList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeList(userList);
        out.writeValue(myActiveList);
    }

}
