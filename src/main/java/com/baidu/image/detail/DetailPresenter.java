package com.baidu.image.detail;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.baidu.image.R;
import com.baidu.image.framework.fullscreen.FullScreenManager;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.view.ScrollControlableListView;
import com.baidu.image.utils.UiUtils;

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
     * 下载后在列表底部增加一块底栏高度的空白
     */
    public void createFooterView() {
        View view = new View(context);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
        layoutParams.height = context.getResources().getDimensionPixelSize(
                R.dimen.main_bottom_bar_heigth);
        view.setLayoutParams(layoutParams);
        listView.addFooterView(view);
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
