/*
 * Parcelable request made of three ints, totalNum, type and duration, followed by three strings,
 * data, setId and gaussId. gaussId has a setter but no getter. writeToParcel writes all six with
 * writeValue in declaration order.
 */
package com.baidu.image.protocol.uploadvideo;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadChunkFinishRequest implements Parcelable {

    int totalNum;
    int type;
    int duration;
    String data;
    String setId;
    String gaussId;

    public static final Parcelable.Creator<UploadChunkFinishRequest> CREATOR = new UploadChunkFinishRequestCreator();

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getSetId() {
        return setId;
    }

    public void setSetId(String setId) {
        this.setId = setId;
    }

    public void setGaussId(String gaussId) {
        this.gaussId = gaussId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ints are boxed to Integer with a type tag ahead of each. The reader must consume the
        // six values in exactly this sequence.
        dest.writeValue(totalNum);
        dest.writeValue(type);
        dest.writeValue(duration);
        dest.writeValue(data);
        dest.writeValue(setId);
        // gaussId is written last. A null gaussId is still written, as a tagged null, so the value
        // count stays at six.
        dest.writeValue(gaussId);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
