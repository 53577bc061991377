/*
 * Keeps a video upload's inputs and progress in public fields and moves them across a Parcel.
 * writeToParcel and the Parcel constructor walk the fields in one fixed order, so a field added to
 * one and not the other, or at another position, shifts every later read. The edit, part and
 * sticker objects go through writeValue and readValue, and the chunk list through writeList and
 * readList.
 */
package com.baidu.image.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.video.processing.model.VideoEditModel;
import com.baidu.video.processing.model.VideoPart;
import com.baidu.video.processing.model.VideoStickersInfo;

import java.util.ArrayList;

/**
 * A video to upload with what the user entered for it, and the upload's progress so far, so that a
 * restored operation resumes where it stopped.
 */
public class UploadVideoModel implements Parcelable {

    public String videoPath;
    public int duration;
    public int durationMs;
    public int uploadType;
    public String content;
    public String description;
    public String tags;
    public String tagNames;
    public String topicId;
    public boolean original;
    public double latitude;
    public double longitude;
    public String locationName;
    public String location;
    public String coverPath;
    public int coverTime;
    public boolean edited;
    public float fraction;
    public VideoEditModel editModel;
    public VideoPart videoPart;
    public VideoStickersInfo stickerInfo;
    public String taskId;
    public boolean saveToAlbum;
    public boolean videoGenerated;
    public boolean prepared;
    public String gaussId;
    public String setId;
    public String uploadId;
    public String videoId;
    public int pageSize;
    public int totalNum;
    /**
     * Created at declaration, before any constructor body runs, so readList in the Parcel
     * constructor appends into an empty list instead of meeting null.
     */
    public ArrayList<UploadMultiPartModel> parts = new ArrayList<UploadMultiPartModel>();

    public static final Creator<UploadVideoModel> CREATOR = new UploadVideoModelCreator();

    /**
     * Sets only the path and duration; every other field starts at zero, false or null, with parts
     * empty.
     */
    public UploadVideoModel(String videoPath, int duration) {
        this.videoPath = videoPath;
        this.duration = duration;
    }

    /**
     * Reads must mirror writeToParcel exactly; for example, reading longitude before latitude
     * would still succeed, since both are doubles, but would silently swap the coordinates.
     */
    protected UploadVideoModel(Parcel in) {
        videoPath = in.readString();
        duration = in.readInt();
        durationMs = in.readInt();
        uploadType = in.readInt();
        content = in.readString();
        description = in.readString();
        tags = in.readString();
        tagNames = in.readString();
        topicId = in.readString();
        // Booleans travel as ints: 1 is true, anything else false.
        original = in.readInt() == 1;
        latitude = in.readDouble();
        longitude = in.readDouble();
        locationName = in.readString();
        location = in.readString();
        coverPath = in.readString();
        coverTime = in.readInt();
        edited = in.readInt() == 1;
        fraction = in.readFloat();
        // readValue needs a class loader that can see these classes, so each is read with the
        // loader of its own class; a null written by writeValue comes back as null.
        editModel = (VideoEditModel) in.readValue(VideoEditModel.class.getClassLoader());
        videoPart = (VideoPart) in.readValue(VideoPart.class.getClassLoader());
        stickerInfo = (VideoStickersInfo) in.readValue(VideoStickersInfo.class.getClassLoader());
        taskId = in.readString();
        saveToAlbum = in.readInt() == 1;
        videoGenerated = in.readInt() == 1;
        prepared = in.readInt() == 1;
        gaussId = in.readString();
        setId = in.readString();
        uploadId = in.readString();
        videoId = in.readString();
        pageSize = in.readInt();
        totalNum = in.readInt();
        in.readList(parts, UploadMultiPartModel.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoPath);
        dest.writeInt(duration);
        dest.writeInt(durationMs);
        dest.writeInt(uploadType);
        dest.writeString(content);
        dest.writeString(description);
        dest.writeString(tags);
        dest.writeString(tagNames);
        dest.writeString(topicId);
        dest.writeInt(original ? 1 : 0);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(locationName);
        dest.writeString(location);
        dest.writeString(coverPath);
        dest.writeInt(coverTime);
        dest.writeInt(edited ? 1 : 0);
        dest.writeFloat(fraction);
        dest.writeValue(editModel);
        dest.writeValue(videoPart);
        dest.writeValue(stickerInfo);
        dest.writeString(taskId);
        dest.writeInt(saveToAlbum ? 1 : 0);
        dest.writeInt(videoGenerated ? 1 : 0);
        dest.writeInt(prepared ? 1 : 0);
        dest.writeString(gaussId);
        dest.writeString(setId);
        dest.writeString(uploadId);
        dest.writeString(videoId);
        dest.writeInt(pageSize);
        dest.writeInt(totalNum);
        // writeList writes each chunk through writeValue, which parcels it as a Parcelable.
        dest.writeList(parts);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
