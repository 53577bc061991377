/*
 * Lets the user pick which extracted video frame becomes the cover, then returns that frame index
 * to the caller. The video part, edit model, stickers and start position come from
 * VideoProcessManager's shared state. A horizontal frame strip sits under a slider of fixed width.
 * The slider's left margin maps to a 0..1 position and to a frame index in selectedFrameIndex.
 * applySelectedFrame then commits that index to coverTime, and updatePreview shows that frame in
 * the slider thumbnail, the paused FramePlayer and the sticker overlay. Type-1 ScrollEvents on the
 * framework event bus carry slider positions to dataObserver, which moves the slider.
 */
package com.baidu.image.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.image.R;
import com.baidu.image.adapter.VideoCoverAdapter;
import com.baidu.image.event.ScrollEvent;
import com.baidu.image.framework.core.FrameworkManager;
import com.baidu.image.framework.event.EventReceiver;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.imageloader.ImageLoaderFacade;
import com.baidu.image.utils.ScreenUtils;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.widget.BIImageView;
import com.baidu.video.processing.VideoProcessManager;
import com.baidu.video.processing.cache.VideoCacheManager;
import com.baidu.video.processing.model.VideoEditModel;
import com.baidu.video.processing.model.VideoPart;
import com.baidu.video.processing.mosaic.StickerCloneView;
import com.baidu.video.processing.mosaic.VideoStickerView;
import com.baidu.video.processing.player.FramePlayer;
import com.baidu.video.processing.player.opengl.PhotoView;

import java.io.File;

/**
 * 视频封面编辑界面
 */
public class VideoCoverEditActivity extends AppBaseActivity implements View.OnClickListener {
    @InjectView(R.id.btn_back)
    View mPreBtn;

    @InjectView(R.id.btn_done)
    View mNextBtn;

    @InjectView(R.id.btn_preview)
    ImageView preViewImageView;

    @InjectView(R.id.video_frame_list)
    RecyclerView mFrameListView;

    @InjectView(R.id.video_sticker)
    StickerCloneView stickerCloneView;

    @InjectView(R.id.scroll_frame_view)
    BIImageView scrollConcreteView;

    @InjectView(R.id.scroll_container)
    View scrollContainerView;

    /**
     * Fields below are set in onCreate, so they stay null when onCreate finishes early for a
     * missing video part.
     */
    private VideoCoverAdapter frameAdapter;
    private VideoCoverEventListener coverEventListener;
    private FramePlayer player;
    private VideoEditModel editModel;
    private VideoPart videoPart;
    /**
     * A 0..1 slider fraction; setupViews replays it as a scroll event and the player starts from
     * it.
     */
    private float initialPosition = 0;
    /**
     * 当前视频封面帧数
     */
    int coverTime;

    /**
     * Sends the current cover frame index under "video_cover_time", the same key onClick uses for
     * the result, with request code 1010 for the caller's onActivityResult.
     */
    public static void startForResult(Activity context, int coverTime) {
        Intent intent = new Intent(context, VideoCoverEditActivity.class);
        intent.putExtra("video_cover_time", coverTime);

        if (context != null) {
            context.startActivityForResult(intent, 1010);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything on this screen reads the shared VideoPart, so without one the activity closes
        // before inflating its layout.
        videoPart = VideoProcessManager.getVideoPart();
        if (videoPart == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_video_cover_edit);
        // Must run before setupViews and loadFrames, which use the injected fields.
        ButterKnife.inject(VideoCoverEditActivity.this);
        PhotoView photoView = (PhotoView) findViewById(R.id.photo_view);
        VideoStickerView bufferedStickersView = (VideoStickerView) findViewById(R.id.play_image);
        player = new FramePlayer(photoView);
        player.setStickerView(bufferedStickersView);
        // Defaults to frame 0 when the extra is absent.
        coverTime = getIntent().getIntExtra("video_cover_time", 0);
        editModel = VideoProcessManager.getEditModel();
        // Read before setupViews and loadFrames, because both use it.
        initialPosition = VideoProcessManager.getInitialPosition();
        setupViews();
        loadFrames();
        // onDestroy destroys this listener only when player is set; both are assigned in this
        // method once the early return is passed.
        coverEventListener = new VideoCoverEventListener(this);
    }

    @Override
    public void onPause() {
        // Pausing also brings the preview button back, so returning to the screen shows a still
        // frame.
        stopPreview();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // player is null when onCreate returned early, which skips release and the listener
        // teardown.
        if (player != null) {
            player.release();
            coverEventListener.destroy();
        }
        if (dataObserver != null) {
            dataObserver.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                ImageStatisticsManager.getInstance().reportPageEventSimple("covereditor_select", "returnclick");
                finish();
                break;
            case R.id.btn_preview:
                ImageStatisticsManager.getInstance().reportPageEventSimple("covereditor_select", "previewclick");
                startPreview();
                break;
            case R.id.btn_done:
                // The result is refused when the chosen cover frame is not available, so the
                // caller never gets an index without a frame.
                if (!videoPart.hasFrame(coverTime)) {
                    UiUtils.postShowToast(R.string.video_cover_edit_error);
                    return;
                }

                ImageStatisticsManager.getInstance().reportPageEventSimple("covereditor_select", "completeclick");
                Intent intent = new Intent();
                intent.putExtra("video_cover_time", coverTime);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    private void setupViews() {
        mPreBtn.setOnClickListener(this);
        mNextBtn.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(VideoCoverEditActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFrameListView.setLayoutManager(layoutManager);
        mFrameListView.setHasFixedSize(true);
        preViewImageView.setOnClickListener(this);

        FrameLayout.LayoutParams containerLP = (FrameLayout.LayoutParams) scrollContainerView.getLayoutParams();
        // The slider is 45dp wide; this width is written into containerLP further down, before the
        // first layout pass.
        int scrollViewWidth = UiUtils.dipToPx(this, 45);
        ViewTreeObserver viewTreeObserver = scrollContainerView.getViewTreeObserver();
        // The slider's measured width is only known after layout, so the initial position is
        // posted from this one-shot listener.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener needs API 16; at or below JELLY_BEAN the older
                // deprecated name is used instead.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                    scrollContainerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    scrollContainerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                // The exact ends 0 and 1 are not posted; at 0 the slider keeps the margin it
                // already has.
                if (initialPosition > 0 && initialPosition < 1) {
                    ScrollEvent scrollEvent = new ScrollEvent(1);
                    scrollEvent.position = initialPosition;
                    FrameworkManager.getInstance().getSettings().getEventBus().post(scrollEvent);
                }
            }
        });
        containerLP.width = scrollViewWidth;
        scrollContainerView.setOnTouchListener(new VideoCoverTouchListener(this));

        // each frame cell is an eighth of the screen width minus the 60dp side padding
        int videoEditViewWidth = (ScreenUtils.getScreenWidth() - UiUtils.dipToPx(this, 60)) / 8;
        // For example, a 1080px screen at density 3 loses 180px to padding, giving (1080 - 180) /
        // 8 = 112px cells; a 16:9 ratio of 1.777 then gives a height of 63px.
        int videoEditViewHeight = (int) (videoEditViewWidth / videoPart.getVideoInfo().getAspectRatio());
        // Scales the sticker overlay so that stickers laid out at StickerCloneView's reference
        // width fit one cell.
        stickerCloneView.setScaleW((float) videoEditViewWidth / StickerCloneView.getScaleMeasuredWidth());
        FrameLayout.LayoutParams stickerLp = (FrameLayout.LayoutParams) stickerCloneView.getLayoutParams();
        stickerLp.width = videoEditViewWidth;
        stickerLp.height = videoEditViewHeight;

        // The slider's thumbnail uses the same cell size, so it covers exactly one frame of the
        // strip.
        FrameLayout.LayoutParams concreteViewLayoutParams = (FrameLayout.LayoutParams) scrollConcreteView.getLayoutParams();
        concreteViewLayoutParams.width = videoEditViewWidth;
        concreteViewLayoutParams.height = videoEditViewHeight;
    }

    /**
     * Called with a horizontal drag delta. The margin is clamped to [0, maxValue], where maxValue
     * is the track (screen minus 60dp) less the slider width. Example: a 900px track with a 135px
     * slider gives maxValue 765. A margin of 382 then gives position 0.4993, and with 101 frames
     * the index is (int)(0.4993 * 100) = 49.
     */
    final void moveScrollContainer(View v, int dx) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
        int maxValue = ScreenUtils.getScreenWidth() - UiUtils.dipToPx(this, 60) - v.getWidth();
        lp.leftMargin += dx;
        if (lp.leftMargin < 0) {
            lp.leftMargin = 0;
        } else if (lp.leftMargin > maxValue) {
            lp.leftMargin = maxValue;
        }

        ScrollEvent se = new ScrollEvent(1);
        se.position = (float) (lp.leftMargin) / maxValue;
        // Scaling by frameCount - 1 makes position 1 land on the last frame index rather than one
        // past it.
        selectedFrameIndex = (int) (se.position * (videoPart.getFrameCount() - 1));
        FrameworkManager.getInstance().getSettings().getEventBus().post(se);
    }

    /**
     * Handles only type-1 scroll events. It turns a 0..1 position into a left margin with the same
     * track formula moveScrollContainer uses, but it reads the slider's measured width.
     */
    private EventReceiver<ScrollEvent> dataObserver =
            new EventReceiver<ScrollEvent>() {
                @Override
                public void onSuccess(ScrollEvent event) {
                    switch (event.type) {
                        case 1:
                            float position = event.position;

                            // Out-of-range positions are dropped instead of pushing the slider off
                            // the track.
                            if (position > 1 || position < 0) {
                                return;
                            }

                            int maxValue = ScreenUtils.getScreenWidth() - UiUtils.dipToPx(VideoCoverEditActivity.this, 60) - scrollContainerView.getWidth();
                            int pivot = (int) (maxValue * position);

                            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) scrollContainerView.getLayoutParams();

                            lp.leftMargin = pivot;

                            // Reassigning the params requests a new layout, so the new margin
                            // shows on screen.
                            scrollContainerView.setLayoutParams(lp);
                            break;
                    }
                }

                @Override
                public void onError() {
                }
            };

    private void loadFrames() {
        // An empty frame directory means the frames have not been extracted yet; extraction is
        // requested before the adapter reads them.
        if (TextUtils.isEmpty(videoPart.getFrameDir())) {
            VideoCacheManager.getInstance().extractFrames(videoPart);
        }
        frameAdapter = new VideoCoverAdapter(this, videoPart);
        mFrameListView.setAdapter(frameAdapter);

        // The player box is the screen height minus the title bar and the bottom panel, at full
        // screen width; fitSize turns that box into the width and height given to the player.
        int height = ScreenUtils.getScreenHeight() - getResources().getDimensionPixelSize(R.dimen.cover_edit_bottom_height) - getResources().getDimensionPixelSize(R.dimen.title_bar_height);
        int width = ScreenUtils.getScreenWidth();
        int[] suitableSize = videoPart.fitSize(new int[]{width, height});
        player.setVideoPart(videoPart);
        player.setPlayButton(preViewImageView);
        player.setSize(suitableSize[0], suitableSize[1]);
        player.setStickerManager(VideoProcessManager.getStickerInfo());
        // Playback happens only from the preview button, once and from the start.
        player.setAutoPlay(false);
        player.setLooping(false);
        player.setEditModel(editModel);
        player.setStartPosition(initialPosition);
        player.prepare();
        // Shows the frame for the incoming coverTime and places the slider over it.
        reloadPreview();
    }

    /**
     * 滑块或点中的帧, 松手或点中后成为封面
     */
    int selectedFrameIndex;

    /**
     * Called when a drag begins, so the preview stops playing while the user picks a frame.
     */
    final void handleSeekStart() {
        stopPreview();
    }

    /**
     * Commits the slider's frame as the cover and redraws the thumbnail, player frame, stickers
     * and slider for it.
     */
    final void applySelectedFrame() {
        coverTime = selectedFrameIndex;
        updatePreview(true);
    }

    /**
     * Places the slider over the cover frame through the type-1 ScrollEvent handler.
     */
    final void updateSlidePosition() {
        ScrollEvent se = new ScrollEvent(1);
        // Divides by frameCount, so with 100 frames, index 99 posts 0.99 and index 0 posts 0.
        se.position = (float) coverTime / videoPart.getFrameCount();
        FrameworkManager.getInstance().getSettings().getEventBus().post(se);
    }

    /**
     * Redraws the cover preview and rebinds the frame strip, for example after the frames change.
     */
    final void refresh() {
        reloadPreview();
        if (frameAdapter != null) {
            frameAdapter.notifyDataSetChanged();
        }
    }

    final void updatePreview(boolean renderSticker) {
        // Uses coverTime, not selectedFrameIndex, so it always shows the committed cover.
        String framePath = videoPart.getFramePath(coverTime);
        ImageLoaderFacade.displayImage(Uri.fromFile(new File(framePath)).toString(), scrollConcreteView);
        int pos = player.getFramePosition(coverTime);
        // Seeks to the player position for that frame and pauses, so the big view shows a still
        // image of the cover.
        player.seekTo(pos);
        player.pause();
        stickerCloneView.setStickerList(VideoProcessManager.getStickerInfo().getStickersAt(coverTime));

        // Uses the layout width set in setupViews, not the measured width, so the slider can be
        // placed before the first layout pass.
        int maxValue = ScreenUtils.getScreenWidth() - UiUtils.dipToPx(this, 60) - scrollContainerView.getLayoutParams().width;
        // Multiplying before dividing keeps the integer result precise: maxValue 765, coverTime 50
        // and 100 frames give 38250 / 100 = 382.
        int pivot = maxValue * coverTime / VideoProcessManager.getVideoPart().getFrameCount();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) scrollContainerView.getLayoutParams();
        lp.leftMargin = pivot;
        scrollContainerView.setLayoutParams(lp);
    }

    final void reloadPreview() {
        updatePreview(true);
    }

    private void startPreview() {
        // Preview always plays from the start and hides its button until stopPreview shows it
        // again.
        player.seekTo(0);
        player.start();
        preViewImageView.setVisibility(View.GONE);
    }

    final void stopPreview() {
        player.pause();
        preViewImageView.setVisibility(View.VISIBLE);
    }
}
