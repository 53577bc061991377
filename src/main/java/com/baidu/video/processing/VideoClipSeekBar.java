/*
 * Combines a horizontal RecyclerView of frame thumbnails with a VideoClipDragBox laid over it, and
 * turns the box's pixel range plus the strip's scroll into clip start and end times in
 * milliseconds. setLocalVideo must run first: it sizes the strip, gives the box its margin and gap
 * limits and installs the adapter; until then totalWidth is zero and videoInfo is null. Range and
 * drag-state callbacks from the box are forwarded to the OnSeekBarScrollListener, and a refresh
 * event reloads the adapter. release() cancels the pending refresh message and destroys the event
 * receiver.
 */
package com.baidu.video.processing;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.image.framework.event.EventReceiver;
import com.baidu.image.utils.ScreenUtils;
import com.baidu.image.utils.AppStorage;
import com.baidu.image.utils.FileOperationUtils;
import com.baidu.image.widget.video.VideoInfo;
import com.baidu.video.processing.event.ClipEvents;
import com.baidu.video.processing.cache.VideoCacheManager;

public class VideoClipSeekBar extends RelativeLayout implements VideoClipDragBox.OnClipDragListener {

    static final int visibleFrameCount = 10;

    private RecyclerView frameList;
    FrameStripAdapter adapter;
    RefreshHandler refreshHandler = new RefreshHandler(this);
    private Context context;
    VideoClipDragBox clipBox;
    private VideoInfo videoInfo;
    private int frameWidth;
    private int totalWidth;
    private float secondWidth;
    private String videoPath;

    public interface OnSeekBarScrollListener{

        public void onSeekRangeChanged(int start, int end);
        public void onSeekStateChanged(int state);
    }

    private OnSeekBarScrollListener seekBarScrollListener;

    private RecyclerView.OnScrollListener frameScrollListener = new SeekBarScrollCallback(this);


    public VideoClipSeekBar(Context context) {
        this(context, null);
    }

    public VideoClipSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoClipSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.video_clip_seek_bar, this, true);
        clipBox = (VideoClipDragBox)findViewById(R.id.video_clip_box);
        clipBox.setVideoClipDragListener(this);

        frameList = (RecyclerView)findViewById(R.id.video_frame_list);
        ((SimpleItemAnimator) frameList.getItemAnimator()).setSupportsChangeAnimations(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        frameList.setLayoutManager(layoutManager);
        frameList.setHasFixedSize(true);
        frameList.addOnScrollListener(frameScrollListener);
        clipEventReceiver = new ClipEventReceiver();

        // A twelfth of the screen: ten frames of strip plus one frame of margin on each side, and
        // that margin is the box's leftMargin and its right-side bound.
        frameWidth = ScreenUtils.getScreenWidth() / 12;
    }

    public void setLocalVideo(VideoInfo temp) {
        videoInfo = temp;
        if(videoInfo != null){
            int duration = videoInfo.getDuration();
            int frameCount = 0;
            // Shorter videos fill exactly ten frames. Longer ones get secondWidth frames per whole
            // second, and totalWidth becomes the pixel length of getMaxDuration() within that
            // strip, so the box can span at most the maximum clip.
            if(duration < ProcessingCallback.getMaxDuration()){
                secondWidth = 10.0f/(duration/1000);
                frameCount = 10;
                totalWidth = frameWidth *10;
            }else{
                secondWidth =  ProcessingCallback.getFramesPerSecond();
                // duration / 1000 is integer division, so a partial final second adds no frames
                // before the ceiling is taken.
                frameCount = (int) Math.ceil((duration / 1000) * secondWidth);
                totalWidth = (int)((float)ProcessingCallback.getMaxDuration() / duration * (frameCount * frameWidth));
            }

            // We set drag box can not drag when time of dragging is too short.
            if (duration <= 2000) {
                clipBox.setCanDrag(false);
            } else {
                clipBox.setCanDrag(true);
            }
            // Pixels that stand for two seconds of the shown span, e.g. totalWidth 900 over 9000
            // ms gives 200; this matches the 2000 ms cut-off above, at or below which dragging is
            // disabled.
            float minGap = (totalWidth * 2000.0f) / Math.min(duration, ProcessingCallback.getMaxDuration());
            // The left margin equals frameWidth, and the widest range is the whole totalWidth.
            clipBox.setClipRange(frameList, frameWidth, minGap , totalWidth);

            videoPath = AppStorage.getVideoPath(videoInfo.getUrl());

            // The frames of the strip are those ExtractFramesOperation writes for the video.
            adapter = new FrameStripAdapter(context, FileOperationUtils.getVideoFrameDir(videoPath), frameCount);
            frameList.setAdapter(adapter);
            // Message 1 is the one release() removes.
            refreshHandler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    public void setOnSeekBarScrollListener(VideoClipSeekBar.OnSeekBarScrollListener listener) {
        seekBarScrollListener = listener;
    }

    public int getScrolledDistance() {
        // Subtracting frameWidth offsets the box's left margin, so adding a box x to this gives a
        // distance along the strip.
        return computeScrollDistance(frameList) - frameWidth;
    }

    public static int computeScrollDistance(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
        View firstView = recyclerView.getChildAt(0);
        if (firstView == null) {
            return 0;
        }
        // Assumes every item is as wide as the first visible child: e.g. first visible position 3,
        // width 90 and decorated right 40 give 4*90-40 = 320 px scrolled. An empty list reads as
        // 0.
        return (layoutManager.findFirstVisibleItemPosition() + 1) * firstView.getWidth() - layoutManager.getDecoratedRight(firstView);
    }

    /**
     * which frame should in the position
     * @param playTime
     */
    public void setFramePositionByPlayTime(int playTime){
        int totalTime = Math.min(ProcessingCallback.getMaxDuration(), videoInfo.getDuration());
        // Computed in int, so the offset is truncated to whole pixels before it is added to the
        // left handle's inner edge.
        float  frameX = totalWidth * playTime / totalTime;
        clipBox.setCurrentFramePosition(clipBox.getLeftX() + frameX);
    }

    @Override
    public void onClipRangeChanged(float start, float end) {
        if (seekBarScrollListener != null) {
            int scrolledDistance = getScrolledDistance();
            int totalTime = Math.min(ProcessingCallback.getMaxDuration(), videoInfo.getDuration());
            // Pixels map linearly to time: e.g. totalTime 10000, totalWidth 1000, scroll 200 and
            // start 100 give 3000 ms.
            float startTime = totalTime * (scrolledDistance + start) / totalWidth;//具体的短视频在总视频中时间是多少
            float endTime = (scrolledDistance + end) * totalTime / totalWidth;
            seekBarScrollListener.onSeekRangeChanged((int)startTime, (int)endTime);
        }
    }

    @Override
    public void onDragStateChanged(int state) {
        if (seekBarScrollListener != null) {
            seekBarScrollListener.onSeekStateChanged(state);
        }
    }

    public void updateSeekPosition() {
        // There is nothing to report before setLocalVideo has sized the strip, and the check also
        // avoids dividing by zero.
        if (videoPath == null || totalWidth == 0) {
            return;
        }
        // Millisecond offset of the current scroll, using the same pixels-to-time ratio as
        // onClipRangeChanged, stored under the video URL.
        int position = Math.min(ProcessingCallback.getMaxDuration(), videoInfo.getDuration()) * getScrolledDistance() / totalWidth;
        VideoCacheManager.getInstance().updatePosition(videoInfo.getUrl(), position);
    }

    private ClipEventReceiver clipEventReceiver;

    public class ClipEventReceiver extends EventReceiver{

        @Override
        protected void onReceiveEvent(Object event) {
            // Every event delivered here is cast to RefreshEvent; an event of any other type would
            // throw.
            handleClipEvent((ClipEvents.RefreshEvent) event);
        }

        protected void handleClipEvent(ClipEvents.RefreshEvent event) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A second call finds the receiver already null and only removes the messages again.
     */
    public void release(){
        refreshHandler.removeMessages(1);
        if(clipEventReceiver != null){
            clipEventReceiver.destroy();
            clipEventReceiver = null;
        }
    }
}
