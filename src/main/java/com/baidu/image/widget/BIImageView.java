/*
 * A Fresco SimpleDraweeView that, after drawing its image, overlays a badge bitmap: centered for
 * video thumbnails and in the top-right corner for image thumbnails. onDraw picks one of three
 * size tiers by comparing the view width with the display width. Decoded badges are cached in
 * static fields shared by every instance and decoded again only when missing or recycled. layout
 * records a center and width so onDraw has values even when getWidth still reports 0. Each of the
 * two setters clears the other flag.
 */
package com.baidu.image.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;

import com.baidu.uaq.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * image view that draws a video or image icon over the picture
 */
public class BIImageView extends SimpleDraweeView {

    /**
     * These are static caches shared by every instance, so each badge is decoded once per process
     * unless it has been recycled.
     */
    private static Bitmap videoSmallIcon;
    private static Bitmap videoMiddleIcon;
    private static Bitmap videoLargeIcon;
    private static Bitmap imageSmallIcon;
    private static Bitmap imageMiddleIcon;
    private static Bitmap imageLargeIcon;

    /**
     * 5 dp rounded to pixels, e.g. a density of 3.0 gives 15 px. Only the one-argument constructor
     * computes it, so views made only through the attribute constructors draw the image badge with
     * no margin.
     */
    private static int iconMargin = 0;

    private int centerX;
    private int centerY;
    private int layoutWidth;
    private int viewWidth;
    private Bitmap icon;
    private Context context;
    private boolean isVideo;
    private boolean isImage;

    public BIImageView(Context context) {
        super(context);
        this.context = context;
        if (iconMargin == 0) {
            iconMargin = (int) (5 * context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }

    public BIImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BIImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void setVideoThumb(boolean isVideo) {
        this.isVideo = isVideo;
        this.isImage = false;
    }

    public void setImageThumb(boolean isImage) {
        this.isImage = isImage;
        this.isVideo = false;
    }

    @Override
    public void layout(int left, int top, int right, int bottom) {
        // Stored as the fallback for onDraw when getWidth has not yet reported a size.
        centerX = (left + right) / 2;
        centerY = (top + bottom) / 2;
        layoutWidth = right - left;
        super.layout(left, top, right, bottom);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isVideo || isImage) {
            // set icon bitmap
            int width = getDisplayResolution()[0];
            viewWidth = getWidth();
            if (viewWidth == 0) {
                viewWidth = layoutWidth;
            }
            // Size tier example: on a 1080 px wide display, a view wider than 540 gets the large
            // badge, one narrower than 360 the small badge, and one from 360 to 540 the middle
            // badge.
            if (viewWidth > width / 2) {
                int resId = R.drawable.video_large_icon;
                // The video badge is fetched first in every tier, and for image thumbnails it is
                // then replaced by the matching image badge.
                Bitmap bitmap = videoLargeIcon;
                if (bitmap == null || bitmap.isRecycled()) {
                    bitmap = BitmapFactoryInstrumentation.decodeResource(getResources(), resId);
                    videoLargeIcon = bitmap;
                }
                icon = bitmap;
                if (isImage) {
                    resId = R.drawable.image_large_icon;
                    bitmap = imageLargeIcon;
                    if (bitmap == null || bitmap.isRecycled()) {
                        bitmap = BitmapFactoryInstrumentation.decodeResource(getResources(), resId);
                        imageLargeIcon = bitmap;
                    }
                    icon = bitmap;
                }
            } else if (viewWidth < width / 3) {
                int resId = R.drawable.video_small_icon;
                Bitmap bitmap = videoSmallIcon;
                if (bitmap == null || bitmap.isRecycled()) {
                    bitmap = BitmapFactoryInstrumentation.decodeResource(getResources(), resId);
                    videoSmallIcon = bitmap;
                }
                icon = bitmap;
                if (isImage) {
                    resId = R.drawable.image_small_icon;
                    bitmap = imageSmallIcon;
                    if (bitmap == null || bitmap.isRecycled()) {
                        bitmap = BitmapFactoryInstrumentation.decodeResource(getResources(), resId);
                        imageSmallIcon = bitmap;
                    }
                    icon = bitmap;
                }
            } else {
                int resId = R.drawable.video_middle_icon;
                Bitmap bitmap = videoMiddleIcon;
                if (bitmap == null || bitmap.isRecycled()) {
                    bitmap = BitmapFactoryInstrumentation.decodeResource(getResources(), resId);
                    videoMiddleIcon = bitmap;
                }
                icon = bitmap;
                if (isImage) {
                    resId = R.drawable.image_middle_icon;
                    bitmap = imageMiddleIcon;
                    if (bitmap == null || bitmap.isRecycled()) {
                        bitmap = BitmapFactoryInstrumentation.decodeResource(getResources(), resId);
                        imageMiddleIcon = bitmap;
                    }
                    icon = bitmap;
                }
            }
            if (isVideo && !icon.isRecycled()) {
                // draw video icon
                if (getWidth() != 0) {
                    // Once the view is measured, its own center replaces the value from layout.
                    centerX = getWidth() / 2;
                    centerY = getHeight() / 2;
                }
                // Offsets by half the badge size to center it, e.g. a 200x200 view with a 48 px
                // badge draws at (76, 76).
                canvas.drawBitmap(icon, centerX - icon.getWidth() / 2, centerY - icon.getHeight() / 2,
                        new Paint());
            }

            if (isImage && !icon.isRecycled()) {
                // draw image icon
                // right top
                canvas.drawBitmap(icon, viewWidth - icon.getWidth() - iconMargin, iconMargin,
                        new Paint());
            }
        }
    }

    /**
     * Returns the default display's size in pixels as {width, height}.
     */
    public int[] getDisplayResolution() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        return new int[] {
                outSize.x, outSize.y
        };
    }
}
