/*
 * Header view for an activity detail page. It inflates its layout into itself and binds child
 * fields in onFinishInflate. bindData then shows the cover image through the image loader, writes
 * three formatted counts and the description, and appends as many user avatars as fit across the
 * avatar container's current width. The cover blur helpers are built at construction with a
 * reference to this view. onClick only matches a few ids and logs any other one.
 */
package com.baidu.image.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.active.Data;
import com.baidu.image.imageloader.ImageLoaderFacade;
import com.baidu.image.utils.CountFormatter;
import com.baidu.image.widget.BIImageView;

import java.util.List;

/**
 * 活动详情页头部ViewPager的头部View
 */
public class ActiveHeaderView extends RelativeLayout implements View.OnClickListener {

    private BIImageView headerPic;
    LinearLayout headerPicBlur;
    private TextView joinNumText;
    private TextView publishNumText;
    private TextView browserNumText;
    private TextView activeDesc;

    private LinearLayout avatarContainer;

    EventSubscriber clickListener;
    // Owner of the cover blur, which posts its result to this presenter.
    BasePresenter observer = new ActiveHeaderBackgroundSubscriber(this);
    /**
     * Set at the end of each constructor; bindData reads resources through it.
     */
    Context context;

    public ActiveHeaderView(Context context) {
        super(context);
        // Each constructor creates this helper before inflating, so it already exists when the
        // children are looked up.
        clickListener = new ActiveHeaderBackgroundLoader(this);
        inflateLayout(context);
        // Inflating a layout into this view does not itself run this view's onFinishInflate, so
        // the single-argument constructor calls it directly to bind the child fields.
        onFinishInflate();
        this.context = context;

    }

    public ActiveHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        clickListener = new ActiveHeaderBackgroundLoader(this);
        inflateLayout(context);
        // For the XML constructors, the framework calls onFinishInflate after this view is
        // inflated, which binds the child fields.
        this.context = context;

    }

    public ActiveHeaderView(Context context, AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clickListener = new ActiveHeaderBackgroundLoader(this);
        inflateLayout(context);
        this.context = context;

    }

    private void inflateLayout(Context context) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, the layout's views are added under this RelativeLayout.
        inflater.inflate(R.layout.active_header_layout, this, true);

    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child fields are assigned only here, so they stay null until this view finishes
        // inflating from XML or is built with the single-argument constructor, and bindData
        // depends on that.
        headerPic = (BIImageView) findViewById(R.id.active_header_pic);
        joinNumText = (TextView) findViewById(R.id.join_num_txt);
        publishNumText = (TextView) findViewById(R.id.publish_num_txt);
        browserNumText = (TextView) findViewById(R.id.browser_num_txt);
        avatarContainer = (LinearLayout) findViewById(R.id.user_avatar_container);
        headerPicBlur = (LinearLayout) findViewById(R.id.active_header_pic_blur);
        activeDesc = (TextView) findViewById(R.id.active_desc);

    }

    /**
     * 数据绑定
     *
     * @param data
     */
    public void bindData(Data data) {
        // data.getActive() must not be null. The cover is loaded only when its URL is present, and
        // otherwise headerPic keeps whatever it showed before.
        if (data.getActive().getActivePicCover() != null) {
            ImageLoaderFacade.displayImage(data.getActive().getActivePicCover(), headerPic,
                    new ActiveHeaderImageLoadListener(this));
        }
        // Each count is first shortened by CountFormatter and then substituted into its string
        // resource's format.
        String join = String.format(context.getResources().getString(R.string.active_head_view_join), CountFormatter
                .formatCount(context, data.getUserNum()));
        String publish = String.format(context.getResources().getString(R.string.active_head_view_pic), CountFormatter
                .formatCount(context, data.getTotalNum()));
        String browser = String.format(context.getResources().getString(R.string.active_head_view_browse), CountFormatter
                .formatCount(context, data.getShowNum()));
        joinNumText.setText(join);
        publishNumText.setText(publish);
        browserNumText.setText(browser);
        activeDesc.setText(data.getActive().getActiveDesc());

        // getWidth is 0 before the container has been laid out, which makes listNum 0, so no
        // avatars are added then.
        int containerWidth = avatarContainer.getWidth();
        //获取布局参数
        int topListWidth = (int) getContext().getResources().getDimension(R.dimen.activ_headview_toplist_person_border);
        int leftMargin = (int) getContext().getResources().getDimension(R.dimen.activ_headview_toplist_person_divide);

        // n avatars with a gap after each but the last need n*w + (n-1)*m. Example: container 300,
        // avatar 40, gap 10 gives (300+10)/(40+10) = 6 avatars, using 6*40 + 5*10 = 290 px.
        int listNum = (containerWidth + leftMargin) / (topListWidth + leftMargin);

        int count = 0;

        List<UserInfoProtocol> userInfoProtocols = data.getUserList();

        // One LayoutParams object is shared by all avatars: a square of topListWidth with a right
        // margin of leftMargin.
        LinearLayout.LayoutParams userlayoutParams = new LinearLayout.LayoutParams(topListWidth, topListWidth);
        userlayoutParams.setMargins(0, 0, leftMargin, 0);

        // getUserList() must not be null. Existing children of the container are kept, and the new
        // avatars are appended after them.
        for (UserInfoProtocol userInfoProtocol : userInfoProtocols) {
            if (count >= listNum) {
                break;
            }

            AvatarImageView userAvatar = new AvatarImageView(getContext());
            userAvatar.setUser(userInfoProtocol);
            userAvatar.setLayoutParams(userlayoutParams);
            avatarContainer.addView(userAvatar);
            count++;
        }

    }


    @Override
    public void onClick(View view) {
        // Only the default branch has an effect; the three matched ids do nothing.
        switch (view.getId()) {
            case R.id.personal_head_photo:
                break;
            case R.id.follow:
                break;
            case R.id.chat:
                break;
            default:
                Logger.info("ActiveHeaderView", "Unknown view is clicked");
        }
    }


}
