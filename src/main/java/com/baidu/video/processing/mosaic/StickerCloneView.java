/*
 * Draws a list of stickers at reduced size on top of an ImageView. setStickerList builds one
 * Matrix per sticker from the sticker's transform, corners and scale and from the factor given to
 * setScaleW, so setScaleW must be called first. onDraw then draws each sticker's rotated bitmap
 * through its matrix. Rotated bitmaps are temporary: they are made in setStickerList or onDraw,
 * recycled after drawing when they are distinct from the source, and then cleared. The static
 * helpers compute the width the video needs when its aspect ratio is fitted into the screen area
 * left below the two metadata bar heights.
 */
package com.baidu.video.processing.mosaic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.baidu.image.utils.MetaInfoUtils;
import com.baidu.image.utils.ScreenUtils;
import com.baidu.video.processing.VideoProcessManager;
import com.baidu.video.processing.model.VideoPart;

import java.util.ArrayList;
import java.util.List;

public class StickerCloneView extends ImageView {
    /**
     * stickers and matrices are parallel by index; onDraw draws nothing unless their sizes match.
     */
    List<Sticker> stickers;
    List<Matrix> matrices;
    /**
     * Stays 0 until setScaleW runs, which would make every matrix collapse the sticker to a point.
     */
    private float scaleFactor;

    public StickerCloneView(Context context) {
        super(context);
    }

    public StickerCloneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerCloneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Example: a 1080x1920 screen with bars leaving a height of 1500 gives a viewRatio of 0.72; a
     * video ratio of 0.5625 is narrower, so the width becomes 843. A wider video keeps the full
     * screen width.
     */
    public static int getScaleMeasuredWidth() {
        int height = ScreenUtils.getScreenHeight() - MetaInfoUtils.getInt("mosaic_bottom_height") - MetaInfoUtils.getInt("title_bar_height");
        int width = ScreenUtils.getScreenWidth();

        float r = VideoProcessManager.getVideoPart().getVideoInfo().getAspectRatio();
        float viewRatio = width / (float) height;
        if (viewRatio > r) {
            width = (int) (r * height);
        }

        return width;
    }

    /**
     * Same computation as above, but for the given part rather than the manager's current one.
     */
    public static int getScaleMeasuredWidthFor(VideoPart videoPart) {
        int height = ScreenUtils.getScreenHeight() - MetaInfoUtils.getInt("mosaic_bottom_height") - MetaInfoUtils.getInt("title_bar_height");
        int width = ScreenUtils.getScreenWidth();
        float aspectRatio = videoPart.getVideoInfo().getAspectRatio();
        float viewRatio = width / (float) height;
        if (viewRatio > aspectRatio) {
            width = (int) (aspectRatio * height);
        }

        return width;
    }

    public void setScaleW(float scaleW) {
        this.scaleFactor = scaleW;
    }

    public void setStickerList(List<Sticker> list) {
        this.stickers = list;
        // For a null or empty list, matrices keeps its old contents; onDraw still draws nothing
        // because stickers is empty.
        if (list != null && !list.isEmpty()) {
            this.matrices = new ArrayList<>();

            for (int i = 0; i < list.size(); i++) {
                Sticker sticker = list.get(i);
                Matrix m = new Matrix();
                float scale = scaleFactor * sticker.getScale();
                m.postScale(scale, scale);
                float[] points = new float[10];
                float[] corners = sticker.getCorners();
                // Mapping the corners puts the sticker's placed centre in points[8] and points[9].
                sticker.getTransform().mapPoints(points, corners);
                Matrix rotateMatrix = new Matrix();
                rotateMatrix.postRotate(sticker.getRotation());
                Bitmap rotatedBitmap = Bitmap.createBitmap(sticker.getBitmap(), 0, 0,
                        sticker.getBitmap().getWidth(), sticker.getBitmap().getHeight(), rotateMatrix, true);
                sticker.rotatedBitmap = rotatedBitmap;
                // The bitmap is shifted so that its scaled centre lands on the mapped centre, and
                // then everything is scaled by scaleFactor. Example: centre x 400, rotated width
                // 200, scale 1 and factor 0.5 give tX 150, and the drawn centre ends up at 150 +
                // 50 = 200, which is 400 × 0.5.
                float tX = (points[8] - rotatedBitmap.getWidth() * sticker.getScale() / 2f) * scaleFactor;
                float tY = (points[9] - rotatedBitmap.getHeight() * sticker.getScale() / 2f) * scaleFactor;
                m.postTranslate(tX, tY);
                matrices.add(m);
            }

            invalidate();
        } else {
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing requires a matching matrix for every sticker.
        if (this.stickers != null && !this.stickers.isEmpty() && this.matrices != null && !this.matrices.isEmpty() && this.matrices.size() == this.stickers.size()) {
            int i = 0;

            while (true) {
                while (i < this.stickers.size()) {
                    Sticker tiezhi = this.stickers.get(i);
                    // A rotated bitmap is cleared after every draw, so later frames rebuild it
                    // here.
                    if (tiezhi.rotatedBitmap == null) {
                        Matrix rotateMatrix = new Matrix();
                        rotateMatrix.postRotate(tiezhi.getRotation());
                        tiezhi.rotatedBitmap = Bitmap.createBitmap(tiezhi.getBitmap(), 0, 0,
                                tiezhi.getBitmap().getWidth(), tiezhi.getBitmap().getHeight(), rotateMatrix, true);
                    }
                    Matrix m = this.matrices.get(i);
                    canvas.drawBitmap(tiezhi.rotatedBitmap, m, null);
                    // Bitmap.createBitmap can return the source itself when no change is needed,
                    // so only a separate bitmap is recycled.
                    if (tiezhi.rotatedBitmap != tiezhi.getBitmap()) { //clone 的rotateBitmap新产生的
                        tiezhi.rotatedBitmap.recycle();
                    }
                    tiezhi.rotatedBitmap = null;
                    ++i;
                }

                // The outer loop runs exactly once.
                return;
            }
        }
    }

}
