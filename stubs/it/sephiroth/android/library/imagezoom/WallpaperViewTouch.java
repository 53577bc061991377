// Stand-in for the wallpaper variant of ImageViewTouch, which the served imagezoom library does
// not hold: a zoomable image view as the library's own.
package it.sephiroth.android.library.imagezoom;

import android.content.Context;
import android.util.AttributeSet;

public class WallpaperViewTouch extends ImageViewTouch {

    public WallpaperViewTouch(Context context) {
        super(context, null);
    }

    public WallpaperViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
