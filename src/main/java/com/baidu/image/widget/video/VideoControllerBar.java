/*
 * Control strip for long videos: play/pause button, elapsed text, seek bar with the buffer as
 * secondary progress, total-duration text and a zoom toggle. BDVideoView pushes progress through
 * updateProgress and setLoadProcessPercent and the total through setVideoDurationTime. Clicks and
 * seek changes go to package-level listener classes that hold this bar and reach the listeners
 * stored in its package-private fields. Touches are claimed from the parent so gestures started
 * here stay here.
 */
package com.baidu.image.widget.video;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.image.appwidget.R;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.utils.DurationUtil;

public class VideoControllerBar extends RelativeLayout {

    private ImageView zoomButton;
    private TextView durationText;
    private SeekBar seekBar;
    TextView currentTimeText;
    private ImageView playPauseButton;

    int videoDuration;

    public VideoControllerBar(Context context) {
        super(context);
        init(context, null);
    }

    public VideoControllerBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public VideoControllerBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VideoControllerBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context,attrs);
    }

    /**
     * 0 shows the zoom icon and 1 the small icon; any other value is stored without changing the
     * icon.
     */
    int zoomSmallState = 0;

    /**
     * 小屏全屏按钮状态
     * @param state 0:小屏按钮 1:大屏按钮
     */
    public void setZoomSmallState(int state) {
        this.zoomSmallState = state;
        if(state == 0) {
            zoomButton.setImageResource(R.drawable.videoview_controll_zoom);
        }else if(state == 1) {
            zoomButton.setImageResource(R.drawable.videoview_controll_small);
        }
    }


    private void init(Context context, AttributeSet attrs) {
        // Without attrs nothing is inflated and every child stays null, so the other methods need
        // a bar inflated from XML.
        if (context == null || attrs == null) {
            return;
        }
        inflate(context, R.layout.bd_video_view_controller_bar_layout, this);

        playPauseButton = (ImageView) findViewById(R.id.video_process_controller_part1);
        currentTimeText = (TextView) findViewById(R.id.video_process_controller_part2);
        seekBar = (SeekBar) findViewById(R.id.video_process_controller_part3);
        durationText = (TextView) findViewById(R.id.video_process_controller_part4);
        zoomButton = (ImageView) findViewById(R.id.video_process_controller_part5);
        seekBar.setEnabled(true);

        seekBar.setThumbOffset(0);

        playPauseButton.setOnClickListener(new ControllerBarClickListener(this));

        zoomButton.setOnClickListener(new com.baidu.image.widget.video.PlayPauseClickListener(this));

        // 进度条的进度改变监听
        seekBar.setOnSeekBarChangeListener(new ControllerSeekListener(this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Sent on every event, so the parent does not take over a gesture that starts on the bar,
        // such as a seek drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    public void setPlayPauseButtonState(boolean isShowPlay) {
        // true shows the play icon, false the pause icon.
        if(isShowPlay) {
            setPlayPauseButtonRes(R.drawable.videoview_controll_play);
        }else {
            setPlayPauseButtonRes(R.drawable.videoview_controll_pause);
        }
    }

    private void setPlayPauseButtonRes(int resId) {
        playPauseButton.setImageResource(resId);
    }

    public void updateProgress(float processPercent, int currentProcessTime) {
        int max = seekBar.getMax();
        // Clamped to [0,1] before scaling to the seek bar max, e.g. max 100 and 0.255 give 25;
        // values above 1 fill the bar, while NaN passes the clamp and casts to 0.
        processPercent = Math.max(Math.min(processPercent,1),0);
        Logger.debug("VideoControllerBar",""+max*processPercent);
        seekBar.setProgress((int)(max*processPercent));
        currentTimeText.setText(DurationUtil.formatDuration(currentProcessTime));
    }

    public void setLoadProcessPercent(int percent) {
        // The raw percent goes in as secondary progress, so it lines up with the bar only while
        // its max is 100.
        seekBar.setSecondaryProgress(percent);
    }

    ZoomSmallClickListener zoomSmallListener;

    /**
     * 全屏和小屏切换监听器
     */
    public interface ZoomSmallClickListener {
        void onZoomSmall();
        void onZoomLarge();
    }
    PlayPauseClickListener playPauseListener;
    /**
     * 暂停播放点击监听
     */
    public interface PlayPauseClickListener {
        void onPlayPauseClick();

    }

    public void setZoomSmallOnclickLister(ZoomSmallClickListener listener) {
        this.zoomSmallListener = listener;
    }

    public void setPlayPauseOnclickLister(
            PlayPauseClickListener clickListener) {
        this.playPauseListener = clickListener;
    }

    SeekBar.OnSeekBarChangeListener seekListener;
    public void setOnSeekBarChangeListener(
            SeekBar.OnSeekBarChangeListener seekBarChangeListener) {
        this.seekListener = seekBarChangeListener;
    }


    public void setVideoDurationTime(int duration) {
        videoDuration = duration;
        // BDVideoView calls this only for durations above 60000, so shorter videos keep the
        // layout's default text.
        durationText.setText(DurationUtil.formatDuration(videoDuration));
    }


}
