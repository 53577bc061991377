/*
 * An ImageView that toggles a picture's like. Each click builds a PutUpsOperation from the current
 * state and runs it through a RequestDialogExecutor, plays a scale animation, then calls any
 * outside click listener. The view is its own click listener and setOnClickListener only stores
 * the outside one, so the debounce and login check always run first. Results go to
 * LikePicRequestCallback unless setOperationListener replaces it.
 */
package com.baidu.image.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.framework.operation.BaseOperation;
import com.baidu.image.operation.PutUpsOperation;
import com.baidu.image.protocol.PicProtocol;

/**
 * Like toggle for one picture, built like FavPicImageView. A click sends "1" to like and "-1" to
 * take the like back.
 */
public class LikePicImageView extends ImageView implements View.OnClickListener, RequestDialogExecutor.RequestProvider {

    RequestDialogExecutor<Object> likeController;
    private PicProtocol picProtocol;
    private OnClickListener clickListener;
    private ScaleSpringAnimator stateHelper;
    /**
     * Only setLike changes this; a click sends a request based on it but does not flip it.
     */
    private boolean liked;
    private long lastClickTime;

    public LikePicImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikePicImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        likeController = new RequestDialogExecutor<Object>(getContext(), this);
        likeController.setEventHandler(new LikePicRequestCallback(this));
        stateHelper = new ScaleSpringAnimator(this);
        // Sets the icon before any data arrives, so a new view shows the unliked icon.
        refreshState();
        // super is needed because the override only stores outside listeners.
        super.setOnClickListener(this);
    }

    public void setData(PicProtocol picProtocol) {
        this.picProtocol = picProtocol;
    }

    public void setLike(boolean like) {
        this.liked = like;
        refreshState();
    }

    public boolean isLike() {
        return liked;
    }

    /**
     * Shows the icon of the current like state.
     */
    public void refreshState() {
        if (liked) {
            setImageResource(R.drawable.icon_like_nobg_hl);
        } else {
            setImageResource(R.drawable.icon_like_nobg);
        }
    }

    /**
     * Returns null until setData is called, so a click then sends nothing.
     */
    @Override
    public BaseOperation provideRequest() {
        PutUpsOperation operation = null;
        if (picProtocol != null) {
            // An empty owner uid is sent when the picture has no user info.
            String ownerUid = "";
            if (picProtocol.getUserInfo() != null) {
                ownerUid = picProtocol.getUserInfo().getUid();
            }
            // The value is the action to take, the opposite of the current state: a liked picture
            // sends "-1".
            operation = new PutUpsOperation(liked ? "-1" : "1", picProtocol.getPicId(), ownerUid);
        }
        return operation;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
    }

    @Override
    public void onClick(View v) {
        // ignore clicks within a second of the previous one
        if (System.currentTimeMillis() - lastClickTime < 1000) {
            return;
        }
        // With a click handled at time t, one at t + 800 ms is dropped and leaves lastClickTime at
        // t, so one at t + 1200 ms goes through.
        lastClickTime = System.currentTimeMillis();

        // A forbidden account gets no request, animation or outside listener call, but the click
        // still starts a new one-second window.
        if (!BaiduImageApplication.getInstance().getLoginManager().isForbidden()) {
            likeController.execute();
            stateHelper.animateScale();
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        }
    }

    public void setOperationListener(RequestDialogExecutor.ResponseCallback callback) {
        // Replaces the LikePicRequestCallback set in the constructor.
        likeController.setEventHandler(callback);
    }
}
