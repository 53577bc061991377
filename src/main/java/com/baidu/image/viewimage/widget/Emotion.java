/*
 * Static text helpers that normalise character width and punctuation and replace "[name]" tokens
 * with inline emotion images. mEmotions holds pairs of a string resource id and a drawable
 * resource id. initEmotions turns these once into a name-to-drawable map, and applyEmotions looks
 * tokens up in it.
 */
package com.baidu.image.viewimage.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ImageSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Emotion {
	private static ArrayList<int[]> mEmotions = new ArrayList<int[]>();
	private static HashMap<String, Integer> mEmotionMappings = null;

	/*
	 * 全角转半角
	 */
	public static String ToDBC(String input) {
		// Null input throws from toCharArray. U+3000 becomes a space, and characters from U+FF01
		// to U+FF5E move down by 65248, e.g. '！' (U+FF01) becomes '!' and 'Ａ' becomes 'A'.
		char c[] = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '　') {
				c[i] = ' ';
			} else if (c[i] > '＀' && c[i] < '｟') {
				c[i] = (char) (c[i] - 65248);
			}
		}
		return new String(c);
	}

	public static CharSequence applyEmotions(Context context, CharSequence text) {
		if (context != null && !TextUtils.isEmpty(text)) {
			return applyEmotions(context, text, 0, text.length());
		} else {
			return text;
		}
	}

	public static CharSequence applyEmotions(Context context,
			CharSequence source, int start, int end) {

		// Out-of-range bounds or a null source return the input unchanged, before the map is
		// built.
		if (start >= end || end <= 0 || source == null || end > source.length()) {
			return source;
		}

		initEmotions(context);

		int index = 0;
		String text = source.toString();

		Spannable span;
		// A Spannable source gets its spans in place and is returned itself. Any other text is
		// copied into a SpannableStringBuilder, which becomes the return value.
		if (source instanceof Spannable) {
			span = (Spannable) source;
		} else {
			source = span = new SpannableStringBuilder(source);
		}

		// Each pass finds '[' from start and then the next ']' after it. For example,
		// "a[smile]b[x" finds 1 and 7, resumes at 7, finds '[' at 9 with no ']' after it, and
		// stops. Past the guard, end holds each ']' position.
		while ((index = text.indexOf("[", index = start)) >= 0) {
			if ((end = text.indexOf("]", index)) > index) {
				CharacterStyle[] spans = span.getSpans(index, end + 1,
						CharacterStyle.class);
				// Tokens already covered by any CharacterStyle are skipped, so repeated calls on
				// the same text do not stack spans.
				if (spans == null || spans.length <= 0) {
					String emotStr = text.substring(index + 1, end);
					Integer imgResId = mEmotionMappings.get(emotStr);
					if (imgResId != null) {
						Drawable drawable = context.getResources().getDrawable(
								imgResId);
						// The drawable keeps its intrinsic size, with 2 extra pixels of height,
						// and is aligned to the text bottom.
						drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
								drawable.getIntrinsicHeight() + 2);
						span.setSpan(new ImageSpan(drawable,
								ImageSpan.ALIGN_BOTTOM), index, end + 1,
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

					}
				}
			} else {
				break;
			}
			start = end;
		}
		return source;
	}

	public static final int getEmotionDrawable(int index) {
		return mEmotions.get(index)[1];
	}

	public static final int getEmotionLength() {
		return mEmotions.size() - 2;
	}

	public static final int getEmotionString(int index) {
		return mEmotions.get(index)[0];
	}

	private static void initEmotions(Context context) {
		// The map is built only once, from whatever mEmotions holds at the first call, so entries
		// added later are not seen.
		if (mEmotionMappings == null) {
			mEmotionMappings = new HashMap<String, Integer>();
			for (int[] step : mEmotions) {
				mEmotionMappings.put(context.getString(step[0]), step[1]);
			}
		}
	}

	public static String stringFilter(String str) {
		// For example, "【笑】！ " becomes "[笑]!", so full-width brackets form tokens that
		// applyEmotions can match.
		str = str.replaceAll("【", "[").replaceAll("】", "]").replaceAll("！", "!")
				.replaceAll("：", ":");
		String regEx = "[『』]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("").trim();
	}
}
