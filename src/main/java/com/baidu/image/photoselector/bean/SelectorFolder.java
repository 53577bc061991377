/*
 * A parcelable picture folder whose identity is its directory path, compared without regard to
 * case.
 */
package com.baidu.image.photoselector.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One picture folder: its name, its directory, the picture shown as its cover and all its pictures.
 */
public class SelectorFolder implements Parcelable {

    public String name;
    public String path;
    public SelectorImage cover;
    public List<SelectorImage> images = new ArrayList<SelectorImage>();

    public SelectorFolder() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them. readTypedList fills the images
     * list that the field initializer has already created.
     */
    SelectorFolder(Parcel source) {
        name = source.readString();
        path = source.readString();
        cover = source.readParcelable(SelectorImage.class.getClassLoader());
        source.readTypedList(images, SelectorImage.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeParcelable(cover, flags);
        dest.writeTypedList(images);
    }

    public static final Parcelable.Creator<SelectorFolder> CREATOR = new SelectorFolderCreator();

    /**
     * Folders are the same when their directories are, ignoring case.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SelectorFolder)) {
            return false;
        }
        SelectorFolder other = (SelectorFolder) o;
        // A folder with a null path equals no folder, not even itself.
        return path != null && path.equalsIgnoreCase(other.path);
    }

    @Override
    public int hashCode() {
        // Lower-casing keeps the hash in line with equalsIgnoreCase, so "/DCIM" and "/dcim" hash
        // alike. A null path hashes to 0.
        return path == null ? 0 : path.toLowerCase().hashCode();
    }
}
