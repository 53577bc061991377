/*
 * Checks tap-to-focus on the camera preview. A CameraController is attached to a CameraView laid
 * out at 1080x1920, and the camera is made to accept one focus area. A finger touch dispatched to
 * the view must then leave the camera with a focus area centred where the finger landed, sized by
 * the finger's contact size.
 */
package com.baidu.image.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.hardware.Camera;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The camera preview: a tap on it focuses the camera there. */
@RunWith(RobolectricTestRunner.class)
public class CameraControllerTest {

    @Test
    public void aTapLowOnATallPreviewFocusesWhereItLands() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // A fresh controller is built here rather than a shared instance, so no camera state from
        // another test reaches it.
        CameraController controller = new CameraController();
        CameraView view = new CameraView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 1080, 1920);
        view.setHolder(controller);
        controller.surfaceCreated(view.getHolder());
        // The focus-area limit is set on the controller's own Parameters object, read by
        // reflection after surfaceCreated has filled it, so the tap handling sees the limit.
        Camera.Parameters parameters = ReflectionHelpers.getField(controller, "parameters");
        shadowOf(parameters).setMaxNumFocusAreas(1);

        // A finger 40 px across, three quarters of the way right and down.
        MotionEvent.PointerProperties finger = new MotionEvent.PointerProperties();
        finger.toolType = MotionEvent.TOOL_TYPE_FINGER;
        MotionEvent.PointerCoords at = new MotionEvent.PointerCoords();
        at.x = 810;
        at.y = 1440;
        at.touchMajor = 40;
        at.touchMinor = 40;
        at.pressure = 1;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1,
                new MotionEvent.PointerProperties[]{finger}, new MotionEvent.PointerCoords[]{at},
                0, 0, 1, 1, 0, 0, 0, 0));

        Camera camera = ReflectionHelpers.getField(controller, "camera");
        // 810 of 1080 and 1440 of 1920 are both three quarters of the way, which maps to 500 on
        // each axis of the area space. The 40 px contact scales to about 74 wide (40 × 2000 /
        // 1080) and 42 tall (40 × 2000 / 1920), which the rect rounds to 462..537 and 479..520.
        List<Camera.Area> areas = camera.getParameters().getFocusAreas();
        assertNotNull("the tap must focus the camera", areas);
        // The camera's area space runs from -1000 to 1000 on both axes.
        assertEquals(new Rect(462, 479, 537, 520), areas.get(0).rect);
    }
}
