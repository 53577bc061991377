package com.baidu.image.widget.video;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable description of one video: URL, title, thumbnail URL, duration, and pixel width and
 * height.
 */
public class VideoInfo implements Parcelable {

    private String url;

    private String title;

    private String thumbnailUrl;

    /**
     * BDVideoView multiplies this by 1000 before loading, so there it is read as seconds.
     */
    private int duration;

    /**
     * Width and height only give aspect ratios as height/width. A zero width makes the ratio
     * non-finite.
     */
    private int width;

    private int height;

    /**
     * Getter method for property <tt>url</tt>.
     *
     * @return property value of url
     */
    public String getUrl() {
        return url;
    }

    /**
     * Setter method for property {@code url}.
     *
     * @param mUrl value to be assigned to property url
     */
    public void setUrl(String mUrl) {
        this.url = mUrl;
    }

    /**
     * Getter method for property <tt>title</tt>.
     *
     * @return property value of title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Setter method for property {@code title}.
     *
     * @param mTitle value to be assigned to property title
     */
    public void setTitle(String mTitle) {
        this.title = mTitle;
    }

    /**
     * Getter method for property <tt>duration</tt>.
     *
     * @return property value of duration
     */
    public int getDuration() {
        return duration;
    }

    /**
     * Setter method for property {@code duration}.
     *
     * @param mDuration value to be assigned to property duration
     */
    public void setDuration(int mDuration) {
        this.duration = mDuration;
    }

    /**
     * Getter method for property <tt>width</tt>.
     *
     * @return The Width
     */
    public int getWidth() {
        return width;
    }

    /**
     * Setter method for property {@code width}.
     *
     * @param mWidth value to be assigned to property width
     */
    public void setWidth(int mWidth) {
        this.width = mWidth;
    }

    /**
     * Getter method for property <tt>height</tt>.
     *
     * @return The Height
     */
    public int getHeight() {
        return height;
    }

    /**
     * Setter method for property {@code height}.
     *
     * @param mHeight value to be assigned to property height
     */
    public void setHeight(int mHeight) {
        this.height = mHeight;
    }

    /**
     * Getter method for property <tt>thumbnailUrl</tt>.
     *
     * @return property value of thumbnailUrl
     */
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    /**
     * Setter method for property {@code thumbnailUrl}.
     *
     * @param mThumbnailUrl value to be assigned to property thumbnailUrl
     */
    public void setThumbnailUrl(String mThumbnailUrl) {
        this.thumbnailUrl = mThumbnailUrl;
    }

    public VideoInfo() {

    }

    /**
     * Must read in exactly the order writeToParcel writes: three strings, then three ints.
     * Changing one side alone shifts every later field.
     */
    public VideoInfo(Parcel in) {
        url = in.readString();
        title = in.readString();
        thumbnailUrl = in.readString();
        duration = in.readInt();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(thumbnailUrl);
        dest.writeInt(duration);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    /**
     * Android looks up this static field by name when rebuilding a VideoInfo from a Parcel.
     */
    public static final Parcelable.Creator<VideoInfo> CREATOR = new VideoInfoCreator();
}
