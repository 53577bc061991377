/*
 * Rebuilds a UserInfoProtocol from a Parcel in one fixed sequence. The layout is the largest in
 * this package: profile strings, boxed Integer counters and flags, a list of suggested names, and
 * nested LocationProtocol and WealthProtocol objects. createFromParcel and newArray just hand off
 * to the typed helpers.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Implements the raw Creator interface, so createFromParcel returns Object and callers cast the
 * result to UserInfoProtocol.
 */
final class UserInfoProtocolCreator implements Parcelable.Creator {
	

	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}
	


	/**
	 * Thirty-four values are read in fixed order. Inserting or dropping one shifts every later
	 * read, which breaks the casts or mixes up fields.
	 */
	public UserInfoProtocol readFromParcel(Parcel source) {
		UserInfoProtocol userInfo = new UserInfoProtocol();
		userInfo.portrait = (String) source.readValue(String.class.getClassLoader());
		userInfo.uid      = (String) source.readValue(String.class.getClassLoader());

		userInfo.userName = (String) source.readValue(String.class.getClassLoader());
		userInfo.summary = (String) source.readValue(String.class.getClassLoader());
		userInfo.sex = (String) source.readValue(String.class.getClassLoader());
		userInfo.typeId = (Integer) source.readValue(int.class.getClassLoader());
		userInfo.typeName = (String) source.readValue(String.class.getClassLoader());
		userInfo.mobile = (String) source.readValue(String.class.getClassLoader());
		// The suggested names are appended into the existing suggestionName list, so that field
		// must already refer to a list before this read.
		source.readList(userInfo.suggestionName,String.class.getClassLoader());
		// createTime is restored as a boxed Integer, not a Long, so it must have been written as
		// an int value for this cast to succeed.
		userInfo.createTime = (Integer) source.readValue(int.class.getClassLoader());
		userInfo.sign = (String) source.readValue(String.class.getClassLoader());
		userInfo.tags = (String) source.readValue(String.class.getClassLoader());
		userInfo.emotion = (Integer) source.readValue(int.class.getClassLoader());
		userInfo.birthday = (String) source.readValue(String.class.getClassLoader());
		// The location is a nested object restored with LocationProtocol's class loader, so
		// readValue can find its Parcelable creator.
		userInfo.location = (LocationProtocol) source.readValue(LocationProtocol.class.getClassLoader());
        userInfo.userType = (Integer) source.readValue(int.class.getClassLoader());
        userInfo.status = (Integer) source.readValue(int.class.getClassLoader());
        userInfo.likeNum = (Integer) source.readValue(int.class.getClassLoader());
        userInfo.publishNum = (Integer) source.readValue(int.class.getClassLoader());
        userInfo.favouriteNum = (Integer) source.readValue(int.class.getClassLoader());
        userInfo.followNum = (Integer) source.readValue(int.class.getClassLoader());
        userInfo.fansNum = (Integer) source.readValue(int.class.getClassLoader());
		userInfo.nameConflict = (Integer) source.readValue(int.class.getClassLoader());
		userInfo.myFollow = (Integer) source.readValue(int.class.getClassLoader());
		userInfo.hotScore = (Integer) source.readValue(int.class.getClassLoader());
        userInfo.rankValue = (Integer) source.readValue(int.class.getClassLoader());
        userInfo.recomReason = (String) source.readValue(String.class.getClassLoader());
        userInfo.hiToken = (String) source.readValue(String.class.getClassLoader());
        userInfo.friendStatus = (Integer) source.readValue(int.class.getClassLoader());
        userInfo.longVideo = (Integer) source.readValue(int.class.getClassLoader());
        userInfo.urlUpload = (Integer) source.readValue(int.class.getClassLoader());
        userInfo.appuid = (String) source.readValue(String.class.getClassLoader());
        userInfo.detailAbtest = (Integer) source.readValue(int.class.getClassLoader());
        // Wealth is the final value read. Anything written after it would be left unread in this
        // Parcel.
        userInfo.wealth = (WealthProtocol) source.readValue(WealthProtocol.class.getClassLoader());
        return userInfo;
	}
	
	public UserInfoProtocol[] createArray(int size) {
		return new UserInfoProtocol[size];
	}

}
