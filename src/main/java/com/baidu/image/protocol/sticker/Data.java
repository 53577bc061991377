/*
 * Holds one Sticker together with a list of StickerFaceChange entries and flattens both into a
 * Parcel. StickerDataCreator reads them back in the same two steps, so the write order here and
 * the read order there must stay paired.
 */
package com.baidu.image.protocol.sticker;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.StickerFaceChange;

import java.util.ArrayList;
import java.util.List;

public class Data implements Parcelable {
    
    public static final Parcelable.Creator<Data> CREATOR = new StickerDataCreator();
    
    Sticker sticker;
    /**
     * Created up front because StickerDataCreator appends into this list with readList on a
     * freshly constructed Data, rather than assigning a new one.
     */
    List<StickerFaceChange> faceChange  = new ArrayList<StickerFaceChange>();

    public Sticker getSticker() {
        return sticker;
    }

    public void setSticker(Sticker sticker) {
        this.sticker = sticker;
    }

    public List<StickerFaceChange> getFaceChange() {
        return faceChange;
    }

    public void setFaceChange(List<StickerFaceChange> faceChange) {
        this.faceChange = faceChange;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeValue records the Sticker's class name before its contents so the reader can find
        // Sticker.CREATOR. A null sticker is written as a null marker.
        out.writeValue(sticker);
        out.writeList(faceChange);
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    
}
