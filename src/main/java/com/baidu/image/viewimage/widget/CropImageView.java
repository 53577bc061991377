/*
 * Shows a zoomable image with a rectangular crop frame over it and dims the four screen strips
 * around the frame. init reads the screen size and the wallpaper manager's desired size to choose
 * single-screen or double-width mode. setImageBitmap then sets the starting scale and, half a
 * second later, reads the image's on-screen rect into dst and centers the frame inside it.
 * moveChooseArea shifts the frame within dst. Each frame change made here is followed by
 * setLeftArea and invalidate, so onDraw paints the frame and the dimmed strips from current state.
 */
package com.baidu.image.viewimage.widget;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import it.sephiroth.android.library.imagezoom.WallpaperViewTouch;

public class CropImageView extends WallpaperViewTouch implements View.OnTouchListener {

    protected CropImageView mSelf;

    /**
     * Crop frame in view coordinates, also returned by getDisplayRect; the four dimming rects are
     * derived from it, so any change to it needs a setLeftArea call before drawing.
     */
    public RectF displayRect;
    
    /**
     * Alpha out of 255 (60%) for the dimming paint; with Paint's default black color this darkens
     * everything outside the frame.
     */
    private static final int LEFT_AREA_ALPHA = 153;
    /**
     * On-screen bounds of the displayed bitmap, taken from getBitmapRect in the delayed step of
     * setImageBitmap; until then it is the empty RectF from init, and moveChooseArea clamps the
     * frame against it.
     */
    RectF dst = null;
    private Paint mPaint = null;
    private Paint mPaintAlpha = null;
    
    // 四个矩形，表示选择区域外的部分
    public RectF topRect = null;
    public RectF bottomRect = null;
    public RectF leftRect = null;
    public RectF rightRect = null;
    
    /**
     * Whole-screen size in pixels from the default display, not the size of this view.
     */
    int screenW;
    int screenH;
    
    /**
     * Twice the screen width over the screen height: for a 1080x1920 screen, 2 * 1080 / 1920 =
     * 1.125.
     */
    protected float mScale = 0;
    boolean isSingleScreen = false;

    private Context mContext;
    float mDensity;
    
    // 保存原始图片显示时的缩放比
    private float mMinScale = 1.0f;
    
    /**
     * In dp; multiplied by mDensity it gives the pixel strip at the bottom of the screen that is
     * left out of the single-screen frame height.
     */
    private final int BOTTOM_BTN_HEIGHT = 70;
    private int mX;
    private int mY;

    private void moveDisplayRect(int offsetX, int offsetY) {
        int t = (int) (displayRect.top + offsetY);
        if (t < dst.top) {
            t = (int) displayRect.top;
            offsetY = 0;
        }
        int b = (int) (displayRect.bottom + offsetY);
        if (b > dst.bottom) {
            b = (int) displayRect.bottom;
            t = (int) displayRect.top;
        }

        int l = (int) (displayRect.left + offsetX);
        if (l < 0) {
            l = (int) displayRect.left;
            offsetX = 0;
        }
        int ri = (int) (displayRect.right + offsetX);
        if (ri > screenW) {
            ri = (int) displayRect.right;
            l = (int) displayRect.left;
        }

        if (dst.width() < dst.height()) {
            displayRect.set(displayRect.left, t, displayRect.right, b);
        } else {
            displayRect.set(l, displayRect.top, ri, displayRect.bottom);
        }

        setLeftArea();
        invalidate();
    }

    /**
     * Top and bottom strips span the full screen width above and below the frame, and left and
     * right strips fill the frame's own height beside it, so together they cover everything
     * outside the frame without overlapping.
     */
    final void setLeftArea() {
        topRect.set(0, 0, screenW, displayRect.top);
        bottomRect.set(0, displayRect.bottom, screenW, screenH);
        leftRect.set(0, displayRect.top, displayRect.left, displayRect.bottom);
        rightRect.set(displayRect.right, displayRect.top, screenW,displayRect.bottom);

    }

    public CropImageView(Context context) {
        super(context);
        init(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Holds the scale computed by single-screen setImageBitmap and stays 1.0 in double-width mode.
     */
    @Override
    public float getDefaultScale() {
        return mMinScale;
    }
    
    @Override
    public RectF getDisplayRect() {
        return displayRect;
    }

    public boolean getWallpaperType() {
        return isSingleScreen;

    }

    /**
     * Must run before any other method, since it creates dst, displayRect and the strip rects that
     * the other methods write into.
     */
    public void init(Context context) {
        mSelf = this;
        mContext = context;
        dst = new RectF();
        mPaintAlpha = new Paint();
        mPaintAlpha.setStyle(Paint.Style.FILL);
        mPaintAlpha.setAlpha(LEFT_AREA_ALPHA);

        mPaint = new Paint();
        mPaint.setColor(0xff0090ff);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(5);

        WindowManager mWindowManager = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        screenW = mWindowManager.getDefaultDisplay().getWidth();
        screenH = mWindowManager.getDefaultDisplay().getHeight();

        
        mScale = (float) (screenW * 2) / screenH;

        setOnTouchListener(this);
        displayRect = new RectF();
        topRect = new RectF();
        leftRect = new RectF();
        rightRect = new RectF();
        bottomRect = new RectF();

        mDensity = mContext.getResources().getDisplayMetrics().density;

        WallpaperManager cwm = WallpaperManager.getInstance(mContext);
        int w = cwm.getDesiredMinimumWidth();
        int h = cwm.getDesiredMinimumHeight();
        // Single-screen when the desired wallpaper is narrower than two screens and not wider than
        // tall: on a 1080x1920 screen, 1080x1920 gives true and 2160x1920 gives false.
        if (w < screenW * 2 && (w < h || h == w)) {
            // 单屏
            isSingleScreen = true;
        } else {
            isSingleScreen = false;
        }
    }

    /**
     * If the shifted frame stays inside dst it moves by the full offset. Otherwise each side that
     * would leave dst is snapped to that dst edge with the frame size kept, and the axis that fits
     * is not moved. Example: dst.left 0, frame left 10, offsetX -30, so left becomes 0 and right
     * moves by -10.
     */
    public void moveChooseArea(int offsetX, int offsetY) {
        if (displayRect.left + offsetX >= dst.left
                && displayRect.right + offsetX <= dst.right
                && displayRect.top + offsetY >= dst.top
                && displayRect.bottom + offsetY <= dst.bottom) {

            displayRect.set(displayRect.left + offsetX, displayRect.top
                    + offsetY, displayRect.right + offsetX, displayRect.bottom
                    + offsetY);
        } else {
            if (displayRect.left + offsetX < dst.left) {
                displayRect.set(dst.left, displayRect.top, displayRect.right
                        + dst.left - displayRect.left, displayRect.bottom);
            }
            if (displayRect.right + offsetX > dst.right) {
                displayRect.set(displayRect.left + dst.right
                        - displayRect.right, displayRect.top, dst.right,
                        displayRect.bottom);
            }
            if (displayRect.top + offsetY < dst.top) {
                displayRect
                        .set(displayRect.left, dst.top, displayRect.right,
                                displayRect.bottom + dst.top - displayRect.top);
            }
            if (displayRect.bottom + offsetY > dst.bottom) {
                displayRect.set(displayRect.left, displayRect.top + dst.bottom
                        - displayRect.bottom, displayRect.right, dst.bottom);
            }

        }

        setLeftArea();
        invalidate();

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The stroke is centered on the frame edge and the strips start at that edge, so the outer
        // half of the 5-pixel stroke is drawn under the dimmed strips.
        canvas.drawRect(displayRect, mPaint);

        canvas.drawRect(leftRect, mPaintAlpha);
        canvas.drawRect(rightRect, mPaintAlpha);
        canvas.drawRect(topRect, mPaintAlpha);
        canvas.drawRect(bottomRect, mPaintAlpha);
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {

        switch (e.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mX = (int) e.getX();
            mY = (int) e.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            break;
        case MotionEvent.ACTION_UP:
            break;
        }

        // Returning false lets the view's own onTouchEvent still receive every event.
        return false;
    }

    /**
     * In single-screen mode the caller's matrix is replaced by a uniform scale that mMinScale
     * records. Otherwise the matrix passes through unchanged. In both cases the frame is placed
     * later by the posted runnable.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap, Matrix matrix, float minZoom, float maxZoom) {
        Matrix m = new Matrix();

        if (isSingleScreen) {
            // Screen height minus the bottom strip in pixels, e.g. 1920 - 70 * 3 = 1710 at density
            // 3.
            int kuangH = (screenH - (int) (BOTTOM_BTN_HEIGHT * mDensity));
            int bw = bitmap.getWidth();
            int bh = bitmap.getHeight();

            // Bitmap height when scaled to the screen width, in integer math: a 1000x2000 bitmap
            // on a 1080-wide screen gives 2160. The bitmap is read before the null check below, so
            // in this mode it must not be null.
            int sbh = screenW * bh / bw;
            float sy = (float) kuangH / sbh;

            // The ratio is inverted when below 1, so sy is never less than 1: 1710 / 2160 = 0.79
            // becomes 2160 / 1710 ≈ 1.26.
            if (sy < 1) {
                sy = (float) sbh / kuangH;
            }

            mMinScale = sy;
            
            m.postScale(sy, sy);
            super.setImageBitmap(bitmap, m, minZoom, maxZoom);
        } else {
            super.setImageBitmap(bitmap, matrix, minZoom, maxZoom);
        }
        if (bitmap != null) {
            // The frame is computed 500 ms later from the view's size and getBitmapRect; until the
            // runnable runs, dst and displayRect keep their earlier values.
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {

                    int w = mSelf.getWidth();
                    int h = mSelf.getHeight();

                    dst = mSelf.getBitmapRect();
                    int dstW = (int) dst.width();
                    int dstH = (int) dst.height();

                    if (!isSingleScreen) {
                        int getLeftArea_w, getLeftArea_h;
                        // Double-width mode gives the frame the aspect 2*screenW:screenH. For a
                        // wide image its height is dstH and its width is 2 * 1080 * dstH / 1920,
                        // e.g. 1125 for dstH 1000. It is centered on the screen width and view
                        // height, then inset 2 pixels per side.
                        if (dstW > dstH) {
                            getLeftArea_w = screenW * 2 * dstH / screenH;
                            getLeftArea_h = dstH;
                            displayRect.set(
                                    ((screenW - getLeftArea_w) / 2) + 2,
                                    ((h - getLeftArea_h) / 2) + 2,
                                    ((screenW - getLeftArea_w) / 2 + getLeftArea_w) - 2,
                                    ((h - getLeftArea_h) / 2 + getLeftArea_h) - 2);
                        } else {
                            // For a tall or square image the width is dstW and the height is 1920
                            // * dstW / 2160, e.g. 888 for dstW 1000, centered in the view.
                            getLeftArea_w = dstW;
                            getLeftArea_h = screenH * dstW / (screenW * 2);
                            displayRect.set(
                                    ((w - getLeftArea_w) / 2) + 2,
                                    ((h - getLeftArea_h) / 2) + 2,
                                    ((w - getLeftArea_w) / 2 + getLeftArea_w) - 2,
                                    ((h - getLeftArea_h) / 2 + getLeftArea_h) - 2);
                        }
                    } else {
                        int getLeftArea_w;

                        if (dstH > dstW) {
                            // Single-screen width keeps the screen aspect over the height minus
                            // the bottom strip, e.g. 1710 * 1080 / 1920 = 961. The frame runs from
                            // the image's top to the view's bottom, inset 2 pixels. This branch
                            // centers on the screen width, the other one on the view width.
                            getLeftArea_w = (screenH - (int)(mDensity * BOTTOM_BTN_HEIGHT)) * screenW / screenH;
                            displayRect.set(
                                    ((screenW - getLeftArea_w) / 2) + 2,
                                    ((dst.top)) + 2,
                                    ((screenW - getLeftArea_w) / 2 + getLeftArea_w) - 2,
                                    ((h)) - 2);

                        } else {
                            
                            getLeftArea_w = (screenH - (int)(mDensity * BOTTOM_BTN_HEIGHT)) * screenW / screenH;

                            displayRect.set(((w - getLeftArea_w) / 2) + 2,
                                    ((dst.top)) + 2,
                                    ((w - getLeftArea_w) / 2 + getLeftArea_w) - 2,
                                    ((h)) - 2);
                        }
                    }

                    setLeftArea();
                    invalidate();
                }
            }, 500l);

        }
    }
}
