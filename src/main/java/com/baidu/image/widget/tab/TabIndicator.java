/*
 * Supplies the view a tab shows in the tab strip. That is either the view passed in or, when it is
 * null, one inflated from the platform's tab indicator layout with the label and icon filled in;
 * the result is cached and reused.
 */
package com.baidu.image.widget.tab;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class TabIndicator
{
  private CharSequence label;
  private Drawable icon;
  
  private View indicatorView;
  
  public TabIndicator(View indicatorView)
  {
    this.indicatorView = indicatorView;
  }
  
  public View createIndicatorView(Context context)
  {
    if (this.indicatorView != null) {
      return this.indicatorView;
    }
    // The layout is looked up by name in the system resources at run time.
    Resources resources = Resources.getSystem();
    View view = View.inflate(context, resources.getIdentifier("tab_indicator", "layout", "android"), null);
    ((TextView)view.findViewById(16908310)).setText(this.label);
    ((ImageView)view.findViewById(16908294)).setImageDrawable(this.icon);
    this.indicatorView = view;
    return this.indicatorView;
  }
}
