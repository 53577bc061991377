/*
 * Copies the cover-edit screen's views into the activity's fields by id using ButterKnife, casting
 * each one to its field type, and reset nulls those same fields. findRequiredView fails when an id
 * is missing from the inflated layout. The quoted "field '…'" strings only feed that failure
 * message and the cast failure message.
 */
package com.baidu.image.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.baidu.image.R;
import com.baidu.image.widget.BIImageView;
import com.baidu.video.processing.mosaic.StickerCloneView;

/**
 * inject runs from ButterKnife.inject(activity), after setContentView, so every id must exist in
 * activity_video_cover_edit; reset clears the references after the views are gone.
 */
public class VideoCoverEditActivity$$ViewInjector<T extends VideoCoverEditActivity> implements ButterKnife.Injector<T>
{
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source)
    {
        target.mPreBtn = finder.findRequiredView(source, R.id.btn_back, "field 'mPreBtn'");
        target.mNextBtn = finder.findRequiredView(source, R.id.btn_done, "field 'mNextBtn'");
        target.preViewImageView = ((ImageView)finder.castView(finder.findRequiredView(source, R.id.btn_preview, "field 'preViewImageView'"), R.id.btn_preview, "field 'preViewImageView'"));
        target.mFrameListView = ((RecyclerView)finder.castView(finder.findRequiredView(source, R.id.video_frame_list, "field 'mFrameListView'"), R.id.video_frame_list, "field 'mFrameListView'"));
        target.scrollContainerView = finder.findRequiredView(source, R.id.scroll_container, "field 'scrollContainerView'");
        target.scrollConcreteView = ((BIImageView)finder.castView(finder.findRequiredView(source, R.id.scroll_frame_view, "field 'scrollConcreteView'"), R.id.scroll_frame_view, "field 'scrollConcreteView'"));
        target.stickerCloneView = ((StickerCloneView)finder.castView(finder.findRequiredView(source, R.id.video_sticker, "field 'stickerCloneView'"), R.id.video_sticker, "field 'stickerCloneView'"));
    }

    @Override
    public void reset(T target)
    {
        target.mPreBtn = null;
        target.mNextBtn = null;
        target.preViewImageView = null;
        target.mFrameListView = null;
        target.scrollContainerView = null;
        target.scrollConcreteView = null;
        target.stickerCloneView = null;
    }
}
