/*
 * Turns a source image path into cached JPEG files: a small thumbnail, and one filtered copy for
 * each FilterType. The files are named by MD5 hashes of the path, so repeated requests reuse them.
 * getOrCreateFilterFile is the entry point for filtered output; on a cache miss it compresses the
 * source, builds a GPUImage holding the filter from the matching builder, renders the bitmap off
 * screen and writes it as JPEG. createItems produces six picker entries, one per FilterType, and
 * marks the one at a stored index as selected.
 */
package com.baidu.image.imageprocessing.filter;

import android.content.Context;
import android.graphics.Bitmap;

import com.baidu.image.framework.app.AppManager;
import com.baidu.image.framework.utils.BitmapUtil;
import com.baidu.image.framework.utils.FileDirUtils;
import com.baidu.image.framework.utils.FileUtils;
import com.baidu.image.framework.utils.HashUtil;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.imageprocessing.output.PhotoExporter;
import com.baidu.image.imageprocessing.model.FilterItem;
import com.baidu.image.imageprocessing.model.ItemData;
import com.baidu.uaq.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class FilterImageTools {


    private static Map<Object, Object> cache = Collections.synchronizedMap(new HashMap<Object, Object>());
    private static Object lock = new Object();

    /**
     * Returns the path even when compression fails, so a caller may receive a path to a file that
     * does not exist.
     */
    public static String getThumbnailPath(String path) {

        File fullDir = new File(FileDirUtils.getImageCachePath());
        fullDir.mkdirs();

        File image = new File(fullDir, HashUtil.md5(path + "thumb") + ".jpg");
        // A directory occupying the cache name would keep isFile false forever and block the
        // write, so it is removed first.
        if (image.isDirectory()){
            FileUtils.deleteRecursively(image);
        }

        // Compresses only on a miss; an existing thumbnail is reused without checking whether the
        // source changed.
        if (!image.isFile()) {
            try {
                BitmapUtil.compressImage(path, image, 50, 128, 128);
            } catch (FileNotFoundException ex) {
                Logger.errorWithStack("ImageFilterTools", ex);
            }
        }
        return image.getAbsolutePath();
    }

    /**
     * Only computes the location, and the file may not exist yet. The name is the MD5 of the path
     * concatenated with the enum name: for example, "/a.jpg" with Filter2 hashes the string
     * "/a.jpgFilter2", so each pair of source and filter gets its own file.
     */
    public static File getFilterFile(String path, FilterType type) {
        String directory = FileDirUtils.getUploadCachePath();
        File dir = new File(directory);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return new File(dir, HashUtil.md5(path + type) + ".jpg");
    }

    public static File getOrCreateFilterFile(String path, FilterType type) {
        File file = getFilterFile(path, type);
        // An empty file counts as missing and is regenerated. The result can be null when no
        // compressed source can be made, as for a GIF with no earlier compressed copy.
        if (!file.isFile() || file.length() <= 0) {
            file = applyFilterToFile(file, path, type);
        }

        return file;
    }

    public static List<FilterItem> createItems(
            List<ItemData> data) {
        // Only the first entry of data is used, and data must be non-empty or get(0) throws.
        ItemData original = data.get(0);
        List<FilterItem> filterItemList = new ArrayList<FilterItem>();

        FilterItem item1 = new FilterItem(original, FilterType.Filter_NONE);

        FilterItem item2 = new FilterItem(original, FilterType.Filter1);

        FilterItem item3 = new FilterItem(original, FilterType.Filter2);

        FilterItem item4 = new FilterItem(original, FilterType.Filter3);

        FilterItem item5 = new FilterItem(original, FilterType.Filter4);

        FilterItem item6 = new FilterItem(original, FilterType.Filter5);

        filterItemList.add(item1);
        filterItemList.add(item2);
        filterItemList.add(item3);
        filterItemList.add(item4);
        filterItemList.add(item5);
        filterItemList.add(item6);

        // The stored intensity is used as an index into the six items in FilterType order, so it
        // must be 0 to 5: 0 selects the original and 3 selects Filter3, while any other value
        // throws IndexOutOfBoundsException.
        int sel = PhotoExporter.findOrCreateWatermarkData(original).getIntensity();
        filterItemList.get(sel).setSelected(true);

        return filterItemList;
    }

    private static File applyFilterToFile(File dstFile, String path, FilterType type) {
        GPUImage gpuImage;
        // The old output is deleted first, so when this method returns null no old file is left at
        // that path.
        dstFile.delete();

        String compressFileName = HashUtil.md5(path + type) + "_compressed.jpg";
        File compressFile = FileDirUtils.getUploadFile(compressFileName);

        // An existing compressed copy is reused. GIF sources are never compressed here, so they
        // continue only if a compressed copy already exists.
        if (compressFile == null || compressFile.length() == 0) {
            if (!FileUtils.isGifFile(path)) {
                compressFile = BitmapUtil.compressToFile(path, compressFileName);
            }
        }

        // no compressed source available
        if (compressFile == null || compressFile.length() == 0) {
            // A null result is passed back through getOrCreateFilterFile to its caller as "no
            // filtered file".
            dstFile = null;
        } else {
            gpuImage = createGpuImage(AppManager.getInstance().getContext(), type);
            // Reached only when createGpuImage returns null, which happens for a null type; the
            // compressed copy is then moved to the output path without filtering.
            if (gpuImage == null) {
                compressFile.renameTo(dstFile);
            } else {
                saveFilteredBitmap(dstFile, gpuImage, BitmapFactoryInstrumentation.decodeFile(compressFile
                        .getAbsolutePath()));
            }
        }

        return dstFile;
    }

    /**
     * Synchronized on the class, so only one render and write runs at a time. Both the input
     * bitmap and the rendered copy are recycled here, so callers must not reuse the bitmap they
     * pass in.
     */
    private static synchronized void saveFilteredBitmap(File dstFile, GPUImage filter,
            Bitmap bitmap) {
        Bitmap to = filter.getBitmapWithFilterApplied(bitmap);
        FileOutputStream fop;
        try {
            fop = new FileOutputStream(dstFile);
            // Encodes at JPEG quality 75 directly into the destination file.
            to.compress(Bitmap.CompressFormat.JPEG, 75, fop);
            to.recycle();
            bitmap.recycle();
            fop.close();
            // GPUImage 2.x destroys its filter inside getBitmapWithFilterApplied and has no getter for it
            filter.deleteImage();
        } catch (FileNotFoundException e) {
            Logger.errorWithStack("FilterPhotoViewFragment", e);
        } catch (IOException e) {
            Logger.errorWithStack("FilterPhotoViewFragment", e);
        }
    }

    /**
     * Maps each FilterType to its builder; Filter_NONE and null both yield null, meaning no
     * filter.
     */
    private static GPUImageFilter createFilter(Context context, FilterType type) {
        GPUImageFilter filter = null;
        if (type != null) {
            switch (type) {
            case Filter1:
                filter = Filter1Builder.build(context);
                break;
            case Filter2:
                filter = Filter2Builder.build(context);
                break;
            case Filter3:
                filter = Filter3Builder.build(context);
                break;
            case Filter4:
                filter = Filter4Builder.build(context);
                break;
            case Filter5:
                filter = Filter5Builder.build(context);
                break;
            default:
                break;
            }
        }
        return filter;
    }

    /**
     * Returns null only for a null type. For every other type, including Filter_NONE, it returns a
     * GPUImage, with a filter set only when createFilter yields one, so Filter_NONE is rendered
     * through the GPUImage default filter and re-encoded.
     */
    private synchronized static GPUImage createGpuImage(Context context, FilterType type) {
        GPUImage gpuImage = null;
        if (type == null) {
            return gpuImage;
        }
        gpuImage = new GPUImage(context);
        if (createFilter(context, type) != null) {
            // createFilter is called a second time here, so the builder runs again and the group
            // set on the GPUImage is a freshly built one.
            gpuImage.setFilter(createFilter(context, type));
        }
        return gpuImage;
    }
}
