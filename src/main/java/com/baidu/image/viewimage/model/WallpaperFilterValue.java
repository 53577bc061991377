/*
 * Builds the wallpaper category filter: each added group of wallpapers becomes a top-level label,
 * and its wallpapers become the tags listed under that label. The constructor takes the wallpaper
 * size from the system's desired minimum, but falls back to the screen size when the desired width
 * is less than twice the screen width.
 */
package com.baidu.image.viewimage.model;

import android.app.WallpaperManager;
import android.content.Context;

import com.baidu.image.viewimage.model.json.JSONWallpaper;
import com.baidu.image.viewimage.widget.CategoryBar.LabelItem;

import java.util.ArrayList;
import java.util.HashMap;

public class WallpaperFilterValue implements ImageFilterValue {

    /**
     * Static, so every construction overwrites the size for all instances.
     */
    private static int wallpaperW;
    private static int wallpaperH;

    private HashMap<String, ArrayList<LabelItem>> wallpaperMap = new HashMap<String, ArrayList<LabelItem>>();
    private ArrayList<LabelItem> labels = new ArrayList<LabelItem>();

    public WallpaperFilterValue(Context context) {
        WallpaperManager wm = WallpaperManager.getInstance(context);
        wallpaperH = wm.getDesiredMinimumHeight();
        wallpaperW = wm.getDesiredMinimumWidth();
        if (wallpaperW < context.getResources().getDisplayMetrics().widthPixels * 2) {
            wallpaperW = context.getResources().getDisplayMetrics().widthPixels;
            wallpaperH = context.getResources().getDisplayMetrics().heightPixels;
        }
    }

    /**
     * The tag list is stored under the title even when it is empty, but the title is listed as a
     * label only when it has tags. A repeated title replaces the map entry yet adds a second
     * label.
     */
    public void addWallPaper(String title, JSONWallpaperFilter items) {
        ArrayList<LabelItem> labelItems = items.getTags();
        if (labelItems != null && labelItems.size() > 0) {
            labels.add(new LabelItem(title, title));
        }
        wallpaperMap.put(title, labelItems);
    }

    @Override
    public ArrayList<LabelItem> getLabels() {
        return labels;
    }

    @Override
    public ArrayList<LabelItem> getTags(String key) {
        return wallpaperMap.get(key);
    }

    public static class JSONWallpaperFilter extends ArrayList<JSONWallpaper> {

        /**
         * Builds a fresh list on each call, with one label per wallpaper made from its labeltag3,
         * tag2 and tag3 values.
         */
        public ArrayList<LabelItem> getTags() {
            ArrayList<LabelItem> labels = new ArrayList<LabelItem>();
            for (int i = 0; i < size(); i++) {
                labels.add(new LabelItem(get(i).getLabeltag3(), get(i).getTag2(), get(i).getTag3()));
            }
            return labels;
        }

    }

}
