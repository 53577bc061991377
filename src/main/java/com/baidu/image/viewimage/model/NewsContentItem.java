/*
 * Wall list item for news content, built from several JSON item kinds through the matching
 * WallListItem constructors.
 */
package com.baidu.image.viewimage.model;

import com.baidu.image.viewimage.model.json.JSONNewsContentItem;
import com.baidu.image.viewimage.model.json.JSONNewsImageItem.JSONNewsImageContentItem;
import com.baidu.image.viewimage.model.json.JSONNewsImageItem.JSONNewsImageCoverItem;
import com.baidu.image.viewimage.model.json.JSONWallListItem;

public class NewsContentItem extends WallListItem {

    /**
     * Only the JSONNewsContentItem constructor sets this field, so getImgDiscript needs an item
     * built that way; the other constructors leave it null.
     */
    JSONNewsContentItem mItem;

    public NewsContentItem(JSONWallListItem item, int displayWidth) {
        super(item, displayWidth);
    }

    public NewsContentItem(JSONNewsImageContentItem item, int displayWidth) {
        super(item, displayWidth);
    }

    public NewsContentItem(JSONNewsImageCoverItem item, int displayWidth) {
        super(item, displayWidth);
    }

    public String getImgDiscript() {
        return mItem.getImgDiscript();
    }

    public NewsContentItem(JSONNewsContentItem item, int displayWidth) {
        super(item, displayWidth);
        mItem = item;
    }

}
