/*
 * Collects one upload's pictures with title, tags, description, location, privacy and comment
 * settings, and round-trips all of them through a Parcel. Title and description start empty and
 * both lists start empty, so a new model needs no null checks until a setter or a parcel replaces
 * them.
 */
package com.baidu.image.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 本地上传图片的列表对象
 */
public class UploadPictureListModel implements Parcelable {
    private String uploadId;

    private String title = "";

    private ArrayList<String> tags = new ArrayList<String>();

    /**
     * Elements are read back with UploadPictureModel.CREATOR, so each must be an
     * UploadPictureModel.
     */
    private ArrayList<UploadPictureModel> pictures = new ArrayList<UploadPictureModel>();

    private String description = "";

    private double latitude;

    private double longitude;

    private int privacy;

    private String locationName;

    private String address;

    private String shareUrl;

    private boolean commentable;

    public ArrayList<UploadPictureModel> getPictures() {
        return pictures;
    }

    public void setPictures(ArrayList<UploadPictureModel> pictures) {
        this.pictures = pictures;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPrivacy() {
        return privacy;
    }

    public void setPrivacy(int privacy) {
        this.privacy = privacy;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    // the uploader's uid travels in uploadId, the topic id in shareUrl
    public String getSessionKey() {
        return uploadId;
    }

    public void setSessionKey(String sessionKey) {
        this.uploadId = sessionKey;
    }

    /**
     * Getter for the value setTopicId stores, under a different name; shareUrl has no other
     * accessor.
     */
    public String getRegion() {
        return shareUrl;
    }

    public void setTopicId(String topicId) {
        this.shareUrl = topicId;
    }

    public static final Creator<UploadPictureListModel> CREATOR = new UploadPictureListModelCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uploadId);
        dest.writeString(title);
        dest.writeStringList(tags);
        dest.writeTypedList(pictures);
        dest.writeString(description);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeInt(privacy);
        dest.writeString(locationName);
        dest.writeString(address);
        // commentable goes out as byte 1 or 0 and is read back as true for any nonzero byte.
        dest.writeByte(commentable ? (byte)1 : 0);
        dest.writeString(shareUrl);
    }

    /**
     * Keeps the field defaults: empty title, description and lists, zero coordinates and privacy,
     * and commentable false.
     */
    public UploadPictureListModel() {
    }

    protected UploadPictureListModel(Parcel in) {
        uploadId = in.readString();
        title = in.readString();
        // A list written as null comes back null here and in the typed list read below, replacing
        // the empty default.
        tags = in.createStringArrayList();
        pictures = in.createTypedArrayList(UploadPictureModel.CREATOR);
        description = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        privacy = in.readInt();
        locationName = in.readString();
        address = in.readString();
        commentable = in.readByte() != 0;
        shareUrl = in.readString();
    }
}
