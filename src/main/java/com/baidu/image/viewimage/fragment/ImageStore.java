/*
 * Holds a fixed path string and builds display URLs by passing the requested width and that path
 * to DisplayItem.getDisplayUrl.
 */
package com.baidu.image.viewimage.fragment;

import com.baidu.image.viewimage.model.DisplayItem;

/**
 * 某一类图片（如列表大图、头像）的地址：按界面要的宽度取缩略图地址.
 */
class ImageStore {
    private final BaseFragment fragment;
    private final String path;

    ImageStore(BaseFragment fragment, String path) {
        this.fragment = fragment;
        this.path = path;
    }

    String getUrl(DisplayItem item, int width) {
        return item.getDisplayUrl(width, path);
    }
}
