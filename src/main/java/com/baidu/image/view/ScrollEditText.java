/*
 * EditText that, while its text is taller than its visible area, asks its parent not to intercept
 * touches so the text can scroll inside a scrolling container. The request is made on every event
 * of the gesture and released on ACTION_UP.
 */
package com.baidu.image.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class ScrollEditText extends EditText {
	
	public ScrollEditText(Context context) {
		super(context);
	}

	public ScrollEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isScrollable(this)) {
			
			// The request is repeated on every touch event while the content is scrollable.
			this.getParent().requestDisallowInterceptTouchEvent(true);  
			
			if (event.getAction() == MotionEvent.ACTION_UP) {
				
				
				this.getParent().requestDisallowInterceptTouchEvent(false);
			}
		}
		return super.onTouchEvent(event);
	}
	
	private boolean isScrollable(EditText editText) {
		int x= editText.getScrollX();
		// y is the text layout's height minus the inner height. For example, layout 500, view 300
		// and paddings of 20 and 20 give 500 - 260 = 240.
		int y=editText.getLayout().getHeight()-(editText.getHeight()-editText.getCompoundPaddingTop()-editText.getCompoundPaddingBottom());
		if (y==0) {
			return false;
		}
		// If the text is shorter (y = -100 with scrollX 0), then 0 < -101 is false and the method
		// returns false. If y = 240 with scrollX 0, the result is true.
		if (x>0||x<y-1) {
			return true;
		}
		return false;
	}

}
