/*
 * Connects edited images to their files on disk and to the in-memory list of ItemData stored in
 * DataCache under KEY_MEMORY_DATA_CONTAINER. The helpers treat the first FilterItem and the first
 * StickerItem in an ItemData's items list as that image's filter data and sticker data. To find
 * the file for an image, the code takes the sticker item's cache file if it exists and otherwise
 * falls back to the filter's source file. clearContainers tears this down in a fixed order: it
 * recycles shared sticker bitmaps, optionally copies the resolved files into the public image
 * folder with a media scan, releases the stickers and then drops the cached list.
 */
package com.baidu.image.imageprocessing.output;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.view.View;

import com.baidu.image.framework.app.AppManager;
import com.baidu.image.framework.cache.DataCache;
import com.baidu.image.framework.utils.FileDirUtils;
import com.baidu.image.framework.utils.FileUtils;
import com.baidu.image.framework.utils.HashUtil;
import com.baidu.image.imageprocessing.event.SaveResult;
import com.baidu.image.imageprocessing.operation.SaveBitmapOperation;
import com.baidu.image.imageprocessing.filter.FilterImageTools;
import com.baidu.image.imageprocessing.filter.FilterType;
import com.baidu.image.imageprocessing.model.BaseItem;
import com.baidu.image.imageprocessing.model.FilterItem;
import com.baidu.image.imageprocessing.model.ItemData;
import com.baidu.image.imageprocessing.model.StickerItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoExporter {
    /**
     * Both lookups go through FilterImageTools.getFilterFile with the item's filter type, but this
     * one keys on the label and getOutputFile keys on the caption, so the two can name different
     * files.
     */
    public static File getSourceFile(FilterItem filter) {
        return FilterImageTools.getFilterFile(filter.getLabel(), filter.getFilterType());
    }

    public static File getOutputFile(FilterItem item) {
        return FilterImageTools.getFilterFile(item.getCaption(), item.getFilterType());
    }

    /**
     * Renders the view's current drawing into an ARGB_8888 bitmap of the view's size and saves it
     * to the sticker item's cache file. The view must already be laid out, because
     * Bitmap.createBitmap rejects a width or height of zero.
     */
    public static File saveViewAsImage(StickerItem item, View view) {
        File file = item.getCacheFile();
        int height = view.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        // Detaches the bitmap from the canvas once drawing is done.
        canvas.setBitmap(null);

        SaveBitmapOperation operation = new SaveBitmapOperation(file, bitmap);
        // An empty sticker item writes nothing: any old cache file is deleted, and a SaveResult
        // with status 2 is posted through the operation instead of running the save.
        if (item.isEmpty()) {
            if (file.exists()) {
                /* 删除 */
                file.delete();
            }
            SaveResult result = new SaveResult();
            result.setStatus(2);
            operation.postEvent(result);
        } else {
            operation = new SaveBitmapOperation(file, bitmap);
            operation.execute();
        }

        // The cache file is returned in both cases, even when it was just deleted.
        return file;
    }

    /**
     * 找到或者创建水印数据；水印数据包含了滤镜选择信息
     */
    public static FilterItem findOrCreateWatermarkData(ItemData data) {
        /* 水印数据 */
        for (BaseItem item : data.items) {
            // The first FilterItem in the list wins, and any later ones are ignored.
            if (item instanceof FilterItem) {
                return (FilterItem) item;
            }
        }
        /* 如果没有，则创建一个 */
        return new FilterItem(data);
    }

    /**
     * 设置水印数据
     */
    public static void setWatermarkData(ItemData data, FilterItem filter) {
        // Replaces the first FilterItem in place, so its position in the list is kept; when there
        // is none, the filter is appended at the end.
        for (int i = 0; i < data.items.size(); i++) {
            if (data.items.get(i) instanceof FilterItem) {
                data.items.remove(i);
                data.items.add(i, filter);
                return;
            }
        }

        data.items.add(filter);
    }

    /**
     * 找到或者创建贴画数据
     */
    public static StickerItem findOrCreateStickerData(ItemData data) {
        /* 贴画数据 */
        for (BaseItem item : data.items) {
            // Returns the first StickerItem found; otherwise a new one is appended to data.items,
            // so even the path-lookup methods below can grow the list.
            if (item instanceof StickerItem) {
                return (StickerItem) item;
            }
        }

        /* 如果没有，则创建一个 */
        StickerItem sticker = new StickerItem(data);
        data.items.add(sticker);
        return sticker;
    }

    /**
     * Collects at most one file per cached ItemData. It takes the sticker cache file if that
     * exists; otherwise it takes the filter source file, but only when a filter other than
     * Filter_NONE is chosen and that file exists. Entries with neither are skipped, and nothing
     * cached yields an empty list.
     */
    private static ArrayList<String> collectCachedPaths() {
        /* 得到所有显示的路径 */
        ArrayList<String> paths = new ArrayList<String>();
        List<ItemData> data = new DataCache<List<ItemData>>().get("KEY_MEMORY_DATA_CONTAINER");
        if (data != null) {
            for (ItemData itemData : data) {
                File file = findOrCreateStickerData(itemData).getCacheFile();
                if (file == null || !file.exists()) {
                    if (findOrCreateWatermarkData(itemData).getFilterType() != FilterType.Filter_NONE) {
                        file = getSourceFile(findOrCreateWatermarkData(itemData));
                        if (file != null && file.exists()) {
                            paths.add(file.getAbsolutePath());
                        }
                    }
                } else {
                    paths.add(file.getAbsolutePath());
                }
            }
        }

        return paths;
    }

    /**
     * Looks up the first ItemData whose name equals label and returns its sticker cache file, or
     * else its filter source file whatever the filter type. If neither file exists, no entry
     * matches or nothing is cached, the label itself is returned unchanged.
     */
    public static String resolveCachedPath(String label) {
        List<ItemData> data = new DataCache<List<ItemData>>().get("KEY_MEMORY_DATA_CONTAINER");
        if (data != null) {
            for (ItemData itemData : data) {
                if (itemData.name.equals(label)) {
                    File file = findOrCreateStickerData(itemData).getCacheFile();
                    if (file == null || !file.exists()) {
                        file = getSourceFile(findOrCreateWatermarkData(itemData));
                    }
                    if (file != null && file.exists()) {
                        return file.getAbsolutePath();
                    }
                    // Only the first matching entry is considered.
                    break;
                }
            }
        }
        return label;
    }

    /**
     * Recycling comes first, so every bitmap handed out by StickerBitmapCache is unusable
     * afterwards. Gallery copies must be made before the cached list is removed, because
     * collectCachedPaths reads its paths from that list. With afterPublish true, nothing is
     * copied.
     */
    public static void clearContainers(boolean afterPublish) {
        StickerBitmapCache.recycleAll();

        if (!afterPublish) {
            /* 把显示的图片保存到相册 */
            ArrayList<String> paths = collectCachedPaths();
            for (String path : paths) {
                scanAndCopyToGallery(new File(path));
            }
        }

        DataCache<List<ItemData>> store = new DataCache<List<ItemData>>();

        List<ItemData> datas = store.get("KEY_MEMORY_DATA_CONTAINER");
        if (datas != null) {
            for (ItemData data : datas) {
                recycleStickers(data);
            }
        }

        store.remove("KEY_MEMORY_DATA_CONTAINER");
    }

    private static void recycleStickers(ItemData data) {
        StickerItem sticker = findOrCreateStickerData(data);
        for (com.baidu.image.imageprocessing.sticker.StickerItem item : sticker.getStickers()) {
            item.release();
        }
    }

    /**
     * Copies the file into the image directory under the MD5 hash of its absolute path plus .jpg,
     * so the same source path always maps to the same destination name. mkdirs does nothing when
     * the directory already exists. The copy is then passed to the media scanner, whose completion
     * callback does nothing.
     */
    private static void scanAndCopyToGallery(File file) {
        File directory = new File(FileDirUtils.getImageDirPath(null));
        directory.mkdirs();
        /* copy到公共相册 */
        File dst = new File(directory, HashUtil.md5(file.getAbsolutePath()) + ".jpg");
        FileUtils.copyFile(file, dst);
        Context context = AppManager.getInstance().getContext();
        MediaScannerConnection.scanFile(context, new String[] {
                dst.getAbsolutePath()
        }, null, new ScanCompletedListener());
    }
}
