/*
 * Runs a live camera face-swap screen. A horizontal list of face materials is shown, and the image
 * and landmarks of the selected face are given to a FaceView; a photo result is passed back to the
 * ParseResultCallback that arrived through the intent. onCreate builds the materials from the
 * sticker DAO and from files on disk, and starts a download when none are found. setupContent then
 * wires the list, starts the control thread and registers the camera broadcast receiver. Flash and
 * photo requests go to ControlHandler on a background HandlerThread, which drives FaceView and
 * reports to FlashHandler on the main thread. Both handlers hold the activity through weak
 * references.
 */
package com.baidu.image.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.faceu.util.FaceProcessor;
import com.baidu.faceu.widget.FaceView;
import com.baidu.image.R;
import com.baidu.image.adapter.FaceUAdapter;
import com.baidu.image.framework.app.AppManager;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.framework.task.LoadingTask;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.model.FaceUModel;
import com.baidu.image.model.PlaceholderModel;
import com.baidu.image.operation.FaceChangeOperation;
import com.baidu.image.protocol.StickerFaceChange;
import com.baidu.image.stats.pages.FaceuPageNames;
import com.baidu.image.utils.ShareImageUtils;
import com.baidu.image.framework.utils.HashUtil;
import com.baidu.image.utils.ScreenUtils;
import com.baidu.image.framework.utils.FileDirUtils;
import com.baidu.image.utils.filedata.IntArrayFileReader;
import com.baidu.image.utils.filedata.ParseResultCallback;
import com.baidu.image.widget.BIProgressDialog;
import com.baidu.image.widget.decoration.VerticalDividerItemDecoration;
import com.example.myapp.FaceData;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FaceViewActivity extends AppBaseActivity implements View.OnClickListener {

    private FaceView faceView;
    RecyclerView faceListView;
    private FaceUAdapter faceAdapter;
    private LinearLayoutManager layoutManager;
    private View flashButton;
    private View switchButton;
    private View takePhotoButton;
    private View cancelButton;
    /**
     * Receives either a model result or an error code once a photo has been processed; the screen
     * closes at once if the intent does not carry one.
     */
    private ParseResultCallback resultProcessor;
    private Handler controlHandler;
    /**
     * Created with priority 10, started lazily in startControlThread and quit in onDestroy.
     */
    private HandlerThread controlThread = new HandlerThread("Control", 10);
    private FaceUModel selectedFace;
    /**
     * Md5 of the face to select first; it is compared with each loaded model's md5 in
     * loadFaceModels.
     */
    private String redirectMd5;
    /**
     * Position in faceModels of the face whose md5 matched redirectMd5; stays 0 when nothing
     * matches.
     */
    private int initialFaceIndex = 0;
    private boolean smallScreen = false;
    private ImageView noCameraView;
    private MyCameraReceiver cameraReceiver;

    int pendingValue;
    Handler uiHandler;
    EventSubscriber<PlaceholderModel> loadTask;
    List<FaceUModel> faceModels;
    int currentPosition;
    FaceMaterialLoader materialLoader;
    View guideView;
    FaceChangeOperation downloader;
    private EventSubscriber<FaceChangeOperation.FaceChangeState> downloadCallback;

    /**
     * Only a ParseResultCallback is accepted. Anything else shows a toast and nothing is launched. The
     * extra keys must match the ones read in onCreate.
     */
    public static void start(Context context, @NonNull Parcelable processor, String redirectMd5) {
        if (processor instanceof ParseResultCallback) {
            Intent intent = new Intent(context, FaceViewActivity.class);
            intent.putExtra("resultProcesser", processor);
            intent.putExtra("redictFaceMd5", redirectMd5);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "Parcelable is not a result process...", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These keys must match the ones written by start.
        resultProcessor = getIntent().getParcelableExtra("resultProcesser");
        redirectMd5 = getIntent().getStringExtra("redictFaceMd5");
        if (resultProcessor instanceof ParseResultCallback) {
            setContentView(R.layout.activity_faceu);
            bindViews();
            faceModels = loadFaceModels();
            // A null list and an empty list both lead to the download path, and setupContent is
            // not called from here in that case.
            if (faceModels == null || faceModels.size() == 0) {
                downloadMaterials();
            } else {
                setupContent();
            }
        } else {
            Toast.makeText(this, "No processor...", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Needs a non-empty faceModels, because setupRecycler selects index 0 or initialFaceIndex. The
     * guide image is hidden 3000 ms later, and loadTask is created here so that onDestroy can
     * release it.
     */
    final void setupContent() {
        setupRecycler();
        startControlThread();
        guideView.postDelayed(new FaceViewHideRunnable(this), 3000);
        loadTask = new FaceViewFinishCallback(this);
        registerCameraReceiver();
    }

    private void bindViews() {
        faceView = (FaceView) findViewById(R.id.faceview);
        faceListView = (RecyclerView) findViewById(R.id.rv_face_list);
        flashButton = findViewById(R.id.iv_camera_flash);
        switchButton = findViewById(R.id.iv_camera_switch);
        takePhotoButton = findViewById(R.id.iv_take_photo);
        cancelButton = findViewById(R.id.tv_cancel);
        guideView = findViewById(R.id.iv_face_guide);
        flashButton = findViewById(R.id.iv_camera_flash);
        // Handler's no-looper constructor binds to the current thread's looper, which is the main
        // thread in onCreate, so FlashHandler can touch views.
        uiHandler = new FlashHandler(this);

        ViewGroup.LayoutParams params = faceView.getLayoutParams();
        // FaceView and the no-camera image are made square with the side equal to the screen
        // width. For example, a 1080-pixel-wide screen gives 1080x1080.
        int size = computeFaceSize();
        params.height = size;
        params.width = size;
        faceView.setLayoutParams(params);

        noCameraView = (ImageView) findViewById(R.id.iv_no_camera);
        ViewGroup.LayoutParams params2 = noCameraView.getLayoutParams();
        params2.height = size;
        params2.width = size;
        noCameraView.setLayoutParams(params2);

        if (smallScreen) {
            View v = findViewById(R.id.iv_faceu_copyright);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v
                    .getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            v.setLayoutParams(layoutParams);
        }
    }

    private void setupRecycler() {
        layoutManager = new LinearLayoutManager(this);
        faceAdapter = new FaceUAdapter(this, faceModels);
        // Throws on an empty list, so this must only run with at least one model.
        selectedFace = faceModels.get(0);
        int dividerHeigth = (int) getResources().getDimension(R.dimen.face_item_divider);
        ColorDrawable transparent = new ColorDrawable(Color.TRANSPARENT);
        faceListView.setHasFixedSize(true);
        faceListView.addItemDecoration(new VerticalDividerItemDecoration.Builder(this).width(dividerHeigth)
                .drawable(transparent).showLastDivider(true).build());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        faceListView.setLayoutManager(layoutManager);
        faceListView.setAdapter(faceAdapter);
        flashButton.setOnClickListener(this);
        switchButton.setOnClickListener(this);
        takePhotoButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        faceAdapter.setItemClickListener(new FaceViewItemSelectListener(this));
        materialLoader = new FaceMaterialLoader(this);
        currentPosition = initialFaceIndex;
        // A preselected face further down the list is scrolled into view before it is selected;
        // otherwise the first face is selected.
        if (initialFaceIndex > 0) {
            faceListView.scrollToPosition(initialFaceIndex);
            selectFace(initialFaceIndex);
        } else {
            selectFace(0);
        }
    }

    public FaceUModel getSelectedFace() {
        return selectedFace;
    }

    /**
     * Finds landmarks in one of three ways and caches them in the model, so later selections of
     * the same face skip the work. If landmarks are already cached, they and the config are
     * reused. If there is no pts path, the face is detected on the bitmap and config 0 is used. If
     * there is a pts path, landmarks are read from that int-array file, with config 0 when
     * markType is 1 and 1 otherwise. The decoded bitmap is recycled after setFaceData.
     */
    final void selectFace(int position) {
        faceAdapter.setSelectedPosition(position);
        FaceUModel m = faceModels.get(position);
        selectedFace = m;
        Bitmap bitmap = ShareImageUtils.decodeFile(m.getPicPath());
        FaceData loader = new FaceData(bitmap);
        if (m.getLandMarks() == null) {
            if (TextUtils.isEmpty(m.getPtsPath())) {
                FaceProcessor.detectFace(loader);
                m.setLandMarks(loader.getLandMarks());
                m.setConfig(0);
            } else {
                loader.setLandMarks(IntArrayFileReader.readIntArray(m.getPtsPath()));
                int i = m.getMarkType() == 1 ? 0 : 1;
                loader.setConfig(i);
                m.setLandMarks(loader.getLandMarks());
                m.setConfig(i);
            }
        } else {
            loader.setConfig(m.getConfig());
            loader.setLandMarks(m.getLandMarks());
        }
        faceView.setFaceData(loader);
        bitmap.recycle();
    }

    /**
     * Builds one model per DAO entry whose image file, named by the md5 of picUrl, exists under
     * the extend directory's facechange folder. The entry must also have a pts file named by the
     * md5 of ptsUrl, or have no ptsUrl and mode 1. Returns null when the DAO gives nothing, and an
     * empty list when no entry qualifies.
     */
    final List<FaceUModel> loadFaceModels() {
        List<StickerFaceChange> ret = AppManager.getInstance().getDataManager().getStickerDao()
                .getDeletedFaceChanges();
        List<FaceUModel> faceModels;
        if (ret != null && ret.size() > 0) {
            faceModels = new ArrayList<FaceUModel>();
            List<StickerFaceChange> sfc = ret;
            int index = 0;
            for (StickerFaceChange v : sfc) {
                boolean load = false;
                File root = FileDirUtils.getExtendDirectory();
                File changeRoot = new File(root, "facechange");
                // mkdir creates only this last folder, so the extend directory itself must already
                // exist.
                if (!changeRoot.exists()) {
                    changeRoot.mkdir();
                }
                String savedName = HashUtil.md5(v.getPicUrl());
                File file = new File(changeRoot, savedName);
                if (file.exists()) {
                    FaceUModel faceUModel = new FaceUModel();
                    faceUModel.setName(v.getName());
                    faceUModel.setType(v.getType());
                    faceUModel.setMode(v.getMode());
                    faceUModel.setTag(String.valueOf(v.getTag()));
                    faceUModel.setMd5(v.getPicMd5());
                    faceUModel.setPicPath(file.getAbsolutePath());
                    if (!TextUtils.isEmpty(v.getPtsUrl())) {
                        File pts = new File(changeRoot, HashUtil.md5(v.getPtsUrl()));
                        if (pts.exists()) {
                            faceUModel.setPtsPath(pts.getAbsolutePath());
                            faceModels.add(faceUModel);
                            load = true;
                        }
                    } else {
                        if (v.getMode() == 1) {
                            faceUModel.setPtsPath(null);
                            faceModels.add(faceUModel);
                            load = true;
                        }
                    }
                    // index counts only kept models, so initialFaceIndex is a position in the
                    // returned list. For example, entries A kept, B missing its image and C kept
                    // with a matching md5 give initialFaceIndex 1. If several models match, the
                    // last one wins.
                    if (load) {
                        if (faceUModel.getMd5().equals(redirectMd5)) {
                            initialFaceIndex = index;
                        }
                        index++;
                    }
                }
            }
        } else {
            faceModels = null;
        }
        return faceModels;
    }

    /**
     * The callback keeps the progress dialog, and is destroyed in onDestroy so that it stops
     * reporting to a finished screen.
     */
    private void downloadMaterials() {
        downloader = new FaceChangeOperation();
        BIProgressDialog progressDialog = new BIProgressDialog(this, R.string.face_material_downloading);
        downloadCallback = new FaceMaterialCallback(this, progressDialog);
        downloader.bindRequester(downloadCallback);
        downloader.execute();
        progressDialog.show();
    }

    /**
     * Returns the real screen width in pixels. The height is used only to spot the 480x800 case.
     */
    private int computeFaceSize() {
        int[] screen = ScreenUtils.getRealScreenSize(this);
        int width = screen[0];
        int height = screen[1];
        if(width==480&&height==800){
            smallScreen = true;
        }
        return width;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // FaceView follows the activity's resume and pause, so the camera preview runs only while
        // the screen is in front.
        faceView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        faceView.onPause();
    }

    @Override
    protected void onDestroy() {
        // quit drops any queued control messages. The receiver is unregistered only when
        // setupContent registered it, which the download path may not have done.
        controlThread.quit();
        if (loadTask != null) {
            loadTask.release();
        }
        if (downloadCallback != null) {
            downloadCallback.destroy();
        }
        if (cameraReceiver != null) {
            unregisterReceiver(cameraReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int mode = faceView.getCameraMode();
        if (v == flashButton) {
            // The flash is not offered on the front camera, so only a toast is shown.
            if (mode == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                Toast.makeText(this, getString(R.string.front_camera_prompt), Toast.LENGTH_SHORT).show();
            } else {
                // Pending on/off requests are dropped so only the latest toggle runs. The
                // direction comes from the button's selected state, which FlashHandler sets after
                // the control thread changes the flash.
                controlHandler.removeMessages(ControlHandler.MESSAGE_FLASH_ON);
                controlHandler.removeMessages(ControlHandler.MESSAGE_FLASH_OFF);
                if (flashButton.isSelected()) {
                    controlHandler.sendEmptyMessage(ControlHandler.MESSAGE_FLASH_OFF);
                } else {
                    controlHandler.sendEmptyMessage(ControlHandler.MESSAGE_FLASH_ON);
                }
            }

        } else if (v == switchButton) {
            StatUtil.onEvent(this, FaceuPageNames.PAGE_NAME,
                    "faceuChangeVision");
            if (mode == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                faceView.setCameraMode(Camera.CameraInfo.CAMERA_FACING_BACK);
            } else if (mode == Camera.CameraInfo.CAMERA_FACING_BACK) {
                faceView.setCameraMode(Camera.CameraInfo.CAMERA_FACING_FRONT);
                // Switching to the front camera clears the flash button through uiHandler;
                // setFlash is not called on this path.
                uiHandler.sendEmptyMessage(FlashHandler.MESSAGE_FLASH_OFF);
            }
        } else if (v == takePhotoButton) {
            // Repeated taps leave at most one queued photo request.
            controlHandler.removeMessages(ControlHandler.MESSAGE_TAKE_PHOTO);
            controlHandler.sendEmptyMessage(ControlHandler.MESSAGE_TAKE_PHOTO);
        } else if (v == cancelButton) {
            finish();
        }
    }

    private void startControlThread() {
        if (!controlThread.isAlive()) {
            controlThread.start();
        }
        // HandlerThread.getLooper blocks until the thread's looper is ready, so ControlHandler
        // always gets a live looper after start.
        controlHandler = new ControlHandler(controlThread.getLooper(), this);
    }

    /**
     * Runs on controlThread. Codes 1 and 2 are forwarded unchanged to uiHandler, which relies on
     * FlashHandler using the same values.
     */
    static class ControlHandler extends Handler {
        static final int MESSAGE_FLASH_ON = 1;
        static final int MESSAGE_FLASH_OFF = 2;
        static final int MESSAGE_TAKE_PHOTO = 3;

        WeakReference<FaceViewActivity> activityRef;

        public ControlHandler(Looper looper, FaceViewActivity activity) {
            super(looper);
            activityRef = new WeakReference<FaceViewActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final FaceViewActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case MESSAGE_FLASH_ON:
                        activity.faceView.setFlash(true);
                        activity.uiHandler.sendEmptyMessage(MESSAGE_FLASH_ON);
                        break;
                    case MESSAGE_FLASH_OFF:
                        activity.faceView.setFlash(false);
                        activity.uiHandler.sendEmptyMessage(MESSAGE_FLASH_OFF);
                        break;
                    case MESSAGE_TAKE_PHOTO:
                        // Taking a photo only installs a camera listener that holds this handler
                        // and the activity; the capture result is handled from that listener.
                        activity.faceView.setListener(new FaceViewCameraListener(this,activity));
                        break;

                }
            }
        }
    }

    /**
     * Result of a photo, sent to FlashHandler as msg.obj with code 3. success chooses between
     * onModelResult and onResult.
     */
    static class ResultData {
        int code;
        boolean success;
        String data;
        String message;
    }

    /**
     * Runs on the main thread and applies flash button state and photo results there.
     */
    private static class FlashHandler extends Handler {

        static final int MESSAGE_FLASH_ON = 1;
        static final int MESSAGE_FLASH_OFF = 2;
        static final int MESSAGE_TAKE_PHOTO_RESRECHNING = 3;

        WeakReference<FaceViewActivity> activityRef;

        public FlashHandler(FaceViewActivity activity) {
            activityRef = new WeakReference<FaceViewActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            FaceViewActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case MESSAGE_FLASH_ON:
                        activity.flashButton.setSelected(true);
                        break;
                    case MESSAGE_FLASH_OFF:
                        activity.flashButton.setSelected(false);
                        break;
                    case MESSAGE_TAKE_PHOTO_RESRECHNING:
                        // A message with code 3 whose obj is not a ResultData is ignored.
                        if (msg.obj instanceof ResultData) {
                            ResultData data = (ResultData) msg.obj;
                            if (data.success) {
                                // The model result is paired with the face selected at delivery
                                // time, not at capture time.
                                activity.resultProcessor.onModelResult(data.message, data.data, activity.getSelectedFace());
                            } else {
                                activity.resultProcessor.onResult(data.code, data.message);
                            }
                        }
                        break;
                }
            }
        }

    }

    /**
     * Only a failure changes the screen. A success leaves the view as it is, so a placeholder once
     * shown stays visible.
     */
    public void onCameraState(boolean state) {
        if (!state) {
            noCameraView.setVisibility(View.VISIBLE);
            noCameraView.setImageResource(R.drawable.bg_no_camera_permission);
        }
    }

    //注册相机开启结果广播
    private void registerCameraReceiver(){
        // Registered from setupContent, so this happens only after materials exist, and it is
        // paired with the unregister call in onDestroy.
        cameraReceiver = new MyCameraReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("intent.android.action.CAMERA_OPEN_FAIL");
        filter.addAction("intent.android.action.CAMERA_OPEN_SUC");
        registerReceiver(cameraReceiver, filter);
    }

    public class MyCameraReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other broadcast action is ignored.
            if("intent.android.action.CAMERA_OPEN_FAIL".equals(intent.getAction())) {
                // 不可用
                onCameraState(false);
            } else if ("intent.android.action.CAMERA_OPEN_SUC".equals(intent.getAction())) {
                // 可用
                onCameraState(true);
            }
        }
    }
}
