/*
 * A Parcelable record of one face-change material, holding its kind codes, cached file paths and
 * landmark coordinates. The Parcel constructor reads the thirteen fields in the same order
 * writeToParcel writes them, so both must change together. Some fields have only a getter
 * (iconPath, markType, faceType) and get their values only from a Parcel. tag has a setter but no
 * getter. getImagePaths returns the live list for callers to fill.
 */
package com.baidu.image.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One face-change material: its name, kind and cached files, plus the landmarks once resolved.
 */
public class FaceUModel implements Parcelable {

    private String name;
    private int type;
    private int mode;
    private String tag;
    private String md5;
    private String picPath;
    private String ptsPath;
    private String iconPath;
    private int markType;
    private int faceType;
    private int config;
    /**
     * Null until resolved; writeIntArray and createIntArray carry a null array through the parcel
     * as null.
     */
    private int[] landMarks;
    /**
     * Created here so that readStringList in the Parcel constructor has a list to fill; field
     * initializers run before the constructor body.
     */
    private List<String> imagePaths = new ArrayList<String>();

    public static final Creator<FaceUModel> CREATOR = new FaceUModelCreator();

    public FaceUModel() {
    }

    protected FaceUModel(Parcel in) {
        name = in.readString();
        type = in.readInt();
        mode = in.readInt();
        tag = in.readString();
        md5 = in.readString();
        picPath = in.readString();
        ptsPath = in.readString();
        iconPath = in.readString();
        markType = in.readInt();
        faceType = in.readInt();
        config = in.readInt();
        landMarks = in.createIntArray();
        // Fills the existing imagePaths list instead of assigning a new one.
        in.readStringList(imagePaths);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getPtsPath() {
        return ptsPath;
    }

    public void setPtsPath(String ptsPath) {
        this.ptsPath = ptsPath;
    }

    public String getIconPath() {
        return iconPath;
    }

    public int getMarkType() {
        return markType;
    }

    public int getFaceType() {
        return faceType;
    }

    public int getConfig() {
        return config;
    }

    public void setConfig(int config) {
        this.config = config;
    }

    public int[] getLandMarks() {
        return landMarks;
    }

    /**
     * The array is stored as passed, so later changes by the caller show through getLandMarks.
     */
    public void setLandMarks(int[] landMarks) {
        this.landMarks = landMarks;
    }

    public List<String> getImagePaths() {
        return imagePaths;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeInt(mode);
        dest.writeString(tag);
        dest.writeString(md5);
        dest.writeString(picPath);
        dest.writeString(ptsPath);
        dest.writeString(iconPath);
        dest.writeInt(markType);
        dest.writeInt(faceType);
        dest.writeInt(config);
        // A null array is written with a negative length, which createIntArray reads back as null.
        dest.writeIntArray(landMarks);
        dest.writeStringList(imagePaths);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
