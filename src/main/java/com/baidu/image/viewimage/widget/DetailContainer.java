/*
 * Detects the soft keyboard from changes in layout height: a drop of at least the threshold
 * reports onInputMethodShown, and a rise of that much reports onInputMethodHide.
 */
package com.baidu.image.viewimage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.app.common.util.PreferenceUtils;

public class DetailContainer extends RelativeLayout {
	public static final String TAG = DetailContainer.class.getSimpleName();
	private InputmethodShownListener listener;

	public DetailContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DetailContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DetailContainer(Context context) {
		super(context);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The threshold is what PreferenceUtils.dp2px returns for 50f, and smaller changes are
		// ignored. For example, with a 150 px threshold, 1800 to 1100 reports shown, while 1800 to
		// 1750 reports nothing.
		if (listener != null) {
			int minHeight = PreferenceUtils.dp2px(getContext(), 50f);
			if (Math.abs(h - oldh) >= minHeight) {
				if (h < oldh) {
					listener.onInputMethodShown();
				}
				if (h > oldh) {
					listener.onInputMethodHide();
				}
			}
			
		}
	}

	public void setInputmethodShownListener(InputmethodShownListener listener) {
		this.listener = listener;
	}

	public interface InputmethodShownListener {
		void onInputMethodShown();

		void onInputMethodHide();
	}
}
