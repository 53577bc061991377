/*
 * Holds a star category like JSONStar plus a nested list of JSONStar children in sub, and turns
 * its own tags into LabelItem objects.
 */
package com.baidu.image.viewimage.model.json;

import com.baidu.image.viewimage.widget.CategoryBar.LabelItem;

import java.util.ArrayList;

public class JSONSubStar {

    private String label;
    private String value;
    private String flag;
    private String type;
    private ArrayList<JSONStarTag> tags;
    private ArrayList<JSONStar> sub;
    
    public String getFlag() {
        return flag;
    }

    
    public String getLabel() {
        return label;
    }

    /**
     * Returns the stored list itself, so a caller's changes affect this object; it is null when no
     * children were set.
     */
    public ArrayList<JSONStar> getSub() {
        return sub;
    }
    
    /**
     * Does the same conversion as JSONStar: one LabelItem per tag, in order, in a new list. Tags
     * must be set before calling.
     */
    public ArrayList<LabelItem> getTags() {
        ArrayList<LabelItem> labelTag = new ArrayList<LabelItem>();
        for (int i = 0; i < tags.size(); i++) {
            labelTag.add(new LabelItem(tags.get(i).getLabel(), tags.get(i).getValue()));
        }
        return labelTag;
    }

    
    public String getType() {
        return type;
    }

    
    public String getValue() {
        return value;
    }


}
