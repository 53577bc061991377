package com.baidu.image.detail;

import android.content.Context;
import android.view.View;

import com.baidu.image.R;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.framework.utils.FileHelper;
import com.baidu.image.framework.fullscreen.FullScreenManager;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.operation.DownloadOperation;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.browsedetail.BrowseDetailResponse;
import com.baidu.image.view.ScrollControlableListView;
import com.baidu.image.utils.UiUtils;

import java.io.File;

/**
 * 图片详情头部
 */
public class DetailPresenter extends ImageDetailHeader {

    public DetailPresenter(Context context, View headerView, ScrollControlableListView listView,
            PicProtocol picProtocol, int position, BaseDetailFragment.DetailCallback callback,
            ImageDetailActivity.PageSource pageSource, FullScreenManager fullscreenHelper,
            AtlasPicModel model, String fromSource) {
        super(context, headerView, listView, picProtocol, position, callback, pageSource,
                fullscreenHelper, model, fromSource);
    }

    /**
     * 分享时图片的格式，gif保持原格式
     */
    public String getImageSuffix() {
        return picProtocol.getIsGif() == 1 ? ".gif" : ".jpg";
    }

    public String getImageUrl() {
        return picProtocol.getObjUrl();
    }

    /**
     * 下载: the picture is saved to the gallery's folder; a toast tells how it went. The receiver is
     * held here, since the event bus holds it only weakly.
     */
    public void createFooterView() {
        File file = FileHelper.newTempFile(getImageSuffix());
        if (file == null) {
            UiUtils.showToast(context, R.string.pic_download_failed);
            return;
        }
        downloadReceiver = new DownloadReceiver(file.getPath());
        new DownloadOperation(getImageUrl(), file.getPath()).execute();
    }

    private DownloadReceiver downloadReceiver;

    /**
     * The download answers everyone: a file is this picture's only at the path asked for; none
     * means it failed.
     */
    private class DownloadReceiver extends EventSubscriber<File> {
        final String path;

        DownloadReceiver(String path) {
            this.path = path;
        }

        @Override
        protected void onEvent(File file) {
            if (downloadReceiver != this) {
                return;
            }
            if (file == null) {
                downloadReceiver = null;
                UiUtils.showToast(context, R.string.pic_download_failed);
            } else if (file.getPath().equals(path)) {
                downloadReceiver = null;
                FileHelper.scanMediaFile(path);
                UiUtils.showToast(context, R.string.str_save);
            }
        }
    }

    /**
     * A page of the first window has its detail from the batch request and from its own, whichever
     * answers first; the second is dropped, so the comments already read are not counted twice.
     */
    @Override
    protected void onReceiveEvent(Object result) {
        if (result instanceof BrowseDetailResponse && getDetailData() != null) {
            loading = false;
            return;
        }
        super.onReceiveEvent(result);
    }

    public void onHidden() {
        setMenuVisible(false);
    }

    @Override
    void onStatusChanged() {
        UiUtils.postShowToast(context.getString(R.string.toast_pic_deleted));
    }

    @Override
    int getViewType() {
        return 1;
    }
}
