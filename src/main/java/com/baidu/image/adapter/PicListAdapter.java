/*
 * Binds feed posts to list rows. Each post shows avatar, user type and name, relative post time,
 * description, tags, a like bar, an optional location and a nine-grid of images. The isResult flag
 * switches statistics labels between result and home and decides whether the follow button is
 * bound or hidden. Clicks on a grid image, or on the tag container's more button, reach
 * onItemClick, which resolves a picture id and passes it to the TextCallback.
 */
package com.baidu.image.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.config.stat.NameTagFive;
import com.baidu.image.config.stat.NameTagSeven;
import com.baidu.image.framework.utils.ScreenUtils;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.impl.TextCallback;
import com.baidu.image.model.TagModel;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.TagProtocol;
import com.baidu.image.utils.TimeFormatUtils;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.AvatarImageView;
import com.baidu.image.view.CommLikeLayout;
import com.baidu.image.view.FollowTextView;
import com.baidu.image.view.NineGridlayout;
import com.baidu.image.view.TagFlowContainer;
import com.baidu.image.view.UserTypeView;

import java.util.ArrayList;
import java.util.List;

public class PicListAdapter extends BaseListAdapter<PicProtocol> implements
        NineGridlayout.OnItemClickListener {

    /**
     * Context kept by this class for binding, formatting and statistics calls.
     */
    private Context context2;
    /**
     * Width handed to every nine-grid, computed once in the constructor.
     */
    private int gridWidth;
    private TextCallback itemClickListener;
    /**
     * Only the second constructor can turn this on; the first leaves it false.
     */
    private boolean showSpaceView = false;
    private boolean isResult;
    /**
     * Tag container's layout width as first seen. It stays null until the first bind captures it,
     * and it is used later to restore the width on rows that have a location.
     */
    private Integer tagDefaultWidth;

    public PicListAdapter(Context context, List<PicProtocol> allItems, int type, int spanNum, boolean isResult, TextCallback clickLisenter) {
        super(context, allItems, type, spanNum);
        context2 = context;
        this.isResult = isResult;
        itemClickListener = clickLisenter;
        // The same padding dimension is subtracted twice: with a 1080 pixel screen and 30 pixel
        // padding, the width is 1080 - 30 - 30 = 1020.
        gridWidth = ScreenUtils.getScreenWidth()
                - context.getResources().getDimensionPixelSize(
                R.dimen.personal_image_pading_right)
                - context.getResources().getDimensionPixelSize(
                R.dimen.personal_image_pading_right);
    }

    /**
     * Same setup as the first constructor, except that it also takes showSpaceView.
     */
    public PicListAdapter(Context context, List<PicProtocol> allItems, int type, boolean showSpaceView, int spanNum, boolean isResult, TextCallback clickLisenter) {
        super(context, allItems, type, spanNum);
        context2 = context;
        this.isResult = isResult;
        this.showSpaceView = showSpaceView;
        itemClickListener = clickLisenter;
        gridWidth = ScreenUtils.getScreenWidth()
                - context.getResources().getDimensionPixelSize(
                R.dimen.personal_image_pading_right)
                - context.getResources().getDimensionPixelSize(
                R.dimen.personal_image_pading_right);
    }

    @Override
    public void bindItem(CommonViewHolder helper, PicProtocol item,
                         int viewPosition) {
        AvatarImageView avatarImageView = (AvatarImageView) helper
                .findView(R.id.user_avatar);
        final NineGridlayout gridLayout = (NineGridlayout) helper
                .findView(R.id.nine_grid_layout);
        CommLikeLayout likeLayout = (CommLikeLayout) helper.findView(R.id.like_lauout);
        likeLayout.bindPic(item, this,1);
        gridLayout.setTotalWidth(gridWidth);
        // The grid stores the row position so that its item clicks report it back to onItemClick
        // as parentViewPosition.
        gridLayout.setParentPosition(viewPosition);
        gridLayout.setOnItemClickListener(this);
        TextView userName = (TextView) helper.findView(R.id.user_name);
        View spaceView = helper.findView(R.id.space_view);
        final UserTypeView userType = (UserTypeView) helper.findView(R.id.user_type);
        TextView postTime = (TextView) helper.findView(R.id.post_time);
        final TextView imageDesc = (TextView) helper.findView(R.id.image_desc);
        TagFlowContainer tagFlowContainer = (TagFlowContainer) helper
                .findView(R.id.tag_layout);
        TextView addressInfo = (TextView) helper.findView(R.id.location_name);
        FollowTextView ftvFollow = (FollowTextView) helper.findView(R.id.ftv_follow);
        List<TagModel> tagList = new ArrayList<TagModel>();
        for (TagProtocol tag : item.getTagList()) {
            tagList.add(new TagModel(tag, 0));
        }
        tagFlowContainer.setTagData(tagList);

        // The user name reuses the avatar's listener when the avatar has one, so tapping either
        // does the same. With none, the name keeps whatever listener it already had.
        if (avatarImageView.clickListener != null) {
            userName.setOnClickListener(avatarImageView.clickListener);
        }

        if (showSpaceView) {
            spaceView.setVisibility(View.VISIBLE);
        } else {
            spaceView.setVisibility(View.GONE);
        }

        tagFlowContainer.setOnMoreClickListener(new PicTagClickListener(this,
                viewPosition));
        // Result mode labels tag clicks result5 and binds the follow button to the post's user.
        // Home mode labels them home5 and hides the follow button.
        if (isResult) {
            tagFlowContainer.setMtjData(NameTagSeven.simpleName, "result5");
            ftvFollow.setData(item.getUserInfo());
            ftvFollow.setOnClickListener(new PicFollowClickListener(this, ftvFollow));
        } else {
            tagFlowContainer.setMtjData(NameTagSeven.simpleName, "home5");
            ftvFollow.setVisibility(View.GONE);
        }

        String addressName = item.getLocation();
        RelativeLayout.LayoutParams likeParams = (RelativeLayout.LayoutParams) likeLayout.getLayoutParams();
        // The like layout is always placed below the description; only its top margin changes
        // below.
        likeParams.addRule(RelativeLayout.BELOW, R.id.image_desc);
        // Captured on the first bind, before the no-location branch overwrites the width, so it
        // holds the container's width from the layout.
        if (tagDefaultWidth == null) {
            tagDefaultWidth = tagFlowContainer.getLayoutParams().width;
        }
        // With no location, the tag container takes the screen width minus the like layout's width
        // and left padding, for example 1080 - 200 - 20 = 860. It is anchored left of the like
        // layout, and the like layout moves down 12dp.
        if (TextUtils.isEmpty(addressName)) {
            addressInfo.setVisibility(View.GONE);
            RelativeLayout.LayoutParams tagParams = (RelativeLayout.LayoutParams) tagFlowContainer
                    .getLayoutParams();
            tagParams.width = UiUtils.getScreenWidth(context2) - likeLayout.getLayoutParams().width
                    - likeLayout.getPaddingLeft();
            tagParams.addRule(RelativeLayout.LEFT_OF, R.id.like_lauout);
            tagFlowContainer.setLayoutParams(tagParams);
            likeParams.topMargin = UiUtils.dipToPx(context2, 12.0F);
            likeLayout.setLayoutParams(likeParams);
        } else {
            addressInfo.setText(addressName);
            addressInfo.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams tagParams = (RelativeLayout.LayoutParams) tagFlowContainer
                    .getLayoutParams();
            tagParams.width = tagDefaultWidth;
            tagParams.addRule(RelativeLayout.LEFT_OF, 0);
            tagFlowContainer.setLayoutParams(tagParams);
            likeParams.topMargin = 0;
            likeLayout.setLayoutParams(likeParams);
        }

        // A post without user info keeps the avatar, type and name slots INVISIBLE rather than
        // GONE, so the row layout keeps their space.
        if (item.getUserInfo() != null) {
            avatarImageView.setVisibility(View.VISIBLE);
            userType.setVisibility(View.VISIBLE);
            userName.setVisibility(View.VISIBLE);
            avatarImageView.setUser(item.getUserInfo());
            userType.setUserType(item.getUserInfo());
            userName.setText(item.getUserInfo().getUserName());
        } else {
            avatarImageView.setVisibility(View.INVISIBLE);
            userType.setVisibility(View.INVISIBLE);
            userName.setVisibility(View.INVISIBLE);
        }
        String time = TimeFormatUtils.formatRelativeTime(context2, item.getTime());
        postTime.setText(time);
        if (TextUtils.isEmpty(item.getDesc())) {
            imageDesc.setVisibility(View.GONE);
        } else {
            imageDesc.setText(item.getDesc());
            imageDesc.setVisibility(View.VISIBLE);
        }
        // A post with no objList is treated as a single picture: the post itself becomes the
        // grid's only item, so the grid always gets at least one.
        List<PicProtocol> datas = item.getObjList();
        if (datas == null) {
            datas = new ArrayList<PicProtocol>();
            datas.add(item);
        }
        gridLayout.setImagesData(datas);
    }

    /**
     * Resolves the clicked picture id from the sub-item in objList when one exists, else from the
     * post itself. Tag more clicks arrive with sub-item 0, so for a multi-picture post they pick
     * its first picture. Without a TextCallback nothing happens, not even the statistics event.
     */
    @Override
    public void onItemClick(View view, int parentViewPosition,
                            int subIemPosition) {
        PicProtocol picProtocol = getItem(parentViewPosition);
        String id = null;
        List<PicProtocol> list = picProtocol.getObjList();
        if (list != null) {
            PicProtocol pp = list.get(subIemPosition);
            id = pp.getPicId();
        } else {
            id = picProtocol.getPicId();
        }
        if (itemClickListener != null) {
            // The statistics label is result2 in result mode and home2 otherwise.
            if(isResult) {
                StatUtil.onEvent(context2, NameTagFive.simpleName, "result2");
            }else {
                StatUtil.onEvent(context2, NameTagFive.simpleName, "home2");
            }

            itemClickListener.onText(id);
        }
    }
}
