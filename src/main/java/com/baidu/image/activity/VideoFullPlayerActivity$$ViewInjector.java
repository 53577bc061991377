/*
 * Copies the full-screen player's video view, close button and root view into the activity's
 * fields by id with ButterKnife, casting the first two; reset nulls them again. A missing id makes
 * findRequiredView fail, with the quoted field name in the message.
 */
package com.baidu.image.activity;

import android.widget.ImageView;

import butterknife.ButterKnife;

import com.baidu.image.R;
import com.baidu.image.widget.video.BDVideoView;

public class VideoFullPlayerActivity$$ViewInjector<T extends VideoFullPlayerActivity> implements ButterKnife.Injector<T>
{
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source)
    {
        target.mBDVideoView = ((BDVideoView)finder.castView(finder.findRequiredView(source, R.id.upload_video_view, "field 'mBDVideoView'"), R.id.upload_video_view, "field 'mBDVideoView'"));
        target.mCloseView = ((ImageView)finder.castView(finder.findRequiredView(source, R.id.iv_full_close, "field 'mCloseView'"), R.id.iv_full_close, "field 'mCloseView'"));
        target.rootView = finder.findRequiredView(source, R.id.root_full_player, "field 'rootView'");
    }

    @Override
    public void reset(T target)
    {
        target.mBDVideoView = null;
        target.mCloseView = null;
        target.rootView = null;
    }
}
