/*
 * Pages through a list of VIP users in a view pager, each page showing the user's avatar, name,
 * summary, type, a follow button and a grid of up to nine images. getCount reports a fixed large
 * count, and instantiateItem maps each pager position onto the list by modulo, so the same users
 * repeat as the user keeps swiping. A page may sit inside an OutlineContainer wrapper, so
 * destroyItem and isViewFromObject check for that parent. Click listeners receive this adapter and
 * the list index, and openUserInfo opens the profile for an index.
 */
package com.baidu.image.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.activity.UserInfoActivity;
import com.baidu.image.framework.imageloader.ImageLoader;
import com.baidu.image.protocol.found.VipList;
import com.baidu.image.view.AvatarImageView;
import com.baidu.image.view.NineGridlayout;
import com.baidu.image.widget.viewpager.OutlineContainer;

import java.util.List;

public class FoundVipAdapter extends PagerAdapter {

    Context context;

    List<VipList> vipList;

    private int itemWidth;

    /**
     * Ignores indexes at or past the end of the list.
     */
    final void openUserInfo(int pos) {
        if (pos < vipList.size()) {
            UserInfoActivity.start(context,
                    vipList.get(pos).getUserInfo());
        }
    }

    /**
     * Removes the page view, or its OutlineContainer wrapper, from the container.
     */
    @Override
    public void destroyItem(final ViewGroup container, final int position,
            final Object object) {
        View view = (View) object;
        // When the page was wrapped, the wrapper is what sits in the container, so the wrapper is
        // removed instead of the page itself.
        if (view.getParent() instanceof OutlineContainer) {
            container.removeView((View) view.getParent());
        } else {
            container.removeView(view);
        }
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // For example, with 4 users, pager position 9 shows user 9 % 4 = 1. The list must not be
        // empty, or the modulo divides by zero.
        int newPos = position % vipList.size();
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_vip_sug, null, false);
        try {
            view.setOnClickListener(new FoundVipItemClickListener(this, newPos));
            // The page joins the container before binding. If any step below throws, the exception
            // is only printed and the partly filled page stays in the pager.
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            NineGridlayout imgs = (NineGridlayout) view
                    .findViewById(R.id.nine_grid_layout);
            imgs.setOnItemClickListener(new VipGridClickListener(this, newPos));
            AvatarImageView avatar = (AvatarImageView) view
                    .findViewById(R.id.user_avatar);
            ImageView addBtn = (ImageView) view.findViewById(R.id.add_find_btn);
            // The add button shows only when the follow flag is 0 and is hidden for any other
            // value.
            if (vipList.get(newPos).getUserInfo().getMyFollow() == 0) {
                addBtn.setVisibility(View.VISIBLE);
            } else {
                addBtn.setVisibility(View.GONE);
            }

            addBtn.setOnClickListener(new FoundVipClickListener(this, newPos, addBtn));

            TextView sumTv = (TextView) view.findViewById(R.id.summary_tv);
            TextView nameTv = (TextView) view.findViewById(R.id.user_name);
            TextView typeTv = (TextView) view.findViewById(R.id.type_name_tv);

            typeTv.setOnClickListener(new VipClickListener(this, newPos));

            typeTv.setText(context.getResources().getString(
                    R.string.found_type_name_all)
                    + vipList.get(newPos).getUserInfo().getTypeName());
            nameTv.setText(vipList.get(newPos).getUserInfo().getUserName());
            sumTv.setText(vipList.get(newPos).getUserInfo().getSummary());
            VipList vip = vipList.get(newPos);
            // Users without a portrait get the default avatar instead of an image load.
            if (TextUtils.isEmpty(vip.getUserInfo().getPortrait()))
                avatar.loadDefaultAvatar();
            else
                ImageLoader.display(vip.getUserInfo().getPortrait(), avatar);

            imgs.setTotalWidth(itemWidth);
            imgs.setImagesData(vipList.get(newPos).getPicInfo());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public int getCount() {
        // A large fixed count lets the pager keep scrolling long after the list ends, because
        // positions wrap back onto the list.
        return 10000;
    }

    @Override
    public boolean isViewFromObject(final View arg0, final Object arg1) {
        if (arg0 instanceof OutlineContainer) {
            return ((OutlineContainer) arg0).getChildAt(0) == arg1;
        } else {
            return arg0 == arg1;
        }
    }

}
