/*
 * Lets the user edit the nickname, saves it to the server directly and returns the accepted name
 * to the caller. The name from the intent fills the field. Pressing save disables the button and
 * runs validateAndSave, which submits through UpdateUserInfoOperation. NickUpdateCallback moves to
 * the UI thread and either returns the name with RESULT_OK or, on a name conflict, shows an error
 * icon and suggested names. Any later edit hides the icon and the suggestions again.
 */
package com.baidu.image.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.image.R;
import com.baidu.image.framework.event.EventReceiver;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.operation.UpdateUserInfoOperation;
import com.baidu.image.protocol.updateuserinfo.UpdateUserInfoResponse;
import com.baidu.image.widget.BIToast;
import com.baidu.image.framework.text.TextLengthWatcher;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置用户昵称
 */
public class SetUserNickActivity extends AppBaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView doneButton;
    EditText nickEditText;
    /**
     * Holds the trimmed name last submitted; the success result returns this value, not the
     * field's current text.
     */
    private String nickName = "";
    private ImageView errorIcon;
    private View suggestionContainer;
    private LinearLayout suggestionNameContainer;
    /**
     * One receiver instance is reused for every submission.
     */
    private NickUpdateCallback updateCallback = new NickUpdateCallback();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_user_nick);
        initViews();
        loadNick();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.title_text)).setText(R.string.set_user_nick_text);
        backButton = (ImageView) findViewById(R.id.title_back);
        backButton.setOnClickListener(this);
        suggestionContainer = findViewById(R.id.sug_container);
        suggestionNameContainer = (LinearLayout) findViewById(R.id.sug_name_container);
        doneButton = (TextView) findViewById(R.id.title_done);
        doneButton.setText(R.string.str_save);
        doneButton.setVisibility(View.VISIBLE);
        doneButton.setOnClickListener(this);
        errorIcon = (ImageView) findViewById(R.id.error_iv);
        nickEditText = (EditText) findViewById(R.id.edit_user_nick);
        // The watcher is given a maximum length of 10, and it also clears the conflict state on
        // each edit.
        nickEditText.addTextChangedListener(new NickTextWatcher(this, 10, nickEditText));

        nickEditText.setOnEditorActionListener(new SetUserNickEditorActionListener(this));
    }


    private void showSuggestions(List<String> listSName) {
        suggestionContainer.setVisibility(View.VISIBLE);
        // Old rows are removed first, so each conflict response shows only its own suggestions.
        suggestionNameContainer.removeAllViews();

        for (int i = 0; i < listSName.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.set_username_item, null);
            TextView tv = (TextView) view.findViewById(R.id.sug_name);
            View tv1 = view.findViewById(R.id.line_view);
            if (i == 0) {
                // The first row hides its divider line.
                tv1.setVisibility(View.GONE);
            }
            String info = listSName.get(i);
            tv.setText(info);
            suggestionNameContainer.addView(view);
            view.setOnClickListener(new SetUserNickClickListener(this, tv));
        }
    }

    private void loadNick() {
        nickName = getIntent().getStringExtra("intent_extra_user_nick");
        if (nickName != null) {
            nickEditText.setText(nickName);
        }
        nickEditText.setFocusable(true);
        // The cursor goes to the end of the prefilled name, then the keyboard is toggled open.
        nickEditText.setSelection(nickEditText.getText().length());

        InputMethodManager  imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    private void submitNick(String nick) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userName", nick);
        UpdateUserInfoOperation operation = new UpdateUserInfoOperation(map);
        operation.setReceiver(updateCallback);
        operation.execute();
        ImageStatisticsManager.getInstance().reportPageEventSimple("set", "nicknameclick");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_done:
                // Disabling save blocks a second submission; the empty-name check and the server
                // response both enable it again.
                v.setEnabled(false);
                validateAndSave();
                break;
        }
    }

    final void validateAndSave() {
        String nick = nickEditText.getText().toString().trim();
        // Surrounding spaces are trimmed, so a name made only of spaces is rejected as empty.
        if (TextUtils.isEmpty(nick)) {
            BIToast.makeToast(this, R.string.set_user_nick_empty_error, Toast.LENGTH_SHORT).show();
            doneButton.setEnabled(true);
            return;
        }

        // An unchanged name closes the screen without a result, so the caller keeps its current
        // label.
        if (nick.equals(getIntent().getStringExtra("intent_extra_user_nick"))) {
            finish();
            return;
        }
        nickName = nick;
        submitNick(nickName);
    }

    private class NickUpdateCallback extends EventReceiver {
        @Override
        protected void onReceiveEvent(Object event) {
            final UpdateUserInfoResponse response = (UpdateUserInfoResponse) event;
            // Handling is posted with runOnUiThread because it touches views.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleResponse(response);
                }
            });
        }

        protected void handleResponse(UpdateUserInfoResponse response) {
            doneButton.setEnabled(true);
            if (response != null && response.getData() != null) {
                // A nameConflict of 0 means the name was accepted; any other value keeps the
                // screen open.
                if (response.getData().getNameConflict() == 0) { //更新成功
                    Intent intent = new Intent();
                    intent.putExtra("intent_extra_user_nick", nickName);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {//改名字冲突,使用推荐的
                    errorIcon.setVisibility(View.VISIBLE);
                    List<String> listSName = response.getData().getSuggestionName();
                    if (listSName != null && listSName.size() > 0) {
                        showSuggestions(listSName);
                    }
                }
            } else {
                // A null response or missing data is treated as a network error.
                BIToast.showNetError(SetUserNickActivity.this);
            }
        }
    }

    /**
     * 文本改变监听
     */

    private class NickTextWatcher extends TextLengthWatcher {

        public NickTextWatcher(Context context, int maxLength, EditText editText) {
            super(context, maxLength, editText);
        }

        @Override
        public void onTextChanged(CharSequence sequence, int arg1, int arg2, int arg3) {
            // Any edit clears the conflict indicators before the length watcher's own handling
            // runs.
            errorIcon.setVisibility(View.INVISIBLE);
            suggestionContainer.setVisibility(View.GONE);
            super.onTextChanged(sequence, arg1, arg2, arg3);

        }
    }
}
