/*
 * Turns a bitmap into files for sharing and posts the result through the owning
 * ShareImageOperation. When the loader delivers no bitmap, the image is downloaded to a cache file
 * and decoded. If that download fails, or the load itself fails, a ShareModel built with null is
 * posted. Otherwise a share image is saved. When compression is on, a thumbnail with a logo is
 * saved too, and both paths go into the posted ShareModel.
 */
package com.baidu.image.operation;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.utils.FileUtil;
import com.baidu.image.framework.imageloader.BitmapLoadCallback;
import com.baidu.image.model.ShareModel;
import com.baidu.image.utils.FileOperationUtils;
import com.baidu.image.framework.utils.FileSizeUtils;
import com.baidu.image.framework.utils.FileUtils;
import com.baidu.image.utils.ShareImageUtils;
import com.baidu.uaq.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.io.File;

class ImageShareLoadCallback implements BitmapLoadCallback {
    /**
     * The operation supplies the image URL, the pic model and the compress flag, and it receives
     * the posted result.
     */
    final ShareImageOperation operation;

    ImageShareLoadCallback(ShareImageOperation o) {
        operation = o;
    }

    @Override
    public void onBitmapLoaded(@Nullable Bitmap src) {
        String shareUrl = null;
        String thumbUrl = null;
        Bitmap bitmap = src;
        if (bitmap == null) {
            // The cache file name is the current time in milliseconds plus the .jpgbdi suffix.
            File toSave = new File(FileOperationUtils.getImageCachePath(),
                    System.currentTimeMillis() + ".jpgbdi");
            boolean downloaded = FileUtil.downloadFile(operation.imageUrl,
                    toSave);
            if (downloaded) {
                bitmap = BitmapFactoryInstrumentation.decodeFile(toSave.getAbsolutePath());
            } else {
                operation.postByIdentity(new ShareModel(null));
                return;
            }
        }

        Bitmap shareBitmap = ShareImageUtils.createShareImage(
                BaiduImageApplication.getInstance(), bitmap, operation.picModel);
        // The share image is written to disk before it is recycled, because recycling frees its
        // pixels. shareUrl holds whatever saveBitmap returns for it.
        shareUrl = FileUtils.saveBitmap(shareBitmap);
        if (shareBitmap != null) {
            shareBitmap.recycle();
        }
        if (operation.compress) {
            Bitmap image = ShareImageUtils.createShareImageWithLogo(
                    BaiduImageApplication.getInstance(), bitmap,
                    operation.picModel, 100);
            if (image != null) {
                thumbUrl = FileUtils.saveThumbnail(image);
                // If the saved thumbnail is at least ShareImageOperation.maxImageBytes, as
                // measured by getFileSizeInUnit, a second logo image is built and saved, and its
                // path replaces thumbUrl.
                if (FileSizeUtils
                        .getFileSizeInUnit(thumbUrl, 1) >= ShareImageOperation.maxImageBytes) {
                    Bitmap image2 = ShareImageUtils.createShareImageWithLogo(
                            BaiduImageApplication.getInstance(), bitmap,
                            operation.picModel, 100);
                    if (image2 != null) {
                        thumbUrl = FileUtils.saveThumbnail(image2);
                        image2.recycle();
                    }
                }
                // The first logo image is recycled only after the size check and any second save
                // are done.
                image.recycle();
            }
        }

        ShareModel shareModel = new ShareModel(shareUrl, thumbUrl);
        operation.postByIdentity(shareModel);
    }

    @Override
    public void onLoadFailed(Object errorReason) {
        // A failed load posts the same null-built ShareModel as a failed download.
        operation.postByIdentity(new ShareModel(null));
    }
}
