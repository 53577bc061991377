/*
 * A Parcelable bean for one media folder, used to pass folders between components. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, so any change must
 * be made to both. Two folders are equal when their paths match ignoring case, and hashCode
 * lower-cases the path so it agrees with that equality.
 */
package com.baidu.image.mediaselector.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One folder of media: its bucket, its directory, the first media found in it as cover, and all
 * its media.
 */
public class SelectorFolder implements Parcelable {

    public String name;
    public String bucketId;
    public String bucketName;
    public String path;
    public SelectorMediaBase cover;
    public ArrayList<SelectorMediaBase> mediaList;

    public SelectorFolder() {
    }

    protected SelectorFolder(Parcel in) {
        name = in.readString();
        bucketId = in.readString();
        bucketName = in.readString();
        path = in.readString();
        cover = in.readParcelable(SelectorMediaBase.class.getClassLoader());
        // Pairs with writeList below; the class loader lets the list's SelectorMediaBase items be
        // rebuilt.
        mediaList = in.readArrayList(SelectorMediaBase.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(bucketId);
        dest.writeString(bucketName);
        dest.writeString(path);
        dest.writeParcelable(cover, flags);
        dest.writeList(mediaList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SelectorFolder> CREATOR = new SelectorFolderCreator();

    /**
     * Folders are the same when their directories are.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SelectorFolder)) {
            return false;
        }
        SelectorFolder other = (SelectorFolder) o;
        // A null path on this side makes the result false for any argument; a null other.path also
        // gives false.
        return path != null && path.equalsIgnoreCase(other.path);
    }

    @Override
    public int hashCode() {
        // Lower-casing makes, for example, "DCIM/a" and "dcim/A" hash the same, as
        // equalsIgnoreCase requires.
        return path == null ? 0 : path.toLowerCase().hashCode();
    }
}
