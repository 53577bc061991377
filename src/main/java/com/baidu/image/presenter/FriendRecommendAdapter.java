/*
 * Fills one row of a friend-recommendation list from a FriendItem: a section header, a single
 * strip of thumbnail images, the user's avatar, name and type, a follow button and a divider. The
 * header text depends on the mode given at construction. The follow button's page and statistics
 * parameters depend on the presenter's type together with the item's source id. The width given at
 * construction sets the size of the image strip.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.adapter.CommonViewHolder;
import com.baidu.image.adapter.SimpleListAdapter;
import com.baidu.image.b.b.TagHolderB;
import com.baidu.image.model.FriendItem;
import com.baidu.image.model.PicItem;
import com.baidu.image.protocol.FriendProtocol;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.UserSourceProtocol;
import com.baidu.image.view.AvatarImageView;
import com.baidu.image.view.FollowTextView;
import com.baidu.image.view.FriendsTitleLayout;
import com.baidu.image.view.SingleLineImagelayout;
import com.baidu.image.view.UserSourceTextView;

import java.util.ArrayList;
import java.util.List;

class FriendRecommendAdapter
        extends SimpleListAdapter<FriendItem> {

    final FriendRecommendPresenter presenter;

    final int imageWidth;
    /**
     * Chooses the header text for pinned rows: 1 selects activity_invotation_contact, and any
     * other value selects activity_invotation_wb.
     */
    final int mode2;

    FriendRecommendAdapter(FriendRecommendPresenter presenter, Context c,
            List<FriendItem> data, int layoutId, int mode, int width) {
        super(c, data, layoutId);
        this.presenter = presenter;
        this.mode2 = mode;
        this.imageWidth = width;
    }

    @Override
    public void bindView(CommonViewHolder holder,
            FriendItem data, int position) {
        final SingleLineImagelayout singleLineImagelayout = (SingleLineImagelayout) holder
                .findView(R.id.sli_image_layout);
        AvatarImageView userAvatar = (AvatarImageView) holder
                .findView(R.id.aiv_user_avatar);
        TextView userName = (TextView) holder
                .findView(R.id.tv_user_name);
        TextView userType = (TextView) holder
                .findView(R.id.tv_user_type);
        UserSourceTextView userSummary = (UserSourceTextView) holder
                .findView(R.id.tv_user_summary);
        FollowTextView ftvFollow = (FollowTextView) holder
                .findView(R.id.ftv_follow);

        // set header text
        FriendsTitleLayout header = (FriendsTitleLayout) holder
                .findView(R.id.ll_title_layout);
        // A pinned item takes priority over a checked one. Only items that are pinned or checked
        // show a header; all other items hide it.
        if (data.isPinned()) {
            header.setVisibility(View.VISIBLE);
            if (mode2 == 1) {
                header.setText(R.string.activity_invotation_contact);
            } else {
                header.setText(R.string.activity_invotation_wb);
            }
            header.setOnClickListener(null);
        } else {
            if (data.isChecked()) {
                header.setVisibility(View.VISIBLE);
                header.setText(R.string.activity_guess_friend);
                header.setOnClickListener(null);
            } else {
                header.setVisibility(View.GONE);
            }
        }

        FriendProtocol protocol = data.getProtocol();
        // 头像View处理
        UserSourceProtocol sourceProtocol = protocol
                .getUserSource();
        userSummary.setUserSourceText(protocol);
        List<PicProtocol> picList = protocol
                .getPicList();

        UserInfoProtocol userInfo = protocol
                .getUserInfo();
        singleLineImagelayout.setTotalWidth(imageWidth);
        // The total width is set before the visibility is chosen, so the strip has its width even
        // when it has images to lay out.
        if (picList == null || picList.size() == 0) {
            singleLineImagelayout.setVisibility(View.GONE);
        } else {
            singleLineImagelayout.setVisibility(View.VISIBLE);
            // Converts each PicProtocol, in order, to a PicItem holding its thumbnail URL, width
            // and height.
            List<PicItem> picItems = new ArrayList<PicItem>();
            for (PicProtocol pic : picList) {
                picItems.add(new PicItem(pic.getThumbnailUrl(), pic.getWidth(), pic.getHeight()));
            }
            singleLineImagelayout.setImagesData(picItems);
        }

        // The avatar, name, type label and follow button are set only when user info is present.
        if (userInfo != null) {
            userAvatar.setUser(userInfo);
            userName.setText(userInfo.getUserName());
            String title = userInfo.getTypeName();
            // The type label is hidden when the type name is null or empty.
            if (!TextUtils.isEmpty(title)) {
                userType.setVisibility(View.VISIBLE);
                userType.setText(title);
            } else {
                userType.setVisibility(View.GONE);
            }

            ftvFollow.setData(userInfo);
            // Clears the page and stat parameters before the source checks. A combination that no
            // case below matches therefore leaves them null instead of keeping values from an
            // earlier bind.
            ftvFollow.setPageParams(null, null);
            ftvFollow.setStatParams(null, null, null);
            if (sourceProtocol != null) {
                int sourceId = sourceProtocol
                        .getSourceId();
                // Type 1 tags the button with the "addressbook" category and type 2 with
                // "weibofriend". Source 1 (type 1) or source 2 (type 2) counts as "commonrecom",
                // and source 3 counts as "secondrecom" under either type. For example, type 2 with
                // source 3 gives "followWeiboRecommend2". Source 1 under type 2 matches no case.
                if (presenter.type == 1) {
                    if (sourceId == 1) {
                        ftvFollow.setPageParams(TagHolderB.tag,
                                "followContactRecommend1");
                        ftvFollow.setStatParams("addressbook", "focusclick",
                                "commonrecom");
                    } else if (sourceId == 3) {
                        ftvFollow.setPageParams(TagHolderB.tag,
                                "followContactRecommend2");
                        ftvFollow.setStatParams("addressbook", "focusclick",
                                "secondrecom");
                    }
                } else if (presenter.type == 2) {
                    if (sourceId == 2) {
                        ftvFollow.setPageParams(TagHolderB.tag,
                                "followWeiboRecommend1");
                        ftvFollow.setStatParams("weibofriend", "focusclick",
                                "commonrecom");
                    } else if (sourceId == 3) {
                        ftvFollow.setPageParams(TagHolderB.tag,
                                "followWeiboRecommend2");
                        ftvFollow.setStatParams("weibofriend", "focusclick",
                                "secondrecom");
                    }
                }
            }
        }

        View line = holder.findView(R.id.v_divider);
        RelativeLayout.LayoutParams newParams = (RelativeLayout.LayoutParams) line
                .getLayoutParams();
        // The last row's divider runs edge to edge. Every other row's divider is inset on both
        // sides by personal_image_pading_right. In a list of 5, only position 4 gets zero margins.
        if (position == getCount() - 1) {
            newParams.setMargins(0, 0, 0, 0);
        } else {
            int padding = context.getResources().getDimensionPixelSize(
                    R.dimen.personal_image_pading_right);
            newParams.setMargins(padding, 0, padding, 0);
        }
    }
}
