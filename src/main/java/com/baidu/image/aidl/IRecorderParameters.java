/*
 * Carries video recording settings across a process boundary as a Parcelable. The field defaults
 * apply only to the public constructor; the Parcel constructor overwrites every field with what
 * was written.
 */
package com.baidu.image.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Recording parameters sent to the task process through ITaskBinder.startRecord. The parcel
 * layout is field by field, the same as videoutils.RecorderParameters.
 */
public class IRecorderParameters implements Parcelable {
    /**
     * Android looks up this public static field named CREATOR when unmarshalling the class.
     */
    public static final Creator<IRecorderParameters> CREATOR = new RecorderParametersCreator();
    public String outputPath;
    public int width = 480;
    public int height = 640;
    public int frameRate = 20;
    public int sampleRate = 44100;
    public String filter;
    public int bufferQueueSize = 30;
    public boolean needCallback = false;
    public int callbackRate = 15;

    public IRecorderParameters() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding or reordering a
     * field means changing both methods alike.
     */
    IRecorderParameters(Parcel in) {
        outputPath = in.readString();
        width = in.readInt();
        height = in.readInt();
        frameRate = in.readInt();
        sampleRate = in.readInt();
        filter = in.readString();
        bufferQueueSize = in.readInt();
        // The boolean travels as one byte, 1 for true and 0 for false.
        needCallback = in.readByte() != 0;
        callbackRate = in.readInt();
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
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
}
