/*
 * A radio button that paints a red dot over its normal drawing whenever showTip is true, which it
 * is from construction.
 */
package com.baidu.image.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.baidu.image.R;

/**
 * 带小红点的单选钮
 *
 */
public class TipRadioButton extends RadioButton {
	// 是否显示小红点
	private boolean showTip = true;

	public TipRadioButton(Context context) {
		super(context);
	}

	public TipRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TipRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置红点显示状态
	 * 
	 * @param show 是否显示
	 */
	public void setTipsReset(boolean show) {
		// invalidate schedules onDraw, so the dot appears or disappears on the next frame.
		showTip = show;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The dot is drawn after super.onDraw so it sits on top of the button. Its center x,
		// center y and radius come from the tips_circle dimensions, in pixels.
		super.onDraw(canvas);

		if (showTip) {
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setColor(Color.RED);
			canvas.drawCircle(getContext().getResources().getDimensionPixelSize(R.dimen.tips_circle_x),
					getContext().getResources().getDimensionPixelSize(R.dimen.tips_circle_y),
					getContext().getResources().getDimensionPixelSize(R.dimen.tips_circle_size), paint);
		} else {
			// With showTip false, the same circle is painted fully transparent, so nothing shows.
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setColor(Color.TRANSPARENT);
			canvas.drawCircle(getContext().getResources().getDimensionPixelSize(R.dimen.tips_circle_x),
					getContext().getResources().getDimensionPixelSize(R.dimen.tips_circle_y),
					getContext().getResources().getDimensionPixelSize(R.dimen.tips_circle_size), paint);
		}

	}
}
