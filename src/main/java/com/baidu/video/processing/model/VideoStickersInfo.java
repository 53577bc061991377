package com.baidu.video.processing.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.video.processing.mosaic.Sticker;

import java.util.ArrayList;
import java.util.List;

/**
 * The stickers laid on a video, each shown over a range of frames (first to last, inclusive).
 */
public class VideoStickersInfo implements Parcelable {

    /**
     * The sticker being edited on the mosaic screen, -1 for none.
     */
    private static int selectedIndex = -1;

    private List<Sticker> stickers = new ArrayList<Sticker>();
    private List<Integer> firstFrames = new ArrayList<Integer>();
    private List<Integer> lastFrames = new ArrayList<Integer>();

    public VideoStickersInfo() {
    }

    protected VideoStickersInfo(Parcel in) {
        in.readTypedList(stickers, Sticker.CREATOR);
        in.readList(firstFrames, Integer.class.getClassLoader());
        in.readList(lastFrames, Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(stickers);
        dest.writeList(firstFrames);
        dest.writeList(lastFrames);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<VideoStickersInfo> CREATOR = new VideoStickersInfoCreator();

    public static void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public static int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Lays a sticker over frames first to last.
     */
    public void addSticker(Sticker sticker, int first, int last) {
        stickers.add(sticker);
        firstFrames.add(first);
        lastFrames.add(last);
    }

    public void removeSticker(int index) {
        stickers.remove(index);
        firstFrames.remove(index);
        lastFrames.remove(index);
    }

    /** The first and last frames the sticker at index is shown on. */
    public int[] getFrames(int index) {
        return new int[] {firstFrames.get(index), lastFrames.get(index)};
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    /**
     * The stickers shown on the given frame, in the order they were laid.
     */
    public List<Sticker> getStickersAt(int frame) {
        List<Sticker> result = new ArrayList<Sticker>();
        for (int i = 0; i < stickers.size(); i++) {
            if (firstFrames.get(i) <= frame && frame <= lastFrames.get(i)) {
                result.add(stickers.get(i));
            }
        }
        return result;
    }
}
