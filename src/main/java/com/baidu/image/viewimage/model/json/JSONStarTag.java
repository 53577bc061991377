/*
 * Holds one star tag's label, value, flag, cover and size, read only through getters.
 */
package com.baidu.image.viewimage.model.json;

public class JSONStarTag {

    private String label;
    private String value;
    /**
     * Unset int sizes read as 0, while unset string fields read as null.
     */
    private int height;
    private int width;
    private String flag;
    private String cover;

    
    public String getCover() {
        return cover;
    }

    
    public String getFlag() {
        return flag;
    }

    
    public int getHeight() {
        return height;
    }

    
    public String getLabel() {
        return label;
    }

    
    public String getValue() {
        return value;
    }

    
    public int getWidth() {
        return width;
    }

}
