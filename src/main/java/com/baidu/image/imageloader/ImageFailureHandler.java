/*
 * Reacts to image load errors. On TooManyBitmapsException it clears Fresco's memory caches and
 * restarts Fresco through ImageLoaderFacade.init, at most once per 5 seconds. On HiphotosException
 * it shows the failure drawable, fit-centred, in the view. Other errors are ignored.
 */
package com.baidu.image.imageloader;

import com.baidu.image.R;
import android.content.Context;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.TooManyBitmapsException;

import java.io.File;

final class ImageFailureHandler implements LoadErrorListener {

    final Context context;

    /**
     * Kept so a restart re-initializes with the same cache directory this handler was created
     * with.
     */
    final File cacheFile;

    /**
     * Starts at 0, so the first TooManyBitmapsException always triggers a restart; one arriving 4
     * s after a restart is skipped.
     */
    long lastClearTime;

    ImageFailureHandler(Context context, File cacheFile) {
        this.context = context;
        this.cacheFile = cacheFile;
    }

    @Override
    public void onLoadError(String url, View view, Throwable error) {
        if (error instanceof TooManyBitmapsException) {
            // Reinitialize Fresco at most once every 5 seconds
            if (System.currentTimeMillis() - lastClearTime > 5000L) {
                lastClearTime = System.currentTimeMillis();
                Fresco.getImagePipeline().clearMemoryCaches();
                Fresco.shutDown();
                ImageLoaderFacade.init(context, cacheFile);
            }
        } else if (error instanceof HiphotosException) {
            if (view instanceof SimpleDraweeView) {
                SimpleDraweeView draweeView = (SimpleDraweeView) view;
                GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
                if (hierarchy != null)
                    hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            }

            ImageLoaderFacade.displayImage(ImageLoaderFacade.resourceUri(R.drawable.image_load_failed), view);
        }
    }
}
