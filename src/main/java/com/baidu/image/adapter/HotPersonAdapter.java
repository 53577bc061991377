/*
 * Shows a ranked list of users: each row shows the rank (a highlighted style for ranks 1 to 3, a
 * zero-padded number otherwise), avatar, name, user type, a five-star hot score and a follow
 * button. Users are appended through addUsers and emptied by clear, and updateFollowState writes
 * one user's follow value back and refreshes.
 */
package com.baidu.image.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.view.AvatarImageView;
import com.baidu.image.view.FollowTextView;
import com.baidu.image.view.UserTypeView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HotPersonAdapter extends BaseAdapter {

	private List<UserInfoProtocol> users = new ArrayList<UserInfoProtocol>();
	Context context;

	public HotPersonAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Empties the list without calling notifyDataSetChanged; the next addUsers call refreshes the
	 * view.
	 */
	public void clear() {
		users.clear();
	}

	/**
	 * newUsers must not be null, since addAll is called on it directly.
	 */
	public void addUsers(List<UserInfoProtocol> newUsers) {
		users.addAll(newUsers);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int myPosition) {
		// Out-of-range positions return null instead of throwing.
		if (myPosition >= 0 && users.size() > 0
				&& users.size() > myPosition) {
			return users.get(myPosition);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;

	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		UserInfoProtocol user = users.get(position);
		HotPersonViewHolder holder = null;
		// A view with no holder tag is inflated afresh, so every reused view has a holder.
		if (view == null || view.getTag() == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.hot_person_list_item, parent, false);
			holder = new HotPersonViewHolder();
			holder.topPic = (ImageView) view.findViewById(R.id.top_pic);
			holder.topNum1View = (TextView) view
					.findViewById(R.id.top_num_text_view1);
			holder.topNum2View = (TextView) view
					.findViewById(R.id.top_num_text_view2);
			holder.avatarView = (AvatarImageView) view
					.findViewById(R.id.user_avatar);
			holder.nameView = (TextView) view.findViewById(R.id.user_name);
			holder.userTypeView = (UserTypeView) view
					.findViewById(R.id.user_type);

			holder.hotNumContainer = (ViewGroup) view
					.findViewById(R.id.hot_num);
			holder.followView = (FollowTextView) view
					.findViewById(R.id.follow_text);
			view.setTag(holder);
		}
		holder = (HotPersonViewHolder) view.getTag();		
		int rank = user.getRankValue();
		// topNum1View gets the plain number and topNum2View a two-digit form: rank 7 becomes "07",
		// rank 12 stays "12".
		holder.topNum1View.setText(rank + "");
		if(rank < 10){
			holder.topNum2View.setText("0" + rank);
		}else{
			holder.topNum2View.setText(rank + "");
		}
		// Ranks 1 to 3 show the top picture with the plain number; all others show only the padded
		// number.
		if(rank < 4){
			holder.topNum1View.setVisibility(View.VISIBLE);
			holder.topPic.setVisibility(View.VISIBLE);
			holder.topNum2View.setVisibility(View.INVISIBLE);
		}else{
			holder.topNum1View.setVisibility(View.INVISIBLE);
			holder.topPic.setVisibility(View.INVISIBLE);
			holder.topNum2View.setVisibility(View.VISIBLE);
		}
		
		holder.avatarView.setUser(user);
		holder.nameView.setText(user.getUserName());
		holder.userTypeView.setUserType(user);

		// Recycled rows still hold the previous user's stars, so they are removed before adding
		// five new ones.
		holder.hotNumContainer.removeAllViews();
		int hotNum = user.getHotScore();
		// A score above 5 counts as 5: a score of 3 adds 3 xing1 stars, then 2 xing2 stars, for 5
		// in total.
		if (hotNum > 5) {
			hotNum = 5;
		}
		int size = context.getResources().getDimensionPixelSize(
				R.dimen.toplist_xing_border);
		int margin_rl = context.getResources().getDimensionPixelSize(
				R.dimen.toplist_xing_margin_rl);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				size, size);
		// One LayoutParams object is shared by every star in the row, each with a right margin
		// only.
		param.setMargins(0, 0, margin_rl, 0);
		for (int n = 0; n < hotNum; n++) {
			ImageView img_xing = new ImageView(context);
			img_xing.setLayoutParams(param);
			img_xing.setImageDrawable(context.getResources().getDrawable(
					R.drawable.xing1));
			holder.hotNumContainer.addView(img_xing);
		}
		if(hotNum < 5){
			for(int n = 0; n < (5 - hotNum); n++){
				ImageView img_xing = new ImageView(context);
				img_xing.setLayoutParams(param);
				img_xing.setImageDrawable(context.getResources().getDrawable(
						R.drawable.xing2));
				holder.hotNumContainer.addView(img_xing);
			}			
		}
		holder.followView.setData(user);
		// A new listener is attached on every bind, replacing the one from the view's last use.
		holder.followView.setOnClickListener(new HotPersonFollowClickListener(this));
		return view;
	}

	public void updateFollowState(String uid, int myFollow) {
		Iterator<UserInfoProtocol> itr = users.iterator();
		while (itr.hasNext()) {
			UserInfoProtocol user = itr.next();
			// Only the first user with this uid is updated, and the list refreshes only when a
			// match is found.
			if (uid.equals(user.getUid())) {
				user.setMyFollow(myFollow);
				notifyDataSetChanged();
				break;
			}
		}
	}

	/**
	 * Holds one row's views; it is stored as the row view's tag.
	 */
	class HotPersonViewHolder {
		public ImageView topPic;
		public TextView topNum1View;
		public TextView topNum2View;
		public AvatarImageView avatarView;
		public TextView nameView;
		public UserTypeView userTypeView;
		public ViewGroup hotNumContainer;
		public FollowTextView followView;
	}

}
