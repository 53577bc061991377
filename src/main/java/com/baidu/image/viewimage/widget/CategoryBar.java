/*
 * Horizontal scrolling strip of single-line text tabs built from LabelItem data, with optional
 * left and right arrow buttons that fling the strip. fillItems rebuilds one TextView per item
 * inside the inflated scroll view, keeping mChildViewList index-aligned with mItems, and then
 * reapplies the stored selection. A tab click marks the tab selected through setSelection, then
 * notifies the item-click listener and the touch listener, in that order. setSelection scrolls a
 * partly hidden tab into view at once. Before layout, or when asked, it instead waits for a layout
 * pass that gives the list a width and scrolls then.
 */
package com.baidu.image.viewimage.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.common.util.PreferenceUtils;
import com.baidu.image.R;

import java.util.ArrayList;

public class CategoryBar extends LinearLayout {

    /**
     * Notified on any touch of the scroll strip and again after each tab click; may stay null.
     */
    protected OnViewTouchListener mOnViewTouchListener;

    protected OnItemClickListener mOnItemClickListener;

    /**
     * Index into mChildViewList of the selected tab. It is -1 until the first fillItems and
     * survives later refills while it is still in range.
     */
    int mSelectedIndex = -1;
    
    static final String TAG = CategoryBar.class.getSimpleName();
    
    BHorizontalScrollView mHScrollview;
    LinearLayout mLinearLayout;
    private Context mContext;
    /**
     * One TextView per item, in the same order as mItems, so list indices double as item
     * positions.
     */
    ArrayList<View> mChildViewList = new ArrayList<View>();
    private ArrayList<LabelItem> mItems = new ArrayList<CategoryBar.LabelItem>();
    private ImageView mBtnArrowLeft;
    private ImageView mBtnArrowRight;
    /**
     * Bit mask of SHOW_LEFT_ARROW and SHOW_RIGHT_ARROW. Scroll changes update only arrows whose
     * bit is set; an arrow with a clear bit keeps whatever visibility the layout gave it.
     */
    int mArrowShowConfig = 0;
    public static final int SHOW_LEFT_ARROW = (1 << 0);
    public static final int SHOW_RIGHT_ARROW = (1 << 4);
    
    public CategoryBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CategoryBar(Context context) {
        super(context);
        init(context);
    }
    
    /**
     * Measured text width is rounded up and the dip2px value for 8 is added; e.g. text measuring
     * 53.2 px gives 54 px plus that padding.
     */
    private int computeTextViewWidth(TextView textView) {
        return (int) Math.ceil(textView.getPaint().measureText(textView.getText().toString()))
                + PreferenceUtils.dip2px(mContext, 8);
    }

    /**
     * Plain data holder: the label is shown on the tab and the value goes to OnItemClickListener.
     * The label/tag constructor leaves mValue null, so clicks on such items report a null value.
     */
    public static class LabelItem {
        protected String mLabel, mTag3,mTag2, mValue;
        
        public LabelItem() { }
        
        public LabelItem(String label, String value) {
            mLabel = label;
            mValue = value;
        }

        public LabelItem(String label, String tag2, String tag3) {
            mLabel = label;
            mTag2 = tag2;
            mTag3 = tag3;
        }

        public String getLabel() {
            return mLabel;
        }

        public String getTag2() {
            return mTag2;
        }

        public String getTag3() {
            return mTag3;
        }

        public String getValue() {
            return mValue;
        }
    }

    public interface OnViewTouchListener {
        public void OnViewTouch();
    }

    public interface OnItemClickListener {
        public void onItemClickListener(String value, int index);
    }

    @SuppressLint("InflateParams")
	private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.categorybar, this, true);
        mHScrollview = (BHorizontalScrollView) findViewById(R.id.category_scrollview);
        mBtnArrowLeft = (ImageView) findViewById(R.id.category_arrow_left);
        mBtnArrowRight = (ImageView) findViewById(R.id.category_arrow_right);
        mLinearLayout = (LinearLayout) findViewById(R.id.category_list);
        // Returning false lets the scroll view still handle the touch after the listener has been
        // told.
        mHScrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mOnViewTouchListener != null)
                    mOnViewTouchListener.OnViewTouch();
                return false;
            }
        });

        mHScrollview.setOnOverScrolledObserver(new BHorizontalScrollView.IOnOverScrolledObserver() {
            @Override
            public void onOverScrolled(int scrollX, int scrollY) {
            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // The left arrow shows once the strip has scrolled more than 1 px from its start.
                if ((mArrowShowConfig & SHOW_LEFT_ARROW) != 0)
                    showLeftArrow(mHScrollview.getScrollX() > 1);
                // Visible only while viewport width plus scroll offset l falls short of the list's
                // full width.
                if ((mArrowShowConfig & SHOW_RIGHT_ARROW) != 0)
                    showRigthArrow(mHScrollview.getWidth() + l < mLinearLayout.getWidth());
            }
        });

        mBtnArrowRight.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A positive velocity flings toward the end of the list; the left arrow uses the
                // same magnitude negated.
                mHScrollview.fling(800);
            }
        });

        mBtnArrowLeft.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mHScrollview.fling(-800);
            }
        });
    }

    final void showLeftArrow(boolean bShow) {
        if (bShow)
            mBtnArrowLeft.setVisibility(View.VISIBLE);
        else
            mBtnArrowLeft.setVisibility(View.GONE);
    }

    final void showRigthArrow(boolean bShow) {
        if (bShow)
            mBtnArrowRight.setVisibility(View.VISIBLE);
        else
            mBtnArrowRight.setVisibility(View.GONE);
    }

    /**
     * Replaces all tabs and keeps the passed list itself as mItems. An empty list leaves no tabs,
     * and the closing selection call then does nothing.
     */
    public void fillItems(ArrayList<LabelItem> items) {
        mChildViewList.clear();
        mItems = items;
        mLinearLayout.removeAllViews();
        for (int i = 0; i < mItems.size(); i++) {
            String label = mItems.get(i).getLabel();
            final String value = mItems.get(i).getValue();
            // Per-iteration copies, so each click handler reports its own position and value.
            final int pos = i;
            TextView textView = new TextView(mContext);
            textView.setGravity(Gravity.CENTER);
            textView.setText(label);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            textView.setTextColor(getResources().getColorStateList(R.drawable.local_category_tab_text));
            textView.setSingleLine(true);
            LayoutParams layoutParams = new LayoutParams(computeTextViewWidth(textView),
                    LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            // Only the first tab has no left margin; every later tab gets 2 dp.
            layoutParams.leftMargin = PreferenceUtils.dip2px(mContext,(i == 0) ? 0 : 2);
            
            mLinearLayout.addView(textView, layoutParams);
            textView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                	setSelection(pos);
                	if (mOnItemClickListener != null)
                		mOnItemClickListener.onItemClickListener(value, pos);
                	if (mOnViewTouchListener != null)
						mOnViewTouchListener.OnViewTouch();
                }
            });
            mChildViewList.add(textView);
        }

        // The previous selection carries over. If it is -1 or past the end of the new list, it
        // falls back to the first tab; e.g. index 5 with 3 new items becomes 0.
        if (mSelectedIndex < 0 || mSelectedIndex >= mItems.size())
        	mSelectedIndex = 0;
        setSelection(mSelectedIndex);
    }


    public void setArrowShowConfig(int config) {
        mArrowShowConfig = config;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnViewTouchListener(OnViewTouchListener listener) {
        mOnViewTouchListener = listener;
    }

    public void setSelection(final int position) {
        setSelection(position, false);
    }
    
    /**
     * Out-of-range positions are ignored entirely, leaving the old selection as it was.
     */
    public void setSelection(final int position, boolean withoutAnim) {
    	if (position >= 0 && position < mChildViewList.size()) {
            // The old tab is cleared first so that at most one tab is selected.
            if (mSelectedIndex >= 0 && mSelectedIndex < mChildViewList.size()) {
                mChildViewList.get(mSelectedIndex).setSelected(false);
            }
            mSelectedIndex = position;
            View view = mChildViewList.get(mSelectedIndex);
            view.setSelected(true);

            Rect rectScroll = new Rect();
            view.getGlobalVisibleRect(rectScroll);
            int delX = 0;
            Rect rectParent = new Rect();
            mLinearLayout.getGlobalVisibleRect(rectParent);
            // A tab whose visible rect ends at the list's visible right edge is clipped there, and
            // delX is the hidden part. For example, visible left 440, width 100 and parent right
            // 480 give 440 + 100 - 480 = 60 px to scroll right.
            if (rectScroll.right == rectParent.right) {
                delX = rectScroll.left + view.getWidth() - rectParent.right;
            } else if (rectScroll.left == rectParent.left) {
                delX = rectScroll.right - view.getWidth() - rectParent.left;
            }
            
            // With no size yet, or with withoutAnim set, delX is not used. Instead, once layout
            // runs, the strip scrolls so the selected tab's left edge sits at the scroll start.
            if (mLinearLayout.getWidth() == 0 || mLinearLayout.getHeight() == 0 || withoutAnim) {
                ViewTreeObserver vto = mLinearLayout.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // Layout may fire while the width is still 0. The listener stays
                        // registered until a pass with a real width and then removes itself. It
                        // reads mSelectedIndex at that moment, so the latest selection wins.
                        if (mLinearLayout.getWidth() > 0) {
                            int line = 0;
                            if (mSelectedIndex >= 0 && mSelectedIndex < mChildViewList.size()) {
                                line = mChildViewList.get(mSelectedIndex).getLeft();
                            }
                            mHScrollview.scrollTo(line,
                                    mHScrollview.getScrollY());
                            ViewTreeObserver vto = mLinearLayout.getViewTreeObserver();
                            vto.removeGlobalOnLayoutListener(this);
                        }
                    }
                });
                invalidate();
            } else {
                mHScrollview.scrollBy(delX, 0);
            }
        }
    }
}
