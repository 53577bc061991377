/*
 * Creates a big-picture list fragment and a small-picture hall fragment when the fragment is
 * created, and when its view is first built, inflates the image list layout and puts the
 * big-picture fragment into its content frame. All four loading callbacks are empty.
 */
package com.baidu.image.viewimage.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.baidu.image.R;

/**
 * 
 * 在基类的基础上实现小图和大图对应的对象的获取
 * 
 */
public class SearchResultFragment extends BaseFragment {

	private Animation inAnimation;
	private Animation outAnimation;

	// 大图list
	private BigPicModeImageListFragment bigPicFragment;
	// 小图list
	private HallFragment hallFragment;

	@Override
	public final void onDataLoaded(Object baseModel) {
	}

	@Override
	public final void onMoreDataLoaded(boolean hasMore, Object baseModel) {

	}

	@Override
	public final void onDataEmpty(Object baseModel) {
	}

	@Override
	public final void onResult(Object baseModel) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化大图和小图两个fragment
		bigPicFragment = new BigPicModeImageListFragment(null);
		hallFragment = new HallFragment(null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With no container, nothing is inflated and no transaction is made.
		if (null == container) {
			return null;
		}
		// contentLayout comes from the base class. Because of this check, the layout, the
		// animations and the transaction are created only once per instance, even if the view is
		// built again.
		if (contentLayout == null) {
			contentLayout = (ViewGroup) inflater.inflate(R.layout.image_list, null, false);
			inAnimation = AnimationUtils.loadAnimation(context, R.anim.in_from_top_v);
			outAnimation = AnimationUtils.loadAnimation(context, R.anim.out_to_top_v);
			// The replace goes through the activity's fragment manager, not this fragment's child
			// manager.
			FragmentTransaction layoutTransaction = getActivity().getSupportFragmentManager().beginTransaction();
			layoutTransaction.replace(R.id.img_list_content, bigPicFragment);
			layoutTransaction.commit();
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
