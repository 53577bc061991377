/*
 * Drives preview playback of a video part. A timing source gives the position, and onDrawFrame
 * turns it into a frame index, draws that decoded frame and schedules the next draw. The timing
 * source is a SeekAudioPlayer on the part's own audio when hasAudio is true, otherwise a
 * NoAudioPlayer clock; an AudioPlayer session for the added audio is played, paused, seeked and
 * volume-set alongside it. A ProgressTracker gates playback on buffering: play waits while audio
 * extraction is unfinished, onDrawFrame stops playback when a frame is not yet extracted, and the
 * extraction callbacks resume a waiting play. setVideoPart, setStateImage and setStickerView must
 * run before playing or drawing, as those paths use them without null checks.
 */
package com.baidu.video.processing.player;

import android.view.View;
import android.widget.ImageView;

import com.baidu.image.framework.statistics.trace.PerfTracer;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.utils.MainThreadUtils;
import com.baidu.image.widget.video.VideoController;
import com.baidu.video.processing.R;
import com.baidu.video.processing.model.AudioInfo;
import com.baidu.video.processing.model.VideoPart;
import com.baidu.video.processing.model.VideoStickersInfo;
import com.baidu.video.processing.mosaic.StickerData;
import com.baidu.video.processing.mosaic.VideoStickerView;
import com.baidu.video.processing.player.decoder.DecodedFrame;
import com.baidu.video.processing.player.decoder.FrameDecoder;
import com.baidu.video.processing.player.opengl.PhotoView;
import com.baidu.video.processing.operation.ExtractAudioProcess;
import com.baidu.video.processing.operation.ExtractVideoFramesProcess;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableImage;

public class VideoPlayController {
    final PhotoView photoView;
    protected VideoPart videoPart;

    public interface FrameListener {
        void onFrame(int frameIndex, int frameCount, boolean playing);
    }

    static final String TAG = VideoPlayController.class.getSimpleName();

    private boolean editable;
    VideoStickerView stickerView;
    private FrameListener frameListener;

    private SeekAudioPlayer audioPlayer;
    private NoAudioPlayer noAudioPlayer;

    /**
     * The added audio gets this volume and the part's own audio gets 1 minus it; 0.5 splits them
     * evenly.
     */
    private float audioVolume = 0.5f;
    private AudioPlayer audioSession;

    /**
     * 0 after play, 1 while a play waits for buffers, 2 after pause.
     */
    private int bufferState = 0;
    private ImageView stateImage;
    private MediaAudioPlayer.PlayerListener audioListener = new VideoAudioListener(this);

    /**
     * The frame extractor.
     */
    private FrameDecoder frameExtractor;

    private ProgressTracker frameBuffer;
    private VideoController.OnCompletionListener viewListener;

    private BufferingListener bufferListener;

    /**
     * Owned here: it is closed by releaseFrame before being replaced or on release.
     */
    private DecodedFrame currentFrame;

    public VideoPlayController(PhotoView photoView) {
        this.photoView = photoView;
        initComponents();
    }

    private void initComponents() {
        audioPlayer = new SeekAudioPlayer();
        noAudioPlayer = new NoAudioPlayer();

        audioSession = new AudioPlayer();
        frameBuffer = new ProgressTracker();
        frameBuffer.setThreshold(2000);
        frameExtractor = new FrameDecoder();
    }

    /**
     * Draws the frame at the given index, or the last frame if it could not be decoded.
     *
     * @param frameIndex the frame index to draw
     * @return false if the frame could not be decoded
     */
    protected boolean drawFrame(int frameIndex, int frameCount, boolean playing) {
        boolean success = true;
        // The same frame is redrawn without decoding it again.
        if (currentFrame != null && currentFrame.index == frameIndex
                && currentFrame.reference != null) {
            drawBitmap(currentFrame.reference);
        } else {
            DecodedFrame frame = frameExtractor.getFrame(videoPart, frameIndex);
            if (frame != null && frame.reference != null) {
                // The old frame is closed only after a new one decodes, so a failed decode can
                // still show it.
                releaseFrame();
                currentFrame = frame;
                drawBitmap(currentFrame.reference);
            } else {
                if (currentFrame != null) {// show last frame
                    drawBitmap(currentFrame.reference);
                }
                PerfTracer.trace("[ImagePlayView]drawFrame, getBitmap frame index:" + frameIndex
                        + ", is null");
                success = false;
            }
        }
        return success;
    }

    private void drawBitmap(CloseableReference<CloseableImage> frameRef) {
        if (frameRef != null && frameRef.get() != null) {
            photoView.queueRunnable(new BitmapFrameTask(this, frameRef));
        }
    }

    public void setVideoPart(VideoPart videoPart) {
        this.videoPart = videoPart;
        frameBuffer.setCount(videoPart.getFrameCount());
        audioSession.setVideoPart(videoPart);

        // Without an audio track there is nothing to extract, so audio buffering counts as done at
        // once and play does not wait.
        if (!hasAudioTrack()) {
            noAudioPlayer.setVideoPart(videoPart);
            frameBuffer.markDone();
        }
    }

    private void syncAudioPosition() {
        // MediaAudioPlayer.open does nothing when the tag is already the open source.
        audioPlayer.open(videoPart.getTag());
    }

    public void play() {
        Logger.logCallStackOf(this);
        // Only records a pending play and reports progress; onAudioExtracted calls play again when
        // extraction finishes.
        if (!frameBuffer.isDone()) {
            bufferState = 1;
            PerfTracer.trace("[ImagePlayView]audio buffering");
            if (bufferListener != null) {
                bufferListener.onAudioBufferChanged(frameBuffer.getState(), false);
            }
            return;
        }
        stateImage.setImageResource(R.drawable.btn_video_pause);
        bufferState = 0;
        if (!hasAudioTrack()) {
            noAudioPlayer.play();
            // Installing the listener lets completion of either timing source reach
            // showPreviewState.
            noAudioPlayer.setListener(audioListener);
        } else {
            audioPlayer.play();
            audioPlayer.setListener(audioListener);
        }
        audioSession.play();
        // Reapplies the volume split after starting, since setVolume does nothing on a player that
        // has not been opened.
        setAudioVolume(audioVolume);
        invalidateView();
        stickerView.setEditEnabled(false);
    }

    public void pause() {
        Logger.logCallStackOf(this);
        // Leaving state 1 keeps the extraction callbacks from restarting playback after a pause.
        bufferState = 2;
        stopPlayback();
        stateImage.setImageResource(R.drawable.btn_preview_bg);
        stateImage.setVisibility(View.VISIBLE);

        if (editable) {
            stickerView.setEditEnabled(true);
        }
    }

    /**
     * Leaves bufferState and the UI alone; onDrawFrame uses it to halt playback when frames run
     * out.
     */
    public void stopPlayback() {
        if (!hasAudioTrack()) {
            noAudioPlayer.pause();
        } else {
            audioPlayer.pause();
        }
        audioSession.pause();
    }

    public void seekTo(int msec) {
        if (!hasAudioTrack()) {
            noAudioPlayer.seekTo(msec);
        } else {
            audioPlayer.seekTo(msec);
        }
        audioSession.seekTo(msec);
        // A deferred seek already reports its target as the position, so the redraw shows the
        // target frame.
        invalidateView();// refresh ui if is paused
    }

    public int getCurrentPosition() {
        int position = !hasAudioTrack() ? noAudioPlayer.getCurrentPosition() : audioPlayer
                .getCurrentPosition();

        // The no-audio clock can run past the duration before completion posts; for example, 5020
        // against 5000 becomes 5000.
        return Math.min(position, getDuration());
    }

    public int getDuration() {
        if (!hasAudioTrack()) {
            return noAudioPlayer.getDuration();
        } else {
            int duration = audioPlayer.getDuration();
            // The player reports 0 until its source is open, so the part's own duration is used
            // meanwhile.
            return duration > 0 ? duration : (int) videoPart.getDurationMs();
        }
    }

    /**
     * A play() that waits for buffers to arrive.
     */
    public boolean isPlayPending() {
        return bufferState == 1;
    }

    public boolean isPlaying() {
        if (!hasAudioTrack()) {
            return noAudioPlayer.isPlaying();
        } else {
            return audioPlayer.isPlaying();
        }
    }

    private boolean hasAudioTrack() {
        return videoPart.hasAudio();
    }

    public void setStateImage(ImageView stateImage) {
        this.stateImage = stateImage;
    }

    public void setAudioSource(AudioInfo audioInfo) {
        if (!hasAudioTrack()) {
            // Changing the added audio restarts the part's timing from 0.
            noAudioPlayer.seekTo(0);
        } else {
            audioPlayer.seekTo(0);
        }
        audioSession.setAudioInfo(audioInfo);
    }

    public void rewind() {
        audioSession.pause();
        audioSession.setListener((IjkPlayer.IjkListener) null);
        // pause sets state 2 and shows the preview image; the seek then redraws the first frame.
        pause();
        seekTo(0);
    }

    public void setAudioVolume(float volume) {
        this.audioVolume = volume;
        if (audioSession != null) {
            audioSession.setVolume(audioVolume);
        }
        if (audioPlayer != null) {
            audioPlayer.setVolume(getVideoVolume());
        }
    }

    public float getAudioVolume() {
        return audioVolume;
    }

    public float getVideoVolume() {
        // For example, an audio volume of 0.8 leaves 0.2 for the part's own audio.
        return 1 - audioVolume;
    }

    public void release() {
        audioSession.setListener((IjkPlayer.IjkListener) null);
        audioSession.release();
        audioPlayer.release();
        releaseFrame();
        frameExtractor.release();
    }

    public void reset() {
        // Marks buffering done, opens the part's audio, then moves the tracker to its end.
        stopBuffering();
        resumeBuffering();
    }

    private void releaseFrame() {
        if (currentFrame != null) {
            currentFrame.close();
            currentFrame = null;
        }
    }

    void showPreviewState() {
        stateImage.setImageResource(R.drawable.btn_preview_bg);
        stateImage.setVisibility(View.VISIBLE);
        if (viewListener != null) {
            viewListener.onCompletion();
        }
    }

    public void setViewListener(VideoController.OnCompletionListener listener) {
        this.viewListener = listener;
    }

    public int toFrameIndex(int mSecs) {
        int frameCount = videoPart.getFrameCount();
        // Rounds to the nearest frame: 1000 ms of 4000 with 100 frames gives 25.5, so 25; 4000 ms
        // gives 100, clamped to 99. With a duration of 0 and a positive time the float result is
        // infinite, which casts to Integer.MAX_VALUE and clamps to the last frame.
        int index = (int) ((float) mSecs / (float) getDuration() * frameCount + 0.5);
        return Math.min(index, frameCount - 1);
    }

    public int toPosition(int frame) {
        int frameCount = videoPart.getFrameCount();

        // Inverse of toFrameIndex, rounded down: frame 25 of 100 over 4000 ms gives 1000.
        return (int) ((double) frame * (double) getDuration() / (double) frameCount);
    }

    public void setSize(int width, int height) {
        photoView.setVideoSize(width, height);
        stickerView.setSize(width, height);
    }

    public void onAudioExtracted(ExtractAudioProcess process) {
        PerfTracer.trace("[ImagePlayView]ExtractAudioProcess process:" + process.progress
                + ",finish:" + process.finished);
        frameBuffer.setState(process.progress);
        // A play that waited on audio is resumed only once extraction has fully finished.
        if (process.finished) {
            frameBuffer.markDone();
            syncAudioPosition();
            if (bufferState == 1) {
                if (bufferListener != null) {
                    bufferListener.onAudioBufferChanged(frameBuffer.getState(), true);
                }
                play();
            }
        }
    }

    public void onFramesExtracted(ExtractVideoFramesProcess process) {
        long frameTime = FrameDecoder.relativeTime(videoPart, process.position);
        int frameIndex = FrameDecoder.frameIndexAt(videoPart, process.position);
        PerfTracer.trace("[ImagePlayView]ExtractVideoFramesProcess time:" + frameTime
                + ",index:" + frameIndex + ",finish:" + process.finished);
        frameBuffer.setTime(frameTime);
        frameBuffer.setPosition(frameIndex);
        // Only a waiting play reacts; it resumes when the tracker's isExpired check at the current
        // position passes.
        if (bufferState == 1) {
            int position = getCurrentPosition();
            boolean hasBuffer = frameBuffer.isExpired((long) position);
            PerfTracer.trace("[ImagePlayView]setFrameBuffer, hasBuffer=" + hasBuffer
                    + ",frameTime:" + frameTime + ",position:" + position);
            if (hasBuffer) {
                if (bufferListener != null) {
                    bufferListener.onFrameBufferChanged(frameBuffer.getPosition(),
                            frameBuffer.isLast());
                }
                play();
            }
        }
    }

    public void invalidateView() {
        // Redraw is posted through MainThreadUtils, while the sticker view is invalidated right
        // away.
        MainThreadUtils.post(new UpdateTask(this));
        stickerView.invalidate();
    }

    public void stopBuffering() {
        frameBuffer.markDone();

        if (!hasAudioTrack()) {
            // Do nothing
        } else {
            syncAudioPosition();
        }
    }

    public void resumeBuffering() {
        // Called right after stopBuffering by reset.
        frameBuffer.skipToEnd();
    }

    public void setBufferListener(BufferingListener bufferListener) {
        this.bufferListener = bufferListener;
    }

    public void invalidateDelayed(long delay) {
        MainThreadUtils.postDelayed(new RefreshTask(this), delay);
    }

    void onDrawFrame() {
        PerfTracer.start();

        long time = System.currentTimeMillis();
        int position = getCurrentPosition();
        int frameIndex = toFrameIndex(position);
        int frameCount = videoPart.getFrameCount();
        boolean isPlaying = isPlaying();
        PerfTracer.trace("[ImagePlayView]video play position:" + position + ", frame count:"
                + frameCount + ", frameIndex:" + frameIndex + ",isPlaying:" + isPlaying);
        drawFrame(frameIndex, frameCount, isPlaying);
        if (frameListener != null) {
            frameListener.onFrame(frameIndex, frameCount, isPlaying);
        }
        // Decides whether the drawn frame has been extracted yet.
        boolean hasBuffer = frameBuffer.hasReached(frameIndex);
        PerfTracer.trace("[ImagePlayView]onDraw, hasBuffer=" + hasBuffer + ",position:"
                + position);
        if (hasBuffer) {
            // The pre-decrement compares against frameCount - 1, so nothing is scheduled after the
            // last frame.
            if (isPlaying && frameIndex < --frameCount) {
                long offset = System.currentTimeMillis() - time;
                position += offset;
                // Time until the next frame, counting the time spent drawing: at 1000 ms with a 15
                // ms draw, frame 26 at 1040 ms gives a 25 ms delay.
                long interval = toPosition(frameIndex + 1) - position;
                if (interval > 0) {
                    invalidateDelayed(interval);
                } else {
                    // A late next frame is drawn at once instead of being delayed.
                    invalidateView();
                }
                PerfTracer.trace("[ImagePlayView]invalidate: interval:" + interval);
            }

            PerfTracer.end();
        } else {
            // Playback catches up with extraction: it stops, is marked pending, and
            // onFramesExtracted resumes it.
            if (isPlaying) {
                stopPlayback();
                bufferState = 1;
                if (bufferListener != null) {
                    bufferListener.onFrameBufferStarted(frameBuffer.getPosition(), false);
                }
            }
        }

    }

    public void setFrameListener(FrameListener frameListener) {
        this.frameListener = frameListener;
    }

    public void setStickerView(VideoStickerView stickerView) {
        this.stickerView = stickerView;

        // Each drawn frame index now reaches the sticker view through DrawIndexListener, replacing
        // any frame listener set earlier.
        setFrameListener(new DrawIndexListener(this));
    }

    public void setStickersInfo(VideoStickersInfo stickersInfo) {
        stickerView.setStickersInfo(stickersInfo);
    }

    public void applyStickerText(int index, String text) {
        stickerView.setStickerText(index, text);
    }

    public void applyMosaic(StickerData sticker, int index) {
        stickerView.setSticker(sticker, index);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setStickerEditable(boolean editable) {
        stickerView.setEditEnabled(editable);
    }
}
