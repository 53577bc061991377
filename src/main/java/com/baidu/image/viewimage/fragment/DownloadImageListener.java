/*
 * Receives the full-size image from Universal Image Loader when a download is requested. It writes
 * the image as a JPEG under Constants.DOWNLOAD_DIR with the given file name and registers it
 * through insertImage. The outcome is posted to the fragment's detailHandler for display.
 */
package com.baidu.image.viewimage.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.baidu.image.viewimage.Constants;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 下载的大图写到下载目录并登记到相册, 结果交给 detailHandler 提示.
 */
class DownloadImageListener extends SimpleImageLoadingListener {
    private final NewImageDetailFragment fragment;
    private final String fileName;

    DownloadImageListener(NewImageDetailFragment fragment, String fileName) {
        this.fragment = fragment;
        this.fileName = fileName;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // DOWNLOAD_DIR is joined directly to the name, so it must end with a path separator.
        File file = new File(Constants.DOWNLOAD_DIR + fileName);
        if (saveBitmap(loadedImage, file)) {
            // Registration happens only after a successful write, using the length of the file
            // just written.
            NewImageDetailFragment.insertImage(fragment.context.getContentResolver(), fileName,
                    file.getAbsolutePath(), file.length());
            fragment.detailHandler.obtainMessage(DetailHandler.MSG_SAVED, file.getAbsolutePath()).sendToTarget();
        } else {
            fragment.detailHandler.sendEmptyMessage(DetailHandler.MSG_SAVE_FAILED);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // A failed load is reported the same way as a failed write.
        fragment.detailHandler.sendEmptyMessage(DetailHandler.MSG_SAVE_FAILED);
    }

    /**
     * 以 JPEG 写入 file, 目录不存在时先建好.
     */
    static boolean saveBitmap(Bitmap bitmap, File file) {
        // Any exception, including a file with no parent path or a failing stream, is logged and
        // reported as false; mkdirs leaves existing directories untouched.
        try {
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Quality 100 is the highest JPEG setting. compress returns false if encoding
                // fails, and the caller treats that the same as an exception.
                boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                return saved;
            } finally {
                // Closing in finally releases the stream whether compress succeeds, fails or
                // throws.
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
