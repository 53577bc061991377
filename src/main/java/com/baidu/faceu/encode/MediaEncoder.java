/*
 * Records a movie by encoding RGB frames and microphone audio on two background threads and
 * multiplexing both into one MP4 file. encodeFrame posts each ARGB frame, with its elapsed
 * milliseconds, to the video thread. That thread converts the frame to the planar or semi-planar
 * YUV layout the video format asks for, queues it and drains at most one encoded buffer. A single
 * audio message runs a capture-and-encode loop on the audio thread until isRecording turns false.
 * Both threads share the muxer, the track-added flags and muxerStarted: samples are written only
 * once both tracks are added, and adding the second track also starts the muxer. Each stream's
 * end-of-stream drain clears its flag and calls closeMediaCodec, which finishes only when both
 * flags are clear and then reports through RecordCallback.
 */
package com.baidu.faceu.encode;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.faceu.util.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 实现音频和视频的编码 使用多线程的方式分别编码音频和视频
 */
@SuppressLint("NewApi")
public class MediaEncoder {
    /**
     * Every YUV buffer and bitmap built on the video thread uses these dimensions, so frames given
     * to encodeFrame must hold width by height pixels; at 480 by 480 that is 230400 ints in and
     * 345600 YUV bytes out.
     */
    private int width = 480;
    private int height = 480;
    private static final String logTag = MediaEncoder.class.getSimpleName();
    // audio and video codec
    private MediaCodec videoCodec;
    /**
     * Audio encoder fed from the capture loop; closeMediaCodec stops and releases it together with
     * the video codec, so both must still be set when it runs.
     */
    private MediaCodec audioCodec;
    // the final muxer
    private MediaMuxer muxer;
    /**
     * Gates encodeFrame and keeps the audio capture loop running; once it is false, the loop exits
     * and the audio end-of-stream drain begins.
     */
    private boolean isRecording = false;
    /**
     * Reference instant in milliseconds: video stamps are taken as now minus startTime in
     * encodeFrame and audio stamps in the capture loop, and both become microseconds for the
     * codecs.
     */
    private long startTime = -1;
    // the temp file for muxer
    private File videoFile;
    /**
     * Path of the JPEG saved from a frame while saveImage was set; it is passed to onFinish, is
     * null when no image was saved, and is cleared on close.
     */
    private String imagePath;
    /**
     * Static, so createMediaFile and createOriginImageFile can read them; they stay null until
     * setDirectories runs, and File rejects a null path with a NullPointerException.
     */
    private static String movieDir;
    private static String pictureDir;
    /**
     * When true, setDirectories leaves both directories unchanged.
     */
    private boolean pathsSet = false;
    private boolean started = false;
    /**
     * Each thread sets its flag when it adds its track to the muxer and clears it when that
     * stream's end-of-stream buffer is drained; audio also clears it on a capture error.
     * closeMediaCodec acts only once both flags are false.
     */
    private boolean videoAdded = false;
    private boolean audioAdded = false;
    /**
     * One-shot request handled by the next video message: that frame is also written as a JPEG and
     * queued with the key-frame flag, and then the flag is cleared.
     */
    private boolean saveImage = false;
    /**
     * Muxer track indices returned by addTrack; they are reset to -1 when the muxer is torn down.
     */
    private int videoTrack;
    private int audioTrack;
    // video format, read for the encoder's color format
    private MediaFormat videoFormat;
    /**
     * Receives the outcome once, from closeMediaCodec, which then drops the reference.
     */
    private RecordCallback callback;
    private static MediaEncoder instance;
    /**
     * Set by whichever thread adds the second track and starts the muxer; the end-of-stream drains
     * write samples only while it is true.
     */
    private boolean muxerStarted = false;
    /**
     * Each thread runs one EncodeHandler, so all video messages run one after another on one
     * thread and all audio work runs on the other.
     */
    private HandlerThread videoThread = new HandlerThread("video_encode_thread");
    private HandlerThread audioThread;
    private EncodeHandler videoHandler;
    private EncodeHandler audioHandler;

    /**
     * Message kinds dispatched by EncodeHandler: one per video frame, one that runs the whole
     * audio recording, and one that drains the video encoder to its end.
     */
    private static final int MSG_ENCODE_FRAME = 1;
    private static final int MSG_RECORD_AUDIO = 2;
    private static final int MSG_STOP_VIDEO_ENCODE = 3;

    /**
     * Both threads are started before their handlers are created, because a handler needs the
     * running thread's looper.
     */
    private MediaEncoder() {
        videoThread.start();
        videoHandler = new EncodeHandler(videoThread.getLooper());
        audioThread = new HandlerThread("audio_encode_thread");
        audioThread.start();
        audioHandler = new EncodeHandler(audioThread.getLooper());
    }

    /**
     * An empty or null argument falls back to a faceu folder under the public Movies or Pictures
     * directory. Only the parent directory is created here, with mkdir; the faceu folder itself is
     * made later by mkdirs in the file helpers.
     */
    public void setDirectories(int width, int height, String picDir, String movieDir) {
        if (!this.pathsSet) {
            if (!TextUtils.isEmpty(movieDir)) {
                this.movieDir = movieDir;
            } else {
                if (!(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).exists())) {
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).mkdir();
                }
                this.movieDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES) + "/faceu";
            }
            if (!TextUtils.isEmpty(picDir)) {
                this.pictureDir = picDir;
            } else {
                if (!(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).exists())) {
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdir();
                }
                this.pictureDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                        + "/faceu";
            }
        }
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; that first call also
     * starts the two encoding threads.
     */
    public synchronized static MediaEncoder getInstance() {
        if (instance == null) {
            MediaEncoder encoder = new MediaEncoder();
            instance = encoder;
        }
        return instance;
    }

    // ///////////////util function/////////////////////////////

    public static File createMediaFile(int type) {
        // Only type 1 (an image with the .jpgdb suffix under pictureDir) and type 2 (an .mp4 under
        // movieDir) yield a file. Other types still pick pictureDir and may create it before
        // returning null. Names carry a timestamp with one-second resolution, so two files of the
        // same type made within one second get the same name.
        File picDir = null;
        // type 2 is a video, anything else goes to the picture directory
        if (2 == type) {
            picDir = new File(movieDir);
        } else {
            picDir = new File(pictureDir);
        }
        LogUtil.log(logTag, "mediaStorageDir" + picDir.toString());

        // Create the storage directory if it does not exist
        if (!picDir.exists()) {
            // mkdirs builds any missing parents; on failure the method returns null and the caller
            // must handle it.
            if (!picDir.mkdirs()) {
                LogUtil.log(logTag, "failed to create directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile = null;
        if (1 == type) {
            mediaFile = new File(picDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpgdb");
        } else if (2 == type) {
            mediaFile = new File(picDir.getPath() + File.separator + "VID_" + timeStamp + ".mp4");
        } else {
            return null;
        }

        return mediaFile;
    }

    /**
     * Same directory handling as createMediaFile for pictures, with an IMG_ORIGIN_ prefix and the
     * same one-second naming resolution.
     */
    public static File createOriginImageFile() {
        File picDir = new File(pictureDir);

        // Create the storage directory if it does not exist
        if (!picDir.exists()) {
            if (!picDir.mkdirs()) {
                LogUtil.log(logTag, "failed to create directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile = new File(picDir.getPath() + File.separator + "IMG_ORIGIN_" + timeStamp + ".jpgdb");

        return mediaFile;
    }

    // ////////////////////encode operation/////////////////////////

    public void encodeFrame(int[] frameData, int width, int height, int format, long timeStamp) {
        // Frames that arrive while not recording are dropped. The elapsed milliseconds are
        // measured here, on the caller's thread, and cast to int in arg1, so the stamp reflects
        // when the frame was handed in, not when the video thread reaches it. The array travels by
        // reference, so the caller must not refill it before it is encoded.
        if (isRecording) {
            Calendar now = Calendar.getInstance();
            Message msg = videoHandler.obtainMessage(MSG_ENCODE_FRAME, (int) (now.getTimeInMillis() - startTime), -1,
                    frameData);
            videoHandler.sendMessage(msg);
        }
    }

    // close the media codecs and muxer
    private synchronized void closeMediaCodec() {
        // check whether the audio track and video track are finished
        if (!videoAdded && !audioAdded && muxer != null) {
            // Reached only once both videoAdded and audioAdded are false and a muxer exists, so
            // whichever stream finishes its drain second performs the teardown. The synchronized
            // method keeps the two threads from running it at the same time.
            LogUtil.log(logTag, "closeMediaCodec");
            videoCodec.stop();
            videoCodec.release();
            videoCodec = null;
            audioCodec.stop();
            audioCodec.release();
            audioCodec = null;
            // MediaMuxer.stop throws if the muxer is in the wrong state; the catch then reports
            // onError instead of onFinish, and finally drops the muxer and track indices either
            // way.
            try {
                if (muxer != null) {
                    muxer.stop();
                    muxer.release();
                    muxerStarted = false;
                    if (callback != null) {
                        if (videoFile != null) {
                            callback.onFinish(videoFile.toString(), imagePath != null ? imagePath.toString() : null);
                        } else {
                            callback.onError(-1, "video file open failed");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.log(logTag, e.toString());
                if (callback != null) {
                    callback.onError(-1, "video stop failed");
                }
            } finally {
                muxer = null;
                videoTrack = -1;
                audioTrack = -1;
            }
            // The callback is cleared here, so each recording reports at most once.
            videoFile = null;
            imagePath = null;
            callback = null;
            started = false;
        }
    }

    /**
     * Fills yuv as planar I420 data: w*h luma bytes, then a quarter-size U plane, then a
     * quarter-size V plane, so yuv needs w*h*3/2 bytes.
     */
    private static void rgbToYuv420(int[] pixels, byte[] yuv, int w, int h) {
        long begin = Calendar.getInstance().getTimeInMillis();
        int frameSize = w * h;

        int yIndex = 0;
        int pixIndex = 0;
        int uIndex = frameSize;
        // For 480 by 480, frameSize is 230400, U starts at 230400, V starts at 288000, and the
        // data ends at 345600.
        int vIndex = frameSize + frameSize / 4;

        for (int i = 0; i < h; ++i) {

            for (int j = 0; j < w; ++j) {
                int a = (pixels[pixIndex] & 0xff000000) >> 24;
                int r = (pixels[pixIndex] & 0xff0000) >> 16;
                int g = (pixels[pixIndex] & 0xff00) >> 8;
                int b = (pixels[pixIndex] & 0xff) >> 0;

                // well known RGB to YUV algorithm
                int Y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                // Fixed-point coefficients scaled by 256, with 128 added for rounding: white (255,
                // 255, 255) gives Y 235 with U and V at 128, and black gives Y 16 with U and V at
                // 128.
                int U = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                int V = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;

                // planar layout: a Y plane, then a U plane and a V plane,
                // chroma sampled on every other pixel of every other scanline
                yuv[yIndex++] = (byte) ((Y < 0) ? 0 : ((Y > 255) ? 255 : Y));
                // pixIndex counts pixels across all rows, so for an even width its parity equals
                // the column's; each even row then writes w/2 chroma samples, w*h/4 per plane in
                // total.
                if (i % 2 == 0 && pixIndex % 2 == 0) {
                    // Each value is clamped to 0..255 before the byte cast, so out-of-range
                    // results saturate instead of wrapping.
                    yuv[vIndex++] = (byte) ((V < 0) ? 0 : ((V > 255) ? 255 : V));
                    yuv[uIndex++] = (byte) ((U < 0) ? 0 : ((U > 255) ? 255 : U));
                }

                ++pixIndex;
            }
        }
        long end = Calendar.getInstance().getTimeInMillis();
        LogUtil.log(logTag, "the time consumed for rgbIntoYuv420 is " + (end - begin));
    }

    /**
     * Same conversion as rgbToYuv420, but the chroma goes into one interleaved area after the
     * luma, U then V for each sample (NV12 order); the total size stays w*h*3/2.
     */
    private static void rgbToYuv420Semi(int[] pixels, byte[] yuv, int w, int h) {
        long begin = Calendar.getInstance().getTimeInMillis();
        int frameSize = w * h;

        int yIndex = 0;
        int pixIndex = 0;
        // With 480 by 480, the pairs start at 230400 and each even row adds 480 bytes, ending at
        // 345600.
        int uvIndex = frameSize;

        for (int i = 0; i < h; ++i) {

            for (int j = 0; j < w; ++j) {
                int a = (pixels[pixIndex] & 0xff000000) >> 24;
                int r = (pixels[pixIndex] & 0xff0000) >> 16;
                int g = (pixels[pixIndex] & 0xff00) >> 8;
                int b = (pixels[pixIndex] & 0xff) >> 0;

                // well known RGB to YUV algorithm
                int Y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                int U = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                int V = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;

                // semi-planar layout: a Y plane, then interleaved U and V,
                // chroma sampled on every other pixel of every other scanline
                yuv[yIndex++] = (byte) ((Y < 0) ? 0 : ((Y > 255) ? 255 : Y));
                if (i % 2 == 0 && pixIndex % 2 == 0) {
                    yuv[uvIndex++] = (byte) ((U < 0) ? 0 : ((U > 255) ? 255 : U));
                    yuv[uvIndex++] = (byte) ((V < 0) ? 0 : ((V > 255) ? 255 : V));
                }

                ++pixIndex;
            }
        }
        long end = Calendar.getInstance().getTimeInMillis();
        LogUtil.log(logTag, "the time consumed for rgbIntoYuv420Semi is " + (end - begin));
    }

    /**
     * Implemented by the caller and invoked on whichever encoding thread closes the recording.
     */
    public interface RecordCallback {
        void onFinish(String videoPath, String imgPath);

        /**
         * type is -1 for both errors raised in this class.
         */
        void onError(int type, String msg);
    }

    /**
     * Each case uses one fixed codec no matter which handler received it, so MSG_ENCODE_FRAME and
     * MSG_STOP_VIDEO_ENCODE belong on videoHandler and MSG_RECORD_AUDIO on audioHandler, which
     * keeps each codec on one thread.
     */
    private class EncodeHandler extends Handler {
        public EncodeHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_ENCODE_FRAME:
                    int[] data = (int[]) msg.obj;
                    byte[] yuvData = new byte[width * height * 3 / 2];

                    // save data into image file
                    if (saveImage) {
                        // The ARGB ints are used directly as an ARGB_8888 bitmap; JPEG compression
                        // at quality 90 runs on the video thread and delays this frame's encode.
                        Bitmap bitmap = Bitmap.createBitmap(data, width, height, Bitmap.Config.ARGB_8888);
                        File imageFile = MediaEncoder.createMediaFile(1);
                        FileOutputStream out = null;
                        try {
                            // A null file becomes an exception, so the shared catch skips writing
                            // and imagePath keeps its previous value.
                            if (imageFile == null) {
                                throw new FileNotFoundException("picture directory not available");
                            }
                            out = new FileOutputStream(imageFile);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                            imagePath = imageFile.toString();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } finally {
                            if (out != null) {
                                try {
                                    out.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    // The encoder's requested input layout picks the conversion. Any other color
                    // format drops the frame by returning before the codec is touched, which also
                    // leaves saveImage set.
                    int frameColorFormat = videoFormat.getInteger(MediaFormat.KEY_COLOR_FORMAT);
                    if (frameColorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar ||
                            frameColorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar) {
                        rgbToYuv420(data, yuvData, width, height);
                    } else if (frameColorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
                        rgbToYuv420Semi(data, yuvData, width, height);
                    } else {
                        LogUtil.log(logTag, "color format not supported");
                        return;
                    }
                    // The buffer arrays are fetched fresh for each message, so a refresh on
                    // INFO_OUTPUT_BUFFERS_CHANGED lasts only for this message.
                    ByteBuffer[] inputBuffers = videoCodec.getInputBuffers();
                    ByteBuffer[] outputBuffers = videoCodec.getOutputBuffers();
                    MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                    long inputFrameComeInMillis = -1;
                    // Waits up to 10000 microseconds (10 ms); with no free input buffer the frame
                    // is dropped, but one output buffer is still drained.
                    int inputBufIndex = videoCodec.dequeueInputBuffer(10000);
                    LogUtil.log(logTag, "video:inputBufIndex=" + inputBufIndex);
                    if (inputBufIndex >= 0) {
                        // arg1 holds elapsed milliseconds, scaled to the microseconds
                        // queueInputBuffer expects and offset by 132, so 40 ms becomes 40132.
                        long timeStamp = msg.arg1 * 1000 + 132;
                        LogUtil.log(logTag, "vide:the time stamp is " + timeStamp);
                        // fill inputBuffers[inputBufIndex] with valid data
                        ByteBuffer byteBuffer = inputBuffers[inputBufIndex];
                        // clear resets position and limit so the frame is written from index 0;
                        // put throws BufferOverflowException if the codec buffer is smaller than
                        // the frame.
                        byteBuffer.clear();
                        byteBuffer.put(yuvData);
                        // While saveImage is set, this frame is queued with its elapsed timestamp
                        // and the key-frame flag.
                        if (saveImage) {
                            videoCodec.queueInputBuffer(inputBufIndex, 0,
                                    yuvData.length, timeStamp, MediaCodec.BUFFER_FLAG_KEY_FRAME);
                        } else {
                            videoCodec.queueInputBuffer(inputBufIndex, 0,
                                    yuvData.length, timeStamp, 0);
                        }
                        // Used only for the encode-latency log; it stays -1 when the frame was
                        // dropped.
                        inputFrameComeInMillis = Calendar.getInstance().getTimeInMillis();
                    } else {
                        LogUtil.log(logTag, "video:frame drop due to input buffer not available");
                    }

                    // Only one output buffer is taken per frame, so any further encoded data waits
                    // for later frames or for the stop drain.
                    int outputBufIndex = videoCodec.dequeueOutputBuffer(bufferInfo, 10000);
                    long outputFrameReceiveInMillis = Calendar.getInstance().getTimeInMillis();
                    LogUtil.log(logTag, "video:time consumed for frame encoding is " +
                            (outputFrameReceiveInMillis - inputFrameComeInMillis));
                    if (outputBufIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                        LogUtil.log(logTag, "video:frame drop due to encode time out");
                    } else if (outputBufIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                        outputBuffers = videoCodec.getOutputBuffers();
                        LogUtil.log(logTag, "video:encoder output buffers changed");
                    } else if (outputBufIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        // should happen before receiving buffers, and should
                        // only happen
                        // once
                        MediaFormat newFormat = videoCodec.getOutputFormat();
                        LogUtil.log(logTag, "video:encoder output format changed: " + newFormat);
                        // The first track added only records its index; the thread that adds the
                        // second track starts the muxer, since MediaMuxer needs every track added
                        // before start and before any write.
                        synchronized (muxer) {
                            if (muxer != null) {
                                videoTrack = muxer.addTrack(newFormat);
                                videoAdded = true;
                                if (audioAdded) {
                                    LogUtil.log(logTag, "start mMediaMuxer from video format received");
                                    muxerStarted = true;
                                    muxer.start();
                                }
                            }
                        }
                    } else if (outputBufIndex < 0) {
                        // let's ignore it
                        LogUtil.log(logTag, "video:encode unhandle error");
                    } else {
                        LogUtil.log(logTag, "video:output buffer id is " + outputBufIndex);
                        ByteBuffer outBuffer = outputBuffers[outputBufIndex];
                        if (outBuffer == null) {
                            LogUtil.log(logTag, "video:output buffer is null");
                            break;
                        }
                        // Restricts the buffer to the encoded bytes that bufferInfo reports before
                        // it goes to the muxer.
                        outBuffer.position(bufferInfo.offset);
                        outBuffer.limit(bufferInfo.offset + bufferInfo.size);
                        LogUtil.log(logTag, "video:the size of compressed frame is " + bufferInfo.size);
                        // write the media mux
                        if (muxer != null && bufferInfo.size > 0) {
                            synchronized (muxer) {
                                // Samples produced before both tracks exist, including
                                // codec-config data, are not written, but they are still released
                                // below.
                                if (audioAdded && videoAdded) {
                                    LogUtil.log(logTag, "video writeSampleData");
                                    muxer.writeSampleData(videoTrack, outBuffer, bufferInfo);
                                }
                            }
                        }
                        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                            LogUtil.log(logTag, "video:BUFFER_FLAG_CODEC_CONFIG");
                        }

                        // Releasing returns the buffer to the codec; unreleased buffers would
                        // leave the encoder without output space.
                        videoCodec.releaseOutputBuffer(outputBufIndex, false);
                    }
                    // Cleared once the frame has passed the codec step, even if it was dropped for
                    // lack of an input buffer.
                    if (saveImage) {
                        saveImage = false;
                    }
                    break;
                case MSG_RECORD_AUDIO:
                    // This case runs the whole recording: capture, encoding and the final drain
                    // stay inside one message until isRecording is false, so the audio thread
                    // handles nothing else meanwhile.
                    boolean done = false;
                    final ByteBuffer[] audioInputBuffers = audioCodec.getInputBuffers();
                    ByteBuffer[] audioOutputBuffers = audioCodec.getOutputBuffers();
                    int audioBufferSize = AudioRecord.getMinBufferSize(44100,
                            AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                    LogUtil.log(logTag, "audio:the min buffer of audio record is " + audioBufferSize);
                    LogUtil.log(
                            logTag,
                            String.format("the input buffer cap is %d and output buffer cap is %d",
                                    audioInputBuffers[0].capacity(), audioOutputBuffers[0].capacity()));
                    AudioRecord audioRecord = null;
                    try {
                        // The buffer holds a quarter of the codec input capacity in shorts, which
                        // is half of it in bytes, so one read fits in an input buffer of that
                        // capacity; a capacity of 8192 gives 2048 samples, or 4096 bytes.
                        short[] buffer = new short[audioInputBuffers[0].capacity() / 4];
                        // Captures 44.1 kHz mono 16-bit PCM from the microphone, with twice the
                        // minimum buffer to absorb delays while the loop waits on the codec.
                        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                                44100,
                                AudioFormat.CHANNEL_IN_MONO,
                                AudioFormat.ENCODING_PCM_16BIT,
                                audioBufferSize * 2);
                        audioRecord.startRecording();
                        while (isRecording) {
                            long recordDataBeginInMilis = Calendar.getInstance().getTimeInMillis();
                            // Blocks until samples arrive; a zero or negative result skips queuing
                            // but still drains output.
                            int bufferReadResult = audioRecord.read(buffer, 0, buffer.length);
                            long recordDataEndInMilis = Calendar.getInstance().getTimeInMillis();
                            LogUtil.log(logTag, "time consumed for record audio data is "
                                    + (recordDataEndInMilis - recordDataBeginInMilis) + " and count is "
                                    + bufferReadResult);
                            if (bufferReadResult > 0) {
                                int audioInputBufIndex = audioCodec.dequeueInputBuffer(10000);
                                // The call returns a buffer index or INFO_TRY_AGAIN_LATER after
                                // the 10 ms wait; on a timeout the captured samples are discarded.
                                if (audioInputBufIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
                                    // fill inputBuffers[inputBufIndex] with valid
                                    // data
                                    ByteBuffer bb = audioInputBuffers[audioInputBufIndex];
                                    // Each 16-bit sample becomes two bytes, low byte first: 0x1234
                                    // is written as 0x34 then 0x12.
                                    byte[] tmpBuf = new byte[bufferReadResult * 2];
                                    // split each 16 bit sample into two little-endian bytes
                                    for (int i = 0; i < bufferReadResult; ++i) {
                                        tmpBuf[i * 2] = (byte) (buffer[i] & 0x00ff);
                                        tmpBuf[i * 2 + 1] = (byte) ((buffer[i] & 0xff00) >> 8);
                                    }
                                    LogUtil.log(logTag, "audio:queued " + tmpBuf.length + " bytes of input data.");
                                    bb.clear();
                                    LogUtil.log(logTag, "the inputBuffer capability is " + bb.capacity());
                                    bb.put(tmpBuf);
                                    // Stamped when queued, not when captured, in microseconds
                                    // since startTime; 2.5 seconds in gives 2500000.
                                    long timeStamp = (Calendar.getInstance().getTimeInMillis() - startTime) * 1000;
                                    LogUtil.log(logTag, "audio:present time is " + timeStamp);
                                    audioCodec.queueInputBuffer(audioInputBufIndex, 0,
                                            tmpBuf.length, timeStamp, 0);
                                } else {
                                    LogUtil.log(logTag, "audio:audio input bytebuffer not available");
                                }

                            }

                            MediaCodec.BufferInfo audioInfo = new MediaCodec.BufferInfo();
                            long outputBeginInMilis = Calendar.getInstance().getTimeInMillis();
                            // One output buffer is drained per read, as on the video path.
                            int audioOutputIndex = audioCodec.dequeueOutputBuffer(audioInfo, 10000);
                            long outputEndInMilis = Calendar.getInstance().getTimeInMillis();
                            LogUtil.log(logTag, "audio:time consumed for audio encode is "
                                    + (outputEndInMilis - outputBeginInMilis));
                            LogUtil.log(logTag, "audio:the output bytearray index is " + audioOutputIndex);
                            if (audioOutputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                                LogUtil.log(logTag, "audio: output array not available");
                            } else if (audioOutputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                                // This refreshed array persists across loop iterations and is also
                                // used by the end-of-stream drain below.
                                audioOutputBuffers = audioCodec.getOutputBuffers();
                                LogUtil.log(logTag, "audio:the output buffer changed");
                            } else if (audioOutputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                                MediaFormat newFormat = audioCodec.getOutputFormat();
                                LogUtil.log(logTag, "audio encoder output format changed: " + newFormat);
                                // add the audio track
                                synchronized (muxer) {
                                    if (muxer != null) {
                                        // Same rule as on the video thread: adding the second
                                        // track starts the muxer.
                                        audioTrack = muxer.addTrack(newFormat);
                                        audioAdded = true;
                                        if (videoAdded) {
                                            LogUtil.log(logTag, "start MediaMuxer from audio format change");
                                            muxerStarted = true;
                                            muxer.start();
                                        }
                                    }
                                }
                            } else if (audioOutputIndex >= 0) {
                                ByteBuffer outBuffer = audioOutputBuffers[audioOutputIndex];
                                outBuffer.position(audioInfo.offset);
                                outBuffer.limit(audioInfo.offset + audioInfo.size);
                                LogUtil.log(logTag, "audio:the offset is " + audioInfo.offset +
                                        "the size of compressed audio is " + audioInfo.size);
                                // write the media mux finish
                                if (muxer != null && audioInfo.size > 0) {
                                    synchronized (muxer) {
                                        if (audioAdded && videoAdded) {
                                            LogUtil.log(logTag, "audio writeSampleData");
                                            muxer.writeSampleData(audioTrack, outBuffer, audioInfo);
                                            LogUtil.log(logTag, "after audio writeSampleData");
                                        }
                                    }
                                }

                                if ((audioInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                                    LogUtil.log(logTag, "audio:BUFFER_FLAG_CODEC_CONFIG");
                                }
                                audioCodec.releaseOutputBuffer(audioOutputIndex, false);
                            }
                        }
                        // notify encoder end of the stream
                        boolean eosQueued = false;
                        while (!done) {
                            // Once EOS is queued, the dequeue is skipped and the loop only drains;
                            // before that, each pass retries for a free input buffer.
                            int audioInputBufIndex = eosQueued ? MediaCodec.INFO_TRY_AGAIN_LATER
                                    : audioCodec.dequeueInputBuffer(10000);
                            if (audioInputBufIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
                                long timeStamp = (Calendar.getInstance().getTimeInMillis() - startTime) * 1000;
                                LogUtil.log(logTag, "send end of the audio");
                                audioCodec.queueInputBuffer(audioInputBufIndex, 0,
                                        0, timeStamp, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                // A zero-length buffer flagged BUFFER_FLAG_END_OF_STREAM tells the
                                // codec that no more input follows, so it eventually emits an
                                // output buffer carrying the same flag.
                                eosQueued = true;
                            } else {
                                LogUtil.log(logTag, "audio:end intput queue not available");
                            }
                            // drain the encoded audio left in the encoder
                            MediaCodec.BufferInfo audioInfo = new MediaCodec.BufferInfo();
                            int audioOutputIndex = audioCodec.dequeueOutputBuffer(audioInfo, 10000);
                            // Only real output indices are handled here; timeouts and other status
                            // codes simply loop again.
                            if (audioOutputIndex >= 0) {
                                ByteBuffer outBuffer = audioOutputBuffers[audioOutputIndex];
                                outBuffer.position(audioInfo.offset);
                                outBuffer.limit(audioInfo.offset + audioInfo.size);
                                LogUtil.log(logTag, "audio:the size of compressed audio is " + audioInfo.size);
                                // write the media mux finish
                                if (muxer != null && audioInfo.size > 0) {
                                    synchronized (muxer) {
                                        // Gated on muxerStarted rather than on both track flags,
                                        // because the video thread may already have cleared
                                        // videoAdded after its own drain.
                                        if (muxerStarted) {
                                            LogUtil.log(logTag, "audio writeSampleData");
                                            muxer.writeSampleData(audioTrack, outBuffer, audioInfo);
                                            LogUtil.log(logTag, "after audio writeSampleData");
                                        }
                                    }
                                }

                                boolean finish = ((audioInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0);
                                if (finish) {
                                    LogUtil.log(logTag, "receive the end of the audio");
                                    done = true;
                                    // Clearing audioAdded marks this stream finished for
                                    // closeMediaCodec.
                                    audioAdded = false;
                                }
                                audioCodec.releaseOutputBuffer(audioOutputIndex, false);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.log("Audio", "Error reading voice audio "
                                + e);
                        // On any capture or codec error the audio stream counts as finished, so
                        // the teardown can still happen once video is done.
                        audioAdded = false;
                    } finally {
                        // The recorder is stopped and released on every exit from the try.
                        if (audioRecord != null) {
                            audioRecord.stop();
                            audioRecord.release();
                        }
                    }
                    // Does nothing unless the video stream has also drained; otherwise the video
                    // thread's own call closes everything.
                    closeMediaCodec();
                    break;
                // Drains the video encoder to its end; the stop message's arg1 supplies the EOS
                // timestamp, with the same millisecond-to-microsecond scaling as frames.
                case MSG_STOP_VIDEO_ENCODE: {
                    LogUtil.log(logTag, "videostop:handle msg MSG_STOP_VIDEO_ENCODE");
                    boolean videoDone = false;
                    int videoInputBufIndex = -1;
                    // Reuses the array variables declared in the frame case, since the switch
                    // block forms one scope.
                    inputBuffers = videoCodec.getInputBuffers();
                    outputBuffers = videoCodec.getOutputBuffers();
                    while (!videoDone) {
                        // Retries until an input buffer is obtained; after that the index stays
                        // non-negative, so EOS is queued exactly once.
                        if (videoInputBufIndex < 0) {
                            videoInputBufIndex = videoCodec.dequeueInputBuffer(10000);
                            if (videoInputBufIndex >= 0) {
                                long timeStamp = msg.arg1 * 1000 + 132;
                                videoCodec.queueInputBuffer(videoInputBufIndex, 0,
                                        0, timeStamp, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                LogUtil.log(logTag, "videostop:sent input EOS (with zero-length frame)");
                            }
                        }
                        MediaCodec.BufferInfo audioInfo = new MediaCodec.BufferInfo();
                        // Loops with 10 ms waits until an output buffer carries
                        // BUFFER_FLAG_END_OF_STREAM.
                        int videoOutputIndex = videoCodec.dequeueOutputBuffer(audioInfo, 10000);
                        if (videoOutputIndex >= 0) {
                            ByteBuffer outBuffer = outputBuffers[videoOutputIndex];
                            if (outBuffer == null) {
                                LogUtil.log(logTag, "videostop:output buffer is null");
                                return;
                            }
                            outBuffer.position(audioInfo.offset);
                            outBuffer.limit(audioInfo.offset + audioInfo.size);

                            // write the media mux finish
                            if (muxer != null && audioInfo.size > 0) {
                                synchronized (muxer) {
                                    // Gated on muxerStarted, because audio may have finished and
                                    // cleared audioAdded first.
                                    if (muxerStarted) {
                                        LogUtil.log(logTag, "video writeSampleData");
                                        muxer.writeSampleData(videoTrack, outBuffer, audioInfo);
                                    }
                                }
                            }

                            LogUtil.log(logTag, "videostop:stop record with output buffer size "
                                    + audioInfo.size);
                            // check the flag "BUFFER_FLAG_END_OF_STREAM"
                            boolean finish = ((audioInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0);
                            if (finish) {
                                LogUtil.log(logTag, "videostop:videostop:receive the end of stream");
                                videoDone = true;
                                // Marks video finished for closeMediaCodec.
                                videoAdded = false;
                            }
                            videoCodec.releaseOutputBuffer(videoOutputIndex, false);
                        }
                    }
                    // No break follows this block, so control falls into default, which only
                    // breaks.
                    closeMediaCodec();
                }
                default:
                    break;
            }
        }
    }

}
