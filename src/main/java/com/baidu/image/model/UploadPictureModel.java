/*
 * Describes one picture to upload by a path and, optionally, the SelectorImage it came from, and
 * parcels both as path then image.
 */
package com.baidu.image.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.mediaselector.bean.SelectorImage;

public class UploadPictureModel implements Parcelable {
    private String path;

    private SelectorImage selectorImage;

    public UploadPictureModel() {

    }

    public UploadPictureModel(String path) {
        this.path = path;

    }

    /**
     * image must be non-null; its path field is copied into path here.
     */
    public UploadPictureModel(SelectorImage image) {
        this.selectorImage = image;
        this.path = image.path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public SelectorImage getSelectorImage() {
        return selectorImage;
    }

    /**
     * Returns the same field as getSelectorImage.
     */
    public SelectorImage getImage() {
        return selectorImage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        // A null image is written as a null marker and read back as null by the Parcel
        // constructor.
        dest.writeParcelable(selectorImage, 0);
    }

    public static final Creator<UploadPictureModel> CREATOR = new UploadPictureModelCreator();

    protected UploadPictureModel(Parcel in) {
        path = in.readString();
        selectorImage = in.readParcelable(SelectorImage.class.getClassLoader());
    }
}
