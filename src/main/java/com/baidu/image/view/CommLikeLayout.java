/*
 * Renders the like icon and like count for either a picture or an album, and sends a like or
 * unlike request when tapped. bindPic or bindAlbum must run first: they store the bound object and
 * the sourceType, and draw the starting icon and count. A tap that passes the login manager's
 * forbidden check records a stat event, then calls refreshLikeState. That runs likeController,
 * which asks this view for its request through provideRequest, and plays the icon's scale
 * animation. toggleLike is separate from the request path: it flips the bound object's like flag,
 * count and icon locally.
 */
package com.baidu.image.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.config.stat.NameTagTen;
import com.baidu.image.framework.operation.BaseOperation;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.operation.PutUpsOperation;
import com.baidu.image.protocol.AlbumProtocol;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.putups.PutUpsResponse;
import com.baidu.image.utils.CountFormatter;

public class CommLikeLayout extends LinearLayout implements View.OnClickListener, RequestDialogExecutor.RequestProvider {

    private ImageView likeIcon;
    private TextView likeNumText;
    private Context context;
    private PicProtocol picProtocol;
    private AlbumProtocol albumProtocol;
    private View.OnClickListener clickListener;
    private BaseAdapter adapter;
    // 1 for a picture, 2 for an album
    private int sourceType = 1;
    // Id of the page that shows this layout, and the feed source label
    private int sourcePageId;
    private String fr;

    /**
     * Created in initView with this view as its RequestProvider, so each execute() builds its
     * request from whatever picture or album is bound at that moment.
     */
    RequestDialogExecutor<PutUpsResponse> likeController;

    private ScaleSpringAnimator iconStateHelper;

    public CommLikeLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        initView();
    }

    public CommLikeLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public void initView() {
        // The controller must exist before setOperationListener runs below, because that call
        // forwards the callback to likeController.setEventHandler.
        likeController = new RequestDialogExecutor<PutUpsResponse>(getContext(), this);

        LayoutInflater.from(context).inflate(R.layout.comm_like_layout, this, true);
        likeIcon = (ImageView)findViewById(R.id.like_icon);
        iconStateHelper = new ScaleSpringAnimator(likeIcon);
        likeIcon.setBackgroundResource(R.drawable.icon_grey_praise_n);
        likeNumText = (TextView)findViewById(R.id.like_num_1);

        // The override of setOnClickListener only stores outside listeners, so this super call is
        // what registers the layout itself as the real click handler; outside listeners run
        // afterwards from onClick.
        super.setOnClickListener(this);
        setOperationListener(new CommLikeCallback(this));
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
    }

    /**
     * Flips the liked flag and adjusts the count by one on the object chosen by sourceType; any
     * value other than 1 is treated as an album. For example, isSetLike 0 with likeNum 5 becomes
     * isSetLike 1 with likeNum 6 and the selected icon; repeating the call restores 0 and 5. The
     * matching protocol object must already be bound.
     */
    final void toggleLike(){
        int likeNum;
        if (sourceType == 1){
            if (picProtocol.getIsSetLike() == 0){
                picProtocol.setIsSetLike(1);
                picProtocol.setLikeNum(picProtocol.getLikeNum() + 1);
                likeIcon.setBackgroundResource(R.drawable.icon_grey_praise_s);
            }else {
                picProtocol.setIsSetLike(0);
                picProtocol.setLikeNum(picProtocol.getLikeNum() - 1);
                likeIcon.setBackgroundResource(R.drawable.icon_grey_praise_n);
            }
            likeNum = picProtocol.getLikeNum();
        }else {
            if (albumProtocol.getIsSetLike() == 0){
                albumProtocol.setIsSetLike(1);
                albumProtocol.setLikeNum(albumProtocol.getLikeNum() + 1);
                likeIcon.setBackgroundResource(R.drawable.icon_grey_praise_s);
            }else {
                albumProtocol.setIsSetLike(0);
                albumProtocol.setLikeNum(albumProtocol.getLikeNum() - 1);
                likeIcon.setBackgroundResource(R.drawable.icon_grey_praise_n);
            }
            likeNum = albumProtocol.getLikeNum();
        }
        // The count is formatted through CountFormatter here, as in bindAlbum, while bindPic shows
        // the raw number.
        likeNumText.setText(CountFormatter.formatCount(context, likeNum));
    }

    /**
     * execute() pulls its request from provideRequest, which reads the current like flag, so this
     * must run before anything flips that flag.
     */
    public void refreshLikeState() {
        likeController.execute();
        iconStateHelper.animateScale();
    }

    @Override
    public BaseOperation provideRequest() {
        PutUpsOperation operation = null;
        if (sourceType == 1){
            if (picProtocol != null) {
                String picId;

                // When the picture has an object list, the first entry's picId is sent; a null or
                // empty list falls back to the picture's own picId.
                int objCount = 0;
                if (picProtocol.getObjList() != null) {
                    objCount = picProtocol.getObjList().size();
                }

                if (objCount > 0) {
                    picId = picProtocol.getObjList().get(0).getPicId();
                }
                else {
                    picId = picProtocol.getPicId();
                }

                String dstUid;
                String srcUid;
                UserInfoProtocol user = picProtocol.getUserInfo();
                if (user != null) {
                    dstUid = user.getUid();
                }else{
                    // With no user info attached, the owner uid is sent as an empty string.
                    dstUid = "";
                }
                srcUid = BaiduImageApplication.getInstance().getLoginManager().getCurrentUid();

                // "-1" withdraws an existing like, "1" adds one
                if (picProtocol.getIsSetLike() == 1) {
                    operation = new PutUpsOperation("-1", picId, srcUid, dstUid);
                }
                else {
                    operation =  new PutUpsOperation("1", picId, srcUid, dstUid);
                }
            }
        }else {
            if (albumProtocol != null) {
                // An album with a null or empty object list has no picture id to send, so
                // operation stays null.
                if (albumProtocol.getObjList() != null){
                    if (albumProtocol.getObjList().size() > 0){
                        String picId = albumProtocol.getObjList().get(0).getPicId();
                        String uid = BaiduImageApplication.getInstance().getLoginManager().getCurrentUid();
                        UserInfoProtocol user = albumProtocol.getUserInfo();
                        String dstUid;
                        if (user != null) {
                            dstUid = user.getUid();
                        }else{
                            dstUid = "";
                        }
                        if (albumProtocol.getIsSetLike() == 1) {
                            operation = new PutUpsOperation("-1", picId, uid, dstUid);
                        }
                        else {
                            operation =  new PutUpsOperation("1", picId, uid, dstUid);
                        }
                    }
                }
            }
        }
        return operation;
    }


    public void setOperationListener(RequestDialogExecutor.ResponseCallback callback){
        likeController.setEventHandler(callback);
    }

    /**
     * Switches this view to the given picture and sourceType and redraws from the stored flag:
     * isSetLike 0 shows the normal icon, anything else shows the selected one.
     */
    public void bindPic(PicProtocol picProtocol, BaseAdapter baseAdapter, int sourceType){
        this.sourceType = sourceType;
        this.picProtocol = picProtocol;
        this.adapter = baseAdapter;
        likeNumText.setText(String.valueOf(picProtocol.getLikeNum()));
        // Clears the previous background before setting the new one.
        likeIcon.setBackgroundResource(0);
        if (picProtocol.getIsSetLike() == 0){
            likeIcon.setBackgroundResource(R.drawable.icon_grey_praise_n);
        }else {
            likeIcon.setBackgroundResource(R.drawable.icon_grey_praise_s);
        }
    }

    public void bindAlbum(AlbumProtocol albumProtocol, BaseAdapter baseAdapter, int sourceType){

        this.sourceType = sourceType;
        this.albumProtocol = albumProtocol;
        this.adapter = baseAdapter;
        likeNumText.setText(CountFormatter.formatCount(context, albumProtocol.getLikeNum()));
        likeIcon.setBackgroundResource(0);
        if (albumProtocol.getIsSetLike() == 0){
            likeIcon.setBackgroundResource(R.drawable.icon_grey_praise_n);
        }else {
            likeIcon.setBackgroundResource(R.drawable.icon_grey_praise_s);
        }
    }

    @Override
    public void onClick(View v) {
        // When the login manager reports forbidden, the tap does nothing, and the outside click
        // listener is not called either.
        if (!BaiduImageApplication.getInstance().getLoginManager().isForbidden()){
            // A stat event is logged only when the tap is about to add a like (isSetLike 0); both
            // branches log the same event name.
            if (sourceType == 1){
                if (picProtocol != null){
                    if (picProtocol.getIsSetLike() == 0){
                        StatUtil.onEvent(context, NameTagTen.simpleName, "zanAlbum");
                    }
                }
            }else {
                if (sourceType == 2 && albumProtocol != null){
                    if (albumProtocol.getIsSetLike() == 0){
                        StatUtil.onEvent(context, NameTagTen.simpleName, "zanAlbum");
                    }
                }
            }
            // The request is started before the outside listener runs.
            refreshLikeState();
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        }
    }

    public void setSourcePageId(int sourcePageId) {
        this.sourcePageId = sourcePageId;
    }

    public void setFr(String fr) {
        this.fr = fr;
    }

    /**
     * Returns the bound picture, or null if only an album has been bound.
     */
    public PicProtocol getCurrentPicProtocol(){
        return this.picProtocol;
    }
}
