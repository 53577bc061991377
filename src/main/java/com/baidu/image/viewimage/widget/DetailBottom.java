/*
 * A bottom action bar for an image detail screen: it inflates R.layout.b_touch_image_btm into
 * itself and keeps references to the favor, download, share, wallpaper, comment and page areas.
 * One of the init*Bottom methods picks which areas are visible for a screen type. The setters fill
 * in the page text, image size, favor state and comment count. The overridden setOnClickListener
 * hands one listener to every action area. setLink reads that stored listener when it is called,
 * so setOnClickListener must come first for the link text to respond to taps.
 */
package com.baidu.image.viewimage.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.image.R;

public class DetailBottom extends LinearLayout {
	private LinearLayout mFavor;
	private LinearLayout mDownload;
	private LinearLayout mSetWallpaper;
	private LinearLayout mShare;
	private RelativeLayout mCurrentPage;
	private RelativeLayout mComment;
	private TextView mCurrentPageText;
	private TextView mCurrentSize;
	private TextView mFavorText;
	private TextView mCommentCount;

	private OnClickListener mViewOnClickListener;

	private ImageView mFavorIcon;
	private ImageView mCommentBg;

	public DetailBottom(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DetailBottom(Context context) {
		super(context);
		init();
	}

	/**
	 * Inflating with attachToRoot true makes this LinearLayout the parent, so the returned
	 * viewGroup is this view and each findViewById searches the inflated children.
	 */
	private void init() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup viewGroup = (ViewGroup) inflater.inflate(
				R.layout.b_touch_image_btm, this, true);
		mFavor = (LinearLayout) viewGroup.findViewById(R.id.image_favor);
		mDownload = (LinearLayout) viewGroup.findViewById(R.id.image_download);
		mComment = (RelativeLayout) viewGroup.findViewById(R.id.image_comment);

		mShare = (LinearLayout) viewGroup.findViewById(R.id.image_share);
		mSetWallpaper = (LinearLayout) viewGroup
				.findViewById(R.id.image_set_wallpaper);
		
		mFavorIcon = (ImageView) viewGroup.findViewById(R.id.favor_icon);
		mCurrentPage = (RelativeLayout) viewGroup
				.findViewById(R.id.current_page);
		mCurrentPageText = (TextView) viewGroup
				.findViewById(R.id.current_page_text);
		mCurrentSize = (TextView) viewGroup.findViewById(R.id.image_size);
		mFavorText = (TextView) viewGroup.findViewById(R.id.favor_text);
		mCommentCount = (TextView) viewGroup.findViewById(R.id.comment_count);
		
		mCommentBg = (ImageView) viewGroup.findViewById(R.id.comment_icon_bg);
	}

	/**
	 * The init methods only set visibility and leave listeners and text untouched, so they can be
	 * called again to switch mode.
	 */
	public void initBottom() {
		mCurrentPage.setVisibility(View.GONE);
		mFavor.setVisibility(View.VISIBLE);
		mDownload.setVisibility(View.VISIBLE);
		mShare.setVisibility(View.VISIBLE);
		mSetWallpaper.setVisibility(View.VISIBLE);
		mComment.setVisibility(View.GONE);
	}

	public void initBottomWithComment() {
		mCurrentPage.setVisibility(View.GONE);
		mComment.setVisibility(View.VISIBLE);
		mFavor.setVisibility(View.VISIBLE);
		mDownload.setVisibility(View.VISIBLE);
		mShare.setVisibility(View.VISIBLE);
		mSetWallpaper.setVisibility(View.GONE);
	}

	public void initNewsBottom() {
		mCurrentPage.setVisibility(View.VISIBLE);
		mFavor.setVisibility(View.VISIBLE);
		mDownload.setVisibility(View.VISIBLE);
		mShare.setVisibility(View.VISIBLE);
		mSetWallpaper.setVisibility(View.VISIBLE);
		mComment.setVisibility(View.GONE);
	}

	/**
	 * Same as initNewsBottom, but it also shows the size text. No other init method changes
	 * mCurrentSize visibility, so the size text stays visible after switching modes.
	 */
	public void initSearchBottom() {
		mCurrentPage.setVisibility(View.VISIBLE);
		mFavor.setVisibility(View.VISIBLE);
		mDownload.setVisibility(View.VISIBLE);
		mShare.setVisibility(View.VISIBLE);
		mSetWallpaper.setVisibility(View.VISIBLE);
		mComment.setVisibility(View.GONE);

		mCurrentSize.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Zero or a negative count hides the number and uses the plain icon background. Counts from 1
	 * to 98 show the number, e.g. 42 shows "42", and 99 or more show "99+".
	 */
	public void setCommentCount(int count) {
		if (count <= 0) {
			mCommentBg.setBackgroundResource(R.drawable.comment_icon_bg);
			mCommentCount.setVisibility(View.GONE);
		} else {
			
			mCommentCount.setVisibility(View.VISIBLE);
			mCommentBg.setBackgroundResource(R.drawable.comment_with_count_bg);
			if (count < 99) {
				mCommentCount.setText(count + "");
			} else {
				mCommentCount.setText("99+");
			}
		}
	}

	public void setCurrentPage(String page) {
		mCurrentPageText.setText(page);
	}


	/**
	 * The Boolean tag on mFavor carries the current state, so a shared click listener can read it
	 * through getTag() to choose between favoring and unfavoring.
	 */
	public void setFavored(boolean favored){
		if(favored){
			mFavor.setTag(true);
			mFavorText.setText("已收藏");
			mFavorIcon.setBackgroundResource(R.drawable.favored_icon_bg);
		}else{
			mFavor.setTag(false);
			mFavorText.setText("收藏");
			mFavorIcon.setBackgroundResource(R.drawable.favor_icon_bg);
		}
	}
	
	/**
	 * Joins width, "x" and height, e.g. 1024 and 768 give "1024x768".
	 */
	public void setImageSize(int width, int height) {
		mCurrentSize.setText(width + "x" + height);
	}

	public void setImageSize(String f) {
		mCurrentSize.setText(f);
	}

	/**
	 * Colours the page text opaque blue through the ARGB string "#FF0090FF". It attaches the
	 * listener stored by setOnClickListener, which is still null if that method has not run yet.
	 */
	public void setLink(String link) {
		mCurrentPageText.setTextColor(Color.parseColor("#FF0090FF"));
		mCurrentPageText.setText(link);
		mCurrentPageText.setOnClickListener(mViewOnClickListener);
	}

	/**
	 * The listener is not set on this view itself. It is stored and passed to the six areas, and
	 * mCurrentPageText gets it later through setLink.
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		this.mViewOnClickListener = l;
		mFavor.setOnClickListener(mViewOnClickListener);
		mDownload.setOnClickListener(mViewOnClickListener);
		mComment.setOnClickListener(mViewOnClickListener);
		mShare.setOnClickListener(mViewOnClickListener);
		mSetWallpaper.setOnClickListener(mViewOnClickListener);
		mCurrentPage.setOnClickListener(mViewOnClickListener);
	}
}
