/*
 * Presenter for a picture's detail page. It passes all nine constructor arguments unchanged to
 * DetailPresenter, and its only addition is refresh, which calls the inherited loadDetail again.
 */
package com.baidu.image.presenter;

import android.app.Activity;
import android.view.View;

import com.baidu.image.activity.ImageDetailActivity;
import com.baidu.image.fragment.ImageDetailFragment;
import com.baidu.image.framework.fullscreen.FullScreenManager;
import com.baidu.image.framework.task.LoadingTask;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.view.ScrollControlableListView;

/**
 * 图片详情页presenter
 */
public class PicDetailPresenter extends DetailPresenter {

    /**
     * No fields are declared here, so all the state this presenter uses lives in DetailPresenter.
     */
    public PicDetailPresenter(Activity activity, View headerView, ScrollControlableListView listView,
            PicProtocol pic, int position, ImageDetailFragment.DetailCallback callback,
            ImageDetailActivity.SourcePage sourcePage, LoadingTask dataListener,
            FullScreenManager fullscreenController) {
        super(activity, headerView, listView, pic, position, callback, sourcePage, dataListener,
                fullscreenController);
    }

    /**
     * Asks the server for the picture's details again.
     */
    public void refresh() {
        loadDetail();
    }
}
