/*
 * Saves a loaded bitmap: it is written to a JPG by FileHelper, and the returned path is passed to
 * the fragment's gallery save. A null bitmap and a load error both end in the fragment's
 * load-failed display.
 */
package com.baidu.image.fragment;

import android.graphics.Bitmap;

import com.baidu.image.framework.imageloader.BitmapLoadCallback;
import com.baidu.image.framework.utils.FileHelper;

class ImageSaveCallback implements BitmapLoadCallback {

    final ImageDetailFragment fragment;

    ImageSaveCallback(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            String path = FileHelper.saveBitmapToJpg(bitmap);
            fragment.saveImageToGallery(path);
        } else {
            fragment.showLoadFailed();
        }
    }

    @Override
    public void onLoadFailed(Object e) {
        fragment.showLoadFailed();
    }
}
