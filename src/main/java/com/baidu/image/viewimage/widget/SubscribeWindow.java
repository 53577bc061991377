/*
 * Shows a singleton popup that lists subscribable items, each with a toggle button, placed above
 * an anchor view. The constructor caches the screen size and density and builds a pair of
 * 45-degree rotate animations. setListItems supplies the list that the adapter reads on every
 * bind. showWindow inflates a fresh list, replaces any open popup and stores the popup's screen
 * rectangle for getRect. The adapter skips the first two items of the list, and each row's button
 * flips that item's subscribed flag between 0 and 1 in place and updates its label.
 */
package com.baidu.image.viewimage.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.viewimage.model.PageGridItem;

import java.util.List;

/**
 * 顶部切换下拉空间类
 * */
public class SubscribeWindow {
    private Context mContext;
    private PopupWindow mPopWindow;

    /**
     * Created on the first getInstance call and kept for the life of the process; later context
     * arguments are ignored.
     */
    private static SubscribeWindow mSubWidget;
    private int mWidth;
    private int mHeight;
    private float mDenisty;
    private ListView mListView;
    /**
     * Screen rectangle of the last popup shown, kept so callers can test whether a touch falls
     * inside it.
     */
    private Rect mWindowRect;
    List<PageGridItem> mItems;
    
    protected RotateAnimation mRotateAni;
    protected RotateAnimation mRevertRotateAni;

    protected SubscribeWindow(Context context) {
        mContext = context;
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        mDenisty = dm.density;
        mWidth = wm.getDefaultDisplay().getWidth();
        mHeight = wm.getDefaultDisplay().getHeight();
        
       
        // Rotates 0 to 45 degrees about the view's centre over 1000 ms; fillAfter keeps the final
        // angle once it ends. The revert animation runs the same turn backwards.
        mRotateAni = new RotateAnimation(0, 45,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAni.setDuration(1000);
        mRotateAni.setFillAfter(true);
        mRevertRotateAni = new RotateAnimation(45, 0, RotateAnimation.RELATIVE_TO_SELF,
                (float) 0.5, RotateAnimation.RELATIVE_TO_SELF, (float) 0.5);
        mRevertRotateAni.setDuration(1000);
        mRevertRotateAni.setFillAfter(true);
    }

    public static SubscribeWindow getInstance(Context context) {
        if(mSubWidget == null) {
            mSubWidget = new SubscribeWindow(context);
        }
        return mSubWidget;
    }
    
    public void closeWindow() {
        if (mPopWindow != null) {
            mPopWindow.dismiss();
            mPopWindow = null;
        }
    }

    /**
     * Before the first showWindow this returns an empty rectangle, so no point tests as inside it.
     */
    public Rect getRect() {
        if (mWindowRect != null) {
            return mWindowRect;
        } else {
            return new Rect(0, 0, 0, 0);
        }
    }
    
    public boolean isShowing() {
        return (mPopWindow != null) ? mPopWindow.isShowing() : false;
    }

    /**
     * Keeps the caller's list itself, so toggles in the adapter change the subscribed flags on the
     * caller's own items.
     */
    public void setListItems(List<PageGridItem> items) {
        mItems = items;
    }
    
    public void showWindow(View view) {
        if (view != null) {
            // A new layout and adapter are built on each call, so the list reflects mItems as it
            // is at that moment.
            View v = LayoutInflater.from(mContext).inflate(R.layout.subscribe_window, null);
            mListView = (ListView) v.findViewById(R.id.sub_list);
            CustomListAdapter adapter = new CustomListAdapter(mContext);
            if (mListView != null) {
                mListView.setAdapter(adapter);
            }

            if (mPopWindow != null) {
                mPopWindow.dismiss();
                mPopWindow = null;
            }
            // 创建popWindow
            int width = mWidth - (int) (30 * mDenisty);
            // Integer math: a 1920 px tall screen gives 1920 * 4 / 5 = 1536 px.
            int height = mHeight * 4 / 5;
            mPopWindow = new PopupWindow(v, width, height);
            if (mPopWindow != null) {
                int[] loc = new int[2];
                int my = (int) (15 * mDenisty);
                view.getLocationOnScreen(loc);
                // 计算窗口在屏幕中的位置，用于后期的点击时候的定位
                int x = my;
                // Places the popup's bottom 15 dp above the anchor's top. With the anchor at y =
                // 1800, a height of 1536 and density 3, y = 1800 - 1536 - 45 = 219.
                int y = loc[1] - mPopWindow.getHeight() - my;
                mPopWindow.showAtLocation(view, Gravity.NO_GRAVITY, x, y);
                mPopWindow.setFocusable(false);

                // 放到这个框里面
                mWindowRect = new Rect(x, y, x + width, y + height);
            } else {
                Object[] obj = new Object[1];
                obj[0] = "showWindow is null";
            }
        }
    }

    class CustomListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public CustomListAdapter(Context context) {
            super();
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // The first two items are not listed, so the count is two less than the list size and
            // getView adds the two back.
            return mItems != null ? mItems.size() - 2 : 0;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Maps list row 0 to mItems index 2, and so on.
            final int itemPosition = position + 2;
            final ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.subscribe_item, null);
                holder = new ViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.sub_title);
                holder.icon = (ImageView) convertView.findViewById(R.id.sub_icon);
                holder.btn = (LinearLayout) convertView.findViewById(R.id.sub_btn);
                holder.add = (TextView) convertView.findViewById(R.id.sub_add);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Guards against mItems having shrunk since getCount ran; such a row keeps whatever
            // the recycled view last showed.
            if (mItems != null && mItems.size() > itemPosition) {
                PageGridItem item = mItems.get(itemPosition);
                holder.title.setText(item.getName());
                // 0 means not subscribed and shows "+". Any other value shows "×".
                if (item.getIsSubscribed() == 0) {
                    holder.add.setText("+");
                } else {
                    holder.add.setText("×");
                }
                
                // A new listener is attached on every bind, so a recycled row's button always acts
                // on the item it now shows.
                holder.btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is read again at click time, so repeated taps alternate between
                        // 1 and 0 and the label follows.
                        if (mItems.get(itemPosition).getIsSubscribed() == 0) {
                            mItems.get(itemPosition).setIsSubscribed(1);
                            holder.add.setText("×");
                        } else {
                            mItems.get(itemPosition).setIsSubscribed(0);
                            holder.add.setText("+");
                        }
                    }
                });
            }
            return convertView;
        }

        /**
         * Cached in the row's tag so that rebinding a recycled row skips the findViewById lookups.
         */
        class ViewHolder {
            TextView title;
            ImageView icon;
            LinearLayout btn;
            TextView add;
        }
    }

}
