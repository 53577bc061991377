// Stand-in for the wallpaper variant of ImageViewTouch, which the served imagezoom library does
// not hold: a zoomable image view as the library's own.
package it.sephiroth.android.library.imagezoom;

import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;

public class WallpaperViewTouch extends ImageViewTouch {
    protected Handler mHandler = new Handler();

    public WallpaperViewTouch(Context context) {
        super(context, null);
    }

    public WallpaperViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The scale the image fits at; subclasses choose their own. */
    public float getDefaultScale() {
        return 1f;
    }

    /** The rectangle the image is shown in. */
    public RectF getDisplayRect() {
        return getBitmapRect();
    }
}
