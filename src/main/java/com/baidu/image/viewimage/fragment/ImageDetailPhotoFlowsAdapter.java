/*
 * Pager adapter that gives each page a ListView backed by a PhotoListAdapter for one data set
 * item. Destroyed list views are kept in a RecycleBin keyed by position and reused. In flow mode
 * it exposes every loaded item plus one placeholder page while more can load; otherwise it exposes
 * a single page for initialIndex. The page at currentIndex becomes the fragment's currentListView.
 */
package com.baidu.image.viewimage.fragment;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.baidu.image.R;
import com.baidu.image.viewimage.controller.CommentUpdateController;
import com.baidu.image.viewimage.controller.PhotoCommentController;
import com.baidu.image.viewimage.controller.RelatedCommentController;
import com.baidu.image.viewimage.model.DisplayItem;
import com.baidu.image.viewimage.widget.RecycleBin;

import java.util.ArrayList;

public class ImageDetailPhotoFlowsAdapter extends PagerAdapter
{
  final ImageDetailFragment fragment;
  private RecycleBin<ListView> recycleBin = new RecycleBin<ListView>();

  public ImageDetailPhotoFlowsAdapter(ImageDetailFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void destroyItem(View paramViewGroup, int paramInt, Object paramObject)
  {
    getClass().getName();
    String message = "destroyItem " + paramInt;

    ArrayList<View> tempViews = new ArrayList<View>();
    final ListView targetList = (ListView)paramObject;
    targetList.reclaimViews(tempViews);
    ImageDetailFragment.recycleViews(tempViews);

    ((ViewPager)paramViewGroup).removeView(targetList);
    PhotoListAdapter adapter = (PhotoListAdapter)targetList.getAdapter();
    if (this.fragment.currentListView == targetList) {
      adapter.unbind();
      this.fragment.currentListView = null;
    }
    
    if (!adapter.recyclable)
      this.recycleBin.addScrapView(targetList, paramInt);
  }

  @Override
  public int getCount()
  {
    getClass().getName();
    if (fragment.isFlowMode) {
      // one extra page while the data set reports more to load
      int loadMore = fragment.dataSetController.isAllLoaded() ? 0 : 1;
      getClass().getName();
      String message = "getCount " + (fragment.dataSetController.getCount() + loadMore);
      return fragment.dataSetController.getCount() + loadMore;
    } else {
      getClass().getName();
      return 1;
    }
  }

  @Override
  public int getItemPosition(Object paramObject)
  {
    // -2 is POSITION_NONE, so every notifyDataSetChanged destroys and rebuilds all held pages.
    return -2;
  }

  @Override
  public Object instantiateItem(View paramViewGroup, int paramInt)
  {
    getClass().getName();
    String message = "instantiateItem " + paramInt;
    // Outside flow mode the single page always shows the item at initialIndex.
    if (!fragment.isFlowMode)
      paramInt = fragment.initialIndex;
    ListView listView;
    if (paramInt < fragment.dataSetController.getCount())
    {
      DisplayItem dataItem = fragment.dataSetController.getItem(paramInt);
      String viewId = dataItem.getMid();

      // New controllers are made on every instantiation. A scrapped list for this position is
      // rebound to them, or a new list and adapter are built.
      PhotoCommentController photoCommentController = new PhotoCommentController(fragment.context, fragment.handler, viewId, "搞笑");

      CommentUpdateController commentUpdateController = new CommentUpdateController(fragment.context, fragment.handler, viewId);

      RelatedCommentController relatedCommentController = new RelatedCommentController(fragment.context, fragment.handler, viewId);

      listView = this.recycleBin.retrieveFromScrap(paramInt);
      PhotoListAdapter adapter;
      if (listView == null) {
        listView = new ListView(fragment.context);
        listView.setDivider(null);
        adapter = new PhotoListAdapter(fragment, photoCommentController, commentUpdateController, relatedCommentController, dataItem, paramInt, fragment.context);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(adapter.scrollListener);
      } else {
        adapter = (PhotoListAdapter)listView.getAdapter();
        adapter.bind(photoCommentController, commentUpdateController, relatedCommentController, dataItem, paramInt, fragment.context);
        adapter.notifyDataSetChanged();
      }

      // Only the first page built for currentIndex while none is current becomes current and loads
      // its comments.
      if (fragment.currentListView == null && fragment.currentIndex == paramInt)
      {
        fragment.currentListView = listView;
        adapter.updateComment();
      }
    } else {
      // A position past the loaded items gets a bare placeholder page.
      listView = new ListView(fragment.context);
      listView.setAdapter(new PhotoListAdapter(fragment));
    }

    listView.setSelector(fragment.context.getResources().getDrawable(R.color.transparent));
    // The position is stored as the tag that showExtraMenu compares with currentIndex.
    listView.setTag(Integer.valueOf(paramInt));
    ((ViewPager)paramViewGroup).addView(listView);
      
    return listView;
  }

  @Override
  public boolean isViewFromObject(View paramView, Object paramObject)
  {
    return paramView == paramObject;
  }
}
