/*
 * Holds recording settings (output path, frame size, frame and sample rates, filter, buffer queue
 * size and callback options) and carries them through Android Parcels. Values come from the field
 * defaults, from a field-by-field copy of an IRecorderParameters, or from a Parcel. writeToParcel,
 * the Parcel constructor and readFromParcel use the same field order, which must stay in step for
 * a parcel to read back correctly.
 */
package com.baidu.image.videoutils;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.aidl.IRecorderParameters;

public class RecorderParameters implements Parcelable {
    public static final Creator<RecorderParameters> CREATOR = new RecorderParametersCreator();
    public String outputPath;
    public int width = 480;
    public int height = 640;
    public int frameRate = 20;
    public int sampleRate = 44100;
    public String filter;
    public int bufferQueueSize = 30;
    public boolean needCallback = false;
    public int callbackRate = 15;

    /**
     * Copies every field one for one, so a field added to either class must be added here as well.
     */
    public RecorderParameters(IRecorderParameters parameters) {
        this.outputPath = parameters.outputPath;
        this.width = parameters.width;
        this.height = parameters.height;
        this.frameRate = parameters.frameRate;
        this.sampleRate = parameters.sampleRate;
        this.filter = parameters.filter;
        this.bufferQueueSize = parameters.bufferQueueSize;
        this.needCallback = parameters.needCallback;
        this.callbackRate = parameters.callbackRate;
    }

    public RecorderParameters() {
    }

    protected RecorderParameters(Parcel in) {
        outputPath = in.readString();
        width = in.readInt();
        height = in.readInt();
        frameRate = in.readInt();
        sampleRate = in.readInt();
        filter = in.readString();
        bufferQueueSize = in.readInt();
        // The boolean travels as a byte, written as 1 or 0, and any nonzero byte reads back as
        // true.
        needCallback = in.readByte() != 0;
        callbackRate = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(outputPath);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(frameRate);
        dest.writeInt(sampleRate);
        dest.writeString(filter);
        dest.writeInt(bufferQueueSize);
        dest.writeByte((byte) (needCallback ? 1 : 0));
        dest.writeInt(callbackRate);
    }

    /**
     * Refills an existing instance in the same order the Parcel constructor reads, so one object
     * can be reused.
     */
    public void readFromParcel(Parcel in) {
        outputPath = in.readString();
        width = in.readInt();
        height = in.readInt();
        frameRate = in.readInt();
        sampleRate = in.readInt();
        filter = in.readString();
        bufferQueueSize = in.readInt();
        needCallback = in.readByte() != 0;
        callbackRate = in.readInt();
    }
}
