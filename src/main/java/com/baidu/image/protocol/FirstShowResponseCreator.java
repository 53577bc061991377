/*
 * Rebuilds FirstShowResponse objects from a Parcel: readFirstShowResponse reads an Integer code, a
 * String message and a nested Data_ value in that order, and newArray allocates a null-filled
 * array. The nested value is decoded by readValue through Data_'s class loader, so one call brings
 * back the whole response.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class FirstShowResponseCreator implements Parcelable.Creator<FirstShowResponse> {
    FirstShowResponseCreator() {
    }

    @Override

    public FirstShowResponse createFromParcel(Parcel parcel) {
        return readFirstShowResponse(parcel);
    }

    @Override

    public FirstShowResponse[] newArray(int size) {
        return newFirstShowResponseArray(size);
    }

    public FirstShowResponse readFirstShowResponse(Parcel parcel) {
        FirstShowResponse response = new FirstShowResponse();
        response.code = ((Integer) parcel.readValue(Integer.TYPE.getClassLoader()));
        response.msg = ((String) parcel.readValue(String.class.getClassLoader()));
        response.data = ((Data_) parcel.readValue(Data_.class.getClassLoader()));
        return response;
    }

    public FirstShowResponse[] newFirstShowResponseArray(int size) {
        return new FirstShowResponse[size];
    }
}
