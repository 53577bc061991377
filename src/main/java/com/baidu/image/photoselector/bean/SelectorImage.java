/*
 * Holds one selectable picture: its path, name, timestamp, selection flag, thumbnail path, GIF
 * flag and MIME type. writeToParcel and the Parcel constructor must keep the same field order, and
 * both booleans travel as the ints 1 or 0. Equality and hashing compare paths without regard to
 * letter case, so images whose paths differ only in case count as the same image in sets and maps.
 */
package com.baidu.image.photoselector.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectorImage implements Parcelable {

    public String path;
    public String name;
    public long timestamp;
    public boolean selected;
    public String thumbnailPath;
    public boolean isGif;
    public String mimeType;

    public SelectorImage() {

    }

    public SelectorImage(String path) {
        this.path = path;
    }
    
    public SelectorImage(String path, boolean selected) {
        this.path = path;
        this.selected = selected;
    }

    public SelectorImage(String path, String name, long timestamp,
            boolean selected) {
        this.path = path;
        this.name = name;
        this.timestamp = timestamp;
        this.selected = selected;
        this.isGif = false;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side would
     * shift every later field.
     */
    private SelectorImage(Parcel source) {
        path = source.readString();
        name = source.readString();
        timestamp = source.readLong();
        selected = (source.readInt() == 1);
        thumbnailPath = source.readString();
        isGif = source.readInt() == 1;
        mimeType = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeLong(timestamp);
        dest.writeInt(selected ? 1 : 0);
        dest.writeString(thumbnailPath);
        dest.writeInt(isGif ? 1 : 0);
        dest.writeString(mimeType);
    }

    public static final Parcelable.Creator<SelectorImage> CREATOR
            = new SelectorImageCreator();
    
    
    @Override
    public boolean equals(Object o) {
        // A null argument casts without error and falls back to Object.equals, and so does a null
        // path on either side.
        try {
            SelectorImage other = (SelectorImage) o;
            if (other == null || this.path == null || other.path == null) {
                return super.equals(o);
            }
            return this.path.equalsIgnoreCase(other.path);
        } catch (ClassCastException e) {
            e.printStackTrace();
            return super.equals(o);
        }
        
    }

    @Override
    public int hashCode() {
        if (path == null) {
            return 0;
        }
        // Folds each character after upper- and then lower-casing it, using the multiplier 31 as
        // String.hashCode does, so paths that are equal ignoring case hash alike, which matches
        // equals.
        int h = 0;
        for (int i = 0; i < path.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(path.charAt(i)));
        }
        return h;
    }
}
