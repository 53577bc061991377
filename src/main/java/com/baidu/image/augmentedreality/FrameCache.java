/*
 * Plays a numbered image sequence from assets as a GL texture. The constructor loads frame 0 to
 * build the texture and starts a FrameLoader thread. The loader takes sequence indices from
 * loadQueue and prefetches them, and FrameFetchCallback stores the results in imageCache. On the
 * GL thread, layoutTexture must run before bindFrame, which maps a draw index to a sequence frame
 * and uploads it. Sequences of 15 frames or fewer stay fully cached, while longer ones are removed
 * on read with one more frame queued. release sets the flag, posts a -1 stop marker and closes
 * cached references.
 */
package com.baidu.image.augmentedreality;

import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import com.baidu.image.birecorder.gl.GlUtil;
import com.baidu.image.utils.ResourceUtils;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class FrameCache {

    /**
     * Selects how layoutTexture places the frame on the stage.
     */
    public enum ImageScaleMode {
        RightCenterVertical,
        AspectFill, // 视频帧等比缩放到填充整个区域，裁切显示被缩放后的区域裁切掉的部分。
    }

    /**
     * Draw frames per second that wrapIndex divides by; ARRenderer sets it to the preview frame
     * rate.
     */
    private float frameScale = 20f;

    ImageScaleMode scaleMode = ImageScaleMode.RightCenterVertical;

    /**
     * Volatile because the loader thread and the fetch callbacks read it without locking.
     */
    volatile boolean released = false;

    private final String urlFormat;
    private final int frameCount;
    /**
     * First frame of the loop; a negative value means the sequence plays once and then yields no
     * frame.
     */
    private int loopStart;

    /**
     * Next draw index whose frame prefetchNext will queue.
     */
    private int nextIndex = 0;
    private final float frameRate;

    private int textureId = -1;
    private final float[] modelMatrix = new float[16];
    private final float[] texMatrix = new float[16];
    private Bitmap bitmap;

    private boolean ready = false;

    /**
     * Decoded frames keyed by sequence index. FrameFetchCallback fills it and the GL thread reads
     * it.
     */
    ConcurrentHashMap<Integer, CloseableReference<CloseableImage>> imageCache
            = new ConcurrentHashMap<Integer, CloseableReference<CloseableImage>>(15);
    /**
     * Sequence indices waiting to be fetched; -1 tells FrameLoader to stop.
     */
    LinkedBlockingQueue<Integer> loadQueue = new LinkedBlockingQueue<Integer>();

    public FrameCache(String urlFormat, int frameCount, int loopStart, float frameRate) {
        this.urlFormat = urlFormat;
        this.frameCount = frameCount;
        this.frameRate = frameRate;
        this.loopStart = loopStart;

        // Frame 0 is loaded directly so layoutTexture can size and create the texture before any
        // fetched frame arrives.
        bitmap = ResourceUtils.loadAssetBitmap(String.format(this.urlFormat, 0));
        startLoading();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Creates the GL texture from frame 0 and builds the model and texture matrices for a stage of
     * the given size, and must run on a GL thread. The bitmap is recycled afterwards, so only the
     * first call that has a bitmap does anything; with no bitmap, ready stays as it was.
     */
    public void layoutTexture(float stageWidth, float stageHeight) {
        float defWidth = 720f;

        if (bitmap != null) {
            // 只取前半部分图片
            float width = bitmap.getWidth();
            // ShaderProgram reads alpha from the lower half, so the visible height is half the
            // bitmap.
            float height = bitmap.getHeight() / 2;
            textureId = GlUtil.createTextureFromBitmap(GLES20.GL_TEXTURE_2D, bitmap);
            bitmap.recycle();
            bitmap = null;

            Matrix.setIdentityM(modelMatrix, 0);
            if (scaleMode == ImageScaleMode.RightCenterVertical) {
                // The stage is treated as at least 720 wide. For a 640x1137 stage and a 360x1280
                // bitmap (height 640): x is translated by (720 - 360) / 640 = 0.5625, x is scaled
                // by 360 / 640 = 0.5625, and y by -640 / 1137 ≈ -0.563. The negative y flips the
                // image vertically.
                float dWidth = (defWidth > stageWidth ? defWidth : stageWidth);
                Matrix.translateM(modelMatrix, 0, (dWidth - width) / stageWidth, 0, 0);
                Matrix.scaleM(modelMatrix, 0, width / stageWidth, -height / stageHeight, 1);
            } else if (scaleMode == ImageScaleMode.AspectFill) {
                // Uses the larger factor so the frame covers the stage. A 320x320 frame on a
                // 640x960 stage gives scale max(2, 3) = 3, an x factor of 3 * 320 / 640 = 1.5 and
                // a y factor of -1, so the sides extend past the stage.
                float scX = stageWidth / width;
                float scY = stageHeight / height;
                float scale = Math.max(scX, scY);
                Matrix.scaleM(modelMatrix, 0, scale * width / stageWidth, -scale * height / stageHeight, 1);
            }

            // texMatrix is the model matrix with the vertical flip undone; ARRenderer passes it to
            // the encoder while the model matrix is used for the screen.
            java.lang.System.arraycopy(modelMatrix, 0, texMatrix, 0, modelMatrix.length);
            Matrix.scaleM(texMatrix, 0, 1, -1, 1);
            ready = true;
        }
    }

    public int getTextureId() {
        return textureId;
    }

    public float[] getModelMatrix() {
        return modelMatrix;
    }

    public float[] getTexMatrix() {
        return texMatrix;
    }

    /**
     * Binds the texture and, if a frame is available, overwrites it from offset 0,0 with the
     * frame's bitmap, which GL requires to fit inside the texture made from frame 0. Without a
     * frame, the texture keeps its last contents. The reference is closed after upload.
     */
    public int bindFrame(long time, int frameIndex) {
        CloseableReference<CloseableImage> imageReference = acquireFrame(time, frameIndex);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

        if (imageReference != null && imageReference.isValid()) {
            Bitmap bitmap = ((CloseableBitmap) imageReference.get()).getUnderlyingBitmap();
            if (bitmap != null) GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, bitmap);
            imageReference.close();
        }

        return textureId;
    }

    public void setFrameScale(int fps) {
        this.frameScale = (float) fps;
    }

    public void setScaleMode(ImageScaleMode scaleMode) {
        this.scaleMode = scaleMode;
    }

    public CloseableReference<CloseableImage> acquireFrame(long time, int frameIndex) {
        // A released cache returns no frame.
        synchronized (this) {
            if (released) return null;
        }

        CloseableReference<CloseableImage> imageRef = null;
        // Negative when a non-looping sequence has ended.
        int index = wrapIndex(frameIndex);
        if (index >= 0) {
            // Long sequences hand the cached reference to the caller and queue one more frame, so
            // the cache works as a moving window over the sequence.
            if (frameCount > 15) {
                // remove cache
                imageRef = imageCache.remove(index);
                prefetchNext();
            } else {
                // cached
                imageRef = imageCache.get(index);
                if (imageRef != null) imageRef = imageRef.cloneOrNull();
            }
        }

        return imageRef;
    }

    public void release() {
        synchronized (this) {
            released = true;
        }

        try {
            loadQueue.clear();
            // Clearing drops pending fetches, and the -1 marker wakes a loader blocked in take()
            // and ends its loop.
            loadQueue.put(-1);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        // Closes the references but leaves the entries in the map.
        for (CloseableReference<CloseableImage> ref : imageCache.values()) {
            ref.close();
        }
    }

    final String buildAssetUri(int frameIndex) {
        String path = String.format(urlFormat, frameIndex);
        return Uri.parse("asset:///" + path).toString();
    }

    /**
     * Maps a draw index to a sequence index by rounding index * frameRate / frameScale: with 10
     * and 20, index 5 gives floor(2.5 + 0.5) = 3. Past the end it wraps into [loopStart,
     * frameCount): frameCount 30, loopStart 10 and a raw 35 give (25 % 20) + 10 = 15.
     */
    private int wrapIndex(int index) {
        int wrap = (int) Math.floor(index * frameRate / frameScale + 0.5f);
        if (wrap >= frameCount) {
            if (loopStart < 0) {
                wrap = -1;
            } else {
                wrap = (wrap - loopStart) % (frameCount - loopStart) + loopStart;
            }
        }
        return wrap;
    }

    /**
     * Queues the frame for nextIndex unless it is cached or already queued, and always advances
     * nextIndex, so each call looks one draw index further ahead.
     */
    private void prefetchNext() {
        int i = wrapIndex(nextIndex);
        if (imageCache.get(i) == null && !loadQueue.contains(i)) {
            loadQueue.add(i);
        }
        nextIndex += 1;
    }

    private void startLoading() {
        int maxPreCache = 15;
        // Cached sequences queue every frame. Longer ones queue the first 14 draw indices,
        // starting from frame 0.
        if (frameCount <= maxPreCache) {
            for (int i = 0; i < frameCount; i += 1) {
                loadQueue.add(i);
            }
        } else {
            for (int i = 1; i < maxPreCache && i < frameCount; i += 1) {
                prefetchNext();
            }
        }

        // Started last in the constructor, after every field is set; the thread runs until it sees
        // release.
        new Thread(new FrameLoader(this)).start();
    }

}
