/*
 * Reacts to load results for the detail image. On success, it acts only for the main image view
 * while the fragment has an activity. It then shows a deleted placeholder for a deleted page, or
 * records the URL, the cached file path and a gif extension, sizes the view from the page info,
 * and may start the entry animation. On failure, the main image view shows the load-failed
 * drawable.
 */
package com.baidu.image.fragment;

import android.view.View;

import com.baidu.image.R;
import com.baidu.image.framework.imageloader.ImageLoadCallbacks;
import com.baidu.image.framework.imageloader.ImageLoader;
import com.baidu.image.framework.imageloader.PageInfo;
import com.baidu.image.utils.SettingFlags;

import java.io.File;

class ImageDetailLoadListener extends ImageLoadCallbacks {

    final ImageDetailFragment fragment;

    ImageDetailLoadListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadStart(String url, View view) {

    }

    @Override
    public void onLoadSuccess(String url, View view, PageInfo info) {
        // Loads can finish after the fragment is detached; without an activity, nothing is
        // touched.
        if (fragment.getActivity() == null) {
            return;
        }

        if (view == fragment.imageView) {
            if (fragment.pageLoader.isDeleted()) {
                fragment.imageView.setImageResource(R.drawable.image_deleted_placeholder);
            } else {
                // This listener never resets fileExtension, so a non-gif load keeps whatever value
                // it had before.
                if (info.getRecycled()) {
                    // 是gif图
                    fragment.fileExtension = ".gif";
                }

                fragment.imageUrl = url;

                // filePath is left unchanged when the loader has no cached file for the URL.
                File file = ImageLoader.getCachedFile(url);
                ImageLoader.getCachedBitmap(url);
                if (file != null) {
                    fragment.filePath = file.getPath();
                }

                if (view == fragment.imageView) {
                    // The page info's getIndex and getPriority values are passed as the image
                    // size.
                    fragment.imageView.setImageSize(info.getIndex(), info.getPriority());
                    if (info.getBitmap() != null) {
                    }
                }

                // The entry animation starts from animStartRect with animStyle, and only when
                // SettingFlags.isFlag16Clear() returns true.
                if (SettingFlags.isFlag16Clear()) {
                    fragment.animationHelper.startAnimation(fragment.imageView, fragment.animStartRect, fragment.animStyle);
                }
            }
        }
    }

    @Override
    public void onLoadFailed(String url, View view, PageInfo info, Object error) {
        // Only the main image falls back to the failure drawable; failures for other views are
        // ignored, and no activity check is made here.
        if (view == fragment.imageView) {
            ImageLoader.display(ImageLoader.getResourceUri(R.drawable.image_load_failed), fragment
                    .imageView);
        }
    }
}
