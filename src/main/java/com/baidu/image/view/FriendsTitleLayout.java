/*
 * Draws a tab-like title strip: a horizontal row with a fixed background color holding one
 * inflated text view. Its text comes from the first styleable attribute, or later from setText.
 */
package com.baidu.image.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.image.R;

/**
 * 找朋友中使用的类似tab的Button
 *
 */
public class FriendsTitleLayout extends LinearLayout {

  private TextView titleView;
  private String title;

  public FriendsTitleLayout(Context context) {
    this(context, null);
  }

  public FriendsTitleLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FriendsTitleLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
        R.styleable.FriendsTitleLayout, defStyle, 0);
    // Read before initView, which applies it; a missing or empty title leaves the layout's own
    // text.
    title = typedArray.getString(0);
    typedArray.recycle();
    initView();
  }

  /**
   * 加载视图
   */
  private void initView() {
    setOrientation(HORIZONTAL);
    setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    setBackgroundColor(getContext().getResources().getColor(R.color.relation_small_title));
    LayoutInflater inflater = LayoutInflater.from(getContext());
    View root = inflater.inflate(R.layout.item_friends_title_layout, this, true);
    titleView = (TextView)root.findViewById(R.id.tv_title);
    if (!TextUtils.isEmpty(title)) {
      titleView.setText(title);
    }
  }

  /**
   * 设置标题
   *
   * @param resId 字符串资源id
   */
  public void setText(int resId) {
    // titleView exists once any constructor has run, since each one ends in initView.
    titleView.setText(resId);
  }
}
