/*
 * Sends a user's edited profile fields to the server and redraws the page's profile texts from the
 * data the server returns. updateUserInfo wraps a copy of the fields in an UpdateUserInfoOperation
 * bound to this presenter and runs it. The UpdateUserInfoResponse arrives as an event in onEvent,
 * which either shows a network error toast or fills the view holder's sex, emotion, summary, area
 * and age texts.
 */
package com.baidu.image.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.image.R;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.model.UserHelper;
import com.baidu.image.operation.UpdateUserInfoOperation;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.updateuserinfo.UpdateUserInfoResponse;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.UserInfoViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 资料设置页presenter: 提交改动的字段, 成功后用服务器返回的资料刷新页面
 */
public class UserInfoEditPresenter extends EventSubscriber<UpdateUserInfoResponse> {

    /**
     * Used both for the error toast and for the age suffix string.
     */
    private final Activity activity;
    private final UserInfoViewHolder viewHolder;

    public UserInfoEditPresenter(Activity activity, UserInfoViewHolder viewHolder,
            UserInfoProtocol userInfo) {
        this.activity = activity;
        this.viewHolder = viewHolder;
    }

    /**
     * The caller reuses its map, so the fields are copied before the request runs.
     */
    public void updateUserInfo(Map<String, String> fields) {
        UpdateUserInfoOperation operation = new UpdateUserInfoOperation(
                new HashMap<String, String>(fields));
        operation.bindRequester(this);
        operation.execute();
    }

    @Override
    protected void onEvent(UpdateUserInfoResponse response) {
        // A null reply, a non-zero code or a reply without data all count as failure, and nothing
        // in the view holder changes then.
        if (response == null || response.getCode() != 0 || response.getData() == null) {
            UiUtils.showNetErrorToast(activity);
            return;
        }
        UserInfoProtocol userInfo = response.getData();
        viewHolder.sexText.setText(UserHelper.getSexText(userInfo));
        viewHolder.emotionText.setText(UserHelper.getEmotionText(userInfo));
        viewHolder.summaryText.setText(userInfo.getSummary());
        // Without a location, the area text keeps whatever it showed before.
        if (userInfo.getLocation() != null) {
            viewHolder.areaText.setText(userInfo.getLocation().getCity());
        }
        if (!TextUtils.isEmpty(userInfo.getBirthday())) {
            try {
                Calendar born = Calendar.getInstance();
                born.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(userInfo.getBirthday()));
                Calendar now = Calendar.getInstance();
                // Age is the year difference, less one if this year's birthday is still ahead. For
                // example, years 34 apart with a birth month of 8 and a current month of 3 gives
                // 33. Calendar.MONTH counts from 0, but both sides of the comparison use it alike.
                int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
                if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                        || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                        && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
                    age--;
                }
                // A birthday after today gives a negative age, which is not shown.
                if (age >= 0) {
                    viewHolder.ageText.setText(age + activity.getString(R.string.update_user_info_age));
                }
            } catch (ParseException e) {
                // an unreadable birthday leaves the age shown
            }
        }
    }
}
