/*
 * Rebuilds PopupData objects from an Android Parcel. createFromParcel and newArray hand off to the
 * typed readFromParcel and createArray. The gift popup list, camera popup, popup type and check-in
 * flag are read in that fixed sequence.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class PopupDataCreator implements Parcelable.Creator { //NOPMD

    @Override
    public Object createFromParcel(Parcel src) {
        return readFromParcel(src);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    /**
     * readFromParcel.
     */
    public PopupData readFromParcel(Parcel src) {
        PopupData arrayList = new PopupData();
        // The gift popup entries are added into the list already held by giftPopup. Reading this
        // list first is required because the later values follow it in the parcel.
        src.readList(arrayList.giftPopup, BrowseGiftProtocol.class.getClassLoader());
        arrayList.cameraPopup = (CameraPopup) src.readValue(CameraPopup.class.getClassLoader());
        arrayList.popupType = (Integer) src.readValue(int.class.getClassLoader());
        arrayList.isOpenCheckins = (Integer) src.readValue(int.class.getClassLoader());
        return arrayList;
    }

    public PopupData[] createArray(int size) {
        return new PopupData[size];
    }

}
