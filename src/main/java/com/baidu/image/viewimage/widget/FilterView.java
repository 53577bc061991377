/*
 * Builds a vertical stack with one category bar for each selected filter, separated by pairs of
 * one-pixel divider views, and passes each bar's item clicks and touches on to listeners set on
 * this view. setFiltes rebuilds all children on every call. While it does so, it adds up a pixel
 * height: it starts from the title bar and order item heights, adds one filter item height per bar
 * and adds 2 per divider pair. That total becomes the height of mRect, which spans the screen
 * width. Listeners can be set before or after setFiltes, because the bar callbacks read the
 * listener fields only when an event arrives.
 */
package com.baidu.image.viewimage.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.image.utils.ScreenUtils;
import com.baidu.image.R;
import com.baidu.image.viewimage.model.Filter;
import com.baidu.image.viewimage.model.FilterValue;

import java.util.ArrayList;
import java.util.List;

public class FilterView extends LinearLayout {
    private static final String TAG = FilterView.class.getSimpleName();
    private Context mContext;
    private int mContentViewTop = 0;
    private Rect mRect;

    /**
     * Both stay null until a setter is called; the bar callbacks check for null, so events are
     * silently dropped until then.
     */
    OnItemClickListener mOnItemClickListener = null;
    OnViewTouchListener mOnViewTouchListener = null;

    public FilterView(Context context) {
        super(context);
        mContext = context;
        setupViews();
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setupViews();
    }

    private void setupViews() {
        setOrientation(VERTICAL);
    }

    public void setFiltes(List<Filter> filters, List<Filter> selectFilters) {
        Resources res = mContext.getResources();
        // Clearing first means repeated calls replace the bars instead of appending to them.
        this.removeAllViews();
        // 增加titleBar 和order bar 的默认高度
        int filterExpandedHeight = res
                .getDimensionPixelSize(R.dimen.titlebar_height)
                + res.getDimensionPixelSize(R.dimen.order_item_height);
        if (selectFilters != null && selectFilters.size() > 0) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) res.getDimension(R.dimen.filter_item_height));
            for (int i = 0; i < selectFilters.size(); i++) {
                // A null entry adds no bar, no height and no divider, but it still uses up its
                // list index.
                if (selectFilters.get(i) == null) {
                    continue;
                }
                CategoryBar catBar = new CategoryBar(mContext);
                FilterValue[] filterValueAry = selectFilters.get(i)
                        .getFilterValues();
                ArrayList<String> al = new ArrayList<String>();
                for (FilterValue filterValue : filterValueAry) {
                    al.add(filterValue.getTitle());
                }
                this.addView(catBar, lp);
                filterExpandedHeight += res
                        .getDimensionPixelSize(R.dimen.filter_item_height);
                // The loop index is captured per bar, so each anonymous listener reports its own
                // list index, counting skipped nulls. For example, with [A, null, B], clicking
                // item 3 in B's bar calls onItemClick(2, 3).
                final int position = i;
                catBar.setOnItemClickListener(new CategoryBar.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(String item, int index) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(
                                    position, index);
                        }
                    }
                });
                catBar.setOnViewTouchListener(new CategoryBar.OnViewTouchListener() {
                    @Override
                    public void OnViewTouch() {
                        if (mOnViewTouchListener != null) {
                            mOnViewTouchListener.onViewTouch();
                        }
                    }
                });
                // 分割线
                if (i != selectFilters.size() - 1) {
                    View dividerTop = new View(mContext);
                    View dividerBottom = new View(mContext);
                    ViewGroup.LayoutParams dividerLayoutParams = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    dividerTop.setBackgroundResource(R.color.filter_divider_above_color);
                    dividerBottom
                            .setBackgroundResource(R.color.filter_divider_below_color);
                    addView(dividerTop, dividerLayoutParams);
                    addView(dividerBottom, dividerLayoutParams);
                    filterExpandedHeight += 2;
                }
                // Sets each bar to its filter's current index after the bar is attached and its
                // listeners are wired.
                catBar.setSelection(selectFilters.get(i).getCurrentIndex());
            }
        }
        // The height stays at titlebar + order when selectFilters is null or empty.
        mRect = new Rect(0, 0, ScreenUtils.getScreenWidth(getContext()),
                filterExpandedHeight);
        invalidate();

    }

    public void setListTop(int top) {
        mContentViewTop = top;
    }
    /**
     * item被选中时的回调接口
     */
    public interface OnItemClickListener {
        /**
         * item被选中回调
         * 
         * @param mPosition 
         *            当点击对应滤镜种类的position位置时，mPosition=position
         * @param position
         *            第二级的position的位置
         */
        void onItemClick(int mPosition, int position);
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnViewTouchListener {
        void onViewTouch();
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public void setOnViewTouchListener(OnViewTouchListener listener) {
        this.mOnViewTouchListener = listener;
    }
}
