/*
 * Application dialog assembled by a nested Builder. Its setters store text, a content view and
 * click listeners, and create() inflates the custom layout, hides each section that was given
 * nothing, wires the buttons and sets the window to six sevenths of the screen width. A static tag
 * set shared by every instance lets showOnce skip a dialog whose tag is already showing, and
 * dismiss or detaching from the window frees the tag again. show does nothing once the owning
 * activity is finishing.
 */
package com.baidu.image.viewimage.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.image.utils.CountFormatter;
import com.baidu.image.utils.ScreenUtils;
import com.baidu.image.R;

import java.util.HashSet;

public class CustomDialog extends Dialog {
	private Activity mContext;
	private String mTag;
	/**
	 * Tags of dialogs shown through showOnce and not yet dismissed or detached; static, so one set
	 * is shared by every dialog in the process.
	 */
	private static HashSet<String> mDialogTags = new HashSet<String>();

	private CustomDialog(Activity context) {
		super(context);
		init(context);
	}

	CustomDialog(Activity context, int theme) {
		super(context, theme);
		init(context);
	}

	public static class Builder {
		DialogInterface.OnClickListener mPositiveButtonClickListener;
		DialogInterface.OnClickListener mNegativeButtonClickListener;
		/**
		 * Replaced by each create() call; the button handlers read it when clicked, so they act on
		 * the dialog from the latest create().
		 */
		CustomDialog mDialog;
		private String mTitle;
		private String mMessage;
		private Spanned mSpannedMessage;
		private String mScrollMessage;
		private View mContentView;
		private String mPositiveButtonText;
		private String mNegativeButtonText;
		private String mExpandButtonText;
		private DialogInterface.OnClickListener mExpandButtonClickListener;
		private Activity mContext;
		private boolean cancelable = true;
		private int mIconId = 0;

		public Builder(Activity context) {
			this.mContext = context;
		}

		public CustomDialog create() {
			// Each call builds a new dialog with the Dialog style and replaces mDialog.
			mDialog = new CustomDialog(mContext, R.style.Dialog);
			LayoutInflater mInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = mInflater.inflate(R.layout.custom_dialog, null);

			view.findViewById(R.id.title_layout).setVisibility(View.GONE);
			// set the content view
			if (mContentView == null) {
				((LinearLayout) view.findViewById(R.id.content))
						.setVisibility(View.GONE);
			} else {
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				LinearLayout content = (LinearLayout) view
						.findViewById(R.id.content);
				content.removeAllViews();
				content.addView(mContentView, params);
			}

			// set the confirm button
			if (TextUtils.isEmpty(mPositiveButtonText)) {
				// Hidden when the text is null or empty.
				view.findViewById(R.id.positiveButton).setVisibility(View.GONE);
			} else {

				((Button) view.findViewById(R.id.positiveButton))
						.setText(mPositiveButtonText);
				if (mPositiveButtonClickListener != null) {
					((Button) view.findViewById(R.id.positiveButton))
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The listener runs first, with the button's view id as the
									// which argument, and the dialog is dismissed after it, so the
									// listener cannot keep the dialog open.
									mPositiveButtonClickListener.onClick(
											mDialog, R.id.positiveButton);
									mDialog.dismiss();
								}
							});
				} else {
					((Button) view.findViewById(R.id.positiveButton))
							.setOnClickListener(mDefaultClickListener);
				}

			}

			// set the cancel button
			if (mNegativeButtonText == null) {
				// Only a null text hides this button; an empty string still shows an empty button.
				view.findViewById(R.id.negativeButton).setVisibility(View.GONE);
			} else {
				((Button) view.findViewById(R.id.negativeButton))
						.setText(mNegativeButtonText);
				if (mNegativeButtonClickListener != null) {
					((Button) view.findViewById(R.id.negativeButton))
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									mNegativeButtonClickListener.onClick(mDialog,
											R.id.negativeButton);
									mDialog.dismiss();
								}
							});
				} else {
					((Button) view.findViewById(R.id.negativeButton))
							.setOnClickListener(mDefaultClickListener);
				}
			}

			// set the scroll message
			if (CountFormatter.isEmpty(mScrollMessage)) {
				view.findViewById(R.id.scrollview).setVisibility(View.GONE);
			} else {
				((TextView) view.findViewById(R.id.scroll_message))
						.setText(mScrollMessage);
			}

			// set the message
			if (CountFormatter.isEmpty(mMessage) && mSpannedMessage == null) {
				// Hidden only when there is neither a plain nor a Spanned message; if both are
				// set, the Spanned one is shown.
				view.findViewById(R.id.message).setVisibility(View.GONE);
			} else {
				if (null != mSpannedMessage) {
					((TextView) view.findViewById(R.id.message))
							.setText(mSpannedMessage);
				} else {
					((TextView) view.findViewById(R.id.message))
							.setText(mMessage);
				}
			}

			mDialog.setContentView(view);
			mDialog.setCancelable(cancelable);
			WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
			// Truncated to whole pixels: 1080 * 6 / 7.0 = 925.7 gives 925.
			params.width = (int) (ScreenUtils.getScreenWidth(mContext) * 6 / 7.0);
			mDialog.getWindow().setAttributes(params);
			return mDialog;
		}

		public Builder setContentView(View v) {
			this.mContentView = v;
			return this;
		}

		public Builder setExpandButton(int textId,
				DialogInterface.OnClickListener listener) {
			this.mExpandButtonText = (String) mContext.getText(textId);
			this.mExpandButtonClickListener = listener;
			return this;
		}

		public Builder setExpandButton(String text,
				DialogInterface.OnClickListener listener) {
			this.mExpandButtonText = text;
			this.mExpandButtonClickListener = listener;
			return this;
		}

		public Builder setMessage(int message) {
			// getText returns a CharSequence, and the cast to String works only for unstyled
			// string resources.
			this.mMessage = (String) mContext.getText(message);
			return this;
		}

		public Builder setMessage(Spanned message) {
			mSpannedMessage = message;
			return this;
		}

		public Builder setMessage(String message) {
			this.mMessage = message;
			return this;
		}

		public Builder setIcon(int resId) {
			return this;
		}

		/**
		 * Used for a button that has text but no listener; it only dismisses, and checks for null
		 * because mDialog is set only by create().
		 */
		private View.OnClickListener mDefaultClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mDialog != null) {
					mDialog.dismiss();
				}
			}
		};

		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public Builder setNegativeButton(int textId,
				DialogInterface.OnClickListener listener) {
			this.mNegativeButtonText = (String) mContext.getText(textId);
			this.mNegativeButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text,
				DialogInterface.OnClickListener listener) {
			this.mNegativeButtonText = text;
			this.mNegativeButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(int textId,
				DialogInterface.OnClickListener listener) {
			this.mPositiveButtonText = (String) mContext.getText(textId);
			this.mPositiveButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(String text,
				DialogInterface.OnClickListener listener) {
			this.mPositiveButtonText = text;
			this.mPositiveButtonClickListener = listener;
			return this;
		}

		public Builder setScrollMessage(int message) {
			this.mScrollMessage = (String) mContext.getText(message);
			return this;
		}

		public Builder setScrollMessage(String message) {
			this.mScrollMessage = message;
			return this;
		}

		public Builder setTitle(int title) {
			this.mTitle = (String) mContext.getText(title);
			return this;
		}

		public Builder setTitle(String title) {
			this.mTitle = title;
			return this;
		}
	}

	private void init(Activity context) {
		mContext = context;
	}

	@Override
	public void dismiss() {
		// A dialog shown with plain show() has no tag, so nothing is removed for it.
		if (!TextUtils.isEmpty(mTag) && mDialogTags.contains(mTag)) {
			mDialogTags.remove(mTag);
		}
		super.dismiss();
	}

	@Override
	public void onDetachedFromWindow() {
		// Frees the tag when the window goes away without dismiss(), e.g. on activity destroy.
		if (!TextUtils.isEmpty(mTag)) {
			mDialogTags.remove(mTag);
		}
		super.onDetachedFromWindow();
	}

	@Override
	public void show() {
		// For a finishing activity the call returns without showing anything and without an
		// exception.
		if (!mContext.isFinishing()) {
			super.show();
		}
	}

	public void showOnce(String tag) {
		// The tag is recorded before show(). If show() throws, the exception is swallowed and the
		// tag is released again. A null or empty tag is added but never
		// removed by dismiss(), so such a tag works only once per process.
		if (!mContext.isFinishing() && !mDialogTags.contains(tag)) {
			try {
				this.mTag = tag;
				mDialogTags.add(mTag);
				show();
			} catch (Exception e) {
				mDialogTags.remove(tag);
			}
		}
	}
}
