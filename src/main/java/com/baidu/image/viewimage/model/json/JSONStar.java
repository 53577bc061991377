/*
 * Holds one star category entry (label, value, flag, type and a tag list) and turns its tags into
 * LabelItem objects for CategoryBar.
 */
package com.baidu.image.viewimage.model.json;

import com.baidu.image.viewimage.widget.CategoryBar.LabelItem;

import java.util.ArrayList;

public class JSONStar {

    private String label;
    private String value;
    private String flag;
    private String type;
    private ArrayList<JSONStarTag> tags;

    
    public String getFlag() {
        return flag;
    }

    
    public String getLabel() {
        return label;
    }

    
    /**
     * Builds a new list on each call, with one LabelItem per JSONStarTag in order, made from its
     * label and value. Tags must be set; an empty tag list gives an empty result.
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
