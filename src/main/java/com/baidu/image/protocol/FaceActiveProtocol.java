/*
 * Parcelable record holding an int faceId, a URL string and a picMd5 string. writeToParcel writes
 * the three values with writeValue in declaration order, and CREATOR points at
 * FaceActiveProtocolCreator for the reverse.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *  FaceActiveProtocol
 */
public class FaceActiveProtocol implements Parcelable {
    int faceId;
    String url;
    String picMd5;

    public int getFaceId() {
        return faceId;
    }

    public void setFaceId(int faceId) {
        this.faceId = faceId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPicMd5() {
        return picMd5;
    }

    public void setPicMd5(String picMd5) {
        this.picMd5 = picMd5;
    }


    public static final Creator<FaceActiveProtocol> CREATOR = new FaceActiveProtocolCreator();

    /**
     * public constructor
     * */
    public FaceActiveProtocol() {
    }

    /**
     * parcelable写数据
     * @param dest 目标
     * @param flags 标记位
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // faceId is boxed to Integer by writeValue, so a reader uses readValue, not readInt.
        dest.writeValue(faceId);
        dest.writeValue(url);
        dest.writeValue(picMd5);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
