/*
 * An error overlay inflated from R.layout.error_layout, with a full-screen network tip, a bottom
 * network tip and a general message tip. show() makes the whole view visible, and then the error
 * type chooses the tip. Network errors use the style to choose between the full-screen tip and a
 * short toast of R.string.net_error, while other errors show the given message. hide() only
 * changes this view's visibility and leaves the inner tips as last set.
 */
package com.baidu.image.viewimage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.image.R;

public class ErrorView extends RelativeLayout {

	public enum ErrorType {
		NetError, OtherError
	};

	public static final int STYLE_FULL_SCREEN = 0;
	public static final int STYLE_TOAST = 1;

	/**
	 * Each retry button carries its own id as its tag, so the one listener from setOnClickListener
	 * can tell them apart through getTag().
	 */
	public static final int RETRY_FULL_VIEWTAG = R.id.btn_full_retry;
	public static final int RETRY_BOTTOM_VIEWTAG = R.id.btn_bottom_retry;

	private ViewGroup mNetErrorFullScreenTip;
	private ViewGroup mNetErrorBottomTip;
	private ViewGroup mOtherErrorTip;
	private Button mFullRetryBtn;
	private Button mBottomRetryBtn;
	private TextView mOtherErrorMsg;

	private Context mContext;

	public ErrorView(Context context) {
		super(context);
		mContext = context;
		setupViews();
	}

	public ErrorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		setupViews();
	}

	public ErrorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		setupViews();
	}

	private void setupViews() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup viewGroup = (ViewGroup) inflater.inflate(
				R.layout.error_layout, this, true);

		mNetErrorFullScreenTip = (ViewGroup) viewGroup
				.findViewById(R.id.net_full_screen_tip);
		mNetErrorBottomTip = (ViewGroup) viewGroup
				.findViewById(R.id.net_bottom_tip);
		mOtherErrorTip = (ViewGroup) viewGroup
				.findViewById(R.id.other_error_tip);
		mFullRetryBtn = (Button) viewGroup.findViewById(R.id.btn_full_retry);
		mBottomRetryBtn = (Button) viewGroup.findViewById(R.id.btn_bottom_retry);
		mOtherErrorMsg = (TextView) viewGroup.findViewById(R.id.other_error_msg);
		mFullRetryBtn.setTag(RETRY_FULL_VIEWTAG);
		mBottomRetryBtn.setTag(RETRY_BOTTOM_VIEWTAG);
	}

	private void showNetError(int style) {
		mOtherErrorTip.setVisibility(GONE);

		// Neither style makes the bottom tip visible. With STYLE_TOAST, the view stays visible
		// from show() but shows no tip, and any other style value leaves the network tips as they
		// were.
		switch (style) {
		case STYLE_FULL_SCREEN:
			setVisibility(VISIBLE);
			mNetErrorFullScreenTip.setVisibility(VISIBLE);
			mNetErrorBottomTip.setVisibility(GONE);
			break;

		case STYLE_TOAST:
			mNetErrorFullScreenTip.setVisibility(GONE);
			mNetErrorBottomTip.setVisibility(GONE);

			Toast.makeText(mContext, mContext.getString(R.string.net_error),
					Toast.LENGTH_SHORT).show();
			break;
		}
	}

	/**
	 * The style argument is not read here, so the message tip shows the same way for every style.
	 */
	private void showOtherError(String message, int style) {
		mNetErrorFullScreenTip.setVisibility(GONE);
		mNetErrorBottomTip.setVisibility(GONE);

		mOtherErrorTip.setVisibility(VISIBLE);
		mOtherErrorMsg.setText(message);
	}

	/**
	 * Only a VISIBLE view becomes GONE, and an INVISIBLE view is left as it is.
	 */
	public void hide() {
		if (getVisibility() == VISIBLE) {
			setVisibility(GONE);
		}
	}

	/**
	 * The listener goes only to the two retry buttons, so taps elsewhere on the overlay reach no
	 * listener set here.
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		mFullRetryBtn.setOnClickListener(l);
		mBottomRetryBtn.setOnClickListener(l);
	}

	/**
	 * Shows a network error with no message, since the network path never reads it.
	 */
	public void show(int style) {
		show(ErrorType.NetError, null, style);
	}

	public void show(ErrorType type, String message) {
		show(type, message, STYLE_FULL_SCREEN);
	}

	public void show(ErrorType type, String message, int style) {
		setVisibility(VISIBLE);

		switch (type) {
		case NetError:
			showNetError(style);
			break;

		case OtherError:
			showOtherError(message, style);
			break;
		}
	}
}
