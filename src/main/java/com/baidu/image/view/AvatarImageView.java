/*
 * Circular avatar view for one user. Each constructor turns on circular rounding in the image
 * hierarchy; the border setters replace those rounding params with new ones. setUser stores the
 * user, attaches the click listener and loads the portrait, falling back to a default photo.
 * openUserInfo records a statistics event when both meta values are set, then opens the user info
 * screen for the stored user.
 */
package com.baidu.image.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.image.R;
import com.baidu.image.activity.UserInfoActivity;
import com.baidu.image.framework.imageloader.ImageLoader;
import com.baidu.image.framework.statistics.StatisticsManager;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.widget.BIImageView;
import com.facebook.drawee.generic.RoundingParams;

/**
 * 用户头像
 * 用来统一用户的处理
 */
public class AvatarImageView extends BIImageView {

    private UserInfoProtocol user;
    private String statCategory;
    private String statAction;
    /**
     * Built once when the object is created, bound to this view; setUser attaches it.
     */
    public View.OnClickListener clickListener = new AvatarClickListener(this);
    /**
     * Preferred over getContext() when opening the user info screen.
     */
    Context activityContext;

    public AvatarImageView(Context context) {
        super(context);
        initRounding();
    }

    public AvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRounding();
    }

    public AvatarImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initRounding();
    }

    private void initRounding(){
        // Existing params, for example from XML, are kept and only switched to a circle; when none
        // exist, plain circle params are created.
        RoundingParams rounddingParaems = getHierarchy().getRoundingParams();
        if(rounddingParaems==null){
            rounddingParaems = RoundingParams.asCircle();
        }else{
            rounddingParaems.setRoundAsCircle(true);
        }
        getHierarchy().setRoundingParams(rounddingParaems);
    }

    public void setActivityContext(Context activityContext) {
        this.activityContext = activityContext;
    }

    public void setRoundingBorder(int radius,int borderWidth,int borderColor){
        RoundingParams roudingParams = getHierarchy().getRoundingParams();
        // The params read on the line above are replaced, so the result has rounded corners of the
        // given radius rather than a circle.
        roudingParams = RoundingParams.fromCornersRadius(radius);
        roudingParams.setBorder(borderColor, borderWidth);
        getHierarchy().setRoundingParams(roudingParams);
    }

    public void setAvatarCircleBorder(int borderColor) {
        RoundingParams roundingParams = RoundingParams.asCircle();
        // The border width is a fixed 2 dp, converted to pixels.
        roundingParams.setBorder(borderColor, UiUtils.dipToPx(getContext(), 2));
        getHierarchy().setRoundingParams(roundingParams);
    }

    public void setBorderRes(int colorRes, int borderWidth) {
        RoundingParams roundingParams = RoundingParams.asCircle();
        // colorRes is a color resource id resolved here, unlike setAvatarCircleBorder, which takes
        // a color value.
        roundingParams.setBorder(getResources().getColor(colorRes), borderWidth);
        getHierarchy().setRoundingParams(roundingParams);
    }

    /**
     * Back to the plain circle, dropping a border set by setRoundingBorder.
     */
    public void resetBorder() {
        getHierarchy().setRoundingParams(RoundingParams.asCircle());
    }

    /**
     * Shows the current user's portrait again, or the default photo without one.
     */
    public void refreshAvatar() {
        // Uses the same portrait-or-default choice as setUser.
        if (user != null && !TextUtils.isEmpty(user.getPortrait())) {
            ImageLoader.display(user.getPortrait(), this, R.drawable.personal_default_photo, false, ImageLoader.getPreviewSize());
        } else {
            loadDefaultAvatar();
        }
    }

    public <T extends UserInfoProtocol> void setUser(T user) {
        // A null user hides the view but keeps the previous user and listener. No branch here sets
        // the view visible again.
        if (user == null){
            setVisibility(GONE);
        } else {
            this.user = user;
            setOnClickListener(clickListener);
            String sex = this.user.getSex();
            if ("1".equals(sex)) {
            } else if ("0".equals(sex)) {
            }
            // A null or empty portrait loads the default drawable. Otherwise the portrait loads at
            // preview size, with the default as placeholder.
            if (!TextUtils.isEmpty(this.user.getPortrait())) {
                ImageLoader.display(this.user.getPortrait(), this, R.drawable.personal_default_photo, false, ImageLoader.getPreviewSize());
            } else {
                loadDefaultAvatar();
            }
        }
    }

    public void setUserMeta(String statCategory, String statAction) {
        this.statCategory = statCategory;
        this.statAction = statAction;
    }

    public void loadDefaultAvatar() {
        // The default photo is loaded through a resource URI, using the same loader as portraits.
        ImageLoader.display(ImageLoader.getResourceUri(R.drawable.personal_default_photo), this);
    }

    public void openUserInfo(){
        if(user!=null){
            // The event is recorded only when setUserMeta supplied both a category and an action.
            if (!TextUtils.isEmpty(statCategory) && !TextUtils.isEmpty(statAction)) {
                StatisticsManager.getInstance().recordEventAtPosition(statCategory, statAction, null);
            }
            // Does nothing until setUser has received a non-null user.
            UserInfoActivity.start(activityContext != null ? activityContext : getContext(),user);
        }
    }


}
