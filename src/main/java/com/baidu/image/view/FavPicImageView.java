/*
 * A favorite toggle icon for one picture. Its starting state comes from a styled attribute, and
 * setData supplies the picture. A tap that passes the one-second debounce and the login manager's
 * forbidden check runs favController. The controller pulls provideRequest, which builds a
 * put-collect operation when the picture is not yet a favorite and a delete-collect operation when
 * it is. The tap then animates the icon, calls the outside listener and logs an optional stat
 * event. favorited changes only through setFav, which also redraws the icon.
 */
package com.baidu.image.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.framework.operation.BaseOperation;
import com.baidu.image.framework.operation.RetryingPersistenceOperation;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.framework.widget.BIToast;
import com.baidu.image.operation.DeleteCollectOperation;
import com.baidu.image.operation.PutCollectOperation;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.utils.UiUtils;

public class FavPicImageView extends ImageView implements View.OnClickListener, RequestDialogExecutor.RequestProvider {

    RequestDialogExecutor<Object> favController;
    private PicProtocol picProtocol;
    private OnClickListener clickListener;
    private BIToast toast;
    private ScaleSpringAnimator stateHelper;
    private boolean favorited;
    private String statPage;
    private String statAction;
    private long lastClickTime;

    public FavPicImageView(Context context) {
        this(context,null);
    }

    public FavPicImageView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }
    public FavPicImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.FavPicImageView, defStyle, 0);
        // Reads index 0 of the FavPicImageView styleable; false when the attribute is absent.
        favorited = typedArray.getBoolean(0,false);
        // A TypedArray has to be recycled once its values have been read.
        typedArray.recycle();
        init();
    }

    private void setupHelpers() {
        favController = new RequestDialogExecutor<Object>(getContext(), this);
        stateHelper = new ScaleSpringAnimator(this);
        favController.setResponseHandler(new FavPicCollectSubscriber(this));
    }

    public void setData(PicProtocol picProtocol){
        this.picProtocol  = picProtocol;
    }

    /**
     * setupHelpers runs first and builds the controller with FavPicCollectSubscriber, so the put or
     * delete callback set below stays on the controller in use afterwards.
     */
    private void init() {

        setupHelpers();

        setFav(favorited);
        // Registers this view as its own click handler; the override of setOnClickListener below
        // only stores outside listeners.
        super.setOnClickListener(this);

        // The event handler is chosen once, from the starting state; a later setFav does not swap
        // it, but setOperationListener can replace it.
        if(!favorited){

            favController.setEventHandler(new FavPicPutCallback(this));
        }else{

            favController.setEventHandler(new FavPicDeleteCallback(this));
        }
    }

    private void updateIcon(){
        if(favorited){
        	setImageDrawable(getResources().getDrawable(R.drawable.icon_fav_hl));
        }else{
        	setImageDrawable(getResources().getDrawable(R.drawable.icon_fav_normal_selector));
        }
    }

    /**
     * One BIToast is kept per view, and its text is replaced, so quick repeated taps update one
     * toast instead of stacking new ones.
     */
    public void showFavToast(){
        if(toast == null){
            toast = UiUtils.makeToast(getContext(), getResources().getString(R.string.str_fav_success), false);
        }else{
            toast.setText(getResources().getString(R.string.str_fav_success));
        }
        toast.show();
    }

    public void showCancelToast(){
        if(toast == null){
            toast = UiUtils.makeToast(getContext(), getResources().getString(R.string.str_fav_cancel), false);
        }else{
            toast.setText(getResources().getString(R.string.str_fav_cancel));
        }
        toast.show();
    }

    @Override
    public BaseOperation provideRequest() {
        RetryingPersistenceOperation operation = null;
        if(picProtocol != null){
            String picId = picProtocol.getPicId();
            String uid = BaiduImageApplication.getInstance().getLoginManager().getCurrentUid();
            String srcUid = "0";
            if(picProtocol.getUserInfo() != null) {
                srcUid = picProtocol.getUserInfo().getUid();
            }
            if(!favorited){

                String objUrl = picProtocol.getObjUrl();
                String thumbnailUrl = picProtocol.getThumbnailUrl();
                String fromUrl = picProtocol.getFromUrl();
                String desc = picProtocol.getDesc();
                operation =  new PutCollectOperation(uid, picId, srcUid, objUrl, thumbnailUrl, fromUrl, desc);
            }else{

                operation =  new DeleteCollectOperation(picId, uid, srcUid);
            }
        }
        return operation;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
    }

    public void setFav(boolean fav){
        this.favorited = fav;
        updateIcon();
    }

    @Override
    public void onClick(View v) {

        // ignore clicks within a second of the previous one
        if(System.currentTimeMillis() - lastClickTime < 1000){
            return;
        }
        // The timestamp updates before the forbidden check, so a blocked tap also starts a new
        // one-second window. With lastClickTime starting at 0, the first tap always passes. For
        // example, taps at 0 ms and 800 ms: the second is ignored; a tap at 1500 ms is accepted.
        lastClickTime = System.currentTimeMillis();

        if(!BaiduImageApplication.getInstance().getLoginManager().isForbidden()){
            favController.execute();
            stateHelper.animateScale();
            if (clickListener != null) {
                clickListener.onClick(v);
            }

            // A stat event is sent only when both statPage and statAction are non-empty.
            if(!TextUtils.isEmpty(statPage) && !TextUtils.isEmpty(statAction)){
                StatUtil.onEvent(this.getContext(), statPage, statAction);
            }
        }
    }

    public boolean isFav(){
        return favorited;
    }

    /**
     * Redraws the icon from the current favorited flag without changing it.
     */
    public void refreshState(){
        updateIcon();
    }

    public void setOperationListener(RequestDialogExecutor.ResponseCallback callback){
        favController.setEventHandler(callback);
    }
}
