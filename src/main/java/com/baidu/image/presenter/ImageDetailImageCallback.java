/*
 * Receives a decoded image for the detail page. On success it stores the reference on the
 * presenter and shows the image as a fit-center placeholder while ImageLoader.display loads the
 * full object URL. It then sends a bitmap taken from the image to a BlurOperation, whose result
 * goes to presenter.presenterCallback. On failure it only starts the full-URL display.
 */
package com.baidu.image.presenter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.baidu.image.framework.imageloader.FrescoImageLoader;
import com.baidu.image.framework.imageloader.ImageLoader;
import com.baidu.image.framework.imageloader.ImageResultCallback;
import com.baidu.image.operation.BlurOperation;
import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;

class ImageDetailImageCallback implements ImageResultCallback {

    final ImageDetailPagePresenter presenter;

    ImageDetailImageCallback(ImageDetailPagePresenter p) {
        this.presenter = p;
    }

    @Override
    public void onImageResult(CloseableReference<CloseableImage> result) {
        // Kept on the presenter, so the image stays reachable after this callback returns.
        presenter.imageReference = result;
        // The parameter is already typed CloseableReference, so this test passes for any non-null
        // result.
        if (result instanceof CloseableReference<?>) {
            Drawable drawable = FrescoImageLoader.createDrawable(
                    presenter.context, result);
            GenericDraweeHierarchy hierarchy =
                    (GenericDraweeHierarchy) presenter.imageView.getHierarchy();
            hierarchy.setPlaceholderImage(drawable, ScalingUtils.ScaleType.FIT_CENTER);
            ImageLoader.display(presenter.pic.getObjUrl(), presenter.imageView,
                    presenter.imageLoadListener, false);
        }

        Bitmap bitmap = null;
        // A static image gives its bitmap directly. An animated image gives its preview frame, but
        // only while the image is open and has a preview.
        if (result.get() instanceof CloseableStaticBitmap) {
            bitmap = ((CloseableStaticBitmap) result.get())
                    .getUnderlyingBitmap();

        } else if (result.get() instanceof CloseableAnimatedImage) {
            CloseableAnimatedImage image = (CloseableAnimatedImage) result
                    .get();
            if (!image.isClosed()
                    && image.getImageResult().getPreviewBitmap() != null) {
                bitmap = image.getImageResult().getPreviewBitmap().get();
            }
        }
        // With no usable bitmap, no blur runs and only the display call above takes effect.
        if (bitmap != null) {
            BlurOperation blurOp = new BlurOperation(bitmap);
            blurOp.bindRequester(presenter.presenterCallback);
            blurOp.execute();
        }
    }

    /**
     * 处理获取大图时发生异常.<br>
     * 
     * @param throwable 异常由参数传入.<br>
     */
    @Override
    public void onImageFailed(Object throwable) {
        // Same display call as on success, without setting a placeholder first.
        ImageLoader.display(presenter.pic.getObjUrl(), presenter.imageView,
                presenter.imageLoadListener, false);
    }
}
