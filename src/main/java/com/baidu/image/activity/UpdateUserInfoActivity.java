/*
 * Edits the logged-in user's nickname, sex and avatar, then sends them through
 * UpdateUserInfoPresenter. initData fills the screen: the avatar comes from the account's portrait
 * or the session's social portrait, the nickname from the current user or the session's display
 * name, and the sex from the current user. Avatar changes arrive in onActivityResult and are
 * recorded in avatarPath and avatarChanged. The submit button copies the nickname, the sexIndex
 * value and, if a new avatar was picked, its path into editModel. showSuggestionNames shows a
 * popup of alternative names under the nickname field. Back and the title back button both open a
 * confirmation dialog.
 */
package com.baidu.image.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.controller.BackgroundController;
import com.baidu.image.framework.base.BaseActivity;
import com.baidu.image.framework.imageloader.ImageLoader;
import com.baidu.image.framework.text.TextLengthWatcher;
import com.baidu.image.model.UserInfoDefaults;
import com.baidu.image.presenter.UpdateUserInfoPresenter;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.widget.BIConfirmDialog;
import com.baidu.image.widget.BIImageView;
import com.baidu.image.widget.BIMenuDialog;
import com.baidu.sapi2.SapiAccountManager;

import java.util.List;

public class UpdateUserInfoActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout avatarLayout;
    private ImageView runImage;
    private BIImageView avatarImage;
    EditText nickInput;
    private View sexLayout;
    private View submitButton;
    private UpdateUserInfoPresenter presenter;
    /**
     * The same object is reused for every submit. applyDefaults runs first each time, and then the
     * fields are set.
     */
    private UserInfoDefaults editModel = new UserInfoDefaults();
    private UserInfoProtocol userInfo;
    private View backButton;

    private View iconError;
    private View textError;

    private String avatarPath;
    /**
     * avatarPath is read on submit only when this flag is true, and onAvatarPicked sets it only
     * together with a non-empty path.
     */
    private boolean avatarChanged = false;

    BIMenuDialog sexDialog;
    /**
     * Hides both error views on every edit, then lets TextLengthWatcher apply its length limit.
     */
    private class NickTextWatcher extends TextLengthWatcher {

        public NickTextWatcher(Context context, int maxLength, EditText editText) {
            super(context, maxLength, editText);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            iconError.setVisibility(View.INVISIBLE);
            textError.setVisibility(View.INVISIBLE);
            super.onTextChanged(s, start, before, count);
        }
    }

    BIConfirmDialog confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard stays hidden when the screen opens, even though it contains an EditText.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_update_user_info);

        if (!BaiduImageApplication.getInstance().getAccountManager().isLoggedIn()) {
            finish();
        }

        initViews();
        initData();
    }

    private void initViews() {
        avatarLayout = (RelativeLayout) findViewById(R.id.set_user_avatar_layout);
        avatarLayout.setOnClickListener(this);
        runImage = (ImageView) findViewById(R.id.iv_run_image);
        avatarImage = (BIImageView) findViewById(R.id.set_user_avatar);
        submitButton = findViewById(R.id.submit_btn);
        sexHint = (TextView) findViewById(R.id.set_user_sex_hint);
        submitButton.setOnClickListener(this);
        backButton = findViewById(R.id.title_back);
        backButton.setOnClickListener(this);
        sexLayout = findViewById(R.id.set_user_sex_layout);
        sexLayout.setOnClickListener(this);
        nickInput = (EditText) findViewById(R.id.set_user_nick_hint);
        iconError = findViewById(R.id.icon_error_iv);
        textError = findViewById(R.id.text_error_tv);
        BackgroundController.bind(this, runImage);
    }

    private void initData() {
        if (BaiduImageApplication.getInstance().getAccountManager().isLoggedIn()) {
            userInfo = BaiduImageApplication.getInstance().getAccountManager().getUserInfoProtocol();

            // The avatar falls back in order: the default drawable, then the account portrait,
            // then the session's social portrait when that portrait is empty. For example, if
            // userInfo is null, neither branch runs and the default drawable is shown.
            String avatarUrl = ImageLoader.getResourceUri(R.drawable.personal_default_photo);
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getPortrait())) {
                avatarUrl = userInfo.getPortrait();
            }

            if (userInfo != null && TextUtils.isEmpty(userInfo.getPortrait())) {
                avatarUrl = SapiAccountManager.getInstance().getSession().getSocialPortrait();
            }

            ImageLoader.display(avatarUrl, avatarImage);
        }

        String nickName = BaiduImageApplication.getCurrentUser().getUserName();

        // Fall back to the session's display name.
        if (TextUtils.isEmpty(nickName) && null != SapiAccountManager.getInstance()
                && null != SapiAccountManager.getInstance().getSession()) {
            nickName = SapiAccountManager.getInstance().getSession().displayname;
        }
        nickInput.setText(nickName);

        String userSex = BaiduImageApplication.getCurrentUser().getSex();
        // Only "0" selects index 0. Any other value, including null, keeps the default index 1.
        if ("0".equals(userSex)) {
            sexIndex = 0;
        }
        sexHint.setText(UserInfoDefaults.SEX_NAMES[sexIndex]);

        presenter = new UpdateUserInfoPresenter(this);

        // The nickname limit passed to the watcher is 10.
        nickInput.addTextChangedListener(new NickTextWatcher(this, 10, nickInput));
        // Names the server suggested when the account's name was taken.
        nickInput.post(new UpdateUserTagsRunnable(this));
    }

    PopupWindow nameRecommendPopup;

    /**
     * Lists suggested names under the name field; a tapped one replaces the typed name.
     */
    public void showSuggestionNames(List<String> names) {
        // Any earlier popup is dismissed first, so at most one list of suggestions is open at a
        // time.
        if (nameRecommendPopup != null) {
            nameRecommendPopup.dismiss();
        }
        LinearLayout nameList = new LinearLayout(this);
        nameList.setOrientation(LinearLayout.VERTICAL);
        nameList.setBackgroundColor(Color.WHITE);
        // Each name becomes a black TextView in a vertical white list. An empty list still shows
        // an empty popup.
        for (String name : names) {
            TextView nameView = new TextView(this);
            nameView.setText(name);
            nameView.setTextColor(Color.BLACK);
            // The listener gets the clicked TextView, so it can read the name from it.
            nameView.setOnClickListener(new UpdateNameClickListener(this, nameView));
            nameList.addView(nameView);
        }
        nameRecommendPopup = new PopupWindow(nameList, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is sized to its content and anchored just below the nickname field.
        nameRecommendPopup.showAsDropDown(nickInput);
    }



    /**
     * Index into UserInfoDefaults.SEX_NAMES; it is sent as the sex value on submit.
     */
    int sexIndex = 1;
    TextView sexHint;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                showBackConfirm();
                break;
            case R.id.set_user_avatar_layout:
                SetUserAvatarActivity.launch(this, userInfo);
                break;
            case R.id.set_user_sex_layout:
                showSexDialog();
                break;
            case R.id.submit_btn:
                // The name is trimmed first, so a name made only of spaces is rejected with the
                // empty-name toast.
                String nickName = nickInput.getText().toString().trim();
                if (TextUtils.isEmpty(nickName)) {
                    UiUtils.showToast(this, R.string.set_user_nick_empty_error);
                    return;
                }

                // Defaults are applied before the user's values are set, so the setters below win
                // over them.
                editModel.applyDefaults();
                editModel.getUserInfo().setUid(BaiduImageApplication.getCurrentUser().getUid());
                editModel.getUserInfo().setUserName(nickName);
                editModel.getUserInfo().setSex(String.valueOf(sexIndex));

                if (avatarChanged) {
                    editModel.getUserInfo().setPortrait(Uri.parse(avatarPath).getPath());
                }

                presenter.updateUserInfo(editModel);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed and cleared so nothing can use it after the activity is gone.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    public void onBackPressed() {
        showBackConfirm();
    }


    private void showBackConfirm() {
        // Message, button texts and listener are set only when the dialog is first built. Later
        // calls just show it again.
        if (confirmDialog == null) {
            confirmDialog = new BIConfirmDialog(this);
            confirmDialog.setMessage(R.string.update_user_info_back);
            confirmDialog.setButtonText(R.string.update_user_info_yes, R.string.update_user_info_no,
                    new UpdateLogoutDialogListener(this));
        }
        confirmDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only request code 1009 is handled, and it goes to onAvatarPicked. All other results
            // are ignored.
            case 1009:
                onAvatarPicked(resultCode, data);
                break;
            default:
                break;
        }
    }

    private void onAvatarPicked(int resultCode, Intent data) {
        // A cancelled result or missing data leaves the previous avatar and flag as they were.
        if (resultCode != RESULT_OK || data == null) return;
        avatarPath = data.getStringExtra("intent_extra_user_avatar");
        if (!TextUtils.isEmpty(avatarPath)) {
            avatarChanged = true;
            ImageLoader.display(avatarPath, avatarImage);
        }
    }

    private void showSexDialog() {
        if (sexDialog == null) {
            // Created once. Items, title and listener are set again on every call before showing.
            sexDialog = new BIMenuDialog(this);
        }
        sexDialog.setItems(UserInfoDefaults.SEX_NAMES);
        sexDialog.setTitle(R.string.set_user_sex_dialog_title);
        sexDialog.setListener(new UpdateGenderDialogListener(this));

        sexDialog.show();
    }
}
