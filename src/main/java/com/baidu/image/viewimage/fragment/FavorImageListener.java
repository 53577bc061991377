/*
 * Handles the result of loading a full-size image that is being favorited. On a successful load it
 * writes the bitmap to filePath, records fileName, downloadUrl, description and filePath in the
 * FavorStore singleton, and posts MSG_FAVORED with the path to the fragment's handler. A failed
 * load and a failed save both go through failed().
 */
package com.baidu.image.viewimage.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.baidu.image.viewimage.store.FavorStore;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

/**
 * 收藏的大图写到收藏目录并记入收藏库; 失败时撤回界面上已改好的收藏状态.
 */
class FavorImageListener extends SimpleImageLoadingListener {
    private final NewImageDetailFragment fragment;
    private final String fileName;
    private final String downloadUrl;
    private final String description;
    private final String filePath;

    FavorImageListener(NewImageDetailFragment fragment, String fileName, String downloadUrl,
                       String description, String filePath) {
        this.fragment = fragment;
        this.fileName = fileName;
        this.downloadUrl = downloadUrl;
        this.description = description;
        this.filePath = filePath;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A bitmap that loads but cannot be written to disk counts as a failure, so nothing is
        // added to the store.
        if (DownloadImageListener.saveBitmap(loadedImage, new File(filePath))) {
            FavorStore.getInstance(fragment.context).add(fileName, downloadUrl, description, filePath);
            fragment.detailHandler.obtainMessage(DetailHandler.MSG_FAVORED, filePath).sendToTarget();
        } else {
            failed();
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        failed();
    }

    private void failed() {
        // Clears the favored mark on the bottom bar before telling the handler that the save
        // failed.
        fragment.bottomBar.setFavored(false);
        fragment.detailHandler.sendEmptyMessage(DetailHandler.MSG_SAVE_FAILED);
    }
}
