/*
 * Turns NV21 preview frames into numbered JPEG files and, at the end, joins the segment files into
 * one output. addImageFrame fills a FramePool on the calling thread and submits one EncodeRunnable
 * per queued frame to a fixed thread pool. The workers call saveFrame to rotate, mirror and
 * compress frames. Frames that find the cache full are noted in pendingIndexes. finish drains the
 * pool, fills each gap with the previous JPEG, concatenates the segments and reports progress.
 */
package com.baidu.image.birecorder.encoder;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.baidu.image.birecorder.pool.FramePool;
import com.baidu.image.birecorder.camera.CameraController;
import com.baidu.image.birecorder.controller.RecordSessionManager;
import com.baidu.image.birecorder.model.FrameBuffer;
import com.baidu.image.birecorder.model.Orientation;
import com.baidu.image.birecorder.util.DecodeBitmapManager;
import com.baidu.image.birecorder.util.DeviceUtils;
import com.baidu.image.birecorder.util.FileUtils;
import com.baidu.image.framework.core.FrameworkManager;
import com.baidu.image.framework.statistics.trace.ListScrollStatistics;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.utils.MediaUtils;
import com.baidu.image.videoutils.VideoNativeAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

/**
 * 将Camera预览数据编码成jpg格式输出
 *
 */
public class ImageEncoder extends BaseEncoder {

    /**
     * One shared Runnable is submitted per queued frame, and it takes whichever frame the cache
     * yields next.
     */
    private Runnable encodeTask = new EncodeRunnable(this);

    public ImageEncoder(
            com.baidu.image.birecorder.model.RecordSession session) {
        super(session);
    }

    /**
     * Shared with EncodeRunnable; prepareBuffers fills it with preallocated FrameBuffers on the
     * first frame.
     */
    FramePool frameCache = new FramePool(20, 4);
    /**
     * Scratch arrays for rotated data, which worker threads poll and return concurrently.
     */
    final LinkedBlockingDeque<byte[]> bufferPool = new LinkedBlockingDeque<byte[]>();
    /**
     * needsInit triggers the one-time buffer allocation; rotationPending makes the next frame
     * recompute rotation, and pause sets it again for the next take.
     */
    private boolean needsInit = true, rotationPending = true;
    private int rotation;
    private FileOutputStream outputStream;
    /**
     * Indexes of frames that were not queued; finish creates their JPEGs by copying the frame
     * before each one.
     */
    private ArrayList<Integer> pendingIndexes = new ArrayList<>();
    /**
     * Sized when the encoder is built and shut down in finish; after that, addImageFrame no longer
     * submits work.
     */
    private ExecutorService threadPool = Executors
            .newFixedThreadPool(getThreadCount());

    @Override
    public void start() {
        super.start();
        try {
            // A failure to open is only printed and leaves outputStream unchanged.
            outputStream = new FileOutputStream(getSession().getCurrentSegment().videoPath);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stop() {
        super.stop();
        try {
            outputStream.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addRawData(byte[] data) {
        if (data.length > 0) {
            try {
                outputStream.write(data);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills a pooled Bitmap from the buffer's pixels and has DecodeBitmapManager save it under the
     * current frame count, without going through the FramePool or the thread pool.
     */
    @Override
    public void addBufferFrame(ByteBuffer buffer, long timestamp) {
        try {
            Bitmap bitmap = DecodeBitmapManager.getInstance()
                    .takeBitmap();
            bitmap.copyPixelsFromBuffer(buffer);
            DecodeBitmapManager.getInstance().saveBitmapAsync(
                    getFrameFile(getSession().getFrameCount()).getAbsolutePath(),
                    bitmap);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void addImageFrame(byte[] buffer, long timestamp) {
        prepareBuffers(buffer);
        boolean result = false;
        // If the cache is full or refuses the frame, its index is noted instead: with count 12,
        // finish later copies 11.jpg to 12.jpg.
        if (!frameCache.isFull()) {
            result = queueFrame(buffer, getSession().getFrameCount());
        }
        if (result) {
            if (null != threadPool && !threadPool.isShutdown()) {
                try {
                    threadPool.execute(encodeTask);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (pendingIndexes != null) {
                pendingIndexes.add(getSession().getFrameCount());
            }
        }
    }

    @Override
    public void pause() {
        super.pause();
        rotationPending = true;
        
    }

    /**
     * Progress goes 10, 40, 50 and 70, then 100 on success or -1 on failure.
     */
    @Override
    public void finish() {

        getSession().getOutputObject()
                .setFrameCount(getSession().getFrameCount());

        // Output size follows the orientation set in CameraRecorder.start: 480 wide by 640 high
        // for VERTICAL, 640 by 480 otherwise.
        if (getSession().getOrientation() == Orientation.VERTICAL) {
            getSession().getOutputObject().setWidth(480);
            getSession().getOutputObject().setHeight(640);
        } else {
            getSession().getOutputObject().setWidth(640);
            getSession().getOutputObject().setHeight(480);
        }
        reportProgress(10);
        // Only image sessions have frame-saving workers to drain; otherwise the decode bitmaps are
        // released instead.
        if (!RecordSessionManager.getInstance().isNoImage()) {
            threadPool.shutdown();
            try {
                // shutdown still lets submitted saves finish. Waiting here makes sure each JPEG
                // exists before gaps are filled and segments joined, and the loop below keeps
                // polling every 100 ms if the wait ends early.
                threadPool.awaitTermination(Long.MAX_VALUE,
                        TimeUnit.DAYS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            while (!threadPool.isTerminated()) {
                try {
                    Logger.debug("ImageEncoder",
                            "concatVideoParts Thread.sleep(100)");
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            Logger.debug("ImageEncoder",
                    "concatVideoParts mFixedThreadPool terminated");

            if (pendingIndexes != null && pendingIndexes.size() > 0) {
                for (int i = 0; i < pendingIndexes.size(); i++) {

                    // Indexes were noted in increasing order, so runs of gaps chain: missing 5 and
                    // 6 give 5.jpg from 4.jpg, then 6.jpg from the new 5.jpg.
                    FileUtils.copyFile(
                            getFrameFile(pendingIndexes.get(i) - 1),
                            new File(getSession().getExtractDir()),
                            String.valueOf(pendingIndexes.get(i)) + ".jpg");

                }
                pendingIndexes.clear();
            }
        } else {
            DecodeBitmapManager.getInstance().release();
            DecodeBitmapManager.getInstance().recycleAll();
        }
        reportProgress(40);
        int count = getSession().getSegments().size();
        List<String> files = new ArrayList<String>();

        // Only segment files that exist and are non-empty are joined, in segment order.
        for (int i = 0; i < count; i++) {
            com.baidu.image.birecorder.model.RecordSession.Segment seg = getSession().getSegment(i);
            File file = new File(seg.videoPath);
            if (file.exists() && file.length() > 0) {
                files.add(file.getAbsolutePath());
            }
        }

        String[] fileNames = new String[files.size()];

        for (int i = 0; i < files.size(); i++) {
            fileNames[i] = files.get(i);
        }
        reportProgress(50);
        boolean success = false;

        try {
            long startTimeMillis = System.currentTimeMillis();
            // The joined output is addressed by getAudioPath, and the duration lookup below reads
            // that same path.
            success = VideoNativeAdapter.concatVideo(fileNames,
                    getSession().getAudioPath());
            //数据埋点-拼接视频耗时
            ListScrollStatistics.recordConcatTime(System.currentTimeMillis() - startTimeMillis);

            if (success) {
                int duration = MediaUtils.getVideoDuration(FrameworkManager
                        .getInstance().getContext(), getSession()
                        .getAudioPath());
                if (duration > 0) {
                    // Frames times 1000 over duration, e.g. 300 frames and duration 10000 give 30;
                    // a duration of zero or less leaves the rate unset.
                    long frameRate = getSession().getOutputObject()
                            .getFrameCount() * 1000 / duration;
                    getSession().getOutputObject()
                            .setFrameRate(frameRate);
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

        reportProgress(70);
        if (success) {
            // Segments are discarded only after a successful join, so a failure keeps them.
            getSession().discardSegments();
        }
        if (!success) {
            reportProgress(-1);
        } else {
            reportProgress(100);
        }
    }

    /**
     * Reuses a recycled FrameBuffer when one exists. The fields carry encoder data: width holds
     * the frame index, height and stride hold the 640x480 source size, and ready marks a
     * front-camera frame for mirroring. Returns whether the cache accepted the frame.
     */
    private boolean queueFrame(byte[] buffer, int index) {

        FrameBuffer frame = frameCache.obtainRecycled();
        if (frame == null) {
            frame = new FrameBuffer();
        }
        frame.copyFrom(buffer);
        frame.setWidth(index);
        frame.setHeight(640);
        frame.setStride(480);
        frame.setRotation(rotation);
        frame.setReady(CameraController.getInstance().isFrontCamera());

        return frameCache.addFrame(frame);
    }

    private void rotate90(byte[] src, byte[] dst, int width, int height) {
        VideoNativeAdapter.yuv420spRotate90(src, dst, width, height);
    }

    private void rotate180(byte[] src, byte[] dst, int width, int height) {
        VideoNativeAdapter.yuv420spRotate180(src, dst, width, height);
    }

    /**
     * Writes src turned by degree into dst for 90, 180 and 270, and copies it unchanged for any
     * other value. 270 is done as 180 then 90, copying the middle result back into src, which
     * overwrites src.
     */
    private void rotateFrame(byte[] src, byte[] dst, int width, int height,
                             int degree) {
        if (degree == 90) {
            rotate90(src, dst, width, height);
        } else if (degree == 180) {
            rotate180(src, dst, width, height);
        } else if (degree == 270) {
            rotate180(src, dst, width, height);
            System.arraycopy(dst, 0, src, 0, dst.length);
            rotate90(src, dst, width, height);
        } else {
            System.arraycopy(src, 0, dst, 0, dst.length);
        }
    }

    private void mirrorFrame(byte[] data, int width, int height) {
        VideoNativeAdapter.yuv420Mirror(data, width, height);
    }

    /**
     * Skips indexes whose JPEG already exists. After a 90 or 270 turn, width and height swap, so a
     * 640x480 frame turned 90 is compressed as 480x640. Mirroring works on the rotated data, and
     * the JPEG is written at quality 85.
     */
    void saveFrame(FrameBuffer buffer) {
        File file = getFrameFile(buffer.getWidth());
        if (!file.exists()) {
            FileOutputStream out = null;
            try {
                file.createNewFile();

                out = new FileOutputStream(file);

                // The scratch array goes back to the pool only after a successful compress; new
                // arrays match the frame's data length.
                byte[] data = bufferPool.poll();
                if (data == null) {
                    data = new byte[buffer.getData().length];
                }
                int width = buffer.getHeight();
                int height = buffer.getStride();
                // Brings the rotation into 0..359 for the dimension swap, e.g. -90 becomes 270.
                int degree = (buffer.getRotation() + 360) % 360;
                rotateFrame(buffer.getData(), data, width, height,
                        buffer.getRotation());
                if (degree == 90 || degree == 270) {
                    width = buffer.getStride();
                    height = buffer.getHeight();
                }
                if (buffer.isReady()) {
                    mirrorFrame(data, width, height);
                }

                YuvImage yuv = new YuvImage(data, ImageFormat.NV21, width,
                        height, null);
                yuv.compressToJpeg(
                        new Rect(0, 0, yuv.getWidth(), yuv.getHeight()), 85,
                        out);
                bufferPool.add(data);
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private File getFrameFile(int index) {
        String pic = String.valueOf(index) + ".jpg";
        return new File(getSession().getExtractDir(), pic);
    }

    /**
     * One less than the CPU count, capped at 4: 8 cores give 4, 4 give 3, 2 give 1, and 1 stays 1.
     */
    private int getThreadCount() {
        int count = 4;
        int processors = DeviceUtils.getCpuCount();
        if (processors > 1)
            processors--;
        return processors <= 4 ? processors : count;
    }

    /**
     * Called for every frame but acts only when a flag is set. The first call sizes every pooled
     * FrameBuffer and four scratch arrays to that frame's length.
     */
    private void prepareBuffers(byte[] buffer) {
        if (needsInit) {
            for (int i = 0; i < frameCache.getMaxCapacity(); i++) {
                FrameBuffer frame = new FrameBuffer();
                frame.setHeight(640);
                frame.setStride(480);
                frame.setData(new byte[buffer.length]);
                frame.setLength(buffer.length);
                frameCache.recycleFrame(frame);
            }

            for (int i = 0; i < 4; i++) {
                bufferPool.offer(new byte[buffer.length]);
            }

            needsInit = false;
        }
        // Rotation comes from the session's start frame: the front camera uses 270 minus it and
        // the back camera adds 90, both mod 360. For a start frame of 90, both give 180; for 0,
        // the front gives 270 and the back 90.
        if (rotationPending) {
            if (CameraController.getInstance().isFrontCamera()) {
                rotation = (270 - getSession()
                        .getStartFrame()) % 360;
            } else {
                rotation = (getSession()
                        .getStartFrame() + 90) % 360;
            }
            rotationPending = false;
        }
    }

}
