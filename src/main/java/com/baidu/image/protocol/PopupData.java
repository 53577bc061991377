/*
 * Carries popup settings (gift list, camera popup, popup type and a check-ins flag) for a Parcel,
 * writing the four fields in a fixed order the creator must replay.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PopupData implements Parcelable{

	List<BrowseGiftProtocol> giftPopup = new ArrayList<BrowseGiftProtocol>();
	CameraPopup cameraPopup;
	int popupType;
	int isOpenCheckins;
	
	public static final Parcelable.Creator<PopupData> CREATOR = new PopupDataCreator();

	public List<BrowseGiftProtocol> getGiftPopup() {
		return giftPopup;
	}

	public void setGiftPopup(List<BrowseGiftProtocol> giftPopup) {
		this.giftPopup = giftPopup;
	}

	public CameraPopup getCameraPopup() {
		return cameraPopup;
	}

	public void setCameraPopup(CameraPopup cameraPopup) {
		this.cameraPopup = cameraPopup;
	}

	public int getPopupType() {
		return popupType;
	}

	public void setPopupType(int popupType) {
		this.popupType = popupType;
	}

	public int getIsOpenCheckins() {
		return isOpenCheckins;
	}

	public void setIsOpenCheckins(int isOpenCheckins) {
		this.isOpenCheckins = isOpenCheckins;
	}

	@Override
	public void writeToParcel(Parcel parcel, int arg1) {
		// The list goes first via writeList; the two ints after it are boxed by writeValue, so
		// readers must use readValue.
		parcel.writeList(giftPopup);
		parcel.writeValue(cameraPopup);
		parcel.writeValue(popupType);
		parcel.writeValue(isOpenCheckins);
	}

	@Override
	public int describeContents() {
		return 0;
	}

}
