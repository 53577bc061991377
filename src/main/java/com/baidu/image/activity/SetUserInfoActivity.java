/*
 * Shows the logged-in user's profile fields and sends each edit to a sub-screen or dialog, with
 * changed values going to the server through UserInfoEditPresenter. Rows open the nickname and
 * summary editors (requests 1007 and 1008) and the avatar flow (1009), and onActivityResult feeds
 * their results back. The summary and avatar results go through updateField; the nickname, already
 * saved by its editor, only updates the screen and the cached userInfo. Sex, emotion, age and area
 * use dialogs whose listeners receive this activity. Leaving reports RESULT_OK only if the avatar
 * was changed.
 */
package com.baidu.image.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.impl.ShareClentInstallListener;
import com.baidu.image.impl.ShareImplementation;
import com.baidu.image.imageloader.ImageLoaderFacade;
import com.baidu.image.model.UserHelper;
import com.baidu.image.presenter.UserInfoEditPresenter;
import com.baidu.image.protocol.LocationProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.share.BIShareDialog;
import com.baidu.image.share.SocialShareManager;
import com.baidu.image.stat.events.ResultEvents;
import com.baidu.image.nav.UserManager;
import com.baidu.image.utils.BitmapUtils;
import com.baidu.image.view.AvatarImageView;
import com.baidu.image.view.BIAreaDialog;
import com.baidu.image.view.UserInfoViewHolder;
import com.baidu.image.view.UserTypeView;
import com.baidu.image.widget.BIDateDialog;
import com.baidu.image.widget.BIMenuDialog;
import com.baidu.uaq.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class SetUserInfoActivity extends AppBaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView appuidText;

    private RelativeLayout avatarLayout;
    private RelativeLayout nickLayout;
    private RelativeLayout sexLayout;
    private RelativeLayout summaryLayout;
    private RelativeLayout geekLayout;

    /**
     * Set only by a successful avatar result, and it decides whether leaving reports RESULT_OK to
     * the caller.
     */
    private boolean avatarChanged = false;
    private UserInfoEditPresenter presenter;
    /**
     * One map is reused for every update; updateField empties it first so each request carries one
     * key.
     */
    private HashMap<String, String> updateData = new HashMap<String, String>();
    UserInfoViewHolder viewHolder;
    UserInfoProtocol userInfo;

    BIMenuDialog sexDialog;
    BIMenuDialog emotionDialog;
    BIAreaDialog areaDialog;
    BIDateDialog dateDialog;
    SocialShareManager shareManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_user_info);
        initViews();
        loadUserInfo();
    }

    private void initViews() {

        shareManager = SocialShareManager.create(this);
        shareManager.setCallback(new ShareImplementation());
        ((TextView) findViewById(R.id.title_text)).setText(R.string.settings_personal_info);
        backButton = (ImageView) findViewById(R.id.title_back);
        backButton.setOnClickListener(this);
        avatarLayout = (RelativeLayout) findViewById(R.id.set_user_avatar_layout);
        avatarLayout.setOnClickListener(this);
        nickLayout = (RelativeLayout) findViewById(R.id.set_user_nick_layout);
        nickLayout.setOnClickListener(this);
        sexLayout = (RelativeLayout) findViewById(R.id.set_user_sex_layout);
        sexLayout.setOnClickListener(this);
        geekLayout = (RelativeLayout) findViewById(R.id.set_user_geek_layout);
        geekLayout.setOnClickListener(this);
        summaryLayout = (RelativeLayout) findViewById(R.id.set_user_summary_layout);
        summaryLayout.setOnClickListener(this);
        appuidText = (TextView) findViewById(R.id.user_appuid_text);
        findViewById(R.id.settings_invite_friend).setOnClickListener(this);

        findViewById(R.id.set_user_emotion_layout).setOnClickListener(this);

        // 我的二维码
        findViewById(R.id.user_qr_layout).setOnClickListener(this);

        //年龄
        findViewById(R.id.set_user_age_layout).setOnClickListener(this);
        //地区
        findViewById(R.id.set_user_disc_layout).setOnClickListener(this);

        // The holder gathers the profile views so that loadUserInfo and the presenter write to the
        // same widgets.
        viewHolder = new UserInfoViewHolder();
        viewHolder.avatarView = (AvatarImageView) findViewById(R.id.set_user_avatar);
        viewHolder.nickText = (TextView) findViewById(R.id.set_user_nick);
        viewHolder.sexText = (TextView) findViewById(R.id.set_user_sex);
        viewHolder.userTypeView = (UserTypeView) findViewById(R.id.set_user_geek_tag);
        viewHolder.emotionText = (TextView) findViewById(R.id.set_user_emotion);
        viewHolder.summaryText = (TextView) findViewById(R.id.set_user_summary);
        viewHolder.ageText = (TextView) findViewById(R.id.set_user_age);
        viewHolder.areaText = (TextView) findViewById(R.id.set_user_disc);
    }

    private void loadUserInfo() {
        // When logged out no view is filled and presenter stays null.
        if (UserManager.getInstance().isLoggedIn()) {//如果用户已经登陆，则显示用户信息
            userInfo = UserManager.getInstance().getUserInfo();

            if (userInfo != null && viewHolder != null) {
                if (!TextUtils.isEmpty(userInfo.getPortrait())) {
                    ImageLoaderFacade.displayImage(userInfo.getPortrait(), viewHolder.avatarView);
                }

                viewHolder.nickText.setText(userInfo.getUserName());
                appuidText.setText(userInfo.getAppuid());
                // Prefixing an empty string turns the helper's result into a String before
                // setText.
                viewHolder.emotionText.setText("" + UserHelper.getEmotionText(userInfo));

                String birthString = userInfo.getBirthday();
                if (!TextUtils.isEmpty(birthString)) {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        formatter.parse(birthString);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // After a successful parse the formatter's calendar holds the birthday's year,
                    // month and day.
                    Calendar c = formatter.getCalendar();
                    Calendar now = Calendar.getInstance();
                    now.setTime(new Date());
                    // Age is the year difference, lowered by one when this year's birthday has not
                    // come yet: a birthday on day 20 of month 5 checked 30 years later on day 19
                    // of month 5 gives 30 - 1 = 29, and checked on day 20 it stays 30.
                    int age = now.get(Calendar.YEAR) - c.get(Calendar.YEAR);
                    if (now.get(Calendar.MONTH) < c.get(Calendar.MONTH)
                            || (now.get(Calendar.MONTH) == c.get(Calendar.MONTH)
                            && now.get(Calendar.DAY_OF_MONTH) < c.get(Calendar.DAY_OF_MONTH))) {
                        age--;
                    }
                    // A birthday in the future gives a negative age, and the age text is then left
                    // unchanged.
                    if (age >= 0) {
                        viewHolder.ageText.setText(age + getResources().getString(R.string.update_user_info_age));
                    }
                }
                LocationProtocol location = userInfo.getLocation();
                if (location != null) {
                    viewHolder.areaText.setText(location.getCity());
                }
                viewHolder.sexText.setText(UserHelper.getSexText(userInfo));
                // The user-type row appears only when the user has a type to show.
                if (viewHolder.userTypeView.hasType(userInfo)) {
                    geekLayout.setVisibility(View.VISIBLE);
                    viewHolder.userTypeView.setUserType(userInfo);
                } else {
                    geekLayout.setVisibility(View.GONE);
                }

                viewHolder.summaryText.setText(userInfo.getSummary());
            }
            // The presenter is created only for a logged-in user and gets the same holder and
            // userInfo instance shown above; updateField depends on it.
            presenter = new UserInfoEditPresenter(this, viewHolder, userInfo);
        }
    }

    @Override
    public void onClick(View v) {
        // Back is handled before the login check, so the screen can always be left.
        if (v.getId() == R.id.title_back) {//返回
            saveAndFinish();
            return;
        }

        // Every other row is ignored while logged out.
        if (!UserManager.getInstance().isLoggedIn()) {
            return;
        }

        switch (v.getId()) {
            case R.id.set_user_avatar_layout:
                SetUserAvatarActivity.launch(this, userInfo);
                break;
            case R.id.set_user_nick_layout:
                openNickEditor();
                break;
            case R.id.user_qr_layout:
                if (UserManager.getInstance().isLoggedIn()) {
                    StatUtil.onEvent(this, ResultEvents.EVENT_TYPE, "myQRcode");
                    ImageStatisticsManager.getInstance().reportPageEventSimple("set", "myqrcodeclick");
                    startActivity(new Intent(this, ShowQRActivity.class));
                }
                break;
            case R.id.set_user_sex_layout:
                openSexDialog();
                break;
            case R.id.set_user_age_layout:
                openAgeDialog();
                break;
            case R.id.set_user_disc_layout:
                openAreaDialog();
                break;
            case R.id.set_user_emotion_layout:
                openEmotionDialog();
                break;
            ///个性签名
            case R.id.set_user_summary_layout:
                openSummaryEditor();
                break;
            case R.id.settings_invite_friend:
                if (!UserManager.getInstance().isLoggedIn()) {
                    return;
                }
                try {
                    // The launcher icon is written to a file named share_icon.png, and the share
                    // listener receives that file path rather than the bitmap, so the bitmap can
                    // be recycled once the dialog is shown.
                    Bitmap bmp = BitmapFactoryInstrumentation.decodeResource(getResources(), R.mipmap.ic_launcher);
                    String imgPath = BitmapUtils.saveBitmap(bmp, "share_icon.png");
                    BIShareDialog dialog = new BIShareDialog(this, false);
                    dialog.setShareChecker(new ShareClentInstallListener(this));
                    dialog.setShareListener(new SetUserInfoShareListener(this, imgPath));
                    dialog.show();
                    bmp.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware Back key goes through the same result logic as the title back button and is
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveAndFinish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void saveAndFinish() {
        Intent intent = new Intent();
        // Only an avatar change yields RESULT_OK; nickname and summary edits still return
        // RESULT_CANCELED with an empty intent.
        if (avatarChanged) {
            setResult(Activity.RESULT_OK, intent);
        } else {
            setResult(Activity.RESULT_CANCELED, intent);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These request codes must match the ones used at launch: 1007 for the nickname, 1008 for
        // the summary and 1009 for the avatar.
        switch (requestCode) {
            case 1007:
                handleNickResult(resultCode, data);
                break;
            case 1008:
                handleSummaryResult(resultCode, data);
                break;
            case 1009:
                handleAvatarResult(resultCode, data);
                break;
        }
    }

    ////// Nickname //////

    private void openNickEditor() {
        Intent nickIntent = new Intent(this, SetUserNickActivity.class);
        if (userInfo != null) {
            nickIntent.putExtra("intent_extra_user_nick", userInfo.getUserName());
        }
        startActivityForResult(nickIntent, 1007);
    }

    private void handleNickResult(int resultCode, Intent data) {
        // SetUserNickActivity already sent the new name to the server, so this only updates the
        // label and the cached userInfo, without updateField; an empty name changes nothing.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String nick = data.getStringExtra("intent_extra_user_nick");
            if (!TextUtils.isEmpty(nick)) {
                viewHolder.nickText.setText(nick);
                userInfo.setUserName(nick);
            }
        }
    }

    ////// Summary //////

    private void openSummaryEditor() {
        Intent summaryIntent = new Intent(this, SetUserSummaryActivity.class);
        if (userInfo != null) {
            summaryIntent.putExtra("intent_extra_user_summary", userInfo.getSummary());
        }
        startActivityForResult(summaryIntent, 1008);
    }

    private void handleSummaryResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            // The summary editor does not contact the server itself, so the value, which may be
            // empty, is sent from here.
            String summary = data.getStringExtra("intent_extra_user_summary");
            viewHolder.summaryText.setText(summary);
            updateField("summary", summary);
        }
    }

    ////// Avatar //////

    private void handleAvatarResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            // avatarUrl is the local URI of the cropped file; it is shown at once and sent under
            // the portrait key.
            String avatarUrl = data.getStringExtra("intent_extra_user_avatar");
            if (!TextUtils.isEmpty(avatarUrl)) {
                avatarChanged = true;
                ImageLoaderFacade.displayImage(avatarUrl, viewHolder.avatarView);
                updateField("portrait", avatarUrl);
            }
        }
    }

    ////// Sex //////

    private void openSexDialog() {

        // The dialog is created once and kept, but items, title and a new listener are set on
        // every open.
        if (sexDialog == null) {
            sexDialog = new BIMenuDialog(this);
        }

        String[] items = getResources().getStringArray(R.array.user_sex_string_array_select);
        sexDialog.setItems(items);
        sexDialog.setTitle(R.string.set_user_sex_dialog_title);
        sexDialog.setListener(new SetUserInfoSexListener(this));
        sexDialog.show();
    }


    ////// age //////

    private void openAgeDialog() {

        // Unlike the menu dialogs, a new date dialog is built on each open.
        dateDialog = new BIDateDialog(this);
        String birthString = userInfo.getBirthday();
        if (!TextUtils.isEmpty(birthString)) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            try {
                // The dialog is preset to the stored birthday only when it parses as yyyy-MM-dd;
                // otherwise it opens without a preset date.
                formatter.parse(birthString);

                Calendar c = formatter.getCalendar();
                dateDialog.setDate(c.getTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        dateDialog.setListener(new SetUserInfoBirthdayListener(this));
        dateDialog.show();
    }

    ////// area //////

    private void openAreaDialog() {
        if (areaDialog == null) {
            areaDialog = new BIAreaDialog(this);
        }
        // The stored location is passed in on every open, so the reused dialog starts from the
        // current value.
        areaDialog.setLocation(userInfo.getLocation());
        areaDialog.setAreaListener(new SetUserInfoAreaListener(this));
        areaDialog.show();
    }

    ////// emotion //////

    private void openEmotionDialog() {

        if (emotionDialog == null) {
            emotionDialog = new BIMenuDialog(this);
        }

        String[] items = getResources().getStringArray(R.array.user_emotion_string_select);
        emotionDialog.setItems(items);
        emotionDialog.setTitle(R.string.set_user_emotion_text);
        emotionDialog.setListener(new SetUserInfoEmotionListener(this));
        emotionDialog.show();
    }

    /**
     * Sends a single key-value pair through the presenter, which exists only after loadUserInfo
     * has run for a logged-in user.
     */
    final void updateField(String key, String value) {
        updateData.clear();
        updateData.put(key, value);
        presenter.updateUserInfo(updateData);
    }

    @Override
    protected void onDestroy() {
        // presenter is null when the user was logged out at creation.
        if (presenter != null) {
            presenter.destroy();
        }

        super.onDestroy();
    }
}
