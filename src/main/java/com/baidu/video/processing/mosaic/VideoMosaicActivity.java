package com.baidu.video.processing.mosaic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.baidu.image.utils.MetaInfoUtils;
import com.baidu.image.utils.ScreenUtils;
import com.baidu.image.widget.BIConfirmDialog;
import com.baidu.video.processing.R;
import com.baidu.video.processing.VideoProcessManager;
import com.baidu.video.processing.cache.VideoCacheManager;
import com.baidu.video.processing.model.VideoPart;
import com.baidu.video.processing.player.FramePlayer;
import com.baidu.video.processing.player.opengl.PhotoView;

/**
 * Shows the current part with its stickers before upload. Done returns RESULT_OK; giving up
 * returns RESULT_CANCELED.
 */
public class VideoMosaicActivity extends Activity implements View.OnClickListener {

    FramePlayer player;
    BIConfirmDialog giveUpDialog;
    private ImageView playButton;

    public static void startForResult(Activity activity, int requestCode, boolean topicVideo) {
        Intent intent = new Intent(activity, VideoMosaicActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoPart part = VideoProcessManager.getVideoPart();
        // Without a part there is nothing to show.
        if (part == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setContentView(R.layout.activity_video_mosaic);
        findViewById(R.id.title_cancel).setOnClickListener(this);
        findViewById(R.id.title_done).setOnClickListener(this);
        playButton = (ImageView) findViewById(R.id.btn_preview);
        playButton.setOnClickListener(this);

        // Frames recorded with the part are used as they are; others are extracted first.
        if (!part.hasFrameDir() && !part.hasFrame(0)) {
            VideoCacheManager.getInstance().extractFrames(part);
        }
        // The area between the bars, the workspace the stickers were placed in.
        int height = ScreenUtils.getScreenHeight() - MetaInfoUtils.getInt("mosaic_bottom_height")
                - MetaInfoUtils.getInt("title_bar_height");
        int[] size = part.fitSize(new int[]{ScreenUtils.getScreenWidth(), height});
        player = new FramePlayer((PhotoView) findViewById(R.id.photo_view));
        player.setStickerView((VideoStickerView) findViewById(R.id.play_image));
        player.setVideoPart(part);
        player.setPlayButton(playButton);
        player.setSize(size[0], size[1]);
        player.setStickerManager(VideoProcessManager.getStickerInfo());
        player.setLooping(true);
        player.prepare();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_preview) {
            if (player.isPlaying()) {
                pausePlay();
            } else {
                startPlay();
            }
        } else if (id == R.id.title_done) {
            setResult(RESULT_OK);
            finish();
        } else if (id == R.id.title_cancel) {
            showGiveUpDialog();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showGiveUpDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showGiveUpDialog() {
        if (giveUpDialog == null) {
            giveUpDialog = new BIConfirmDialog(this);
            giveUpDialog.setMessage(R.string.video_edit_give_up);
            giveUpDialog.setListener(new GiveUpListener(this));
        }
        giveUpDialog.show();
    }

    final void startPlay() {
        player.start();
        playButton.setVisibility(View.GONE);
    }

    final void pausePlay() {
        player.pause();
        playButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        if (player != null) {
            pausePlay();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }
}
