/*
 * Plays a video part as a series of extracted frame bitmaps drawn on an ImageView, with timing
 * taken from a player clock. When the part has audio, the VideoPlayer is the clock; otherwise the
 * AudioPlayer is, and an AudioController runs alongside either one. onDraw turns the clock
 * position into a frame index, draws that frame or the last good one, and schedules the next
 * redraw for the next frame's time, pausing into a buffering state when FrameBuffer lacks the
 * frame. setAudioBuffer and setFrameBuffer feed extraction progress into FrameBuffer and restart
 * play once enough is buffered. setDataSource must run before layout or drawing, which read
 * videoPart.
 */
package com.baidu.video.processing.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.ImageView;

import com.baidu.image.framework.statistics.trace.PerfTracer;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.widget.video.listener.VideoCompleteListener;
import com.baidu.video.processing.R;
import com.baidu.video.processing.extract.ExtractAudioProcess;
import com.baidu.video.processing.extract.ExtractVideoFramesProcess;
import com.baidu.video.processing.model.VideoEditModel;
import com.baidu.video.processing.model.VideoPart;
import com.baidu.video.processing.player.frame.FrameExtractor;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;

public class ImagePlayView extends ImageView {
    static final String TAG = ImagePlayView.class.getSimpleName();
    protected VideoPart videoPart;
    private ImageView previewButton;

    private int videoWidth;
    private int videoHeight;
    private VideoPlayer videoPlayer;
    private AudioPlayer audioPlayer;
    private AudioController audioController;
    private FrameBuffer frameBuffer;

    private Paint paint;
    private VideoCompleteListener completeListener;
    /**
     * Reference to the last frame drawn; it is closed when replaced and when the view is detached.
     */
    private CloseableReference<CloseableImage> currentFrame;
    private RectF videoRect = new RectF();
    private RectF viewRect = new RectF();
    /**
     * Reused as the storage for displayMatrix; displayMatrix stays null until the first layout.
     */
    private Matrix scaleMatrix;
    private Matrix displayMatrix = null;

    private float volume = 0.5f; // 0 ~ 1
    private BufferingListener bufferingListener;
    private AudioPlayback.AudioListener audioListener = new AudioCallback(this);
    private VideoPlayback.VideoListener videoListener = new VideoCallback(this);
    /**
     * Set to 1 by onDraw and by play when data is missing; setAudioBuffer and setFrameBuffer only
     * call play again while it is 1.
     */
    private int bufferingState = 0; // 0 playing, 1 buffering


    public ImagePlayView(Context context) {
        super(context);
        initialize(context);
    }

    private void initialize(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        scaleMatrix = new Matrix();
        videoPlayer = new VideoPlayer();
        audioPlayer = new AudioPlayer();
        audioController = new AudioController();
        frameBuffer = new FrameBuffer();
        frameBuffer.setBufferDuration(2000L);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures to the raw frame size whatever the specs say, so the size is 0x0 before
        // setDataSource.
        setMeasuredDimension(videoWidth, videoHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The fit is recomputed after every layout, since the view size may have changed.
        updateDisplayMatrix();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        PerfTracer.begin();
        super.onDraw(canvas);
        long start = System.currentTimeMillis();

        int position = getPosition();
        int index = getFrameIndex(position);
        final int frameCount = videoPart.getFrameCount();
        boolean isPlaying = isPlaying();
        PerfTracer.log("[ImagePlayView]video play position:" + position + ", frame count:" + frameCount + ", frameIndex:" + index + ",isPlaying:" + isPlaying);
        drawFrame(canvas, index, frameCount, isPlaying);

        boolean hasBuffer = frameBuffer.hasFrame(index);
        PerfTracer.log("[ImagePlayView]onDraw, hasBuffer="+hasBuffer + ",position:" + position);
        // Missing the current frame while playing pauses the clock and reports buffering; no
        // redraw is scheduled, so the draw loop stops until play runs again.
        if (!hasBuffer) {
            if (isPlaying) {
                pausePlayback();
                bufferingState = 1;
                if (bufferingListener != null) {
                    bufferingListener.onVideoBuffering(frameBuffer.getBufferedPosition(), false);
                }
            }
        } else {
            // Example: with a 10000 ms duration and 250 frames, position 1000 gives index 25 and
            // the next frame is due at 1040; if drawing took 5 ms, the redraw is posted 35 ms
            // later. The last frame schedules nothing.
            if (isPlaying && index < (frameCount - 1)) {
                long current=System.currentTimeMillis();
                long time = current - start + position;
                long interval = getFrameTime(index + 1) - time;
                if (interval > 0) {
                    postInvalidateDelayed(interval);
                } else {
                    invalidate();
                }
                PerfTracer.log("[ImagePlayView]invalidate: interval:" + interval);
            }
            PerfTracer.end();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the held frame so its bitmap can be freed.
        CloseableReference.closeSafely(currentFrame);
        currentFrame = null;
    }

    /**
     * The display matrix is applied first so that frame pixels are drawn in video coordinates and
     * fitted into the view. The method returns true only when the requested frame was available;
     * otherwise the last held frame is redrawn so the view does not go blank.
     */
    protected boolean drawFrame(Canvas canvas, int index, int frameCount, boolean isPlaying) {
        if (displayMatrix != null) {
            canvas.concat(displayMatrix);
        }
        CloseableReference<CloseableImage> ref = FrameExtractor.getFrame(videoPart, index);
        Bitmap bmp = extractBitmap(ref);
        boolean ret = false;
        if (bmp != null) {
            ret = true;
            // The previous reference is closed only after the new frame is known to hold a bitmap.
            CloseableReference.closeSafely(currentFrame);
            currentFrame = ref;
            drawBitmap(canvas, bmp);
        } else {
            if (currentFrame != null) {
                bmp = extractBitmap(currentFrame);
                drawBitmap(canvas, bmp);
            }
            PerfTracer.log("[ImagePlayView]drawFrame, getBitmap frame index:" + index + ", is null");
        }
        return ret;
    }

    private void drawBitmap(Canvas canvas, Bitmap bmp) {
        // Drawing a recycled bitmap would throw, so that case is skipped.
        if (bmp != null && !bmp.isRecycled()) {
            canvas.drawBitmap(bmp, 0, 0, paint);
        }
    }


    public void setDataSource(VideoPart videoPart) {
        this.videoPart = videoPart;
        int[] size = videoPart.getFrameSize();
        videoWidth = size[0];
        videoHeight = size[1];
        frameBuffer.setFrameCount(videoPart.getFrameCount());
        audioController.setSource(videoPart);
        // Without audio, the audio player is prepared and the buffer's audio is marked complete
        // right here; with audio, that marking waits for setAudioBuffer to see finished
        // extraction.
        if (!isVideoPlayback()) {
            audioPlayer.prepare(videoPart);
            frameBuffer.markAudioComplete();
        }
    }

    /**
     * Only called from setAudioBuffer once audio extraction has finished.
     */
    private void prepareVideoSource() {
        String path = videoPart.getOutputPath();
        videoPlayer.setSource(path);
    }


    public void play() {
        Logger.logPlay(this);
        // When the buffer is not ready, play only enters the buffering state and returns; the
        // extraction callbacks call it again later.
        if (!frameBuffer.isReady()) {
            bufferingState = 1;
            PerfTracer.log("[ImagePlayView]audio buffering");
            if (bufferingListener != null) {
                bufferingListener.onAudioBuffering(frameBuffer.getAudioBufferedCount(), false);
            }
            return;
        }
        previewButton.setImageResource(R.drawable.btn_video_pause);
        bufferingState = 0;

        if (!isVideoPlayback()) {
            audioPlayer.start();
            audioPlayer.setListener(audioListener);
        } else {
            videoPlayer.start();
            videoPlayer.setListener(videoListener);
        }
        audioController.start();
        // Reapplies the stored volume to the controller and the video player after starting.
        setVolume(volume);
        invalidate();
    }


    /**
     * Pauses the active clock and the controller but leaves bufferingState to the caller.
     */
    private void pausePlayback() {
        if (!isVideoPlayback()) {
            audioPlayer.pause();
        } else {
            videoPlayer.pause();
        }
        audioController.pause();
    }

    public int getPosition() {
        int pos = 0;
        if (!isVideoPlayback()) {
            pos = audioPlayer.getPosition();
        } else {
            pos = videoPlayer.getPosition();
        }
        // Clamped so a clock that runs past the end cannot map beyond the last frame.
        return Math.min(pos, getDuration());
    }


    public int getDuration() {
        int duration = 0;
        if (!isVideoPlayback()) {
            duration = audioPlayer.getDuration();
        } else {
            duration = videoPlayer.getDuration();
            // Falls back to the part's own duration when the video player reports none yet.
            if (duration <= 0) {
                duration = (int) videoPart.getDuration();
            }
        }
        return duration;
    }


    public boolean isPlaying() {
        if (!isVideoPlayback()) {
            return audioPlayer.isPlaying();
        } else {
            return videoPlayer.isPlaying();
        }
    }


    private boolean isVideoPlayback() {
        return videoPart.hasAudio();
    }

    public void setPreviewBtn(ImageView preview) {
        this.previewButton = preview;
    }

    public void setAudioInfo(VideoEditModel model) {
        if (!isVideoPlayback()) {
            audioPlayer.seekTo(0);
        } else {
            videoPlayer.seekTo(0);
        }
        audioController.setAudioInfo(model);
    }


    /**
     * The controller gets v and the video player gets 1 - v, so the two always add to 1; the 0.5
     * default makes them equal.
     */
    public void setVolume(float v) {
        volume = v;
        if (audioController != null) {
            audioController.setVolume(volume);
        }
        if (videoPlayer != null) {
            videoPlayer.setVolume(getVideoVolume());
        }

    }


    public float getAudioVolume() {
        return volume;
    }


    public float getVideoVolume() {
        return 1 - volume;
    }

    final void showPreview() {
        previewButton.setImageResource(R.drawable.btn_preview_bg);
        previewButton.setVisibility(VISIBLE);
        if (completeListener != null) {
            completeListener.onVideoComplete();
        }
    }

    public void setOnVideoCompleteListener(VideoCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public int getFrameIndex(int time) {
        final int frameCount = videoPart.getFrameCount();
        // Rounds to the nearest frame and clamps to the last one. Example: time 1000 of 10000 with
        // 250 frames gives 25.5, which truncates to 25. A zero duration makes the float NaN or
        // Infinity, which the cast and clamp turn into 0 or the last frame.
        return Math.min((int) (time / (float) getDuration() * frameCount + 0.5), frameCount - 1);
    }

    public int getFrameTime(int index) {
        final int frameCount = videoPart.getFrameCount();
        // The inverse of getFrameIndex with truncation: index 26 of 250 over 10000 ms gives 1040.
        return (int) ((double) index * getDuration() / frameCount);
    }


    /**
     * Scales the frame to fit the padded view area while keeping its aspect ratio and centring it.
     * Example: a 720x1280 frame in 1080x1500 scales by 1.171875 to 843.75x1500 and is offset
     * 118.125 in x.
     */
    private void updateDisplayMatrix() {

        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        int[] size = videoPart.getFrameSize();
        videoRect.set(0, 0, size[0], size[1]);
        viewRect.set(0, 0, viewWidth, viewHeight);
        // displayMatrix and scaleMatrix end up as the same object.
        final Matrix mat = displayMatrix = scaleMatrix;
        mat.setRectToRect(videoRect, viewRect, Matrix.ScaleToFit.CENTER);
    }

    protected int getVideoDisplayWidth() {
        return videoWidth;
    }

    protected int getVideoDisplayHeight() {
        return videoHeight;
    }

    public void setAudioBuffer(ExtractAudioProcess p) {
        PerfTracer.log("[ImagePlayView]ExtractAudioProcess process:" + p.path + ",finish:"+p.finished);
        // Every segment is added as it arrives; the remaining steps run only once extraction is
        // finished.
        frameBuffer.addAudioSegment(p.path);
        if (p.finished) {
            frameBuffer.markAudioComplete();

            prepareVideoSource();
            if (bufferingState == 1) {
                if (bufferingListener != null) {
                    bufferingListener.onAudioBuffering(frameBuffer.getAudioBufferedCount(), true);
                }
                // Resumes only if an earlier play or draw had stopped for buffering.
                play();
            }
        }
    }

    /**
     * Records the newest extracted frame's time and index. While buffering, play resumes once the
     * buffer covers the current position; otherwise that frame index is requested again.
     */
    public void setFrameBuffer(ExtractVideoFramesProcess p) {
        final long frameTime = FrameExtractor.getFrameTime(videoPart, p.frameNumber);
        final int frameIndex = FrameExtractor.getFrameIndex(videoPart, p.frameNumber);
        PerfTracer.log("[ImagePlayView]ExtractVideoFramesProcess time:" + frameTime + ",index:"
                + frameIndex + ",finish:"+p.finished);
        frameBuffer.setFrameTime(frameTime);
        frameBuffer.setFrameIndex(frameIndex);
        if (bufferingState == 1) {
            int position = getPosition();
            boolean hasBuffer = frameBuffer.hasBufferAt((long) position);
            PerfTracer.log("[ImagePlayView]setFrameBuffer, hasBuffer="+hasBuffer + ",frameTime:" + frameTime + ",position:" + position);
            if (hasBuffer) {
                if (bufferingListener != null) {
                    bufferingListener.onFrameBuffering(frameBuffer.getBufferedPosition(), frameBuffer.getTotal());
                }
                play();
            } else {
                FrameExtractor.requestFrame(videoPart, frameIndex);
            }
        }


    }

    public void setOnBufferingUpdateListener(BufferingListener listener) {
        this.bufferingListener = listener;
    }

    /**
     * Returns null for a null reference or for an image that is not a bitmap; the bitmap belongs
     * to the reference and is only valid while it stays open.
     */
    private static Bitmap extractBitmap(CloseableReference<CloseableImage> ref) {
        Bitmap bmp = null;

        if (ref != null) {
            CloseableImage image = ref.get();
            bmp = image instanceof CloseableBitmap ? ((CloseableBitmap) image).getUnderlyingBitmap() : null;
        }

        return bmp;
    }
}
