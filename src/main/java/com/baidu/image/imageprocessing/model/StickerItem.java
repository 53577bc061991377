/*
 * Model-level sticker entry that keeps a label and a list of sticker elements from the sticker
 * package. getCacheFile maps the label to a JPEG in the upload cache directory, creating the
 * directory if needed.
 */
package com.baidu.image.imageprocessing.model;

import com.baidu.image.framework.utils.FileDirUtils;
import com.baidu.image.framework.utils.HashUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StickerItem extends BaseItem {

    List<com.baidu.image.imageprocessing.sticker.StickerItem> stickers =new ArrayList<com.baidu.image.imageprocessing.sticker.StickerItem>();

    /**
     * Deletes any cached file for this label on construction, so a new item never starts with an
     * earlier render.
     */
    public StickerItem(ItemData item) {
        this.label = item.name;

        File file = getCacheFile();

        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Replaces the contents rather than the list object, so lists already obtained from
     * getStickers see the new elements; null or empty input leaves the list empty.
     */
    public void setStickers(List<com.baidu.image.imageprocessing.sticker.StickerItem> stickers) {
        this.stickers.clear();
        if (stickers == null || stickers.isEmpty()) {
            return;
        }

        for (com.baidu.image.imageprocessing.sticker.StickerItem item : stickers) {
            this.stickers.add(item);
        }
    }
    public List<com.baidu.image.imageprocessing.sticker.StickerItem> getStickers() {
        return stickers;
    }

    public boolean isEmpty() {
        return stickers == null || stickers.isEmpty();
    }

    public File getCacheFile() {
        String directory = FileDirUtils.getUploadCachePath();
        File dir = new File(directory);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return new File(dir, "sticker" + HashUtil.md5(label) + ".jpg");
    }
}
