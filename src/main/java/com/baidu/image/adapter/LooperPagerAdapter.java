/*
 * Shows banner images from a list of ActiveProtocol items in a ViewPager. The constructor inflates
 * two more item views than there are banners. instantiateItem takes the view for a raw pager
 * position, loads the banner image into it and attaches a click listener that carries the wrapped
 * banner index. notifyDataSetChanged arms a counter, so the next getCount() calls to
 * getItemPosition report POSITION_NONE and the live pages are rebuilt.
 */
package com.baidu.image.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.image.R;
import com.baidu.image.framework.imageloader.ImageLoader;
import com.baidu.image.protocol.ActiveProtocol;

import java.util.ArrayList;
import java.util.List;

public class LooperPagerAdapter extends PagerAdapter  {

    /**
     * Replaced by the constructor's list; getCount and instantiateItem read it.
     */
    List<ActiveProtocol> activeList = new ArrayList<ActiveProtocol>();
    /**
     * One pre-inflated view per pager position; instantiateItem and destroyItem index it by raw
     * position.
     */
    private List<View> itemViews = new ArrayList<View>();

    /**
     * How many of the next getItemPosition calls still answer POSITION_NONE.
     */
    private int pendingNotifications = 0;

    Context context = null;
    public LooperPagerAdapter(Context context, List<ActiveProtocol> activeList){
        this.context = context;
        this.activeList = activeList;

        // With 3 banners, 5 views are inflated, for pager positions 0 to 4.
        for (int i = 0; i < activeList.size() + 2; i++) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.item_loop_viewpager, null);
            itemViews.add(view);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Armed before the superclass call, because that call is what triggers the getItemPosition
        // queries.
        pendingNotifications = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // With 3 banners, the first three queries after a notify return POSITION_NONE and the
        // fourth falls back to the superclass answer.
        if (pendingNotifications > 0) {
            pendingNotifications--;
            return POSITION_NONE;
        }

        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return activeList == null ? 0 : activeList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The page object is the item view itself.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        int realPosition = getRealPosition(position);
        // A position past the pre-inflated views gets no view, and null is returned.
        if(itemViews.size() > position) {
            view = itemViews.get(position);
            ActiveProtocol active = activeList.get(realPosition);
            ImageView imageView = (ImageView)view.findViewById(R.id.header_imageview);

            ImageLoader.display(active.getActivePic(), imageView);
            // The listener receives the banner index, not the pager position.
            imageView.setOnClickListener(new BannerClickListener(LooperPagerAdapter.this, realPosition));
            container.addView(view);
        }
        return view;
    }

    /**
     * Maps a pager position to a banner index, wrapping around: the pager's page 0 shows banner 0,
     * as page 0 lights the first dot. With 3 banners, position 4 gives 1. An empty list returns 0.
     */
    int  getRealPosition (int position) {
        final int count = getCount();
        if (count == 0) return 0;
        return position % count;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // Removes only views that instantiateItem could have added.
        if(itemViews.size() > position)
            container.removeView(itemViews.get(position));
    }
}
