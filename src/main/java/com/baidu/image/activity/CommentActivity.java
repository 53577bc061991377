/*
 * Shows a comment input screen that is started for a result and hands the typed text back to the
 * caller. start packs a comment id, the user being replied to and a media type into the intent,
 * and onCreate uses the first two to pick the hint. onCreate also opens the keyboard and restores
 * any saved draft. Sending, the IME done key, tapping the padding view and going back all end in
 * onBackPressed, which stores the current text in a static draft before closing.
 */
package com.baidu.image.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.framework.utils.KeyboardUtil;
import com.baidu.image.protocol.UserInfoProtocol;

/**
 * @brief 发表评论
 * @file CommentActivity.java
 * @class CommentActivity
 */
public class CommentActivity extends AppBaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {

	//未发送的评论内容，下次打开时恢复
	private static String savedContent;

	static int maxLength = 100;

	TextView sendButton;

	EditText commentInput;

	TextView promptView;

	private View paddingView;

	private UserInfoProtocol replyUserInfo;

	private String commentId;
	private TextWatcher textWatcher = new CommentTextWatcher(this);

	/**
	 * The caller's onActivityResult sees request code 1. The no-animation flag pairs with
	 * overridePendingTransition(0, 0) on close, so the screen opens and closes without
	 * transitions.
	 */
	public static void start(String mediaType, Activity activity, String commentId, UserInfoProtocol userInfo) {
		Intent intent = new Intent(activity, CommentActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.putExtra("commentId", commentId);
		intent.putExtra("commentUserInfo", userInfo);
		intent.putExtra("commentMediaType", mediaType);
		activity.startActivityForResult(intent, 1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_comment_input);
		Intent intent = getIntent();
		commentId = intent.getStringExtra("commentId");
		replyUserInfo = intent.getParcelableExtra("commentUserInfo");
		commentInput = (EditText) findViewById(R.id.et_add_comment);
		sendButton = (TextView) findViewById(R.id.tv_send);
		paddingView = findViewById(R.id.v_padding_view);
		promptView = (TextView) findViewById(R.id.tv_comment_prompt);

		String hint = null;
		// A missing comment id or a missing reply user gives the plain add-comment hint. Only when
		// both are present is the reply hint formatted with that user's name.
		if (TextUtils.isEmpty(commentId) || replyUserInfo == null) {
			hint = getString(R.string.str_add_comment);
			commentInput.setHint(hint);
		} else {
			hint = String.format(getResources().getString(R.string.str_reply_comment), replyUserInfo.getUserName());
			commentInput.setHint(hint);
		}

		commentInput.requestFocus();
		commentInput.addTextChangedListener(textWatcher);
		commentInput.setOnEditorActionListener(this);
		sendButton.setOnClickListener(this);
		paddingView.setOnClickListener(this);
		KeyboardUtil.toggleKeyboard(this, commentInput, true);

		// The draft is restored after the text watcher is attached, so the watcher also sees the
		// restored text. The cursor is then placed at the end of the draft.
		if (!TextUtils.isEmpty(savedContent)) {
			commentInput.setText(savedContent);
			commentInput.setSelection(savedContent.length());
		}

	}

	@Override
	public void onBackPressed() {
		cacheContent(commentInput.getText().toString());
		closeActivity();
	}

	private void closeActivity() {
		finish();
		overridePendingTransition(0, 0);
	}

	@Override
	public void onClick(View view) {
		if (view == sendButton) {
			if (!TextUtils.isEmpty(commentInput.getText())) {
				String commentString = commentInput.getText().toString();
				// Clearing the input first makes onBackPressed cache an empty string, and
				// clearCache then drops even that. A sent comment therefore never comes back as a
				// draft.
				commentInput.setText(null);
				// The launching intent is reused, so the result carries the original extras plus
				// commentContent.
				Intent intent = getIntent();
				intent.putExtra("commentContent", commentString);
				setResult(RESULT_OK, intent);
				onBackPressed();
				clearCache();
				closeActivity();
			}
		} else if (view == paddingView) {
			onBackPressed();
		}
	}

	private void cacheContent(String content) {
		savedContent = content;
	}

	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			sendButton.performClick();
			return true;
		}
		return false;
	}

	public static void clearCache() {
		savedContent = null;
	}
}
