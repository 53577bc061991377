/*
 * Title bar that inflates its own layout and exposes the title text, arrow, back image and
 * navigation button through small setters. The title starts from the view's tag and follows any
 * later setTag call. Click listeners set on the bar go to the navigation button alone.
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

public class ChannelTitleBar extends RelativeLayout {
	/**
	 * Serves both as the navigation button's view id and as its tag, so a shared click handler can
	 * recognize the button through getTag.
	 */
	public static final int NAVIGATION_VIEWTAG = R.id.titlebar_navigation;

	private TextView mTitleTextView;
	private View mNavigationButton;
	private ImageView mArrow;
    private ImageView mBack;
	private Rect mRect;
	private int mContentViewTop = 0;

	public ChannelTitleBar(Context context) {
        super(context);
        setupViews();
    }

    public ChannelTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }
    public ChannelTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupViews();
    }
    
    private void setupViews() {
    	LayoutInflater factory = (LayoutInflater) getContext().getSystemService(
    			Context.LAYOUT_INFLATER_SERVICE);
    	ViewGroup layout = (ViewGroup) factory.inflate(R.layout.channle_titlebar, this, true);
    	
    	mNavigationButton = layout.findViewById(NAVIGATION_VIEWTAG);
    	mTitleTextView = (TextView) layout.findViewById(R.id.titlebar_title);
        mArrow = (ImageView)layout.findViewById(R.id.arrow);
        mBack = (ImageView)layout.findViewById(R.id.image_list_back);

        // The tag must be a String or null; any other type throws ClassCastException here and in
        // setTag.
        String title = (String) getTag();
        mTitleTextView.setText(title);

        mNavigationButton.setTag(NAVIGATION_VIEWTAG);

    	mRect = new Rect(0, 0, ScreenUtils.getScreenWidth(getContext()), 
                (int) (getContext().getResources().getDimension(R.dimen.titlebar_height)));
    }
    
    public void setFrom(final String from){
        mTitleTextView.setVisibility(View.VISIBLE);
        if(mTitleTextView !=null)
            mTitleTextView.setText(from);
    }
           
    public void hideSearchBtn(){
    }

    public void hideArrow(){
        mArrow.setVisibility(View.GONE);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
    	// Routes clicks to the navigation button only; the bar itself gets no click listener.
    	mNavigationButton.setOnClickListener(l);
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        // The null check covers calls made before setupViews has found the title view.
        if (mTitleTextView != null) {
            mTitleTextView.setText((String) tag);
        }
    }
    
    public void setSearchVisibility(int visibility) {
    }
    
    public void setListTop(int top){
    	mContentViewTop = top;
    }

    public void setBackBg(int backRes) {
        if(mBack != null) {
            mBack.setBackgroundResource(backRes);
        }
    }

}
