/*
 * Gives the tag labels for a category and the top-level labels to show in a category bar.
 */
package com.baidu.image.viewimage.model;

import com.baidu.image.viewimage.widget.CategoryBar.LabelItem;

import java.util.ArrayList;

public interface ImageFilterValue {
    public ArrayList<LabelItem> getTags(String category);

    public ArrayList<LabelItem> getLabels();

}
