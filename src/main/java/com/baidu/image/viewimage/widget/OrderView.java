/*
 * Builds a sort bar from the order_layout resource: a CategoryBar of sort options, an
 * expand/collapse control with an arrow icon, and buttons for big-picture and small-picture modes.
 * Every click is forwarded to an optional listener set by the host, and a null listener is
 * skipped. A CategoryBar item click records its position as the selected column and reports it as
 * row 0. A control click flips the expanded flag and reports the new state with the current row
 * and column. setExpanded lets the host sync the flag and arrow without any callback.
 */
package com.baidu.image.viewimage.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.image.utils.ScreenUtils;
import com.baidu.image.R;
import com.baidu.image.viewimage.model.Filter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class OrderView extends RelativeLayout implements View.OnClickListener{
    
    private final static String TAG = OrderView.class.getSimpleName();
    private Context mContext;
    
    private int mContentViewTop = 0;
    private List<CategoryBar> mCategoryBars = new LinkedList<CategoryBar>();
    
    private ViewGroup mCtrlView;
    private ImageView mArrowImg;
    private TextView bigPicMode;    //大图模式
    private TextView smallPicMode;  //小图模式
    private boolean mIsExpanded = false;
    
    /**
     * Written only by the CategoryBar callback, and only while an OnItemClickListener is set, so
     * clicks made before setOnItemClickListener leave it at 0.
     */
    int mSelectedColumn = 0; 
    /**
     * Never reassigned in this class, so expand-state callbacks always report row 0.
     */
    private int mSelectedRow = 0;
    OnItemClickListener       mOnItemClickListener             = null;
    private OnClickListener  mBigPicModeOnClickLister         = null;      //大图模式点击事件
    private OnClickListener  mSmallPicModeOnClickListener     = null;      //小图模式点击事件
    private OnExpandStateChangeListener mOnExpandStateChangeListener = null;
    
    private Rect mRect ;
    
    public OrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setupViews();
    }
    
    public OrderView(Context context) {
        super(context);
        mContext = context;
        setupViews();
    }
    
    private void setupViews() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns this view itself, so the lookups below search
        // the bar's own children.
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.order_layout, this, true);
        CategoryBar orders = (CategoryBar) root.findViewById(R.id.order_list);
        mCtrlView = (ViewGroup) root.findViewById(R.id.ctrl_view);
        mArrowImg = (ImageView) root.findViewById(R.id.sort_arrow);
        
        bigPicMode = (TextView) root.findViewById(R.id.big_mode);
        smallPicMode = (TextView) root.findViewById(R.id.small_mode);
        bigPicMode.setOnClickListener(this);
        smallPicMode.setOnClickListener(this);
        
        // Only one CategoryBar exists, so every item click is reported as row 0 with the tapped
        // position as the column.
        orders.setOnItemClickListener(new CategoryBar.OnItemClickListener() {
            @Override
            public void onItemClickListener(String flag, int position) {
                if (mOnItemClickListener != null) {
                    mSelectedColumn = position;
                    mOnItemClickListener.onItemClick(0, position);
                }
            }
        });
        mCategoryBars.add(orders);
        mCtrlView.setOnClickListener(this);
        // The rectangle spans the full screen width and is as tall as the title bar plus one
        // filter row, both read from dimension resources.
        int tvItemHeight = mContext.getResources().getDimensionPixelSize(R.dimen.titlebar_height) + mContext.getResources().getDimensionPixelSize(R.dimen.filter_item_height) ;
        mRect  = new Rect(0,0, ScreenUtils.getScreenWidth(getContext()), tvItemHeight);
        
        mSelectedColumn = 0;
    }
    
    public int getSelectedColumn() {
       return mSelectedColumn;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ctrl_view:
            // The arrow is chosen from the state before the toggle: collapsed gets the up arrow
            // and then becomes expanded, which matches setExpanded, where expanded means up.
            if (!mIsExpanded) {
                mArrowImg.setImageResource(R.drawable.sort_arrow_up);
                
            } else {
                mArrowImg.setImageResource(R.drawable.sort_arrow_down);
            }
            mIsExpanded = !mIsExpanded;
            // The listener is called after the toggle, so isExpanded is the new state, not the old
            // one.
            if (mOnExpandStateChangeListener != null) {
                mOnExpandStateChangeListener.onExpandStateChange(mIsExpanded, mSelectedRow, mSelectedColumn);
            }
            break;
            
        case R.id.small_mode:   //小图模式
            if(mSmallPicModeOnClickListener != null) {
                mSmallPicModeOnClickListener.onClick(v);
            }
            
            break;
        case R.id.big_mode:     //大图模式
            if(mBigPicModeOnClickLister != null) {
                mBigPicModeOnClickLister.onClick(v);
            }
            
            break;
            
        default:
            break;
        }
        
    }
    
    /**
     * Takes View.VISIBLE, INVISIBLE or GONE; it hides or shows only the expand control, not the
     * sort list.
     */
    public void setCtrlViewVisibity(int visibity) {
        mCtrlView.setVisibility(visibity);
    }
    
    /**
     * Unlike a control click, this updates the flag and arrow silently and never calls
     * OnExpandStateChangeListener.
     */
    public void setExpanded(boolean expaned) {
        mIsExpanded = expaned;
        if (mIsExpanded) {
            mArrowImg.setImageResource(R.drawable.sort_arrow_up);
        } else {
            mArrowImg.setImageResource(R.drawable.sort_arrow_down);
        }
    }
    
    public void setListTop(int listTop) {
        mContentViewTop = listTop;
    }
    
    public void setOnBigModeClickListener(OnClickListener listener) {
        mBigPicModeOnClickLister = listener;
    }
    
    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        mOnExpandStateChangeListener = listener;
    }
    
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
    
    public void setOnSmallModeClickListener(OnClickListener listener) {
        mSmallPicModeOnClickListener = listener;
    }
    
    public void setOrders(List<Filter> categoryBars) {
        List<String> strings = new ArrayList<String>();
        for (Filter item : categoryBars) {
            strings.add(item.getName());
        }
    }

    /**
     * Called on each control click with the state after toggling and the current row and column.
     */
    public static interface OnExpandStateChangeListener {
        public void onExpandStateChange(boolean isExpanded, int row, int column);
    }
    
    /**
     * Row is always 0 here; column is the CategoryBar position that was clicked.
     */
    public static interface OnItemClickListener {
        public void onItemClick(int row, int column);
    }
}
