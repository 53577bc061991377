/*
 * Uploads a video as a resumable background operation. It makes sure the video file is generated
 * and ready, prepares it through an upload service, and sends the cover image in an init request
 * that returns an upload id. It then splits the file into byte ranges, uploads them on three
 * threads, asks the server to finish the upload and posts a publish model. The UploadVideoModel is
 * the shared state: each stage records its outcome on it (videoGenerated, prepared, gaussId, parts
 * and their uploaded flags) and calls saveState, so an operation rebuilt from the Bundle skips
 * stages already done. The stages must run in the order doWork calls them, because later stages
 * read fields the earlier ones fill in.
 */
package com.baidu.image.operation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.framework.core.FrameworkManager;
import com.baidu.image.framework.effect.NativeBlurProcess;
import com.baidu.image.framework.stat.AppLogger;
import com.baidu.image.framework.operation.BundleOperation;
import com.baidu.image.framework.operation.Operation;
import com.baidu.image.framework.location.LocationInfo;
import com.baidu.image.framework.utils.GsonUtil;
import com.baidu.image.nav.LocationHelper;
import com.baidu.image.nav.UserManager;
import com.baidu.image.event.ProgressEvent;
import com.baidu.image.model.EventMessage;
import com.baidu.image.model.PublishModel;
import com.baidu.image.model.UploadMultiPartModel;
import com.baidu.image.model.UploadVideoModel;
import com.baidu.image.protocol.EProtocolCode;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.music.SongProtocol;
import com.baidu.image.protocol.uploadpicturue.UploadPictureRequest;
import com.baidu.image.protocol.uploadpicturue.UploadPictureResponse;
import com.baidu.image.protocol.uploadvideo.UploadChunkFinishRequest;
import com.baidu.image.protocol.uploadvideo.UploadChunkFinishResponse;
import com.baidu.image.protocol.uploadvideo.UploadChunkRequest;
import com.baidu.image.protocol.uploadvideo.UploadChunkResponse;
import com.baidu.image.utils.AppStorage;
import com.baidu.image.utils.BitmapUtils;
import com.baidu.image.utils.CollectionUtils;
import com.baidu.image.framework.utils.FileUtils;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.utils.VideoUploadTask;
import com.baidu.image.videoutils.ServiceConnectException;
import com.baidu.image.videoutils.VideoUploadHelper;
import com.baidu.uaq.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.baidu.video.processing.cache.VideoCacheManager;
import com.baidu.video.processing.manager.VideoProcessingManager;
import com.baidu.video.processing.model.VideoEditModel;
import com.baidu.video.processing.music2.MusicManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Persists its state through the inherited bundle field, which saveState writes to and
 * restoreState reads from.
 */
public class UploadVideoOperation extends BundleOperation implements Operation {


    /**
     * Holds every piece of upload state; it is stored in the bundle under "UPLOAD_VIDEO_MODEL" and
     * is set either by the model constructor or by restoreState.
     */
    private UploadVideoModel model;
    /**
     * Number of parts plus one, set by splitIntoParts; it is the scale of the chunk-phase progress
     * bar, so showProgressStart must run after splitting.
     */
    private int partCount;
    /** 已经完成的块数 */
    int completedPartCount;
    /** 通知服务器上传完成是否成功 */
    private boolean chunkUploadFinished;
    /**
     * Passed only to the publish model, separately from model.tags, which go to the init request;
     * saveState does not write it, so it must be set again on an operation rebuilt from a Bundle.
     */
    private ArrayList<String> tagList = new ArrayList<String>();

    public UploadVideoOperation(final Bundle savedInstance) {
        super(savedInstance);
    }

    public UploadVideoOperation(final UploadVideoModel model) {
        // The model is saved into the bundle at once, so a copy of the operation exists in saved
        // form before any stage runs.
        this.model = model;
        this.saveState(bundle);
    }

    @Override
    protected void saveState(final Bundle outState) {
        outState.putParcelable("UPLOAD_VIDEO_MODEL", model);
        super.saveState(outState);
    }

    @Override
    protected void restoreState(final Bundle savedState) {
        // Without the app's class loader the Bundle cannot unmarshal the app-defined
        // UploadVideoModel class and getParcelable fails.
        savedState.setClassLoader(this.getClass().getClassLoader());
        Parcelable tempParcelable = savedState.getParcelable("UPLOAD_VIDEO_MODEL");
        // When the key is missing, the current model is kept rather than replaced with null.
        if (tempParcelable != null) {
            this.model = (UploadVideoModel) tempParcelable;
        }
        super.restoreState(savedState);
    }

    public void setTagList(final ArrayList<String> tagList) {
        this.tagList = tagList;
    }

    @Override
    protected boolean doWork() {
        // Start time for the cost report, which is sent only when the whole upload succeeds.
        long startTime = System.currentTimeMillis();
        AppLogger.uploadStats.onUploadStart();
        // Fails without the generic failure toast or progress event, unlike every later stage.
        if (CollectionUtils.isEmpty(UserManager.getInstance().getUserInfo().getUid())) {
            // 参数出错
            Logger.debug(" params error, can not get uid.");
            return false;
        }

        // 生成视频
        if (!model.videoGenerated) {
            // The videoGenerated flag is saved right after success, so a retried operation does
            // not generate the video again.
            if (!VideoUploadTask.generateVideo(model)) {
                showUploadFailed();
                return false;
            } else {
                model.videoGenerated = true;
                this.saveState(bundle);
            }
        }
        // Progress values on this path use updateProgress's scale of 200, so 1 and 2 show only a
        // sliver of the bar.
        updateProgress(1);
        if (!waitForVideoProcessing()) {
            showUploadFailed();
            return false;
        }

        if (!prepareUpload()) {
            showUploadFailed();
            return false;
        }

        updateProgress(2);

        // Must precede splitting, because it fills in pageSize, which sets the part size, and
        // uploadId and videoId, which every chunk request sends.
        if (!uploadVideoInit(model)) {
            showUploadFailed();
            return false;
        }

        // Fills in gaussId before the finish request, which sends it when it is not empty.
        ensureCover(model);

        // 切片
        splitIntoParts(model);
        // 上传切片
        showProgressStart();
        // Both exception types end the operation the same way, with a toast and a -1 progress
        // event; parts already marked uploaded stay recorded in the saved model.
        try {
            uploadParts(model);
        } catch (IOException e) {
            Logger.errorWithStack("UploadVideoOperation", e);
            showUploadFailed();
            return false;
        } catch (InterruptedException e) {
            Logger.errorWithStack("UploadVideoOperation", e);
            showUploadFailed();
            return false;
        }

        // Shows its own failure toast, so only the flag is checked here.
        finishChunkUpload(model);
        if (!chunkUploadFinished) {
            return false;
        }

        // 发布
        File targetFile = new File(AppStorage.getImageDir().getAbsoluteFile(), System.currentTimeMillis() + ".jpg");
        // The cover is copied into the image directory under a millisecond-timestamp name, and
        // coverPath is pointed at the copy before publishing; this change is not saved again.
        File sourceFile = new File(model.coverPath);
        FileUtils.copyFile(sourceFile, targetFile);
        model.coverPath = targetFile.getAbsolutePath();
        publishVideo(model);

        // 清理缓存
        VideoProcessingManager.getInstance().clearCache(model.taskId);
        AppLogger.uploadStats.onUploadFinish();
        long endTime = System.currentTimeMillis();
        // Guarded so that an error in the stats report cannot turn a finished upload into a
        // failure.
        try {
            File videoFile = new File(model.videoPath);
            AppLogger.uploadStats.reportUploadCost(endTime - startTime, videoFile.length());
        } catch (Exception e) {
            Logger.errorWithStack("UploadVideoOperation", e);
        }
        return true;
    }

    @Override
    public String getName() {
        return "UploadVideoOperation";
    }

    /**
     * 检测生成视频，正在生成的最多等待30秒
     */
    private boolean waitForVideoProcessing() {
        // Returns true right away when the video is ready and false when it is neither ready nor
        // generating. Otherwise it checks every 3 seconds, up to 10 times (about 30 seconds), and
        // returns false on timeout, interrupt or any other exception.
        boolean result = true;
        if (!VideoCacheManager.getInstance().isVideoReady(model.taskId)) {
            if (VideoCacheManager.getInstance().isGenerating(model.taskId)) {
                int i = 0;
                while (i < 10) {
                    try {
                        Thread.sleep(3000L);
                        if (VideoCacheManager.getInstance().isVideoReady(model.taskId)) {
                            return result;
                        } else {
                            ++i;
                        }
                    } catch (Exception e) {
                        return false;
                    }
                }
                return false;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    private boolean prepareUpload() {

        // Once prepared is saved as true, a restored operation skips both the service task and the
        // album copy.
        if (model.prepared) {
            // 已经准备完成
            return true;
        }

        boolean isSuccessful = false;
        // A ServiceConnectException leads to another pass that reconnects or rebinds the service.
        // This repeats for as long as binding succeeds and that exception recurs; any other
        // failure returns false.
        while (!isSuccessful) {
            if (VideoUploadHelper.isServiceConnect() || VideoUploadHelper.reBindService(BaiduImageApplication.getAppContext())) {
                // The ProgressReporter lets the preparation task send progress through
                // updateProgress on the same 200 scale.
                VideoUploadTask task = new VideoUploadTask(model, new ProgressReporter());
                try {
                    isSuccessful = task.execute();
                    if (!isSuccessful) {
                        return false;
                    }
                } catch (ServiceConnectException e) {
                    Logger.debug(" ServiceConnectException try to reconnect");
                } catch (Exception e) {
                    return false;
                }
            } else {
                return false;
            }
        }
        // The song stored as JSON on the edit model is parsed and cached; a failure here is only
        // printed, so it cannot stop the upload.
        if (model.editModel != null && !TextUtils.isEmpty(model.editModel.songJson)) {
            try {
                MusicManager.cacheSong(GsonUtil.fromJson(model.editModel.songJson, SongProtocol.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // When saving to the album, the video is copied to a file in the video directory named by
        // the current date and time, and videoPath is switched to the copy, so later splitting and
        // uploading read the copy. The media scanner is then told about the new file.
        if (model.saveToAlbum && AppStorage.exists(model.videoPath)) {
            final String filePath = AppStorage.getVideoDir();
            final SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
            final Date now = new Date();
            final File f2 = new File(filePath, format.format(now) + ".mp4");
            File f1 = new File(model.videoPath);
            FileUtils.copyFile(f1, f2);
            model.videoPath = f2.getAbsolutePath();
            MediaScannerConnection.scanFile(FrameworkManager.getInstance().getContext(), new String[]{model.videoPath}, null, new MediaScanCompletedListener(this));
        }
        // Set only after every preparation step has run, then saved, so an interrupted preparation
        // is repeated in full.
        model.prepared = true;
        this.saveState(bundle);
        return true;

    }

    private void ensureCover(UploadVideoModel model) {
        // A null gaussId means the cover step has not run yet; an empty string means it ran
        // without producing a blurred cover. Either way the saved value stops a restored operation
        // from repeating it.
        if (model.gaussId == null) {
            if (TextUtils.isEmpty(createBlurredCover(model))) {
                model.gaussId = "";
                this.saveState(bundle);
            } else {
                uploadCover(model);
                this.saveState(bundle);
            }

        }
    }

    private String createBlurredCover(UploadVideoModel model) {
        // Returns null, with nothing drawn or saved, when the cover is wider than 16:9. Otherwise
        // it widens the cover to 16:9, blurs it, lays a translucent white wash over it, draws the
        // sharp original centered on top and saves the result. Example: a 720x1280 cover gives a
        // width of (int)(1.7778*1280)=2275, and the original is drawn from x=(2275-720)/2=777 to
        // 1497.
        Bitmap thumb = BitmapFactoryInstrumentation.decodeFile(model.coverPath);
        int sourceWidth = thumb.getWidth();
        int sourceHeight = thumb.getHeight();
        String filePath = null;

        final int WIDTH_RATIO = 16;
        final int HEIGHT_RATIO = 9;
        final float ratio = (float) WIDTH_RATIO / (float) HEIGHT_RATIO;
        final float croppedImageRatio = (float) sourceWidth / (float) sourceHeight;
        // Covers at exactly 16:9 take the drawing branch, where the scaled width equals the source
        // width and the original covers the whole blur.
        if (croppedImageRatio > ratio) {
            thumb.recycle();
        } else {
            int blurredImageWidth = (int) (ratio * sourceHeight);
            final Bitmap blurredSource = Bitmap.createScaledBitmap(thumb, blurredImageWidth, sourceHeight, true);
            final float round = 50.0f;
            final float scale = 1.0f;
            Bitmap blurredImage = NativeBlurProcess.getInstance().blur(blurredSource, round, scale);
            Paint paint = new Paint();
            Canvas canvas = new Canvas(blurredImage);
            Rect rect = new Rect(0, 0, blurredImage.getWidth(), blurredImage.getHeight());
            paint.setColor(0x33FFFFFF);
            canvas.drawRect(rect, paint);
            {
                Paint bitmapPaint = new Paint();
                bitmapPaint.setDither(true);
                bitmapPaint.setAntiAlias(true);
                bitmapPaint.setFilterBitmap(true);
                Rect src = new Rect(0, 0, sourceWidth, sourceHeight);
                Rect dst = new Rect((blurredImageWidth - sourceWidth) / 2, 0,
                        sourceWidth + (blurredImageWidth - sourceWidth)/ 2, sourceHeight);
                canvas.drawBitmap(thumb, src, dst, bitmapPaint);
                canvas.save(Canvas.ALL_SAVE_FLAG);
                canvas.restore();
            }
            // Both source bitmaps are recycled only after the final drawBitmap, because the canvas
            // still reads thumb until then.
            thumb.recycle();
            blurredSource.recycle();
            filePath = VideoProcessingManager.getInstance().getBlurCoverPath(model.taskId);
            BitmapUtils.saveBitmap(blurredImage, filePath);
            blurredImage.recycle();
        }
        return filePath;
    }

    private boolean uploadCover(UploadVideoModel model) {
        boolean result = true;
        // Builds the blurred cover again and uploads it as a picture with the same metadata as the
        // init request, plus setId and picSeq. The returned pid becomes gaussId; a non-zero code
        // or missing data stores an empty string and returns false.
        String path = createBlurredCover(model);
        File imageFile = new File(path);

        List<Pair<String, Object>> multiPartDataList = new ArrayList<Pair<String, Object>>();
        multiPartDataList.add(new Pair<String, Object>("uploadFile", imageFile));
        multiPartDataList.add(new Pair<String, Object>("isOriginal", Integer.valueOf(
                model.original ? 1 : 0)));
        multiPartDataList.add(new Pair<String, Object>("isVideo", Integer.valueOf(1)));

        if (!CollectionUtils.isEmpty(model.description)) {
            // 图片的标题
            multiPartDataList.add(new Pair<String, Object>("description", model.description));
        }
        if (!CollectionUtils.isEmpty(model.location)) {
            multiPartDataList.add(new Pair<String, Object>("location", model.location));
        }

        LocationInfo location = LocationHelper.getInstance().getLocation();
        if (location != null && !TextUtils.isEmpty(location.city)) {
            multiPartDataList.add(new Pair<String, Object>("city", location.city));
        }

        multiPartDataList.add(new Pair<String, Object>("latitude", Double.valueOf(model.latitude)));
        multiPartDataList.add(new Pair<String, Object>("longitude", Double.valueOf(model.longitude)));

        if (!CollectionUtils.isEmpty(model.topicId)) {
            // 图片所属的tid，可能没有
            multiPartDataList.add(new Pair<String, Object>("topicId", model.topicId));
        }
        if (!CollectionUtils.isEmpty(model.tags)) {
            multiPartDataList.add(new Pair<String, Object>("tags[]", model.tags));
        }

        // setId is read from the operation's own model, which the init request has already filled
        // in.
        multiPartDataList.add(new Pair<String, Object>("setId", this.model.setId));
        multiPartDataList.add(new Pair<String, Object>("picSeq", Integer.valueOf(1)));

        // Requests are flagged as retries when the bundle's retry count is above 1.
        if (bundle.getInt("retrytimes") > 1) {
            multiPartDataList.add(new Pair<String, Object>("retry", Integer.valueOf(1)));
        }
        UploadPictureRequest request = new UploadPictureRequest();
        UploadPictureResponse response = new ProtocolWrapper<UploadPictureResponse>().upload(request, multiPartDataList,
                getRequestListener());
        if (response.getCode() == 0 && response.getData() != null) {
            model.gaussId = response.getData().getPid();
        } else {
            model.gaussId = "";
            result = false;
        }

        return result;
    }

    /**
     * 发送上传初始化请求
     */
    private boolean uploadVideoInit(UploadVideoModel model) {
        boolean result = true;
        // Skipped when parts already exist, so a resumed upload keeps the upload session it
        // started earlier.
        if (CollectionUtils.isEmpty(model.parts)) {
            // Only one request is sent, so each counter ends at 0 or 1, and the count of successes
            // passed to the message formats is 1 minus the failures.
            int userFail = 0, approvalFail = 0, otherFail = 0;
            File coverFile = new File(this.model.coverPath);

            List<Pair<String, Object>> multiPartDataList = new ArrayList<Pair<String, Object>>();
            multiPartDataList.add(new Pair<String, Object>("uploadFile", coverFile));

            multiPartDataList.add(new Pair<String, Object>("isOriginal", Integer.valueOf(
                    model.original ? 1 : 0)));
            multiPartDataList.add(new Pair<String, Object>("isVideo", Integer.valueOf(1)));

            if (!CollectionUtils.isEmpty(model.description)) {
                // 图片的标题
                multiPartDataList.add(new Pair<String, Object>("description", model.description));
            }
            if (!CollectionUtils.isEmpty(model.location)) {
                multiPartDataList.add(new Pair<String, Object>("location", model.location));
            }

            LocationInfo location = LocationHelper.getInstance().getLocation();
            if (location != null && !TextUtils.isEmpty(location.city)) {
                multiPartDataList.add(new Pair<String, Object>("city", location.city));
            }

            multiPartDataList.add(new Pair<String, Object>("latitude", Double.valueOf(model.latitude)));
            multiPartDataList.add(new Pair<String, Object>("longitude", Double.valueOf(model.longitude)));

            if (!CollectionUtils.isEmpty(model.topicId)) {
                // 图片所属的tid，可能没有
                multiPartDataList.add(new Pair<String, Object>("topicId", model.topicId));
            }
            if (!CollectionUtils.isEmpty(model.tags)) {
                multiPartDataList.add(new Pair<String, Object>("tags[]", model.tags));
            }

            if (bundle.getInt("retrytimes") > 1) {
                multiPartDataList.add(new Pair<String, Object>("retry", Integer.valueOf(1)));
            }

            UploadPictureRequest request = new UploadPictureRequest();
            UploadPictureResponse response = new ProtocolWrapper<UploadPictureResponse>().upload(request,
                    multiPartDataList, getRequestListener());
            if (response.getCode() == 0) {

                if (response.getData() != null) {
                    if (CollectionUtils.isEmpty(response.getData().getUploadId())
                            || CollectionUtils.isEmpty(response.getData().getUploadId())) {
                        otherFail++;
                    } else {
                        // These server values drive the rest of the upload: pageSize sets the part
                        // size in splitIntoParts, and uploadId and videoId go with every chunk.
                        model.pageSize = response.getData().getPageSize();
                        model.uploadId = response.getData().getUploadId();
                        model.videoId = response.getData().getVideoId();
                        model.setId = response.getData().getSetId();
                    }
                }
            } else {
                // An approval rejection is counted apart from other errors. A not-logged-in code
                // counts as both a user failure and an other failure, so the login message takes
                // priority below.
                if (response.getCode() == EProtocolCode.ApprovalFail.getCode()) {
                    approvalFail++;
                } else if (response.getCode() == EProtocolCode.NotLogin.getCode()) {
                    userFail++;
                    otherFail++;
                } else {
                    otherFail++;
                }
            }

            // Saved whatever the outcome, so ids from a successful response survive a restart.
            this.saveState(bundle);

            String msg = "";
            // Message index 0 is used whenever a login failure occurred, index 2 for other errors
            // only, index 1 for approval failures only and index 3 when both kinds occurred.
            if (userFail != 0) {
                // 包含未登录的情况，只显示未登录
                msg = String.format(
                        BaiduImageApplication.getAppContext()
                                .getResources().getStringArray(R.array.upload_pic_fail_hint)[0],
                        1 - otherFail - approvalFail);
            } else {
                // 只有其他错误
                if (otherFail > 0 && approvalFail == 0) {
                    msg = String.format(
                            BaiduImageApplication.getAppContext()
                                    .getResources().getStringArray(R.array.upload_pic_fail_hint)[2],
                            1 - otherFail, otherFail);
                } else if (otherFail == 0 && approvalFail > 0) {
                    msg = String.format(
                            BaiduImageApplication.getAppContext()
                                    .getResources().getStringArray(R.array.upload_pic_fail_hint)[1],
                            1 - approvalFail, approvalFail);
                } else if (otherFail > 0 && approvalFail > 0) {
                    msg = String.format(
                            BaiduImageApplication.getAppContext()
                                    .getResources().getStringArray(R.array.upload_pic_fail_hint)[3],
                            1 - otherFail - approvalFail, otherFail, approvalFail);
                }
            }

            // A non-empty message means a failure: it is shown as a toast and false is returned,
            // and doWork then adds the generic failure toast.
            if (!TextUtils.isEmpty(msg)) {
                UiUtils.postShowToast(msg);
                result = false;
            }
        }
        return result;
    }

    /**
     * 切片
     */
    private void splitIntoParts(UploadVideoModel model) {
        // Split only once; the saved parts list and its uploaded flags let a resumed upload
        // continue where it stopped.
        if (CollectionUtils.isEmpty(model.parts)) {
            // 默认每块 512K
            final int partSize = model.pageSize > 0 ? model.pageSize : 512 * 1024;
            int partIndex = 1;
            long length = 0;
            long readIndex = 0;
            File videoFile = new File(model.videoPath);
            length = videoFile.length();

            ArrayList<UploadMultiPartModel> partList = new ArrayList<UploadMultiPartModel>();

            // Each part covers [start, end), and the last part is cut at the file length. Example:
            // 1,300,000 bytes at 524,288 per part gives ranges 0–524,288, 524,288–1,048,576 and
            // 1,048,576–1,300,000, so totalNum is 3. An empty file gives no parts and totalNum 0.
            while (readIndex < length) {
                UploadMultiPartModel part = new UploadMultiPartModel();
                part.partNumber = partIndex;
                part.start = readIndex;
                part.end = readIndex + partSize;
                if (part.end > length) {
                    part.end = length;
                }
                partList.add(part);
                readIndex = part.end;
                partIndex++;
            }
            model.totalNum = partIndex - 1;
            model.parts = partList;

            this.saveState(bundle);
        }
        // Both counters start one above the real numbers, so the progress already shows a step
        // before any part finishes; parts already uploaded count as done.
        partCount = model.parts.size() + 1;
        completedPartCount = 1;
        for (int i = 0; i < model.parts.size(); i++) {
            if (model.parts.get(i).uploaded) {
                ++completedPartCount;
            }
        }
    }

    /**
     * 上传块
     */
    private void uploadParts(UploadVideoModel model) throws IOException, InterruptedException {
        // The file is read in order on the calling thread and only the uploads run on the three
        // pool threads, so all reads stay sequential.
        ExecutorService executor = Executors.newFixedThreadPool(3);
        InputStream inputStream = null;
        inputStream = new BufferedInputStream(new FileInputStream(model.videoPath));
        // The latch counts every part: parts already uploaded count down at once, and the others
        // count down in uploadChunk after their response.
        final CountDownLatch latch = new CountDownLatch(model.parts.size());
        for (UploadMultiPartModel part : model.parts) {
            // 一块一块的读进内存
            try {
                int readLength = (int) (part.end - part.start);
                if (part.uploaded) {
                    // Skipping an uploaded part's length keeps the stream position equal to the
                    // next part's start offset.
                    inputStream.skip(readLength);
                    latch.countDown();
                    continue;
                } else {
                    byte[] data = new byte[readLength];
                    inputStream.read(data);
                    // Each pending part's bytes are read into their own array before being handed
                    // off, so pool threads never touch the stream.
                    executor.execute(new UploadVideoTask(this, model, part, data, latch));
                }

            } catch (IOException e) {
                e.printStackTrace();
                // On a read error the stream is closed and the pool is shut down before
                // rethrowing, so doWork reports the failure.
                inputStream.close();
                executor.shutdown();
                throw e;
            }
        }
        // shutdown lets queued part uploads finish but accepts no new ones.
        executor.shutdown();

        if (inputStream != null) {
            inputStream.close();
        }
        // Waits at most one hour and ignores whether the wait timed out; finishChunkUpload later
        // decides success from each part's uploaded flag.
        latch.await(1, TimeUnit.HOURS);
    }

    /**
     * 上传单个切片
     */
    final void uploadChunk(UploadVideoModel model, UploadMultiPartModel part, byte[] data, CountDownLatch latch) {
        // Sends one part with its number, the session's uploadId and videoId, and totalNum. On
        // code 0 with data, the response data is stored as JSON in part.result and the part is
        // marked uploaded; otherwise the part stays pending for a later retry.
        List<Pair<String, Object>> multiPartDataList = new ArrayList<Pair<String, Object>>();
        multiPartDataList.add(new Pair<String, Object>("partNumber", Integer.valueOf(part.partNumber)));
        multiPartDataList.add(new Pair<String, Object>("uploadId", model.uploadId));
        multiPartDataList.add(new Pair<String, Object>("videoId", model.videoId));
        multiPartDataList.add(new Pair<String, Object>("totalNum", Integer.valueOf(model.totalNum)));
        multiPartDataList.add(new Pair<String, Object>("uploadchunk", data));
        if (bundle.getInt("retrytimes") > 1) {
            multiPartDataList.add(new Pair<String, Object>("retry", Integer.valueOf(1)));
        }
        UploadChunkRequest request = new UploadChunkRequest();
        UploadChunkResponse response = new ProtocolWrapper<UploadChunkResponse>().upload(request, multiPartDataList,
                getRequestListener());
        if (response.getCode() == 0) {
            this.saveState(bundle);
            if (response.getData() != null) {
                part.result = GsonUtil.toJson(response.getData());
                part.uploaded = true;
            }
        }
        // Counted down after the response whether or not the part succeeded, so uploadParts stops
        // waiting once every part has been tried.
        latch.countDown();
    }

    /**
     * 通知服务器上传完成
     */
    private void finishChunkUpload(UploadVideoModel model) {
        UploadChunkFinishRequest request = new UploadChunkFinishRequest();
        // Joins every part's result into a bracketed, comma-separated list; a part that was never
        // uploaded has a null result, which StringBuilder writes as the text "null".
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        // Type 1 means every part was uploaded; any pending part switches the request to type 0.
        request.setType(1);
        boolean allUploaded = true;
        for (UploadMultiPartModel part : model.parts) {
            builder.append(part.result).append(",");
            if (!part.uploaded) {
                // 如果有一个块上传失败，type 设为 0
                request.setType(0);
                allUploaded = false;
            }
        }
        // The trailing comma is removed only when one exists; with no parts the builder holds just
        // "[", so the data becomes "[]".
        if (builder.charAt(builder.length() - 1) == ',') {
            builder.replace(builder.length() - 1, builder.length(), "");
        }
        builder.append("]");

        request.setData(builder.toString());

        if (!TextUtils.isEmpty(this.model.gaussId)) {
            request.setGaussId(this.model.gaussId);
        }
        // Milliseconds are rounded up to whole seconds: 12,001 ms gives 13 and 12,000 ms gives 12.
        int durationSecond = model.duration / 1000;
        request.setDuration(model.duration % 1000 > 0 ? durationSecond + 1 : durationSecond);
        request.setTotalNum(model.totalNum);
        request.setSetId(model.setId);
        UploadChunkFinishResponse response = new ProtocolWrapper<UploadChunkFinishResponse>().send(request, getRequestListener());
        // Success needs both a zero code and every part uploaded, so a type-0 request fails the
        // operation even if the server accepts it.
        chunkUploadFinished = response.getCode() == 0 && allUploaded;
        if (chunkUploadFinished) {
            this.saveState(bundle);
            // 上传成功
            reportUploadSuccess();
        } else {
            showUploadFailed();
        }
    }

    private void reportUploadSuccess() {
        // Type 1 marks an upload-success message, posted through the inherited postEvent.
        EventMessage message = new EventMessage();
        message.setType(1);
        postEvent(message);
    }

    /**
     * 发布
     */
    private void publishVideo(UploadVideoModel model) {
        // The cover path serves as both thumbnail and image path, and media type 1 marks the post
        // as a video; the publish request is posted through the inherited postPublish.
        PublishModel publish = new PublishModel();
        publish.setVideoId(model.videoId);
        publish.setThumbPath(model.coverPath);
        publish.setDesc(model.description);
        publish.setMediaType(1);
        publish.setImagePath(model.coverPath);
        publish.setTags(tagList);
        postPublish(publish);
    }

    final void showProgressStart() {
        // The id is this object's hash code, so all progress events from one operation share an
        // id.
        ProgressEvent event = new ProgressEvent();
        event.id = String.valueOf(this.hashCode());
        event.coverPath = model.coverPath;
        // Chunk progress uses a scale of twice partCount and starts at least half full. Example: 3
        // parts with none uploaded give partCount 4, max 8 and progress 1+4=5.
        event.max = 2 * partCount;
        event.progress = completedPartCount + partCount;
        event.state = 1;
        BaiduImageApplication.getInstance().postEvent(event);
    }

    private void updateProgress(int progress) {
        // Zero is raised to 1 so a bar still shows, while -1 from showUploadFailed passes through
        // unchanged.
        progress = progress == 0 ? 1 : progress;
        ProgressEvent event = new ProgressEvent();
        event.id = String.valueOf(this.hashCode());
        event.coverPath = model.coverPath;
        event.max = 200;
        event.progress = progress;
        event.state = 1;
        BaiduImageApplication.getInstance().postEvent(event);
    }

    private void showUploadFailed() {
        // Every failure after the uid check ends here: a generic toast plus a -1 progress event.
        UiUtils.postShowToast(BaiduImageApplication.getAppContext().getResources().getString(R.string.video_upload_fail));
        updateProgress(-1);
    }

    public void setDuration(final int duration) {
        // Holds milliseconds, rounded up to seconds for the finish request; like the other setters
        // it changes the model without saving it.
        model.duration = duration;
    }

    public void setFraction(final float fraction) {
        model.fraction = fraction;
    }

    public void setSongInfo(final VideoEditModel songInfo) {
        model.editModel = songInfo;
    }

    /**
     * A non-static inner class, so preparation progress reaches this operation's updateProgress
     * and carries its id.
     */
    public class ProgressReporter {
        public void reportProgress(final int progress) {
            updateProgress(progress);
        }
    }
}
