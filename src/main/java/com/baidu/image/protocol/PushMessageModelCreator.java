/*
 * Rebuilds PushMessageModel objects from a Parcel: createFromParcel delegates to
 * readPushMessageModel, which fills a new model from eight sequential String reads. newArray
 * delegates to an allocator that returns an array whose slots stay null until the caller fills
 * them.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class PushMessageModelCreator implements Parcelable.Creator<PushMessageModel> {
    PushMessageModelCreator() {
    }

    @Override

    public PushMessageModel createFromParcel(Parcel parcel) {
        return readPushMessageModel(parcel);
    }

    @Override

    public PushMessageModel[] newArray(int size) {
        return newPushMessageModelArray(size);
    }

    /**
     * All eight fields are Strings, so only the read order maps each value to its field. A
     * mismatch with the writer is never detected.
     */
    public PushMessageModel readPushMessageModel(Parcel parcel) {
        PushMessageModel model = new PushMessageModel();
        // Each String read returns null when null was written, so any of these fields can come
        // back null; a value of another type at any position makes the cast throw
        // ClassCastException.
        model.activeId = ((String) parcel.readValue(String.class.getClassLoader()));
        model.infoType = ((String) parcel.readValue(String.class.getClassLoader()));
        model.behiveType = ((String) parcel.readValue(String.class.getClassLoader()));
        model.contentText = ((String) parcel.readValue(String.class.getClassLoader()));
        model.albumId = ((String) parcel.readValue(String.class.getClassLoader()));
        model.pid = ((String) parcel.readValue(String.class.getClassLoader()));
        model.expiryDate = ((String) parcel.readValue(String.class.getClassLoader()));
        model.msgID = ((String) parcel.readValue(String.class.getClassLoader()));
        return model;
    }

    public PushMessageModel[] newPushMessageModelArray(int size) {
        return new PushMessageModel[size];
    }
}
