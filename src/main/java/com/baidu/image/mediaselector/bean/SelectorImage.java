/*
 * Describes a picture in the media selector, with mediaType 1, an optional originalPath and two
 * flags, and carries them across a Parcel after the base-class fields. equals and hashCode both
 * ignore letter case in uri. Two entries whose uri differs only in case therefore act as one item
 * in hash-based collections and in list lookups.
 */
package com.baidu.image.mediaselector.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectorImage extends SelectorMediaBase {

    public String originalPath;
    public boolean isOriginal;
    public boolean isProtected;

    /**
     * Reads must follow writeToParcel's order: base fields, then originalPath, then isOriginal and
     * isProtected as one byte each.
     */
    protected SelectorImage(Parcel in) {
        super(in);
        originalPath = in.readString();
        isOriginal = in.readByte() != 0;
        isProtected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(originalPath);
        dest.writeByte((byte) (isOriginal ? 1 : 0));
        dest.writeByte((byte) (isProtected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel reading uses CREATOR to rebuild instances.
     */
    public static final Parcelable.Creator<SelectorImage> CREATOR = new SelectorImageCreator();

    public SelectorImage(String uri, boolean isChecked) {
        mediaType = 1;
        this.uri = uri;
        this.isChecked = isChecked;
    }

    public SelectorImage(String uri, String originalUri, long size, boolean isChecked, String dispName, String bucketName, String thumbnail) {
        mediaType = 1;
        this.uri = uri;
        this.originalUri = originalUri;
        this.size = size;
        this.isChecked = isChecked;
        this.dispName = dispName;
        this.bucketName = bucketName;
        this.thumbnail = thumbnail;
        isEdited = false;

        isOriginal = false;
    }

    /**
     * Sets only uri; unlike the other two constructors it does not assign mediaType 1.
     */
    public SelectorImage(String uri) {
        this.uri = uri;
    }

    @Override
    public boolean equals(Object o) {
        // An argument that is not a SelectorImage fails the cast, is logged, and is judged by
        // super.equals. A null argument, or a null uri on either side, also goes to super.equals.
        try {
            SelectorImage media = (SelectorImage) o;
            if (media != null && uri != null && media.uri != null) {
                return uri.equalsIgnoreCase(media.uri);
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        int h = 0;
        // Each char passes through upper case and then lower case, the same folding
        // equalsIgnoreCase uses, so "A.JPG" and "a.jpg" get equal hashes; a null uri hashes to 0.
        for (int i = 0; uri != null && i < uri.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(uri.charAt(i)));
        }
        return h;
    }
}
