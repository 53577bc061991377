/*
 * Comment entry dialog for one picture that opens with the input focused and the soft keyboard
 * shown, plus a length prompt and a send button. A CommentTextWatcher updates the prompt and the
 * send button on each edit and copies the text into the static draftText. Because of this, an
 * unsent draft comes back when a dialog is opened again for the same picId. Sending goes through
 * CommentSendClickListener, which posts the comment, dismisses, notifies the OnCommentSentListener
 * and clears the draft. The keyboard's Done action clicks the same send button, and a click on the
 * padding view dismisses without clearing the draft.
 */
package com.baidu.image.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.widget.BIDialog;

public class CommentInputDialog extends BIDialog implements TextView.OnEditorActionListener {

    public interface OnCommentSentListener {
        void onCommentSent();
    }

    TextView sendButton;

    EditText inputField;

    TextView promptView;

    String picId;

    String extra;

    String replyId;

    /**
     * Unsent text shared by all instances; the watcher writes it on every edit, and it is cleared
     * after a send or when a dialog opens for a different picture.
     */
    static String draftText;

    private View rootView;

    /**
     * Notified after a send is started; may stay null, in which case nobody is told.
     */
    OnCommentSentListener listener;

    /**
     * The picId that the current draftText belongs to, checked in the constructor to decide
     * whether the draft carries over.
     */
    private static String draftOwner;

    /**
     * Created with the dialog but only attached to the input field in onCreate.
     */
    private TextWatcher textWatcher = new CommentTextWatcher(this);

    public CommentInputDialog(Context context, String picId, String replyId, String extra) {
        super(context, R.style.transparentWindowStyle);
        this.picId = picId;
        this.replyId = replyId;
        // picId must not be null here. Opening picture A again restores A's draft, but opening B
        // first discards the draft and makes B the owner.
        if (!picId.equals(draftOwner)) {
            draftText = null;
            draftOwner = picId;
        }
        this.extra = extra;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.item_comment_input);

        rootView = findViewById(R.id.v_padding_view);
        inputField = (EditText) findViewById(R.id.et_add_comment);
        promptView = (TextView) findViewById(R.id.tv_comment_prompt);
        sendButton = (TextView) findViewById(R.id.tv_send);

        // The field is focused before the keyboard is requested, so the keyboard targets it.
        inputField.requestFocus();

        // The watcher is attached before the draft is restored, so setText runs through it and
        // sets the prompt and send button state for the restored text.
        inputField.addTextChangedListener(textWatcher);
        inputField.setOnEditorActionListener(this);
        if (!TextUtils.isEmpty(draftText)) {
            inputField.setText(draftText);
            // Places the cursor after the restored draft so typing continues at its end.
            inputField.setSelection(draftText.length());
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        InputMethodManager manager = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(inputField, 0);

        rootView.setOnClickListener(new CommentDismissClickListener(this));

        sendButton.setOnClickListener(new CommentSendClickListener(this));

        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        getWindow().setWindowAnimations(0); // 去掉dialog默认的进入和退出动画
        params.x = 0;

        // Offsetting y by the full display height pushes the window as far down as the window
        // manager allows.
        int y = win.getWindowManager().getDefaultDisplay()
                .getHeight();
        params.y = y;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Applies the edited position and size to the window.
        onWindowAttributesChanged(params);
        // A touch outside the window cancels the dialog; the draft is kept, because it is only
        // cleared on send.
        setCanceledOnTouchOutside(true);
    }

    public void setListener(OnCommentSentListener listener) {
        this.listener = listener;
    }

    /**
     * Done is routed through the send button so both paths share its empty check and send logic;
     * other actions return false and keep default handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            sendButton.performClick();
            return true;
        }
        return false;
    }
}
