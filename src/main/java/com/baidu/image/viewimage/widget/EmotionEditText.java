/*
 * An EditText that runs Emotion.applyEmotions over the whole text on every text change, so
 * "[name]" tokens display as images.
 */
package com.baidu.image.viewimage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EmotionEditText extends EditText {
	public EmotionEditText(Context context) {
		super(context);
	}

	public EmotionEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmotionEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start,
			int lengthBefore, int lengthAfter) {
		// The return value is dropped: when the text is Spannable, the spans are set on it
		// directly.
		Emotion.applyEmotions(getContext(), text, 0, text.length());
	}
}
