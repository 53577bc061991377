/*
 * Camera capture screen: it shows a live preview on a SurfaceView, takes a picture or lets the
 * user pick one from the gallery, and passes the resulting file path to ShiTuActivity under
 * ViewImageApplication.EXTRA_IMAGE_PATH. Camera work goes through a CameraManager, and initCamera
 * is the single call that restarts the preview; it runs on surface creation, on resume, after
 * switching cameras, after a failed save and after a cancelled gallery pick. The surfaceReady and
 * resumed flags gate the start, and the back button, back key, onPause, a saved photo and a
 * gallery pick each close the camera before leaving.
 */
package com.baidu.image.viewimage.capture;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Camera.PictureCallback;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Toast;

import com.app.common.util.ToastUtils;
import com.baidu.image.R;
import com.baidu.image.viewimage.AppPaths;
import com.baidu.image.viewimage.ViewImageApplication;
import com.baidu.image.viewimage.activity.ImageBaseActivity;
import com.baidu.image.viewimage.activity.ShiTuActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CaptureActivity extends ImageBaseActivity implements PictureCallback,
        SurfaceHolder.Callback, OnClickListener {

    protected CameraManager cameraManager;

    protected View lightButton;  //闪光灯按钮

    /**
     * Null until getScanRect first computes it; later layout changes do not reset it.
     */
    protected Rect scanRect;


    /**
     * Set once the preview surface exists; onResume reads it, together with resumed, to decide
     * whether to start the camera.
     */
    protected boolean surfaceReady = false;

    protected boolean resumed = false;

    protected boolean hasCamera = false;

    /**
     * Flash state as last returned by CameraManager.setFlash rather than as requested; it also
     * picks the flash button's background.
     */
    protected boolean flashOn = false;

    /**
     * Which camera is open, toggled between 0 and 1 by the switch button.
     */
    protected int cameraIndex = 0;

    protected View surfaceWrap;

    protected View captureButton;

    protected SurfaceView scanSurfaceView;


    protected Handler handler = new UiHandler(this);


    /**
     * Centers a square whose side is min(shorter side * 5/7, 640), raised to min(shorter side,
     * 200) when under 200. Example: a 1080x1920 view gives 771, capped to 640, so Rect(220, 640,
     * 860, 1280); a 240x300 view gives 171, raised to 200, so Rect(20, 50, 220, 250). The view
     * must be laid out before the first call, because the result is cached.
     */
    protected final Rect getScanRect() {
        if (scanRect == null) {
            int width = scanSurfaceView.getWidth();
            int height = scanSurfaceView.getHeight();
            int side = Math.min(width, height);
            int h = Math.min(side * 5 / 7, 640);
            if (h < 200) {
                h = Math.min(side, 200);
            }
            h = Math.min(h, 640);
            int l = (width - h) / 2;
            int t = (height - h) / 2;
            scanRect = new Rect(l, t, l + h, t + h);
        }
        return scanRect;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture_activity);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        cameraManager = new CameraManager(getApplicationContext());

        PackageManager pm = getPackageManager();
        hasCamera = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
        surfaceWrap = findViewById(R.id.surface_wrap);
        scanSurfaceView = (SurfaceView) findViewById(R.id.scan_surfaceview);
        scanSurfaceView.setOnClickListener(this);
        SurfaceHolder measureHolder = scanSurfaceView.getHolder();
        // Registers this activity for surfaceCreated, which is one of the places the camera gets
        // started.
        measureHolder.addCallback(this);
        measureHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        scanSurfaceView.post(initRunnable);
        captureButton = findViewById(R.id.capture);
        captureButton.setOnClickListener(this);
        lightButton = findViewById(R.id.light_on);
        lightButton.setOnClickListener(this);

        findViewById(R.id.select_photo).setOnClickListener(this);
        findViewById(R.id.convert_camera).setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
    }

    protected Runnable initRunnable = new InitRunnable(this);

    protected Runnable pendingRunnable = new PendingRunnable(this);

    /**
     * 初始化摄像头
     * <br/>
     * @param sh surface holder, 为 null 时使用 scanSurfaceView 的 holder
     */
    protected final void initCamera(SurfaceHolder sh) {
        // A null holder lets callers that have none at hand (resume, camera switch, error
        // recovery) reuse the preview view's surface.
        if (sh == null) {
            sh = scanSurfaceView.getHolder();
        }
        // Opening is handed to a CameraOpenThread started here; initCamera itself does not wait
        // for it.
        CameraOpenThread cameraThread = new CameraOpenThread(this, sh);
        cameraThread.start();
    }

    /**
     * 点击事件监听
     *
     * @param view 被点击的控件
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.capture: {
                // Stays disabled until onPictureTaken re-enables it, so repeated taps cannot issue
                // a second takePicture while one is pending.
                captureButton.setEnabled(false);
                // 拍照得到数据
                cameraManager.takePicture(this);
                break;
            }
            case R.id.back_btn: {
                cameraManager.closeCamera();
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            }
            case R.id.scan_surfaceview: {
                cameraManager.autoFocus();
                handler.postDelayed(new DelayedFocusRunnable(this), 200);
                break;
            }
            case R.id.select_photo: {
                // 从相册选择照片
                try {
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // 3021 is the request code onActivityResult matches to read the chosen image.
                    startActivityForResult(intent, 3021);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "未找到选择的照片", Toast.LENGTH_LONG).show();
                }
                // The camera stays closed while the picker is in front; onActivityResult reopens
                // it on a cancel or uses the chosen path on success.
                cameraManager.closeCamera();
                break;
            }
            case R.id.convert_camera: {
                int cameraNum = cameraManager.getCameraCount();
                // Only with two or more cameras does it toggle between index 0 and 1; the old
                // camera is closed before the other is opened, and initCamera then restarts the
                // preview.
                if (cameraNum > 1) {
                    cameraManager.closeCamera();
                    if (cameraIndex == 0) {
                        cameraManager.openCamera(1);
                        cameraIndex = 1;
                    } else {
                        cameraManager.openCamera(0);
                        cameraIndex = 0;
                    }
                    initCamera(null);
                } else {
                    ToastUtils.show("无前置摄像头");
                }
            }
            break;
            //开关闪光灯
            case R.id.light_on:
                if(cameraManager!= null) {
                    // Stores what setFlash returns rather than the requested value, so the icon
                    // below follows the state the manager reports.
                    flashOn = cameraManager.setFlash(!flashOn);
                }
                if(flashOn){
                    lightButton.setBackgroundResource(R.drawable.shitu_btn_camera_iconflash_off);
                }else{
                    lightButton.setBackgroundResource(R.drawable.shitu_btn_camera_iconflash_on);
                }
                break;
            default:
                break;

        }
    }

    /**
     * 获得照片类
     *
     * @param data 照片数据
     * @param camera 拍照的相机
     */
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {

        File pictureFile = createImageFile();
        if (pictureFile == null) {
            return;
        }
        // saved stays false on any write error, which leads to the recovery branch below.
        boolean saved = false;
        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            fos.write(data);
            fos.close();
            saved = true;
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }
        // Re-enabled on both outcomes so the user can take another shot.
        captureButton.setEnabled(true);
        if (!saved) {
            // After a failed write the camera is closed and reopened so the preview comes back on
            // this screen.
            cameraManager.closeCamera();
            initCamera(null);
            return;
        }
        if (flashOn) {
            // Turning the flash off goes through performClick, so onClick's light_on branch
            // updates flashOn and the icon together.
            lightButton.performClick();
        }
        cameraManager.closeCamera();

        Intent intent = new Intent();
        intent.setClass(CaptureActivity.this, ShiTuActivity.class);
        intent.putExtra(ViewImageApplication.EXTRA_IMAGE_PATH,
                pictureFile.getAbsolutePath());
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    /**
     * 创建带时间戳的文件
     */
    private File createImageFile() {
        // Names have one-second resolution, so two captures within the same second map to the same
        // file and the later write replaces the earlier one.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "IMAGE_" + timeStamp + ".jpg";
        File photoFile = new File(AppPaths.IMAGE_DIR + imageFileName);
        try {
            // Creating and then deleting an empty file checks that IMAGE_DIR accepts writes; an
            // IOException switches to the app's private files directory, so the method never
            // returns null.
            photoFile.createNewFile();
            photoFile.delete();
        } catch (IOException e) {
            photoFile = new File(getFilesDir() + File.separator + imageFileName);
            e.printStackTrace();
        }

        return photoFile;
    }

    @Override
    public void surfaceChanged(SurfaceHolder sh, int format, int width,
            int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder sh) {
        // 表示surface的窗口创建了
        surfaceReady = true;
        if (resumed) {
            initCamera(sh);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder sh) {
    }



    @Override
    protected void onResume() {
        super.onResume();
        captureButton.setEnabled(true);
        cameraManager.previewReady = true;
        if (surfaceReady && resumed) {
            initCamera(null);
        }
    }

    @Override
    protected void onPause() {
        // The camera is released on every pause, so each resume has to reopen it through
        // initCamera.
        cameraManager.closeCamera();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result, a cancelled picker included, reopens the camera that select_photo
        // closed.
        if (resultCode != Activity.RESULT_OK) {
            initCamera(null);
            return;
        } else {
            switch (requestCode) {
                case 3021: {
                    // The picked content Uri is resolved to a file path through the MediaStore
                    // DATA column of the first row.
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {
                            MediaStore.Images.Media.DATA
                    };
                    // Get the cursor
                    Cursor cursor = getContentResolver().query(selectedImage,
                            filePathColumn, null, null, null);
                    // Move to first row
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String picturePath = cursor.getString(columnIndex);
                    cursor.close();
                    if (flashOn) {
                        lightButton.performClick();
                    }
                    cameraManager.closeCamera();
                    Intent intent = new Intent();
                    intent.setClass(CaptureActivity.this, ShiTuActivity.class);
                    intent.putExtra(ViewImageApplication.EXTRA_IMAGE_PATH,
                            picturePath);
                    startActivity(intent);
                    // Unlike a captured photo, a picked photo also finishes this screen.
                    finish();
                    overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // The camera is closed and the transition set, then super.onKeyDown carries out
                // the default back handling.
                cameraManager.closeCamera();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            }
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
