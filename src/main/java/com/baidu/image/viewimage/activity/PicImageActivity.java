/*
 * Handles the result of choosing an image from the gallery (request 1) or taking a photo (request
 * 0). It finds the image file path and checks that the file exists and has a decodable size,
 * showing a toast on failure. Request 2 is accepted but takes no action. getPathFromIntent uses a
 * file URI's path directly and otherwise looks up the MediaStore DATA column. checkImageFile reads
 * only the image header.
 */
package com.baidu.image.viewimage.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.app.common.util.ToastUtils;
import com.baidu.image.R;

import java.io.File;

/** 拍照 **/
public class PicImageActivity extends ImageBaseActivity {

    /**
     * 获取intent里的文件路径.
     * 
     * @param intent Intent
     * 
     * @return String
     */
    private String getPathFromIntent(Intent intent) {
        // A null intent returns null without a toast; a missing URI shows invalid_photo; other
        // failures show use_gallery or invalid_photo, as handled below.
        String pathResult = null;

        if (intent == null) {
            return pathResult;
        }
        Cursor cursor = null;
        Uri imageUri = intent.getData();
        if (imageUri == null) {
            ToastUtils.show(R.string.invalid_photo);
            return pathResult;
        } else if ("file".equalsIgnoreCase(imageUri.getScheme())) {
            pathResult = imageUri.getPath();
            return pathResult;
        }
        try {
            cursor = getContentResolver().query(imageUri, new String[] {
                MediaStore.Images.ImageColumns.DATA
            }, null, null, null);
            if (cursor != null) {
                // An empty cursor gives null, and the first column is the single DATA column
                // requested above.
                pathResult = cursor.moveToFirst() ? cursor.getString(0) : null;
                cursor.close();
            } else {
                ToastUtils.show(R.string.use_gallery);
                pathResult = null;
            }
            return pathResult;
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(R.string.invalid_photo);
        }
        return pathResult;
    }

    /**
     * 检测是否是一个图片文件.this image has not been corrupted
     * 
     * @param path 文件路径
     * 
     * @param isShowErrorMsg 是否显示错误信息
     */
    private static void checkImageFile(String path, boolean isShowErrorMsg) {

        // A null or empty path returns without a toast; the caller's own toast already covers that
        // case.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        File file = new File(path);

        // The missing-file toast is shown even when isShowErrorMsg is false.
        if (!file.exists()) {
            ToastUtils.show(R.string.photo_missing);
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds only the dimensions are read, so no pixel memory is
            // allocated; an unreadable file leaves outWidth or outHeight at or below zero.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            if ((options.outWidth <= 0 || options.outHeight <= 0) && isShowErrorMsg) {
                ToastUtils.show(R.string.invalid_photo);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1
                || requestCode == 0   // 拍照
                || requestCode == 2) {
            boolean isShowErrorMsg = true;
            // On a cancelled or failed result, size errors are not shown, but a missing file still
            // shows a toast.
            if (resultCode != Activity.RESULT_OK) {
                isShowErrorMsg = false;
            }
            switch (requestCode) {
            case 1: // 从图库里选择图片

                String pick_image_path = getPathFromIntent(data);
                checkImageFile(pick_image_path, isShowErrorMsg);
                break;
            case 0: // 拍照上传
                // The camera output path is read from the camera_output preferences, and it is
                // checked only if the file at that path exists.
                String image_path = getSharedPreferences("camera_output",
                        Context.MODE_PRIVATE).getString("camera_output",
                        "");
                File f = new File(image_path);
                if (f.exists()) {
                    checkImageFile(image_path, isShowErrorMsg);
                }
                break;
            default:
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
