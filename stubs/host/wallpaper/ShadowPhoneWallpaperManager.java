// Stand-in for the device's wallpaper service behind WallpaperManager. Under Robolectric 4.18.1 on
// SDK 35 (src/test/resources/robolectric.properties names this shadow) its own WallpaperManager
// shadow refers to android.app.wallpaper.WallpaperDescription, an SDK 36 class, so getInstance
// throws NoClassDefFoundError; this one takes its place and answers the wallpaper size a phone asks
// for, so the older app's wallpaper screen makes its crop view as on a device.
package host.wallpaper;

import android.app.WallpaperManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WallpaperManager.class)
public class ShadowPhoneWallpaperManager {

    @Implementation
    protected int getDesiredMinimumWidth() {
        return 640;
    }

    @Implementation
    protected int getDesiredMinimumHeight() {
        return 800;
    }
}
