/*
 * Favourite button for a picture, built on OperationView. The favourite state is kept only as the
 * icon's selected flag. bind sets that flag, stores the picture and installs FavOperationCallback
 * and FavRequestFactory, each given this view. sendFavEvent posts a CollectEvent carrying the
 * current state and picture id through the application.
 */
package com.baidu.image.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.util.AttributeSet;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.event.CollectEvent;
import com.baidu.image.framework.listener.DataLoadListener;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.framework.widget.BIToast;

public class FavOperationView extends OperationView {
    PicProtocol picProtocol;
    private BIToast toast;

    public FavOperationView(Context context) {
        super(context);
        initIcon();
    }

    public FavOperationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initIcon();
    }

    public FavOperationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initIcon();
    }

    public void bind(@NonNull PicProtocol protocol, boolean isFav) {
        // A null protocol leaves the view and its listeners unchanged, whatever the annotation
        // says.
        if (protocol != null) {
            setFav(isFav);
            picProtocol = protocol;
            bindListeners();
        }
    }

    /**
     * Field initializer, so the observer exists before any constructor body runs.
     */
    DataLoadListener<CollectEvent> listener = new FavOperationObserver(this);

    private void initIcon() {
        setIcon(R.drawable.icon_image_detail_fav_selector);
    }

    public boolean isFav() {
        return iconView.isSelected();
    }

    public void setFav(boolean isFav) {
        setFavState(isFav);
    }

    private void setFavState(boolean isFav) {
        iconView.setSelected(isFav);
    }

    /**
     * Reads picProtocol, so it needs a prior successful bind.
     */
    final void sendFavEvent() {
        CollectEvent event = new CollectEvent();
        event.setFav(isFav());
        event.setPicId(picProtocol.getPicId());
        BaiduImageApplication.getInstance().postEvent(event);
    }

    void showToastRes(@StringRes int resId) {
        showToast(getContext().getResources().getString(resId));
    }

    private void showToast(String str) {
        // A single toast is created once and reused; later messages replace its text.
        if (toast == null) {
            toast = UiUtils.makeToast(getContext(), str, false);
        } else {
            toast.setText(str);
        }
        if (toast != null) {
            toast.show();
        }
    }

    private void bindListeners() {
        setOperationListener(new FavOperationCallback(this));
        setOperationProducer(new FavRequestFactory(this));
    }
}
