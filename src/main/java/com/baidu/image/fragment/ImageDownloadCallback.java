/*
 * Handles the downloaded image file event. A non-null file's absolute path is handed to the
 * fragment to save into the gallery, while a null file means the download failed and shows a
 * toast.
 */
package com.baidu.image.fragment;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.utils.UiUtils;

import java.io.File;

class ImageDownloadCallback extends EventSubscriber<File> {

    final ImageDetailFragment fragment;

    ImageDownloadCallback(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onEvent(File file) {
        String path;
        if (file != null) {
            path = file.getAbsolutePath();
            fragment.saveImageToGallery(path);

        } else {
            // The application instance serves as the toast context, so no fragment or activity is
            // needed here.
            UiUtils.showToast(BaiduImageApplication.getInstance(), R.string.pic_download_failed);
        }
    }
}
