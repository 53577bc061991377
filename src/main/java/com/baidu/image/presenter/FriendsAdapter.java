/*
 * Binds one friend suggestion row: a section header, the suggestion reason, a strip of thumbnails,
 * the avatar, name, type label, follow button and a divider. Header text depends on the mode fixed
 * at construction, while the follow button's stat tags depend on the presenter's current type,
 * read at bind time, combined with the row's source id.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.adapter.BaseListAdapter;
import com.baidu.image.adapter.CommonViewHolder;
import com.baidu.image.config.stat.NameTagTwo;
import com.baidu.image.model.FriendItem;
import com.baidu.image.model.PicItem;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.UserSourceProtocol;
import com.baidu.image.view.AvatarImageView;
import com.baidu.image.view.FollowTextView;
import com.baidu.image.view.FriendsTitleLayout;
import com.baidu.image.view.SingleLineImagelayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友推荐适配器
 */
@SuppressWarnings("all")
class FriendsAdapter extends BaseListAdapter<FriendItem>{

	final FriendRecommendPresenter presenter;

	/**
	 * Presenter type copied at construction; for pinned headers, 1 picks the contact heading and
	 * any other value the weibo heading.
	 */
	final int mode2;

	/**
	 * Width in pixels given to the image strip to lay out thumbnails within the row.
	 */
	final int contentWidth;

	/**
	 * @param type2
	 *            展示模式
	 */
	FriendsAdapter(FriendRecommendPresenter caller, Context context, List<FriendItem> list,
			int resId, int type2, int width){
		super(context, list, resId);
		this.presenter = caller;
		this.mode2 = type2;
		this.contentWidth = width;
	}

	@Override
	public void bindItem(CommonViewHolder holder, FriendItem item, int position){
		SingleLineImagelayout layout = (SingleLineImagelayout) holder
				.findView(R.id.sli_image_layout);
		AvatarImageView aivAvatar = (AvatarImageView) holder.findView(R.id.aiv_user_avatar);
		TextView tvTitle = (TextView) holder.findView(R.id.tv_user_name);
		TextView tvUserType = (TextView) holder.findView(R.id.tv_user_type);
		TextView tvSummary = (TextView) holder.findView(R.id.tv_user_summary);
		FollowTextView ftvFollow = (FollowTextView) holder.findView(R.id.ftv_follow);

		FriendsTitleLayout headerView = (FriendsTitleLayout) holder
				.findView(R.id.ll_title_layout);

		// Pinned rows take precedence over selected ones; both show a header with no click action,
		// and all other rows hide it, so a recycled row never keeps an old header.
		if(item.isPinned()){
			headerView.setVisibility(View.VISIBLE);
			headerView.setText(mode2 == 1 ? R.string.activity_invotation_contact
					: R.string.activity_invotation_wb);
			headerView.setOnClickListener(null);

		}
		else if(item.isSelected()){

			headerView.setVisibility(View.VISIBLE);
			headerView.setText(R.string.activity_guess_friend);
			headerView.setOnClickListener(null);

		}
		else{
			headerView.setVisibility(View.GONE);
		}

		UserSourceProtocol userSource = item.getFriend().getUserSource();
		if(userSource != null){
			String reason = item.getFriend().getUserSource().getReason();
			String reasonString = null;
			// Source 1 with a remark appends it to the reason, e.g. reason "Contacts" and remark
			// "work" give "Contacts: work".
			if(userSource.getSourceId() == 1 && !TextUtils.isEmpty(item.getRemark())){
				reasonString = reason + ": " + item.getRemark();
			}
			else{
				reasonString = reason;
			}
			tvSummary.setText(reasonString);
		}
		else{
			// Clearing the text stops a recycled row from showing the previous user's reason.
			tvSummary.setText(null);
		}

		// Thumbnails are built from each picture's thumbnail URL and size; a null picture list
		// leaves the strip empty.
		List<PicItem> lstItems = new ArrayList<PicItem>();
		List<PicProtocol> lstPicProtocol = item.getFriend().getPicList();
		UserInfoProtocol userInfo = item.getFriend().getUserInfo();

		if(lstPicProtocol != null){
			for(int i = 0; i < lstPicProtocol.size(); i++){
				PicProtocol pv = lstPicProtocol.get(i);
				PicItem picItem = new PicItem(pv.getThumbnailUrl(), pv.getWidth(), pv.getHeight());
				lstItems.add(picItem);
			}
		}

		layout.setTotalWidth(contentWidth);
		// With no pictures the strip is hidden, otherwise shown with the new images.
		if(lstItems.size() == 0){
			layout.setVisibility(View.GONE);
		}
		else{
			layout.setVisibility(View.VISIBLE);
			layout.setImagesData(lstItems);
		}

		if(userInfo != null){

			aivAvatar.setUser(userInfo);
			tvTitle.setText(userInfo.getUserName());
			String userTypeName = userInfo.getTypeName();
			if(!TextUtils.isEmpty(userTypeName)){
				tvUserType.setVisibility(View.VISIBLE);
				tvUserType.setText(userTypeName);
			}
			else{
				tvUserType.setVisibility(View.GONE);
			}

			ftvFollow.setData(userInfo);

			// Type 1 tags sources 1 and 3 as contact recommendations, type 2 tags sources 2 and 3
			// as weibo recommendations; other combinations set no tags here.
			if(userSource != null){
				int sourceId = userSource.getSourceId();
				if(presenter.type == 1){
					if(sourceId == 1){
						ftvFollow.setPageParams(NameTagTwo.simpleName, "followContactRecommend1");
						ftvFollow.setStatParams("addressbook", "focusclick", "commonrecom");
					} else if(sourceId == 3){
						ftvFollow.setPageParams(NameTagTwo.simpleName, "followContactRecommend2");
						ftvFollow.setStatParams("addressbook", "focusclick", "secondrecom");
					}
				}else if(presenter.type == 2){
					if(sourceId == 2){
						ftvFollow.setPageParams(NameTagTwo.simpleName, "followWeiboRecommend1");
						ftvFollow.setStatParams("weibofriend", "focusclick", "commonrecom");
					} else if(sourceId == 3){
						ftvFollow.setPageParams(NameTagTwo.simpleName, "followWeiboRecommend2");
						ftvFollow.setStatParams("weibofriend", "focusclick", "secondrecom");
					}
				}
			}
		}

		View v_divider = holder.findView(R.id.v_divider);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v_divider.getLayoutParams();
		// The last row's divider spans the full width; every other row's divider is inset by the
		// padding on both sides.
		if(position == getCount() - 1){
			layoutParams.setMargins(0, 0, 0, 0);
		}else{
			int padding = context.getResources().getDimensionPixelSize(R.dimen.personal_image_pading_right);
			layoutParams.setMargins(padding, 0, padding, 0);
		}
	}

}
