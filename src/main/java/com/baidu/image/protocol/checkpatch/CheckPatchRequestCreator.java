/*
 * Parcelable.Creator for CheckPatchRequest whose typed helpers sit behind the untyped
 * createFromParcel and newArray methods that the interface requires.
 */
package com.baidu.image.protocol.checkpatch;

import android.os.Parcel;
import android.os.Parcelable;

final class CheckPatchRequestCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    /**
     * Reads nothing from the parcel and returns a new CheckPatchRequest whose fields keep their
     * defaults.
     */
    public CheckPatchRequest readFromParcel(Parcel source) {
        CheckPatchRequest value = new CheckPatchRequest();
        return value;
    }

    public CheckPatchRequest[] createArray(int size) {
        return new CheckPatchRequest[size];
    }
}
