// Stand-in for the ZBar QR scanning screen (com.zbar.lib), which no registry serves, under the
// names the app uses. Without the native scanner and a camera it shows the layout and scans
// nothing, so no result is handed on.
package com.zbar.lib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public abstract class CaptureScreenActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(m());
    }

    /** Told whether the camera may be used. */
    protected abstract void b(boolean permitted);

    /** Told the text of a scanned code. */
    public abstract void b(String result);

    /** The scan area. */
    public abstract RelativeLayout h();

    /** The camera container. */
    public abstract RelativeLayout i();

    /** The moving scan line. */
    public abstract ImageView j();

    /** The camera preview. */
    public abstract SurfaceView k();

    /** Id of the scan area. */
    public abstract int l();

    /** Id of the layout. */
    public abstract int m();
}
