/*
 * Carries the paging and refresh parameters of a follow-feed request and flattens them into a
 * Parcel, with CREATOR supplying the reverse path. writeToParcel emits pn, rn, sugpn, sugrn,
 * isTopRefresh, lasttime and uid in that order, so the creator must read them back in the same
 * sequence.
 */
package com.baidu.image.protocol.browsehomefollow;

import android.os.Parcel;
import android.os.Parcelable;

public class BrowseHomeFollowRequest implements Parcelable {
    public static final Parcelable.Creator<BrowseHomeFollowRequest> CREATOR = new BrowseHomeFollowRequestCreator();
    /*
   *第几页
   */
    int pn;
    /*
   *第几页的第几个元素
   */
    int rn;

    /*
  *加v用户的第几页
  */
    int sugpn;

    /*
* 每页多少个加v用户
*/
    int sugrn;

    /*
 *当前是否是顶部刷新
 */
    int isTopRefresh;

    /*
     *第一个item的时间戳
     */
    String lasttime;

    String uid;

    public int getPn() {
        return pn;
    }

    public void setPn(int pn) {
        this.pn = pn;
    }

    public int getRn() {
        return rn;
    }

    public void setRn(int rn) {
        this.rn = rn;
    }

    public int getSugpn() {
        return sugpn;
    }

    public void setSugpn(int sugpn) {
        this.sugpn = sugpn;
    }

    public int getSugrn() {
        return sugrn;
    }

    public void setSugrn(int sugrn) {
        this.sugrn = sugrn;
    }

    public int getIsTopRefresh() {
        return isTopRefresh;
    }

    public void setIsTopRefresh(int isTopRefresh) {
        this.isTopRefresh = isTopRefresh;
    }

    public String getLasttime() {
        return lasttime;
    }

    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Each int is boxed and written through writeValue, which stores a type tag before the
        // payload; the reader therefore has to use readValue rather than readInt.
        parcel.writeValue(Integer.valueOf(this.pn));
        parcel.writeValue(Integer.valueOf(this.rn));
        parcel.writeValue(Integer.valueOf(this.sugpn));
        parcel.writeValue(Integer.valueOf(this.sugrn));
        parcel.writeValue(Integer.valueOf(this.isTopRefresh));
        // lasttime and uid may be null here, since writeValue records null with its own tag; the
        // flags argument i is not consulted.
        parcel.writeValue(this.lasttime);
        parcel.writeValue(this.uid);

    }

    @Override
    public int describeContents() {
        return 0;
    }
}
