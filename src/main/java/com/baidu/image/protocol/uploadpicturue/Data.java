package com.baidu.image.protocol.uploadpicturue;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Upload result data sent across component boundaries as a Parcel. Its CREATOR rebuilds the object
 * field by field.
 */
public class Data implements Parcelable {

    String setId;

    /**
     * 图片pid
     */
    String pid;
    String objUrl;

    /**
     * 视频id
     */
    String videoId;

    String uploadId;

    int pageSize;


    /**
     *
     * @return
     * The setId
     */
    public String getSetId() {
        return setId;
    }

    /**
     *
     * @param setId
     * The setId
     */
    public void setSetId(String setId) {
        this.setId = setId;
    }

    /**
     *
     * @return
     * The pid
     */
    public String getPid() {
        return pid;
    }

    /**
     *
     * @param pid
     * The pid
     */
    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     *
     * @return
     * The objUrl
     */
    public String getObjUrl() {
        return objUrl;
    }

    /**
     *
     * @param objUrl
     * The objUrl
     */
    public void setObjUrl(String objUrl) {
        this.objUrl = objUrl;
    }

    /**
     *
     * @return
     * The videoId
     */
    public String getVideoId() {
        return videoId;
    }

    /**
     *
     * @param videoId
     * The videoId
     */
    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     *
     * @return
     * The uploadId
     */
    public String getUploadId() {
        return uploadId;
    }

    /**
     *
     * @param uploadId
     * The uploadId
     */
    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }


    /**
     * @return
     * The pageSize
     */
    public int getPageSize(){
        return pageSize;
    }

    /**
     * @param pageSize
     * pageSize
     */
    public void setPageSize(int pageSize){ this.pageSize = pageSize;}


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in a fixed order, and UploadPictureDataCreator.readFromParcel reads them
     * back in that same order. Adding, removing or moving a field means changing both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(setId);
        dest.writeValue(pid);
        dest.writeValue(objUrl);
        dest.writeValue(videoId);
        dest.writeValue(uploadId);
        // pageSize is written boxed as an Integer, which is the type the creator unboxes when it
        // reads.
        dest.writeValue(pageSize);
    }

    public static final Parcelable.Creator<Data> CREATOR = new UploadPictureDataCreator();

}
