/*
 * Presenter for a video's detail page that drives one BDVideoView. The pager reports its current
 * page through setCurrentPosition. startPlay begins playback only when that value equals this
 * presenter's inherited position and nothing is already playing. The playing flag keeps repeated
 * startPlay calls from restarting the player, and pause, stopPlay, stop and release all clear it.
 */
package com.baidu.image.presenter;

import android.app.Activity;
import android.view.View;

import com.baidu.image.activity.ImageDetailActivity;
import com.baidu.image.fragment.ImageDetailFragment;
import com.baidu.image.framework.fullscreen.FullScreenManager;
import com.baidu.image.framework.task.LoadingTask;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.utils.VideoUtils;
import com.baidu.image.view.ScrollControlableListView;
import com.baidu.image.widget.video.BDVideoView;

/**
 * 视频详情页presenter: the page's player starts only while its page is the pager's current one.
 */
public class VideoDetailPresenter extends DetailPresenter {

    private final BDVideoView videoView;
    /**
     * Until setCurrentPosition gives a value equal to position, startPlay returns early. With
     * position 2, for example, playback can begin only after setCurrentPosition(2).
     */
    private int currentPosition = -1;
    private boolean playing;

    public VideoDetailPresenter(BDVideoView videoView, Activity activity, View headerView,
            ScrollControlableListView listView, PicProtocol pic, int position,
            ImageDetailFragment.DetailCallback callback, ImageDetailActivity.SourcePage sourcePage,
            LoadingTask dataListener, FullScreenManager fullscreenController) {
        super(activity, headerView, listView, pic, position, callback, sourcePage, dataListener,
                fullscreenController);
        this.videoView = videoView;
        videoView.applyProtocol(pic);
    }

    /**
     * The new picture goes to the view at once. Playback that started earlier is not restarted,
     * but the next startPlay builds its video info from this picture.
     */
    public void setPic(PicProtocol pic) {
        this.pic = pic;
        videoView.applyProtocol(pic);
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void startPlay() {
        if (playing || currentPosition != position) {
            return;
        }
        playing = true;
        videoView.setVideoInfo(VideoUtils.toVideoInfo(pic));
        videoView.startPlayback();
    }

    public void stopPlay() {
        playing = false;
        videoView.stopPlayback();
    }

    /**
     * A paused page plays again on the next startPlay.
     */
    public void pause() {
        if (playing) {
            playing = false;
            videoView.pausePlayer();
        }
    }

    @Override
    public void stop() {
        stopPlay();
    }

    @Override
    public void release() {
        playing = false;
        videoView.releasePlayback();
    }
}
