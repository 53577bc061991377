/*
 * Carries two tags, a label and a size as private fields, with no methods.
 */
package com.baidu.image.viewimage.model.json;

public class JSONWallPaperTag {
    private String tag2;
    private int size;
    private String tag3;
    private String labeltag3;
}
