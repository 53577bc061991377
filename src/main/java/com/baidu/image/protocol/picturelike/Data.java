/*
 * Carries rn, totalNum and a list of UserInfoProtocol entries across a Parcel. writeToParcel
 * writes the three in a fixed order, and PictureLikeDataCreator reads them back in that same
 * order, so both sides must change together.
 */
package com.baidu.image.protocol.picturelike;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.UserInfoProtocol;

import java.util.ArrayList;
import java.util.List;

public class Data implements Parcelable {
    String rn;
    String totalNum;
    /**
     * Starts as an empty list so the creator can fill it in place through readList instead of
     * assigning a new list.
     */
    List<UserInfoProtocol> userList = new ArrayList<UserInfoProtocol>();

    public String getRn() {
        return rn;
    }

    public void setRn(String rn) {
        this.rn = rn;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public List<UserInfoProtocol> getUserList() {
        return userList;
    }

    public void setUserList(List<UserInfoProtocol> userList) {
        this.userList = userList;
    }

    public static final Parcelable.Creator<Data> CREATOR =
            new PictureLikeDataCreator();

  @Override
  public int describeContents() {
      return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeValue(rn);
      parcel.writeValue(totalNum);
      // writeList records the element count before the elements, so an empty list comes back as an
      // empty list.
      parcel.writeList(userList);
  }
}
