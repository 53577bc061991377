/*
 * Parcelable model of one notice: behavior type and time, the acting user, source and destination
 * content, an id, an info type and an optional push message. ProtocolConverter builds each
 * instance with GsonUtil.fromJson from the JSON text of one element of a pull-notice response's
 * info array. writeToParcel writes all nine fields in declaration order with writeValue, and
 * NoticeProtocolCreator must read them back in that same order.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.pullnotice.NoticeContentProtocol;

public class NoticeProtocol implements Parcelable {
    String behiveType;
    String destOtype;
    UserInfoProtocol userInfo;
    NoticeContentProtocol srcContent;
    NoticeContentProtocol destContent;
    String behiveTime;
    String id;
    String infoType;
    /**
     * May be null; writeValue records a null and the creator then reads null back.
     */
    PushMessageModel pushNotice;

    public String getBehiveType() {
        return behiveType;
    }

    public void setBehiveType(String behiveType) {
        this.behiveType = behiveType;
    }

    public String getDestOtype() {
        return destOtype;
    }

    public void setDestOtype(String destOtype) {
        this.destOtype = destOtype;
    }

    public UserInfoProtocol getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoProtocol userInfo) {
        this.userInfo = userInfo;
    }

    public NoticeContentProtocol getSrcContent() {
        return srcContent;
    }

    public void setSrcContent(NoticeContentProtocol srcContent) {
        this.srcContent = srcContent;
    }

    public NoticeContentProtocol getDestContent() {
        return destContent;
    }

    public void setDestContent(NoticeContentProtocol destContent) {
        this.destContent = destContent;
    }
    
    public String getBehiveTime() {
        return behiveTime;
    }

    public void setBehiveTime(String behiveTime) {
        this.behiveTime = behiveTime;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public PushMessageModel getPushNotice() {
        return pushNotice;
    }

    public void setPushNotice(PushMessageModel pushNotice) {
        this.pushNotice = pushNotice;
    }

	public NoticeProtocol() {
        super();
    }

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
        // This order is the Parcel format: adding, removing or reordering a field needs the same
        // change in NoticeProtocolCreator, or every later field is read into the wrong slot.
        dest.writeValue(behiveType);
        dest.writeValue(destOtype);
        dest.writeValue(userInfo);
        dest.writeValue(srcContent);
        dest.writeValue(destContent);
        dest.writeValue(behiveTime);
        dest.writeValue(id);
        dest.writeValue(infoType);
        dest.writeValue(pushNotice);
	}

	public static final Parcelable.Creator<NoticeProtocol> CREATOR = new NoticeProtocolCreator();
}
