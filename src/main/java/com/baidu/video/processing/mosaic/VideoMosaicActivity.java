/*
 * The editor works on state held outside itself: onCreate takes the part and its VideoStickersInfo
 * from VideoProcessManager, and the index of the sticker being edited is VideoStickersInfo's
 * static selectedIndex, which this activity and VideoStickerView both read and write. The seek
 * bar's progress is a frame index and is the frame a new sticker starts on. A picked sticker thumb
 * is not applied here but posted as an event through EventPoster. While the video plays, a message
 * with code 1 is kept on the handler; pausePlay, onPlayCompleted and onDestroy remove it. Every
 * field set in onCreate stays null when the part is missing.
 */
package com.baidu.video.processing.mosaic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.utils.MetaInfoUtils;
import com.baidu.image.utils.ScreenUtils;
import com.baidu.image.widget.BIConfirmDialog;
import com.baidu.image.widget.tab.TabHost;
import com.baidu.video.processing.ProcessingState;
import com.baidu.video.processing.R;
import com.baidu.video.processing.VideoProcessManager;
import com.baidu.video.processing.cache.VideoCacheManager;
import com.baidu.video.processing.model.VideoPart;
import com.baidu.video.processing.model.VideoStickersInfo;
import com.baidu.video.processing.music.MusicProvider;
import com.baidu.video.processing.player.VideoPlayController;
import com.baidu.video.processing.player.opengl.PhotoView;
import com.baidu.video.processing.util.CacheManager;
import com.baidu.video.processing.util.EventPoster;

import java.util.List;

/**
 * The video editor. The part plays with its stickers over it. The sticker panel lays the picked
 * sticker from the shown frame to the end, or gives the selected sticker the picked look (a tap on
 * a sticker selects it and offers to remove it). The music panel lays music under the video: none,
 * a voice-over recording, cloud music or a local track. The frame strip and the seek bar move
 * through the frames. Done returns RESULT_OK with the stickers and music kept in ProcessingState
 * for the upload; giving up returns RESULT_CANCELED.
 */
public class VideoMosaicActivity extends Activity implements View.OnClickListener,
        ThumbSelector.OnThumbSelectedListener {

    static final int[] STICKERS = {R.drawable.mosaic_sticker_red, R.drawable.mosaic_sticker_green,
            R.drawable.mosaic_sticker_blue};

    /**
     * Music sources in the order of MusicProvider's request codes: none, recording, cloud, local.
     */
    static final int[] MUSIC_SOURCES = {R.string.mosaic_music_none, R.string.mosaic_music_record,
            R.string.mosaic_music_cloud, R.string.mosaic_music_local};

    /**
     * The result of a save of the edited video, handed back by MosaicTaskHandler.
     */
    static class MosaicSaveResult {
        boolean scanMedia;
        String videoPath;
        String framePath;
    }

    VideoPlayController player;
    /**
     * The part being edited, set once the editor is ready.
     */
    VideoPart mosaicData;
    MusicProvider musicProvider;
    BIConfirmDialog giveUpDialog;
    ProgressDialog progressDialog;
    PopupWindow firstTipPopup;
    PopupWindow secondTipPopup;
    PopupWindow thirdTipPopup;
    View videoContainer;
    RecyclerView frameListView;
    RecyclerView stickerListView;
    RecyclerView musicListView;
    boolean isSeeking;
    final Handler handler = new MosaicHandler(this);
    private SeekBar seekBar;
    private int[] workspaceSize;
    private MosaicTaskHandler taskHandler;
    private BasePresenter<?>[] receivers;

    public static void startForResult(Activity activity, int requestCode, boolean topicVideo) {
        Intent intent = new Intent(activity, VideoMosaicActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The part comes from VideoProcessManager, not from the intent; startForResult puts no
        // extras on the intent.
        VideoPart part = VideoProcessManager.getVideoPart();
        // Without a part there is nothing to edit.
        if (part == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setContentView(R.layout.activity_video_mosaic);
        findViewById(R.id.title_cancel).setOnClickListener(this);
        findViewById(R.id.title_done).setOnClickListener(this);
        videoContainer = findViewById(R.id.video_container);
        ImageView playButton = (ImageView) findViewById(R.id.btn_preview);
        playButton.setOnClickListener(new PlayToggleClickListener(this));
        VideoStickerView stickerView = (VideoStickerView) findViewById(R.id.play_image);
        stickerView.setCallback(new StickerActionListener(this));

        // Frames recorded with the part, or extracted before the editor opened, are used as they
        // are; others are extracted now and arrive as events.
        boolean extracted = part.hasFrameDir() || part.hasFrame(part.getFrameCount() - 1);
        // Frames count as ready when the frame directory exists or the last frame is on disk.
        // Extraction starts only when frame 0 is missing as well, so a part with some frames on
        // disk is neither extracted again nor reset here, and its reset is left to
        // onFramesExtracted.
        if (!part.hasFrameDir() && !part.hasFrame(0)) {
            VideoCacheManager.getInstance().extractFrames(part);
        }
        // The area between the bars, the workspace the stickers are placed in.
        int height = ScreenUtils.getScreenHeight() - MetaInfoUtils.getInt("mosaic_bottom_height")
                - MetaInfoUtils.getInt("title_bar_height");
        // workspaceSize sizes the player and sticker view, and each new Sticker built in
        // addDynamicSticker, so sticker positions share one coordinate space.
        workspaceSize = part.fitSize(new int[]{ScreenUtils.getScreenWidth(), height});
        player = new VideoPlayController((PhotoView) findViewById(R.id.photo_view));
        player.setStickerView(stickerView);
        player.setStateImage(playButton);
        player.setViewListener(new PlayerControlListener(this));
        player.setVideoPart(part);
        player.setSize(workspaceSize[0], workspaceSize[1]);
        // This is the same VideoStickersInfo that addDynamicSticker and getStickerTipLocation read
        // from VideoProcessManager.
        player.setStickersInfo(VideoProcessManager.getStickerInfo());
        player.setEditable(true);
        // The player is reset only when the frames are ready; otherwise onFramesExtracted does the
        // reset later.
        if (extracted) {
            player.reset();
        }

        seekBar = (SeekBar) findViewById(R.id.mosaic_seek_bar);
        // The progress is a frame index: a part with 90 frames gives a bar from 0 to 89.
        seekBar.setMax(part.getFrameCount() - 1);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        frameListView = (RecyclerView) findViewById(R.id.mosaic_frame_list);
        frameListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Frames are read from the part's own directory when it has one, otherwise from the cache
        // directory that extractFrames fills.
        frameListView.setAdapter(new FrameAdapter(this, frameListView, stickerView, part.getVideoInfo(),
                part.hasFrameDir() ? part.getFrameDir() : CacheManager.getInstance().getFramesDir(part)));

        musicProvider = new MusicProvider(this);
        musicProvider.setVideoPart(part);
        musicProvider.setListener(new MusicSelectListener(this));
        setupPanels();

        taskHandler = new MosaicTaskHandler(this);
        receivers = new BasePresenter<?>[]{new ActionEventReceiver(this), new MusicEventReceiver(this),
                new PartEventReceiver(this)};
        // mosaicData is set only near the end of onCreate, so addDynamicSticker, which reads its
        // frame count, works only once onCreate has completed.
        mosaicData = part;
        // The editor always opens at position 0, with the bar at frame 0.
        player.seekTo(0);
    }

    private void setupPanels() {
        stickerListView = (RecyclerView) findViewById(R.id.mosaic_sticker_list);
        stickerListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter keeps this array, not a copy. It is filled below once the selector exists,
        // because each ThumbClickListener needs the selector and the selector needs the adapter.
        // That happens before setAdapter, so no item is bound with a null listener.
        View.OnClickListener[] thumbListeners = new View.OnClickListener[STICKERS.length];
        MosaicAdapter stickerAdapter = new MosaicAdapter(STICKERS, null, thumbListeners);
        ThumbSelector selector = new ThumbSelector(stickerListView, stickerAdapter,
                getResources().getDimensionPixelSize(R.dimen.frame_width), this);
        for (int i = 0; i < thumbListeners.length; i++) {
            thumbListeners[i] = new ThumbClickListener(selector);
        }
        stickerListView.setAdapter(stickerAdapter);

        musicListView = (RecyclerView) findViewById(R.id.mosaic_music_list);
        musicListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The listeners follow the order of MUSIC_SOURCES. The fourth, the local track, is the
        // activity itself, so only that item reaches the mosaic_item branch of onClick.
        musicListView.setAdapter(new MosaicAdapter(null, MUSIC_SOURCES, new View.OnClickListener[]{
                new NoVoiceClickListener(this), new RecordClickListener(this),
                new CloudMusicClickListener(this), this}));

        TabHost tabHost = new TabHost(findViewById(R.id.mosaic_tab_host));
        tabHost.setOnTabChangedListener(new TabSelectListener(this));
        tabHost.addTab(tabIndicator(R.string.mosaic_tab_sticker), "sticker", stickerListView);
        tabHost.addTab(tabIndicator(R.string.mosaic_tab_music), "music", musicListView);
    }

    private View tabIndicator(int title) {
        TextView indicator = new TextView(this);
        indicator.setText(title);
        indicator.setGravity(Gravity.CENTER);
        indicator.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return indicator;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_done) {
            // Done returns RESULT_OK without data; only onOutputReady adds the video_path extra.
            setResult(RESULT_OK);
            finish();
        } else if (id == R.id.title_cancel) {
            showGiveUpDialog();
        } else if (id == R.id.mosaic_item) {
            // the music list's local track item
            pausePlay();
            musicProvider.pickLocalMusic();
        }
    }

    /**
     * A picked sticker goes through MosaicTaskHandler like any other sticker spec.
     */
    @Override
    public void onThumbSelected(int position) {
        // Only the resource is set, so the spec's path stays unset for thumbs from this strip.
        StickerSpec spec = new StickerSpec();
        spec.resourceId = STICKERS[position];
        MosaicMessage message = new MosaicMessage(2);
        message.data = spec;
        EventPoster.post(message);
    }

    final void addSticker(int resId) {
        StickerData data = new StickerData();
        data.resId = resId;
        // Every sticker starts with an empty TextDesc; setStickerText fills it later.
        data.text = new TextDesc();
        addDynamicSticker(data);
    }

    final void addSticker(StickerSpec spec) {
        StickerData data = new StickerData();
        data.resId = spec.resourceId;
        // Unlike the resource-only overload, a spec can carry a file path for the sticker image.
        data.path = spec.path;
        data.text = new TextDesc();
        addDynamicSticker(data);
    }

    /**
     * The selected sticker takes the new look; with none selected, the sticker is laid from the
     * shown frame to the last and becomes the selected one.
     */
    final void addDynamicSticker(StickerData data) {
        VideoStickersInfo info = VideoProcessManager.getStickerInfo();
        int selected = VideoStickersInfo.getSelectedIndex();
        // The range check treats -1, and an index left past the end after removals, as no
        // selection, so a new sticker is laid.
        if (selected >= 0 && selected < info.getStickers().size()) {
            player.applyMosaic(data, selected);
        } else {
            // A part of 120 frames with the bar at frame 30 shows the new sticker on frames 30 to
            // 119.
            info.addSticker(new Sticker(data, workspaceSize[0], workspaceSize[1]), seekBar.getProgress(),
                    mosaicData.getFrameCount() - 1);
            // The new sticker becomes the selected one, so the next pick restyles it instead of
            // laying another, until a tap beside the stickers clears the selection.
            VideoStickersInfo.setSelectedIndex(info.getStickers().size() - 1);
        }
        refreshFrameList();
        player.invalidateView();
    }

    /**
     * The centre of the selected sticker in the workspace.
     */
    final int[] getStickerTipLocation() {
        List<Sticker> stickers = VideoProcessManager.getStickerInfo().getStickers();
        // With no selection the first sticker is used, so at least one sticker must exist.
        Sticker sticker = stickers.get(Math.max(VideoStickersInfo.getSelectedIndex(), 0));
        // The transform maps the sticker's corner points; per VideoStickerView, entries 8 and 9
        // are its centre.
        float[] points = new float[10];
        sticker.getTransform().mapPoints(points, sticker.getCorners());
        return new int[]{(int) points[8], (int) points[9]};
    }

    /**
     * Points at the new sticker for three seconds.
     */
    final void showStickerTip(int x, int y) {
        // Dismissing any earlier tip keeps only one tip shown at a time.
        if (firstTipPopup != null) {
            firstTipPopup.dismiss();
        }
        TextView tip = new TextView(this);
        tip.setText(R.string.mosaic_sticker_tip);
        firstTipPopup = new PopupWindow(tip, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        firstTipPopup.showAtLocation(videoContainer, Gravity.LEFT | Gravity.BOTTOM, x, y);
        // The delayed message is dropped by removeCallbacksAndMessages in onDestroy if the
        // activity closes first.
        handler.sendEmptyMessageDelayed(1000, 3000);
    }

    final void refreshFrameList() {
        frameListView.getAdapter().notifyDataSetChanged();
    }

    final void refreshPreview() {
        player.invalidateView();
    }

    final void onFramesExtracted() {
        player.reset();
        refreshFrameList();
    }

    final void updateSeekBar(int frame) {
        seekBar.setProgress(frame);
    }

    /**
     * While paused the shown frame follows the seek bar; while playing the bar follows the player.
     */
    final void updateSeekProgress() {
        // isSeeking records whether the user is holding the bar.
        isSeeking = seekBar.isPressed();
        if (!player.isPlaying()) {
            // toPosition turns the bar's frame index into a player position.
            player.seekTo(player.toPosition(seekBar.getProgress()));
        }
    }

    final boolean isPlayPending() {
        return player.isPlayPending();
    }

    final void startPlay() {
        player.play();
        // The message with code 1 is queued only when playback starts here.
        handler.sendEmptyMessage(1);
    }

    final void pausePlay() {
        player.pause();
        handler.removeMessages(1);
    }

    final void onPlayCompleted() {
        // Completion removes the play message just as a pause does.
        handler.removeMessages(1);
    }

    final void showStickerPanel() {
        // Stickers can be edited only while the sticker panel is shown.
        player.setStickerEditable(true);
    }

    final void showMusicPanel() {
        player.setStickerEditable(false);
    }

    /**
     * The music under the video is what the upload mixes in.
     */
    final void onMusicChanged() {
        // The audio is stored in ProcessingState at once, so the chosen music is already set when
        // the editor returns.
        ProcessingState.setModelInfo(musicProvider.getSelectedAudio());
    }

    final void onOutputReady(String outFile) {
        Intent data = new Intent();
        data.putExtra("video_path", outFile);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to musicProvider, whose request codes follow MUSIC_SOURCES.
        musicProvider.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showGiveUpDialog();
            // Returning true consumes Back, so the editor closes only through the give-up dialog.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showGiveUpDialog() {
        // The dialog is built on first use and shown again afterwards.
        if (giveUpDialog == null) {
            giveUpDialog = new BIConfirmDialog(this);
            giveUpDialog.setMessage(R.string.video_edit_give_up);
            giveUpDialog.setListener(new GiveUpListener(this));
        }
        giveUpDialog.show();
    }

    @Override
    protected void onPause() {
        // player is null when onCreate returned early for a missing part.
        if (player != null) {
            pausePlay();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Clearing all messages stops both the play message and the delayed tip message from
        // reaching a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        if (player != null) {
            // taskHandler and receivers are set in the same onCreate run as player, so the null
            // check covers them too.
            player.release();
            taskHandler.release();
            for (BasePresenter<?> receiver : receivers) {
                receiver.destroy();
            }
            if (firstTipPopup != null) {
                firstTipPopup.dismiss();
            }
        }
        super.onDestroy();
    }
}
