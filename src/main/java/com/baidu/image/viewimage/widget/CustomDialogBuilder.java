/*
 * Collects a dialog's title, message, optional custom view, up to two buttons and listeners
 * through chained setters, then builds a Dialog from R.layout.dialog_alert in create(). Setters
 * only record state, and nothing reaches a dialog until create() or show() runs. Setter calls made
 * after that do not change a dialog already built. Each create() call makes a new Dialog, so the
 * same builder can produce several.
 */
package com.baidu.image.viewimage.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.image.R;

/**
 * 自定义Alert对话框
 * 
 */

public class CustomDialogBuilder {
	/**
	 * The title starts as R.string.alert, set in the constructor. mMessage stays null unless a
	 * setMessage overload runs.
	 */
	private CharSequence mTitle, mMessage;
	/**
	 * When non-null, this view is added to dialog_main_view and the scrolling message area is
	 * hidden, so it takes the message's place.
	 */
	private View mView;
	/**
	 * Passed to Dialog.setCancelable at the end of create(). It is true by default, so the dialog
	 * can be cancelled unless a caller turns that off.
	 */
	private boolean mCancelable = true;
	private Context mContext;
	private CharSequence mPositiveButtonText, mNegativeButtonText;
	DialogInterface.OnClickListener mPositiveButtonListener, mNegativeButtonListener;
	private DialogInterface.OnCancelListener mOnCancelListener;
	private DialogInterface.OnKeyListener mOnKeyListener;

	public CustomDialogBuilder(Context context) {
		mContext = context;
		mTitle = context.getText(R.string.alert);
	}

	public Dialog create() {
		final Dialog dialog = new Dialog(mContext, R.style.dialog);
		dialog.setContentView(R.layout.dialog_alert);
		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		((TextView) dialog.findViewById(R.id.title)).setText(mTitle);
		((TextView) dialog.findViewById(R.id.dialog_text)).setText(mMessage);
		// The message was already written to dialog_text above, but its ScrollView is hidden here,
		// so a custom view always hides any message.
		if (mView != null) {
			LinearLayout customLayout = (LinearLayout) dialog.findViewById(R.id.dialog_main_view);
			customLayout.setVisibility(View.VISIBLE);
			customLayout.addView(mView, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			ScrollView msgLayout = (ScrollView) dialog.findViewById(R.id.dialog_main_scroll);
			msgLayout.setVisibility(View.GONE);
		}
		Button btn_cancel = (Button) dialog.findViewById(R.id.cancel);
		Button btn_ok = (Button) dialog.findViewById(R.id.ok);
		// With no negative text, the cancel button is hidden and the ok button gets the long
		// background to fill the row. The positive branch below mirrors this, and if neither text
		// is set, both buttons are hidden.
		if (mNegativeButtonText != null) {
			btn_cancel.setText(mNegativeButtonText);
			btn_cancel.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mNegativeButtonListener != null) {
						// Both buttons pass 0 as the which argument. The dialog is dismissed after
						// the listener returns, and also when no listener was set.
						mNegativeButtonListener.onClick(dialog, 0);
					}
					dialog.dismiss();
				}
			});
		} else {
			btn_ok.setBackgroundResource(R.drawable.dialog_long_selector);
			btn_cancel.setVisibility(View.GONE);
		}
		if (mPositiveButtonText != null) {
			btn_ok.setText(mPositiveButtonText);
			btn_ok.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mPositiveButtonListener != null) {
						mPositiveButtonListener.onClick(dialog, 0);
					}
					dialog.dismiss();
				}
			});
		} else {
			btn_cancel.setBackgroundResource(R.drawable.dialog_long_selector);
			btn_ok.setVisibility(View.GONE);
		}
		if (mOnKeyListener != null) {
			dialog.setOnKeyListener(mOnKeyListener);
		}
		if (mOnCancelListener != null) {
			dialog.setOnCancelListener(mOnCancelListener);
		}
		dialog.setCancelable(mCancelable);
		return dialog;
	}

	public CustomDialogBuilder setCancelable(boolean paramBoolean) {
		mCancelable = paramBoolean;
		return this;
	}

	/**
	 * The int overloads resolve the resource through mContext.getText right away. They write the
	 * same field as the CharSequence overloads, so whichever is called last wins.
	 */
	public CustomDialogBuilder setMessage(int paramInt) {
		mMessage = mContext.getText(paramInt);
		return this;
	}

	public CustomDialogBuilder setMessage(CharSequence paramCharSequence) {
		mMessage = paramCharSequence;
		return this;
	}

	/**
	 * A null listener still gives a button that only dismisses the dialog. Only null text hides
	 * the button.
	 */
	public CustomDialogBuilder setNegativeButton(int paramInt, DialogInterface.OnClickListener paramOnClickListener) {
		mNegativeButtonText = mContext.getText(paramInt);
		mNegativeButtonListener = paramOnClickListener;
		return this;
	}

	public CustomDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener paramOnClickListener) {
		mNegativeButtonText = text;
		mNegativeButtonListener = paramOnClickListener;
		return this;
	}

	public CustomDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener paramOnCancelListener) {
		mOnCancelListener = paramOnCancelListener;
		return this;
	}

	public CustomDialogBuilder setOnKeyListener(DialogInterface.OnKeyListener paramOnKeyListener) {
		mOnKeyListener = paramOnKeyListener;
		return this;
	}

	public CustomDialogBuilder setPositiveButton(int paramInt, DialogInterface.OnClickListener paramOnClickListener) {
		mPositiveButtonText = mContext.getText(paramInt);
		mPositiveButtonListener = paramOnClickListener;
		return this;
	}

	public CustomDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener paramOnClickListener) {
		mPositiveButtonText = text;
		mPositiveButtonListener = paramOnClickListener;
		return this;
	}

	public CustomDialogBuilder setTitle(int paramInt) {
		mTitle = mContext.getText(paramInt);
		return this;
	}

	public CustomDialogBuilder setTitle(CharSequence title) {
		mTitle = title;
		return this;
	}

	public CustomDialogBuilder setView(View paramView) {
		mView = paramView;
		return this;
	}

	/**
	 * Runs create() and then Dialog.show(), and returns the shown dialog so the caller can dismiss
	 * it later.
	 */
	public Dialog show() {
		Dialog dialog = create();
		dialog.show();
		return dialog;
	}
}
