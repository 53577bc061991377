/*
 * Holds the sticker counters totalNum, rn and curNum plus a list of StickerFace items, and writes
 * them to a Parcel. StickerCreator reads them back in exactly this field order.
 */
package com.baidu.image.protocol.sticker;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.StickerFace;

import java.util.ArrayList;
import java.util.List;

public class Sticker implements Parcelable {
    
    public static final Parcelable.Creator<Sticker> CREATOR = new StickerCreator();
    
    int totalNum;
    int rn;
    int curNum;
    /**
     * Starts as an empty list because StickerCreator calls readList on getFaces(). That call adds
     * into the existing list instead of replacing it.
     */
    List<StickerFace> faces = new ArrayList<StickerFace>();
    
    public int getTotalNum() {
        return totalNum;
    }
    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }
    public int getRn() {
        return rn;
    }
    public void setRn(int rn) {
        this.rn = rn;
    }
    public int getCurNum() {
        return curNum;
    }
    public void setCurNum(int curNum) {
        this.curNum = curNum;
    }
    public List<StickerFace> getFaces() {
        return faces;
    }
    public void setFaces(List<StickerFace> faces) {
        this.faces = faces;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Each int is boxed by writeValue and stored as a type tag plus its value. The list
        // follows through writeList, which writes the size and then each element as a tagged
        // value, so every element must be a type Parcel can write.
        out.writeValue(totalNum);
        out.writeValue(rn);
        out.writeValue(curNum);
        out.writeList(faces);        
    }
    @Override
    public int describeContents() {
        return 0;
    }
}
