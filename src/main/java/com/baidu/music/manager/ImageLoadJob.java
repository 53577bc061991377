/*
 * Loads one image on a pool thread for ImageManager and posts the outcome to ImageManager.handler.
 * run and onTimeOut both end in onImageLoad, so every job posts one message, with a null image on
 * timeout or failure. The message carries the url, the per-request token and the Image, which
 * ImageLoadHandler uses to find and remove the waiting callback.
 */
package com.baidu.music.manager;

import android.os.Bundle;
import android.os.Message;

import com.baidu.music.util.LogUtil;

class ImageLoadJob extends Job {
    final ImageManager manager;
    
    private final String url;
    private final int width;
    private final int height;
    private final int radius;
    private final boolean needCrop;
    private final boolean needScale;
    private final String digestWithTime;
    
    ImageLoadJob(ImageManager manager, String url, int width, int height,
            int radius, boolean needCrop, boolean needScale,
            String digestWithTime) {
        super();
        
        this.manager = manager;
        this.url = url;
        this.width = width;
        this.height = height;
        this.radius = radius;
        this.needCrop = needCrop;
        this.needScale = needScale;
        this.digestWithTime = digestWithTime;
    }
    
    @Override
    public void run() {
        onImageLoad(manager.load(url, width, height, radius, needCrop,
                needScale));
    }
    
    @Override
    public int getMaxTime() {
        // Ten seconds, in milliseconds, before onTimeOut fires.
        return 10 * 1000;
    }
    
    @Override
    public void onTimeOut() {
        // Posting null on timeout still lets the handler release the stored callback.
        onImageLoad((Image)null);
    }

    /**
     * 加载完图片后处理逻辑
     * 
     * @param image
     */
    private void onImageLoad(Image image) {
        if (image != null) {
            LogUtil.d("Job", "onImageLoad image " + image + " loaded, digest : "
                    + image.getDigest());
        }

        Message msg = ImageManager.handler.obtainMessage();
        // The bundle keys must match those ImageLoadHandler reads: url, image_digest and image.
        Bundle bundle = msg.getData();
        bundle.putString("url", url);
        bundle.putString("image_digest", digestWithTime);
        bundle.putParcelable("image", image);

        ImageManager.handler.sendMessage(msg);
    }
}
