/*
 * A plain Parcelable bean for one media item, filled by the loader and passed in selection lists
 * and intents. The Parcel constructor reads the fields in the same order writeToParcel writes
 * them, so adding a field means changing both places at the same spot. It does not override
 * equals, so lists of these items match by identity.
 */
package com.baidu.image.mediaselector.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picked media file. mediaType is 1 for an image and 2 for a video.
 */
public class SelectorMediaBase implements Parcelable {

    public int mediaType;
    public String uri;
    public String originalUri;
    public long size;
    public boolean isChecked;
    public String dispName;
    public String bucketName;
    public String thumbnail;
    public boolean isEdited;

    /**
     * The file on disk, its display name and the id of the folder (bucket) holding it.
     */
    public String path;
    public String name;
    public String bucketId;

    public SelectorMediaBase() {
    }

    protected SelectorMediaBase(Parcel in) {
        mediaType = in.readInt();
        uri = in.readString();
        originalUri = in.readString();
        size = in.readLong();
        // Booleans travel as one byte, 1 or 0; on reading, any nonzero byte counts as true.
        isChecked = in.readByte() != 0;
        dispName = in.readString();
        bucketName = in.readString();
        thumbnail = in.readString();
        isEdited = in.readByte() != 0;
        // These three fields are written last, so they must also be read last.
        path = in.readString();
        name = in.readString();
        bucketId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mediaType);
        dest.writeString(uri);
        dest.writeString(originalUri);
        dest.writeLong(size);
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeString(dispName);
        dest.writeString(bucketName);
        dest.writeString(thumbnail);
        dest.writeByte((byte) (isEdited ? 1 : 0));
        dest.writeString(path);
        dest.writeString(name);
        dest.writeString(bucketId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SelectorMediaBase> CREATOR = new SelectorMediaBaseCreator();
}
