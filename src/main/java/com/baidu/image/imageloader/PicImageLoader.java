/*
 * Picks the URL and focus point for a PicProtocol picture from either its thumbnail or its full
 * image. It also works out the video- and image-thumbnail flags and sends a DisplayRequest to
 * ImageLoaderFacade. The shorter overloads fill in defaults and pass into the six-argument
 * display.
 */
package com.baidu.image.imageloader;

import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.view.View;

import com.baidu.image.nav.UserManager;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.PointProtocol;

/**
 * Description: 根据PicProtocol设置图片
 */
public class PicImageLoader {

    public static void display(@NonNull PicProtocol pic, View drawee) {
        // Defaults to the thumbnail, with no listener and both thumbnail flags off.
        PicImageLoader.display(pic, drawee, true);
    }

    /**
     * 使用缩略图显示
     */
    public static void display(@NonNull PicProtocol pic, View drawee, boolean videoThumbEnable, boolean imageThumbEnable) {
        // Uses the thumbnail with no listener.
        PicImageLoader.display(pic, drawee, true, videoThumbEnable, imageThumbEnable);
    }

    public static void display(@NonNull PicProtocol pic, View drawee, boolean thumb) {
        PicImageLoader.display(pic, drawee, thumb, null);
    }

    public static void display(@NonNull PicProtocol pic, View drawee, boolean thumb, boolean videoThumbEnable, boolean imageThumbEnable) {
        PicImageLoader.display(pic, drawee, thumb, null, videoThumbEnable, imageThumbEnable);
    }

    public static void display(@NonNull PicProtocol pic, View drawee, boolean thumb, SimpleLoadListener listener) {
        // Overloads without flags pass false for both, so neither thumbnail flag can be set.
        PicImageLoader.display(pic, drawee, thumb, listener, false, false);
    }

    public static void display(@NonNull PicProtocol pic, View drawee, boolean thumb, SimpleLoadListener listener, boolean videoThumbEnable, boolean imageThumbEnable) {
        String url;
        PointF focusPoint;
        if(thumb) {
            url = pic.getThumbnailUrl();
            PointProtocol position = pic.getThumbBodyPos();
            if(position != null) {
                // The body position becomes a fraction of the thumbnail size: x 150 on a thumbnail
                // 300 pixels wide gives 0.5, the horizontal centre.
                float centerX = (float) position.getX() / pic.getThumbnailWidth();
                float centerY = (float) position.getY() / pic.getThumbnailHeight();
                focusPoint = new PointF(centerX, centerY);
            } else {
                // With no body position, focus-crop keeps the centre.
                focusPoint = new PointF(0.5f, 0.5f);
            }
        } else {
            url = pic.getObjUrl();
            PointProtocol position = pic.getBodyPos();
            if(position != null) {
                // Full-image positions are scaled by the full width and height, not by the
                // thumbnail's.
                float centerX = (float) position.getX() / pic.getWidth();
                float centerY = (float) position.getY() / pic.getHeight();
                focusPoint = new PointF(centerX, centerY);
            } else {
                // Like the thumbnail, the full image falls back to the centre.
                focusPoint = new PointF(0.5f, 0.5f);
            }
        }

        // 类型1且带视频：开关关闭并且允许时，标记为视频缩略图
        boolean isVideoThumb = false;
        // Type 1 with a video counts as a video thumbnail only when isAutoLoginEnabled is false
        // and the caller allows it.
        if (pic.getType() == 1
                && pic.getVideo() != null && !UserManager.getInstance().isAutoLoginEnabled()
                && videoThumbEnable) {
            isVideoThumb = true;
        }

        // 类型0：开关打开并且允许时，标记为图片缩略图
        boolean isImageThumb = false;
        // Type 0 needs the opposite: isAutoLoginEnabled true plus the caller's permission; no
        // other type sets either flag.
        if (pic.getType() == 0
                && UserManager.getInstance().isAutoLoginEnabled()
                && imageThumbEnable == true) {
            isImageThumb = true;
        }

        // The placeholder, cache flags and size are not set here, so the builder's own values
        // apply.
        DisplayRequest request = new DisplayRequest(DisplayRequest.newBuilder().withUrl(url).withView(drawee).withListener(listener).withFocusPoint(focusPoint)
                .withVideoThumb(isVideoThumb).withImageThumb(isImageThumb));
        ImageLoaderFacade.display(request);
    }

}
