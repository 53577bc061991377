/*
 * Holds a wallpaper tag group with its size and a list of TagInfo entries, each pairing a number
 * with a width and height.
 */
package com.baidu.image.viewimage.model.json;

import java.util.ArrayList;

public class JSONWallpaper {
    private String tag2;
    private int size;
    private String tag3;
    private String labeltag3;
    private ArrayList<TagInfo> filter_size;

    public static class TagInfo {
        private long number;
        private int width;
        private int height;

        public int getHeight() {
            return height;
        }

        public long getNumber() {
            return number;
        }

        public int getWidth() {
            return width;
        }

    }

    public ArrayList<TagInfo> getFilterSize() {
        return filter_size;
    }

    public String getLabeltag3() {
        // Falls back to tag2 when labeltag3 is null, empty or only whitespace, so "  " returns
        // tag2; otherwise labeltag3 is returned unchanged.
        return (labeltag3 == null || labeltag3.trim().length() == 0) ? tag2 : labeltag3;
    }

    public int getSize() {
        return size;
    }

    public String getTag2() {
        return tag2;
    }

    public String getTag3() {
        return tag3;
    }
}
