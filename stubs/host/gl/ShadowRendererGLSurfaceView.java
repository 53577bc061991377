// Stand-in for the device's OpenGL renderer behind GLSurfaceView (its GL thread, EGL surface and
// drawing), which is not rebuilt here. Under Robolectric (src/test/resources/robolectric.properties
// names this shadow) a GLSurfaceView starts no GL thread: once the view is attached and laid out
// its renderer hears onSurfaceCreated and onSurfaceChanged with its size, then onDrawFrame on each
// requestRender, and queued events run, all in order on one thread that stands for the GL thread.
// The GL calls themselves draw nothing (Robolectric's GLES and EGL answer 0), so a screen that
// renders its camera through GL opens its camera and gets its preview frames as on a device.
package host.gl;

import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowGLSurfaceView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Implements(GLSurfaceView.class)
public class ShadowRendererGLSurfaceView extends ShadowGLSurfaceView {

    @RealObject
    private GLSurfaceView view;
    private GLSurfaceView.Renderer renderer;
    private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
    private volatile boolean surfaceReady;
    private final ExecutorService glThread = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "GLThread stand-in");
        thread.setDaemon(true);
        return thread;
    });

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
    }

    @Implementation
    protected void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    @Implementation
    protected int getRenderMode() {
        return renderMode;
    }

    @Implementation
    protected void requestRender() {
        queueEvent(() -> {
            if (surfaceReady) {
                renderer.onDrawFrame(null);
            }
        });
    }

    @Implementation
    protected void queueEvent(Runnable event) {
        if (!glThread.isShutdown()) {
            glThread.execute(event);
        }
    }

    @Override
    @Implementation
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        view.post(() -> queueEvent(() -> {
            if (renderer != null && !surfaceReady) {
                renderer.onSurfaceCreated(null, null);
                renderer.onSurfaceChanged(null, view.getWidth(), view.getHeight());
                surfaceReady = true;
                renderer.onDrawFrame(null);
            }
        }));
    }

    @Implementation
    protected void onDetachedFromWindow() {
        surfaceReady = false;
        glThread.shutdown();
    }

    @Implementation
    protected void surfaceCreated(SurfaceHolder holder) {
    }

    @Implementation
    protected void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Implementation
    protected void surfaceDestroyed(SurfaceHolder holder) {
    }
}
