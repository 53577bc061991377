package com.baidu.video.processing.player.opengl;

import android.graphics.Bitmap;
import android.opengl.GLES20;

/**
 * A photo for PhotoView: its bitmap until the bitmap is uploaded, then the texture that holds it.
 * Only a texture the photo uploaded itself is deleted on release; one given by setTextureId is
 * shared by the view.
 */
public class PhotoImage {
    private Bitmap source;
    private final int width;
    private final int height;
    private int textureId = -1;
    private boolean ownTexture;

    public PhotoImage(Bitmap source) {
        this.source = source;
        this.width = source.getWidth();
        this.height = source.getHeight();
    }

    /**
     * Uploads the bitmap into a texture of its own and drops the bitmap. Runs on the renderer's
     * thread.
     */
    public static PhotoImage create(Bitmap bitmap) {
        PhotoImage photo = new PhotoImage(bitmap);
        photo.textureId = GlUtils.loadTexture(bitmap);
        photo.ownTexture = true;
        photo.clearSource();
        return photo;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Bitmap getSource() {
        return source;
    }

    public void clearSource() {
        if (source != null) {
            source.recycle();
            source = null;
        }
    }

    public int getTextureId() {
        return textureId;
    }

    public void setTextureId(int textureId) {
        this.textureId = textureId;
        ownTexture = false;
    }

    public void release() {
        clearSource();
        if (ownTexture && textureId != -1) {
            GLES20.glDeleteTextures(1, new int[] {textureId}, 0);
            textureId = -1;
        }
    }
}
