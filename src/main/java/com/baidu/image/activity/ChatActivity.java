/*
 * A one-to-one chat screen. onCreate resolves the peer from a parcelled UserInfoProtocol or,
 * failing that, from a user-id string, and finishes if neither is present. It sets the soft-input
 * mode from the show-keyboard flag, then builds the views and a UserChatPresenter that loads the
 * history and does the sending. The send button shows only while the input has text. The camera
 * button opens MultiMediaSelectorActivity for request 1013, and the first chosen image is sent.
 * The presenter starts its own screens through launch with request 1014.
 */
package com.baidu.image.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.presenter.UserChatPresenter;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.widget.pulllist.PullToRefreshListView;

import java.util.ArrayList;

public class ChatActivity extends AppBaseActivity implements View.OnClickListener, UserChatPresenter.IntentLauncher {
    private PullToRefreshListView listView;
    private Button backButton;
    private TextView titleView;
    private Button moreButton;
    private EditText messageInput;
    TextView sendButton;
    ImageView cameraButton;

    private UserChatPresenter presenter;
    /**
     * This blank default is replaced whenever getIntent() is non-null.
     */
    private UserInfoProtocol userInfo = new UserInfoProtocol();
    /**
     * These keys are public so callers can build the Intent this screen reads.
     */
    public static String userIdExtraKey = "EXTRA_KEY_USER_ID";
    public static String userInfoExtraKey = "EXTRA_KEY_USER_INFO";
    public static String showKeyboardExtraKey = "EXTRA_KEY_SHOW_KEYBOARD";

    //标记是否弹起键盘
    private boolean showKeyboard = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            // The parcelled user info takes precedence; the id extra is read only when it is
            // absent.
            userInfo = intent.getParcelableExtra(userInfoExtraKey);
            if (userInfo == null) {
                String userId = intent.getStringExtra(userIdExtraKey);
                if (TextUtils.isEmpty(userId)) {
                    finish();
                    return;
                }

                userInfo = new UserInfoProtocol();
                // Only the uid is filled in; the presenter receives this otherwise empty object.
                userInfo.setUid(userId);
            }
            showKeyboard = intent.getBooleanExtra(showKeyboardExtraKey, false);
        }

        //按需弹起或隐藏输入法
        if (showKeyboard) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        setContentView(R.layout.activity_chat);

        initViews();
        initPresenter();
    }

    private void initViews() {
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        moreButton = (Button) findViewById(R.id.btn_more);
        moreButton.setOnClickListener(this);
        sendButton = (TextView) findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);
        // Hidden at start because the input begins empty.
        sendButton.setVisibility(View.INVISIBLE);
        cameraButton = (ImageView) findViewById(R.id.btn_camera);
        cameraButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        messageInput = (EditText) findViewById(R.id.et_send_message);
        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing "a" shows the button; deleting back to "" hides it again.
                if (TextUtils.isEmpty(s.toString())) {
                    sendButton.setVisibility(View.INVISIBLE);
                } else {
                    sendButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    private void initPresenter() {
        presenter = new UserChatPresenter(this, titleView, listView, userInfo);
        // The launcher is attached right after the initial load is started.
        presenter.loadInitial();
        presenter.setLauncher(this);

        // This explicit hide comes on top of SOFT_INPUT_STATE_HIDDEN when the keyboard flag is
        // false.
        if (!showKeyboard) {
            hideKeyboard();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                closeChat();
                break;
            case R.id.btn_more:
                presenter.showBlockMenu();
                break;
            case R.id.btn_send:
                sendMessage();
                break;
            case R.id.btn_camera:
                openCameraSelector();
                break;
            default:
                break;
        }
    }

    private void openCameraSelector() {
        Intent intent =
                new Intent(this,
                        MultiMediaSelectorActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("select_count_mode", 0);
        // The selector is asked for a camera option, with select_count_mode 0, and answers to
        // request 1013.
        startActivityForResult(intent, 1013);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, 
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case 1013:
            handleImageResult(resultCode, data);
            break;
        default:
            break;
        }
    }

    /**
     * Only an OK result with a non-empty list sends anything. When several images come back, only
     * the first path is sent.
     */
    private void handleImageResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (data != null) {
            ArrayList<String> selectList =
                    data.getStringArrayListExtra("image_select_result");
            if (selectList != null && selectList.size() > 0) {
                presenter.sendImage(selectList.get(0));
            }
            }
        }
    }

    /**
     * The text is passed as typed. Clearing the input afterwards fires onTextChanged, which hides
     * the send button again.
     */
    private void sendMessage() {
        String content = messageInput.getText().toString();
        presenter.sendText(content);
        messageInput.setText("");
    }

    private void closeChat() {
        finish();
    }

    @Override
    protected void onStop() {
        // The keyboard is hidden before super.onStop, while messageInput still has its window
        // token.
        hideKeyboard();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void launch(Intent intent) {
        // Results for 1014 reach onActivityResult but fall to its default branch.
        startActivityForResult(intent, 1014);
    }

    //关闭键盘
    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // HIDE_IMPLICIT_ONLY leaves a keyboard the user opened explicitly on screen.
        inputMethodManager.hideSoftInputFromWindow(messageInput.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

}
