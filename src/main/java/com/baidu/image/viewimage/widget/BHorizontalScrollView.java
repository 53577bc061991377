/*
 * HorizontalScrollView that passes each scroll position change to one registered observer before
 * the base class handles it.
 */
package com.baidu.image.viewimage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class BHorizontalScrollView extends HorizontalScrollView {
   
    public interface IOnOverScrolledObserver {
        void onOverScrolled(int scrollX, int scrollY);
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    Context mContext;
    IOnOverScrolledObserver mObserver;
    
    public BHorizontalScrollView(Context context) {
        super(context);
        init(context);
    }
    
    public BHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    public BHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    @Override
    public void fling(int velocityX) {
        super.fling(velocityX);
    }
    
    void init(Context context) {
        mContext = context;
    }
    
    /**
     * setOnOverScrolledObserver must be called before the view first scrolls, because mObserver is
     * used here without a null check.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        mObserver.onScrollChanged(l, t, oldl, oldt);        
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * Only one observer is held; a second call replaces the first.
     */
    public void setOnOverScrolledObserver(IOnOverScrolledObserver l) {
        mObserver = l;
    }
    
}
