// Stand-in for the bitmap reuse in Fresco 0.8.1's ArtDecoder, the decoder Fresco picks on this
// Android version: it has BitmapFactory decode into a pooled bitmap (inBitmap) and refuses any
// other, but Robolectric's BitmapFactory, the host's, always hands back a new bitmap. Under
// Robolectric (src/test/resources/robolectric.properties names this shadow) that one step lands
// here: the stream is decoded into a new bitmap, which is recycled when the pipeline lets it go.
package com.facebook.imagepipeline.platform;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.InputStream;

@Implements(value = ArtDecoder.class, isInAndroidSdk = false)
public class ShadowArtDecoder {

    @Implementation
    protected CloseableReference<Bitmap> decodeStaticImageFromStream(InputStream input,
            BitmapFactory.Options options) {
        options.inBitmap = null;
        return CloseableReference.of(BitmapFactory.decodeStream(input, null, options),
                SimpleBitmapReleaser.getInstance());
    }
}
