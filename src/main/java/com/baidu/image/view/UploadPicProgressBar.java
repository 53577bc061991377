/*
 * Shows upload progress as the pixel width of one colored child view, scaled so that maxProgress
 * equals the screen width. setProgress either sets that width at once or hands it to
 * ProgressAnimator, a Runnable on progressHandler that widens the view 10 px per step. When the
 * animated width reaches the screen width, the bar hides and resets to 0, and the next setProgress
 * shows it again. UploadProgressCallback turns upload events into setMax and setProgress calls and
 * forwards them to an optional listener.
 */
package com.baidu.image.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.image.R;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.operation.UploadPictureOperation;
import com.baidu.image.utils.UiUtils;

/**
 * 此类代表上传图片的进度条控件。
 */
public class UploadPicProgressBar extends LinearLayout {

    //进度条的背景颜色。
    private int progressColor;

    //当前进度值。
    private int currentProgress;

    //进度条的最大值。
    private int maxProgress = 100;

    //背景颜色的实现view。
    private View progressView;
    /**
     * Only index 0, the screen width, is read; it is the width the bar scales to.
     */
    private final int[] screenSize;

    private OnProgressStateChangeListener progressListener;

    public void setOnProgressStateChangeListener(OnProgressStateChangeListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * One Handler and one animator serve every animated update, so a new target restarts the
     * single running chain.
     */
    private Handler progressHandler = new Handler();
    private ProgressAnimator progressAnimator = new ProgressAnimator();
    private int targetProgress;
    private UploadPicProgressBar.UploadProgressCallback progressCallback =
            new UploadPicProgressBar.UploadProgressCallback();

    /**
     * 上传进度变化监听器。
     */
    public interface OnProgressStateChangeListener {

        /**
         * 进度变化时回调。
         *
         * @param total 总数
         * @param index 当前序号
         */
        void onProgressChanged(int total, int index);
    }

    /**
     * 进度条动画。
     */
    private class ProgressAnimator implements Runnable {

        //默认刷新时间。
        private int delay = 20;

        private int targetWidth;

        /**
         * Integer division gives the number of 10 px steps, and 500 ms is spread over them:
         * growing from 0 to 400 px is 40 steps of 12 ms each. An unchanged width returns early and
         * keeps the previous delay.
         */
        void setTargetWidth(int targetWidth) {
            this.targetWidth = targetWidth;
            LayoutParams params = (LayoutParams) progressView.getLayoutParams();
            if (targetWidth - params.width == 0) {
                return;
            }
            //按宽度差计算刷新间隔。
            delay = (int) (500.0F / ((targetWidth - params.width) / 10));
        }

        @Override
        public void run() {
            LayoutParams params = (LayoutParams) progressView.getLayoutParams();
            // The bar grows 10 px per step; a width past the target is set back to the target.
            if (params.width >= targetWidth) {
                if (params.width > targetWidth) {
                    params.width = targetWidth;
                    progressView.setLayoutParams(params);
                }
                progressHandler.removeCallbacks(progressAnimator);
            } else {
                params.width += 10;
                progressView.setLayoutParams(params);
                // The next step is posted before the full-width check, so the removeCallbacks
                // below cancels it when the bar hides.
                progressHandler.postDelayed(this, delay);
                // Reaching the screen width means the bar is full. It is hidden and reset to 0, so
                // the next upload starts empty.
                if (params.width >= screenSize[0]) {
                    UploadPicProgressBar.this.setVisibility(GONE);
                    params.width = 0;
                    progressView.setLayoutParams(params);
                    progressHandler.removeCallbacks(this);
                }
            }
        }
    }

    /**
     * 实例化上传图片的进度控件。
     *
     * @param context 方法的执行上下文
     * @param attrs   使用该控件的其他属性
     */
    public UploadPicProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attribute indices 2, 0 and 1 give the maximum (default 100), the bar color (default red)
        // and the progress (default 100). The bar still starts at width 0, so currentProgress only
        // feeds getProgress until setProgress runs.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.UploadPicProgressBar, defStyle, 0);
        maxProgress = a.getInteger(2, 100);
        progressColor = a.getColor(0, Color.RED);
        currentProgress = a.getInteger(1, 100);
        a.recycle();

        //初始化上传进度。
        initProgressView();

        //获取屏幕大小。
        screenSize = UiUtils.getScreenSize(getContext());
    }

    public UploadPicProgressBar(Context context) {
        this(context, null);
    }

    public UploadPicProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initProgressView() {
        progressView = new View(getContext());
        LayoutParams layoutParams = new LayoutParams(0,
                LayoutParams.MATCH_PARENT);
        progressView.setLayoutParams(layoutParams);
        progressView.setBackgroundColor(progressColor);
        addView(progressView);
    }

    /**
     * 设置上传图片的进度条。
     *
     * @param progress 上传的进度值。
     */
    public void setProgress(int progress, boolean withAnimation) {
        // The animator hides the bar at full width, so any new progress makes it visible again.
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
        }
        targetProgress = progress;
        currentProgress = progress;
        updateProgress(withAnimation);
    }

    /**
     * 获取上传图片的当前进度。
     *
     * @return the progress
     */
    public int getProgress() {
        return currentProgress;
    }

    public void setMax(int max) {
        maxProgress = max;
    }

    /**
     * 更新进度条需要的进度。
     */
    private void updateProgress(boolean withAnimation) {
        int width = toWidth(targetProgress);
        if (withAnimation) {
            // The target is set before posting because run compares against it. Pending steps are
            // removed first so that only one chain runs.
            progressAnimator.setTargetWidth(width);
            progressHandler.removeCallbacks(progressAnimator);
            progressHandler.post(progressAnimator);
        } else {
            // Without animation, the width jumps at once and the bar is not hidden at full width.
            LayoutParams softParams = (LayoutParams) progressView
                    .getLayoutParams();
            softParams.width = width;
            progressView.setLayoutParams(softParams);
        }
    }

    /**
     * The long cast keeps screen width times progress from overflowing an int. For example, width
     * 1080, progress 3 and max 4 give 3240 / 4 = 810 px.
     */
    private int toWidth(int progerss) {
        // Multiplication comes first, so full progress gives the full screen width.
        // maxProgress must not be 0.
        return (int) ((long) screenSize[0] * progerss / maxProgress);
    }

    /**
     * 上传图片进度回调。
     */
    private class UploadProgressCallback extends EventSubscriber<UploadPictureOperation.UploadProgress> {

        /**
         * setMax runs first because toWidth divides by maxProgress, so event.total must be
         * nonzero. The listener receives the raw total and index.
         */
        @Override
        protected void onEvent(UploadPictureOperation.UploadProgress event) {
            //更新进度条。
            setMax(event.total);
            setProgress(event.index, true);

            if (progressListener == null) {
                return;
            }
            progressListener.onProgressChanged(event.total, event.index);
        }
    }
}
