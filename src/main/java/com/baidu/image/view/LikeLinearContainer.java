/*
 * Shows a row of user avatars, at most maxAvatarCount of them, from either of two lists. setData
 * keeps the liker list and rebuilds by inflating layoutId once per avatar. bindData builds 30 dp
 * square AvatarImageViews in code for gift senders.
 */
package com.baidu.image.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.baidu.image.protocol.GiftContributionListItem;
import com.baidu.image.protocol.LikeProtocol;
import com.baidu.image.utils.UiUtils;

import java.util.List;

public class LikeLinearContainer extends LinearLayout {

  private int avatarSize;
  private List<LikeProtocol> likes;
  private int layoutId;

  public static int maxAvatarCount = 6;


  private LayoutInflater inflater;
  public LikeLinearContainer(Context context) {
    this(context, null);
  }

  public LikeLinearContainer(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LikeLinearContainer(Context context, AttributeSet attrs, int defStyle){
    super(context, attrs, defStyle);

    inflater = LayoutInflater.from(getContext());
  }

  /**
   * 设置显示的数据
   * @param data 数据
   * @param avatarSize 头像大小
   * @param layoutId 用于显示的头像的布局id
   */
  public void setData(List<LikeProtocol> data, int avatarSize, int layoutId){
    this.likes = data;
    this.layoutId = layoutId;
    this.avatarSize = avatarSize;
    rebuildAvatars();
  }

  /**
   * 显示送礼用户的头像，数量同样不超过maxAvatarCount
   */
  public void bindData(Context context, List<GiftContributionListItem> gifts) {
    removeAllViews();
    // Children are cleared first, so a null list leaves the row empty.
    if (gifts == null) {
      return;
    }
    int size = UiUtils.dipToPx(context, 30);
    // Ten gifts with the cap at 6 give six avatars; three gifts give three.
    int realCount = (gifts.size() > maxAvatarCount) ? maxAvatarCount : gifts.size();
    for (int i = 0; i < realCount; i++) {
      AvatarImageView avatarImageView = new AvatarImageView(context);
      avatarImageView.setUser(gifts.get(i).getUserInfo());
      addView(avatarImageView, new LayoutParams(size, size));
    }
  }

  private void rebuildAvatars(){
    // A null list skips the rebuild, so the previous avatars stay.
    if(likes!=null) {
      int count = getChildCount();
      if (count > 0) {
        for (int i = count - 1; i >= 0; i--) {
          removeViewAt(i);
        }
      }
      int realCount = likes.size();
      realCount = (realCount > maxAvatarCount) ? maxAvatarCount : realCount;
      for (int i = 0; i < realCount; i++) {
        // The root of layoutId must be an AvatarImageView for this cast; inflating without
        // attaching keeps that layout's params for addView.
        AvatarImageView avatarImageView = (AvatarImageView)inflater.inflate(layoutId,this,false);
        LikeProtocol data = likes.get(i);
        avatarImageView.setUser(data.getUserInfo());
        addView(avatarImageView);
      }
    }
  }
}
