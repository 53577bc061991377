// Stand-in for GPUImage's OpenGL rendering (the served library draws each filter with OpenGL ES 2
// into an EGL pixel buffer and reads it back through its own native library), a renderer that is
// not rebuilt here. Under Robolectric (src/test/resources/robolectric.properties names this
// shadow) GPUImage asks for no GL support, takes the filter it is given and draws nothing: it
// hands back a copy of the picture, unfiltered, so the picture editor exports it.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = GPUImage.class, isInAndroidSdk = false)
public class ShadowGPUImage {

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void setFilter(GPUImageFilter filter) {
    }

    @Implementation
    protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    @Implementation
    protected void deleteImage() {
    }
}
