/*
 * Load listener for the nine-grid layout. When the image in the first child finishes loading and
 * the large image view is attached, it looks up the encoded image in the image pipeline's main
 * disk cache. It then points the large view at the cached file and shows it.
 */
package com.baidu.image.view;

import android.view.View;

import com.baidu.image.imageloader.ImageResult;
import com.baidu.image.imageloader.SimpleLoadListener;
import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;
import java.io.IOException;

class GridImageLoadListener extends SimpleLoadListener {
    final NineGridlayout grid;

    GridImageLoadListener(NineGridlayout grid) {
        this.grid = grid;
    }

    @Override
    public void onLoadComplete(String imageUri, View view, ImageResult result) {
        // Loads for any other child, a null large view, or a large view with no parent all return
        // early without doing anything.
        if (view != grid.getChildAt(0) || grid.largeImageView == null
                || grid.largeImageView.getParent() == null) {
            return;
        }
        // The encoded-cache key is derived from the URI alone. A null resource means nothing is
        // stored on disk under that key, so the large view is left unchanged.
        ImageRequest imageRequest = ImageRequest.fromUri(imageUri);
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance()
                .getEncodedCacheKey(imageRequest);
        BinaryResource resource = ImagePipelineFactory.getInstance()
                .getMainDiskStorageCache().getResource(cacheKey);
        if (resource != null) {
            File localFile = ((FileBinaryResource) resource).getFile();
            if (localFile != null && localFile.exists()) {
                // If setImagePath throws IOException, the trace is printed and setVisibility is
                // skipped, so the large view keeps its earlier visibility.
                try {
                    grid.largeImageView.setImagePath(localFile.getAbsolutePath());
                    grid.largeImageView.setVisibility(View.VISIBLE);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
