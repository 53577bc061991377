/*
 * Adapts JSONWallListItem so a collected image can be filled in field by field: each setter writes
 * one inherited field (id, description, thumbnail path, download URL, height, width), setType
 * ignores its argument, and getMid and getUid always return null.
 */
package com.baidu.image.viewimage.model;

import com.baidu.image.viewimage.model.json.JSONWallListItem;

public class CollectItem extends JSONWallListItem {

    @Override
    public String getMid() {
        return null;
    }

    @Override
    public String getUid() {
        return null;
    }

    public void setType(int type) {}
    
    public void setId(String id) {
        this.image_id = id;
    }
    
    public void setDes(String des) {
        this.desc = des;
    }
    
    public void setPath(String path) {
        this.thumbnail_url = path;
    }
    
    public void setUrl(String url) {
        this.DownUrl = url;
    }
    
    public void setHeight(int height) {
        this.image_height = height;
    }
    
    public void setWidth(int width) {
        this.image_width = width;
    }
}
