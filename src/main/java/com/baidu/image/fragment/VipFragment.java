/*
 * Shows one VIP card out of a list that the host hands in, picking the entry by the page index
 * stored in the arguments. setVipList must come before the view is created, because onCreateView
 * reads the list once and binds the chosen entry through bindVip. The whole card and the type
 * label get a VipClickListener, grid pictures get a VipGridItemListener and the follow button gets
 * a FollowDarenClickListener; each of them receives this fragment. openVip starts UserInfoActivity
 * for an entry. The host hears onReady after each view is made.
 */
package com.baidu.image.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.activity.UserInfoActivity;
import com.baidu.image.framework.base.BaseFragment;
import com.baidu.image.framework.imageloader.ImageLoader;
import com.baidu.image.framework.utils.ScreenUtils;
import com.baidu.image.protocol.found.VipList;
import com.baidu.image.view.AvatarImageView;
import com.baidu.image.view.NineGridlayout;

import java.util.List;

/**
 * 发现页大V卡片, 一页显示vipList中的一项
 */
public class VipFragment extends BaseFragment {

    /**
     * Left null when the index falls outside vipList, in which case no card data is bound.
     */
    VipList vipInfo;
    private List<VipList> vipList;
    private Callback callback;

    /**
     * Only the page index goes in the arguments bundle; the list itself arrives separately through
     * setVipList.
     */
    public static VipFragment newInstance(int index) {
        VipFragment fragment = new VipFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * The list is read only in onCreateView, so a call after the view exists does not rebind it.
     */
    public void setVipList(List<VipList> vipList) {
        this.vipList = vipList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_vip_sug, container, false);
        int index = getArguments().getInt("index");
        // With three entries, index 3 skips binding and the inflated layout is returned without
        // data; a null list does the same.
        if (vipList != null && index < vipList.size()) {
            vipInfo = vipList.get(index);
            bindVip(view);
        }
        // onReady fires whether or not a card was bound, so the host hears about empty pages as
        // well.
        if (callback != null) {
            callback.onReady();
        }
        return view;
    }

    private void bindVip(View view) {
        view.setOnClickListener(new VipClickListener(this));
        NineGridlayout imgs = (NineGridlayout) view.findViewById(R.id.nine_grid_layout);
        imgs.setOnItemClickListener(new VipGridItemListener(this));
        View addBtn = view.findViewById(R.id.add_find_btn);
        // 只有未关注时显示关注按钮
        addBtn.setVisibility(vipInfo.getUserInfo().getMyFollow() == 0 ? View.VISIBLE : View.GONE);
        addBtn.setOnClickListener(new FollowDarenClickListener(this));
        TextView typeTv = (TextView) view.findViewById(R.id.type_name_tv);
        typeTv.setOnClickListener(new VipClickListener(this));
        // The type label is the resource string followed directly by the user's type name, with no
        // separator added.
        typeTv.setText(getResources().getString(R.string.found_type_name_all)
                + vipInfo.getUserInfo().getTypeName());
        ((TextView) view.findViewById(R.id.user_name)).setText(vipInfo.getUserInfo().getUserName());
        ((TextView) view.findViewById(R.id.summary_tv)).setText(vipInfo.getRecomDesc());
        AvatarImageView avatar = (AvatarImageView) view.findViewById(R.id.user_avatar);
        // A null or empty portrait URL shows the default avatar instead of starting a load.
        if (TextUtils.isEmpty(vipInfo.getUserInfo().getPortrait())) {
            avatar.loadDefaultAvatar();
        } else {
            ImageLoader.display(vipInfo.getUserInfo().getPortrait(), avatar);
        }
        // Grid width is screen width minus the pager margin on both sides; a 1080 px screen with a
        // 24 px margin gives 1032 px.
        imgs.setTotalWidth(ScreenUtils.getScreenWidth()
                - getResources().getDimensionPixelSize(R.dimen.found_viewpager_margin) * 2);
        imgs.setImagesData(vipInfo.getPicInfo());
    }

    /**
     * Does nothing for a null entry or once the fragment is detached and getActivity() returns
     * null.
     */
    void openVip(VipList vip) {
        if (vip != null && getActivity() != null) {
            UserInfoActivity.start(getActivity(), vip.getUserInfo());
        }
    }

    /**
     * 页面创建完成
     */
    public interface Callback {
        void onReady();
    }

    /**
     * 页面数据变化
     */
    public interface OnDataChangedListener {
        void onDataChanged();
    }
}
