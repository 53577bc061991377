/*
 * Keeps one process-wide android.hardware.Camera and opens it by a logical index (0 for the back
 * camera, 1 for the front), which findCameraId maps to a hardware id and caches. open reuses the
 * held camera when the index matches, and otherwise releases it and opens the other one; release
 * drops it. Both configure methods read the parameters, set the display orientation through
 * setOrientation, request a 640x480 preview and auto white balance, and write the parameters back;
 * configureWithFlash can also turn on the torch. Call open before a configure method, because
 * configure picks the hardware id from currentCameraId, which open sets.
 */
package com.baidu.faceu.camera;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import com.baidu.faceu.FaceuApp;
import com.baidu.faceu.util.LogUtil;

import java.util.Iterator;
import java.util.List;

public class CameraManager {
    private static final String TAG = CameraManager.class.getSimpleName();
    /**
     * The single shared camera; only open and release are synchronized, while the configure
     * methods read the static ids without a lock.
     */
    private static Camera camera;
    /**
     * Hardware ids cached by findCameraId, -1 until a camera with that facing has been found.
     */
    private static int backCameraId = -1;
    private static int frontCameraId = -1;
    /**
     * The logical index (0 or 1) of the held camera, not its hardware id; -1 when none is held.
     */
    private static int currentCameraId = -1;
    /**
     * Written by setOrientation and returned by isMirrored.
     */
    private static boolean mirrored = false;

    public synchronized static Camera open(int cameraIndex) {
        if (null == camera) {
            int cameraId = findCameraId(cameraIndex);
            if (-1 != cameraId) {
                try {
                    camera = Camera.open(cameraId);
                    // Other components can listen for this action string to learn that the camera
                    // opened.
                    FaceuApp.getContext().sendBroadcast(new Intent("intent.android.action.CAMERA_OPEN_SUC"));
                    Log.d("mytest" , "open suc");
                } catch (RuntimeException re) {
                    LogUtil.log(TAG, re.toString());
                    // Only a failure whose text contains this message is broadcast as
                    // CAMERA_OPEN_FAIL; any other RuntimeException is only logged.
                    if(re.toString().contains("Fail to connect to camera service")){
                        FaceuApp.getContext().sendBroadcast(new Intent("intent.android.action.CAMERA_OPEN_FAIL"));
                        Log.d("mytest" , re.toString());
                    }
                }
                currentCameraId = cameraIndex;
            }
        } else if (cameraIndex != currentCameraId) {
            camera.release();
            camera = null;
            currentCameraId = -1;
            int cameraId = findCameraId(cameraIndex);
            if (-1 != cameraId) {
                try {
                    camera = Camera.open(cameraId);
                    FaceuApp.getContext().sendBroadcast(new Intent("intent.android.action.CAMERA_OPEN_SUC"));
                    Log.d("mytest" , "open suc");
                }catch(RuntimeException re){
                    LogUtil.log(TAG, re.toString());
                    if(re.toString().contains("Fail to connect to camera service")){
                        FaceuApp.getContext().sendBroadcast(new Intent("intent.android.action.CAMERA_OPEN_FAIL"));
                        Log.d("mytest" , re.toString());
                    }
                }
                currentCameraId = cameraIndex;
            }
        }
        return camera;
    }

    public synchronized static void release() {
        if (null != camera) {
            camera.release();
            camera = null;
            currentCameraId = -1;
        }
    }

    // cameraIndex: 0 = back camera, 1 = front camera
    public static int findCameraId(int cameraIndex) {
        int cameraId = -1;
        // The scan runs again on every call while either id is still -1, so a device without a
        // front camera is rescanned each time; when two cameras share a facing, the later index
        // wins.
        if (-1 == backCameraId || -1 == frontCameraId) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            int numberOfCameras = Camera.getNumberOfCameras();
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.getCameraInfo(i, cameraInfo);

                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    frontCameraId = i;
                    LogUtil.log(TAG, "front camera id is " + frontCameraId);
                } else if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    backCameraId = i;
                    LogUtil.log(TAG, "back camera id is " + backCameraId);
                }
            }
        }

        // Any index other than 0 or 1 leaves cameraId at -1, and open then opens nothing.
        if (cameraIndex == 0) {
            cameraId = backCameraId;
        } else if (cameraIndex == 1) {
            cameraId = frontCameraId;
        }
        return cameraId;
    }

    public static void configure(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();

        // Any currentCameraId other than 1, including -1, selects the back camera's id.
        int id = (currentCameraId == 1) ? frontCameraId : backCameraId;
        setOrientation(id, camera);

        // The size is requested directly; the supported sizes are only logged further down.
        parameters.setPreviewSize(640, 480);
        // check the supported fps ranges
        List<int[]> frameRates = parameters.getSupportedPreviewFpsRange();
        boolean suppport = false;
        if (frameRates != null) {
            Iterator<int[]> itFpsRange = frameRates.iterator();
            while (itFpsRange.hasNext()) {
                int[] fps = itFpsRange.next();
                LogUtil.log(TAG, String.format("min fps is %d and max fps is %d", fps[Camera.Parameters.PREVIEW_FPS_MIN_INDEX], fps[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]));
                // Ranges are in thousandths of a frame per second. A range qualifies when it
                // reaches at least 15 fps and starts at or below 10 fps, so [7500, 30000] matches
                // and [15000, 30000] does not; the result is only logged and no fps range is set.
                if (15 * 1000 <= fps[Camera.Parameters.PREVIEW_FPS_MAX_INDEX] && 10 * 1000 >= fps[Camera.Parameters.PREVIEW_FPS_MIN_INDEX]) {
                    suppport = true;
                    break;
                }
            }
        }

        if (suppport) {
            LogUtil.log(TAG, "support the fps min fps 10 max fps 15");
        }

        // set white balance
        if (parameters.isAutoWhiteBalanceLockSupported()) {
            LogUtil.log(TAG, "white balance support");
            parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
        } else {
            LogUtil.log(TAG, "white balance not support");
        }

        for (Camera.Size preSize : parameters.getSupportedPreviewSizes()) {
            LogUtil.log("camera" , "the size is " + preSize.width + " " + preSize.height);
        }

        for (String focusMode : parameters.getSupportedFocusModes()) {
            LogUtil.log(TAG, "support focus mode " + focusMode);
        }
        // Applies everything gathered above in one call; a RuntimeException thrown by
        // setParameters reaches the caller.
        camera.setParameters(parameters);
    }

    public static void configureWithFlash(Camera camera, boolean flash) {
        Camera.Parameters parameters = camera.getParameters();

        int id = (currentCameraId == 1) ? frontCameraId : backCameraId;
        setOrientation(id, camera);

        parameters.setPreviewSize(640, 480);
        // check the supported fps ranges
        List<int[]> frameRates = parameters.getSupportedPreviewFpsRange();
        boolean suppport = false;
        if (frameRates != null) {
            Iterator<int[]> itFpsRange = frameRates.iterator();
            while (itFpsRange.hasNext()) {
                int[] fps = itFpsRange.next();
                LogUtil.log(TAG, String.format("min fps is %d and max fps is %d", fps[Camera.Parameters.PREVIEW_FPS_MIN_INDEX], fps[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]));
                if (15 * 1000 <= fps[Camera.Parameters.PREVIEW_FPS_MAX_INDEX] && 10 * 1000 >= fps[Camera.Parameters.PREVIEW_FPS_MIN_INDEX]) {
                    suppport = true;
                    break;
                }
            }
        }

        if (suppport) {
            LogUtil.log(TAG, "support the fps min fps 10 max fps 15");
        }

        // set white balance
        if (parameters.isAutoWhiteBalanceLockSupported()) {
            LogUtil.log(TAG, "white balance support");
            parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
        } else {
            LogUtil.log(TAG, "white balance not support");
        }

        for (Camera.Size preSize : parameters.getSupportedPreviewSizes()) {
            Log.d("camera" , "the size is " + preSize.width + " " + preSize.height);
        }

        for (String focusMode : parameters.getSupportedFocusModes()) {
            LogUtil.log(TAG, "support focus mode " + focusMode);
        }

        // When flash is false the flash mode is left as the camera reports it, not switched off.
        if(flash){
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        }
        camera.setParameters(parameters);
    }

    public static void setOrientation(int cameraId, Camera camera) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);

        WindowManager wm = (WindowManager) FaceuApp.getContext().getSystemService(Context.WINDOW_SERVICE);
        // The display rotation constant is mapped to degrees, so the preview can be turned to
        // match how the screen is held.
        int rotation = wm.getDefaultDisplay().getRotation();
        int degree = 0;
        Log.d("camera", "the rotation is " + rotation);
        switch (rotation) {
            case Surface.ROTATION_0:
                degree = 0;
                break;
            case Surface.ROTATION_90:
                degree = 90;
                break;
            case Surface.ROTATION_180:
                degree = 180;
                break;
            case Surface.ROTATION_270:
                degree = 270;
                break;
        }

        LogUtil.log(TAG, "the orientation is " + cameraInfo.orientation);

        // Mirroring is reported only when the sensor is mounted at 90 degrees and the logical
        // front index is in use.
        if (90 == cameraInfo.orientation && currentCameraId == 1) {
            mirrored = true;
        } else {
            mirrored = false;
        }

        int result = 0;
        // The front image is mirrored, so the sum is negated. Example: orientation 270 and display
        // 0 give 270, then (360 - 270) % 360 = 90; orientation 270 and display 90 give 0.
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (cameraInfo.orientation + degree) % 360;
            result = (360 - result) % 360;
        } else {
            // Back camera example: orientation 90 and display 270 give (90 - 270 + 360) % 360 =
            // 180; adding 360 keeps the value non-negative before the modulo.
            result = (cameraInfo.orientation - degree + 360) % 360;
        }

        Log.d("camera", "result is " + result);
        camera.setDisplayOrientation(result);
    }

    /**
     * Reflects only the most recent setOrientation call, so it is stale until a configure method
     * has run for the current camera.
     */
    public static boolean isMirrored() {
        return mirrored;
    }
}
