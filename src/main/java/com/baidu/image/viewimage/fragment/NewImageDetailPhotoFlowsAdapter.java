/*
 * Supplies the gallery pages for NewImageDetailFragment, reading the fragment's controller, type
 * and showItems fields directly. Each page is a BImageViewTouch that instantiateItem builds,
 * setPrimaryItem makes the fragment's current view, and destroyItem recycles. While the controller
 * reports more data, the count includes one trailing page with no image.
 */
package com.baidu.image.viewimage.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.image.viewimage.model.DisplayItem;
import com.baidu.image.viewimage.model.FavorItem;
import com.baidu.image.viewimage.widget.BImageViewTouch;
import com.baidu.image.viewimage.widget.GalleryViewPager;

public class NewImageDetailPhotoFlowsAdapter extends PagerAdapter {

	final NewImageDetailFragment fragment;

	public NewImageDetailPhotoFlowsAdapter(NewImageDetailFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Example: 20 items with more to load gives 21 pages, the last with no image; once no more
	 * data is expected it gives 20.
	 */
	@Override
	public int getCount() {

			if (fragment.dataSetController != null) {
				if (fragment.showItems) {

					// one extra page while more data can still be loaded
					int e = 1;
					if (!fragment.dataSetController.hasMoreData()) {
						e = 0;
					}
					return fragment.dataSetController.getCount() + e;
				} else {

					return 1;
				}
			}

			return 0;
		}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup view, int position, Object object) {

		getClass().getName();
		String message = "destroyItem " + position;
		BImageViewTouch tmp = (BImageViewTouch) object;
		// The view is recycled before it is removed from the container.
		tmp.recycle();
		view.removeView(tmp);
	}

	@Override
	public int getItemPosition(Object object) {

		getClass().getName();

		// Existing pages are always kept in place on notifyDataSetChanged; only a change in count
		// adds or drops pages.
		return POSITION_UNCHANGED;
	}

	@Override
	public CharSequence getPageTitle(int position) {

		getClass().getName();

		return super.getPageTitle(position);
	}

	@Override
	public float getPageWidth(int position) {

		getClass().getName();

		return super.getPageWidth(position);
	}

	@Override
	public void finishUpdate(ViewGroup container) {

		getClass().getName();

		super.finishUpdate(container);
	}

	@Override
	public void startUpdate(ViewGroup container) {

		getClass().getName();

		super.startUpdate(container);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		getClass().getName();
		String message = "instantiateItem " + position;

		BImageViewTouch view = new BImageViewTouch(fragment.context, fragment.type);

		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		view.getImageView().setScaleType(ImageView.ScaleType.FIT_CENTER);

		// Positions at or past the item count (the trailing page) get a view with no URL.
		if (position < fragment.dataSetController.getCount()) {
			DisplayItem source = fragment.dataSetController.getItem(position);
			String imageUrl = null;

			// Favor items pass only their image URL; other items pass the download URL plus the
			// mid URL.
			if (source instanceof FavorItem) {
				imageUrl = ((FavorItem) source).getImageURL();
				view.setUrl(imageUrl, null);
			} else {
				imageUrl = source.getDownloadURL();
				String fullUrl = source.getMidURL();
				view.setUrl(imageUrl, fullUrl);
			}

		}

		view.getImageView().setSingleTapListener(new PhotoTapListener(this));

		container.addView(view, 0);

		return view;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position,
			Object object) {
		getClass().getName();
		String message = "setPrimaryItem " + position;

		super.setPrimaryItem(container, position, object);
		try {

			// Makes the shown page current for both the fragment and the pager and lets it check
			// its image; a wrong object type is only logged.
			BImageViewTouch touch = (BImageViewTouch) object;
			touch.checkImage();
			fragment.currentView = touch;
			((GalleryViewPager) container).mCurrentView = touch.getImageView();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
