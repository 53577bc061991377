/*
 * Uploads a user's profile changes with retries and persistence. A field holding the sentinel
 * string "default_string_for_check" or the int -2046 counts as unset, and for most text fields so
 * does an empty string; unset fields are neither saved nor sent. enqueue saves the set fields into
 * the bundle, and onInit restores them, writing sentinels for missing keys. doWork uploads a
 * parameter list and handles a name conflict either through the user manager or with a toast. It
 * then saves the returned user and posts a UserEntry whose count bits record which fields were
 * sent.
 */
package com.baidu.image.operation;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.framework.operation.OperationMarker;
import com.baidu.image.framework.operation.RetryingPersistenceOperation;
import com.baidu.image.framework.utils.BitmapUtil;
import com.baidu.image.framework.utils.FileUtils;
import com.baidu.image.framework.utils.GsonUtil;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.model.UserEntry;
import com.baidu.image.model.UserInfoDefaults;
import com.baidu.image.model.UserModel;
import com.baidu.image.protocol.LocationProtocol;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.updateuserinfo.UpdateUserInfoRequest;
import com.baidu.image.protocol.updateuserinfo.UpdateUserInfoResponse;
import com.baidu.image.utils.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SetUserInfoOperation extends RetryingPersistenceOperation implements OperationMarker {
    private UserInfoDefaults userInfo;

    /**
     * Defaults to false, so the one-argument constructor takes the toast path on a name conflict.
     */
    private boolean updateLocalCache;

    public SetUserInfoOperation(UserInfoDefaults userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * 是否同步更新user_info表中的数据. true, 当name冲突时, 更新本地表中的新的name和冲突提示字段;
     * false, 展示toast
     */
    public SetUserInfoOperation(UserInfoDefaults userInfo,
            boolean updateLocalCache) {
        this.userInfo = userInfo;
        this.updateLocalCache = updateLocalCache;
    }

    @Override
    protected void enqueue(Bundle params) {
        saveToBundle(params);
        super.enqueue(params);
    }

    /**
     * Writes only the fields that are set, under keys matching the field names. The uid is checked
     * first. If it is empty or the sentinel, nothing is saved, and restoreFromBundle later returns
     * early because it finds no uid.
     */
    private void saveToBundle(Bundle data) {
        if (null == userInfo) {
            return;
        }

        // !!! 使用包含名为"default_string_for_check"的string,或
        // !!! 值为-2046的int值进行默认值
        // !!! 判断时, 将带来大量错误

        if (!remove(userInfo.getUserInfo().getUid())) {
            data.putString("uid", userInfo.getUserInfo().getUid());
        } else {
            return;
        }

        if (!isDefaultInt(userInfo.getUserInfo().getUserType())) {
            data.putInt("userType", userInfo.getUserInfo().getUserType());
        }

        if (!remove(userInfo.getUserInfo().getPortrait())) {
            data.putString("portrait", userInfo.getUserInfo().getPortrait());
        }

        if (!remove(userInfo.getUserInfo().getUserName())) {
            data.putString("userName", userInfo.getUserInfo().getUserName());
        }

        if (!remove(userInfo.getUserInfo().getSex())) {
            data.putString("sex", userInfo.getUserInfo().getSex());
        }

        if (!remove(userInfo.getUserInfo().getBirthday())) {
            data.putString("birthday", userInfo.getUserInfo().getBirthday());
        }

        if (null != userInfo.getUserInfo().getLocation()) {
            data.putParcelable("location", userInfo.getUserInfo().getLocation());
        }

        if (!isDefaultInt(userInfo.getUserInfo().getTypeId())) {
            data.putInt("typeId", userInfo.getUserInfo().getTypeId());
        }

        if (!isDefaultInt(userInfo.getUserInfo().getEmotion())) {
            data.putInt("emotion", userInfo.getUserInfo().getEmotion());
        }

        if (!remove(userInfo.getUserInfo().getTypeName())) {
            data.putString("typeName", userInfo.getUserInfo().getTypeName());
        }

        if (!remove(userInfo.getUserInfo().getSummary())) {
            data.putString("summary", userInfo.getUserInfo().getSummary());
        }

        if (!remove(userInfo.getUserInfo().getTags())) {
            data.putString("tags", userInfo.getUserInfo().getTags());
        }
    }

    @Override
    protected void onInit(Bundle params) {
        restoreFromBundle(params);
        super.onInit(params);
    }

    /**
     * Only sets fields on an existing userInfo. Each missing key is filled with the matching
     * sentinel, so doWork still treats that field as unset. For example, a bundle holding only uid
     * and sex restores the ints as -2046, the location as null and the other strings as the
     * sentinel, and doWork then sends just uid and sex.
     */
    private void restoreFromBundle(Bundle data) {
        if (null == userInfo) {
            return;
        }

        if (null == data.getString("uid")) {
            return;
        }

        userInfo.getUserInfo().setUid(
                data.getString("uid", "default_string_for_check"));

        userInfo.getUserInfo().setUserType(
                data.getInt("userType", -2046));

        userInfo.getUserInfo().setPortrait(
                data.getString("portrait", "default_string_for_check"));

        userInfo.getUserInfo().setUserName(
                data.getString("userName", "default_string_for_check"));

        userInfo.getUserInfo().setSex(
                data.getString("sex", "default_string_for_check"));

        userInfo.getUserInfo().setBirthday(
                data.getString("birthday", "default_string_for_check"));

        userInfo.getUserInfo().setLocation(data.<LocationProtocol> getParcelable("location"));

        userInfo.getUserInfo().setTypeId(
                data.getInt("typeId", -2046));

        userInfo.getUserInfo().setEmotion(
                data.getInt("emotion", -2046));

        userInfo.getUserInfo().setTypeName(
                data.getString("typeName", "default_string_for_check"));

        userInfo.getUserInfo().setSummary(
                data.getString("summary", "default_string_for_check"));
        userInfo.getUserInfo().setTags(
                data.getString("tags", "default_string_for_check"));
    }

    private String formatLocation(LocationProtocol location) {
        return GsonUtil.toJson(location);
    }

    @Override
    protected boolean doWork() {

        List<Pair<String, Object>>
                params = new ArrayList<Pair<String, Object>>();

        // Without a usable uid the upload is not attempted, and the operation fails without
        // calling onResponse.
        if (remove(userInfo.getUserInfo().getUid())) {
            Logger.operationLog("UpdateUserInfoRequest params error, can not get uid.");
            return false;
        } else {
            params.add(new Pair<String, Object>("uid", userInfo
                    .getUserInfo().getUid()));
        }

        if (!isDefaultInt(userInfo.getUserInfo().getUserType())) {
            params.add(new Pair<String, Object>("userType", userInfo
                    .getUserInfo().getUserType()));
        }

        // Bit set recording which of these fields are sent: 1 userName, 2 portrait, 4 summary, 8
        // sex, 0x10 tags. A change of name and tags gives 1 | 0x10 = 17, which reaches listeners
        // in the posted UserEntry.
        int count = 0;

        if (!remove(userInfo.getUserInfo().getUserName())) {
            params.add(new Pair<String, Object>("userName", userInfo
                    .getUserInfo().getUserName()));
            count = count | 1;
        }

        // GIF portraits are sent as the original file. Other images are shrunk to a thumbnail
        // first, and the original path is used if compression returns null.
        if (!remove(userInfo.getUserInfo().getPortrait())) {
            File file = null;
            if (!FileUtils.isGifFile(userInfo.getUserInfo().getPortrait())) {
                file = BitmapUtil
                        .compressToThumbnail(userInfo.getUserInfo().getPortrait());
            }
            if (file == null) {
                file = new File(userInfo.getUserInfo().getPortrait());
            }
            params.add(new Pair<String, Object>("portrait", file));
            count = count | 2;
        }

        if (!remove(userInfo.getUserInfo().getSex())) {
            params.add(new Pair<String, Object>("sex", userInfo
                    .getUserInfo().getSex()));
            count = count | 8;
        }

        if (!isDefaultInt(userInfo.getUserInfo().getTypeId())) {
            params.add(new Pair<String, Object>("typeId", userInfo
                    .getUserInfo().getTypeId()));
        }

        if (!isDefaultInt(userInfo.getUserInfo().getEmotion())) {
            params.add(new Pair<String, Object>("emotion", userInfo
                    .getUserInfo().getEmotion()));
        }

        if (!remove(userInfo.getUserInfo().getTypeName())) {
            params.add(new Pair<String, Object>("typeName", userInfo
                    .getUserInfo().getTypeName()));
        }

        if (!remove(userInfo.getUserInfo().getBirthday())) {
            params.add(new Pair<String, Object>("birthday", userInfo
                    .getUserInfo().getBirthday()));
        }

        if (null != userInfo.getUserInfo().getLocation()) {
            params.add(new Pair<String, Object>("location", formatLocation(userInfo.getUserInfo().getLocation())));
        }

        // Unlike the other text fields, the summary is tested only against the sentinel, so an
        // empty summary is still sent and sets bit 4.
        if (!isDefaultString(userInfo.getUserInfo().getSummary())) {
            params.add(new Pair<String, Object>("summary", userInfo.getUserInfo()
                    .getSummary()));
            count = count | 4;
        }

        if (!remove(userInfo.getUserInfo().getTags())) {
            params.add(new Pair<String, Object>("tags", userInfo
                    .getUserInfo().getTags()));
            count = count | 0x10;
        }

        UpdateUserInfoRequest request = new UpdateUserInfoRequest();
        UpdateUserInfoResponse response = new UpdateUserInfoResponse();
        // The response starts at code -1. If the upload throws, the finally block still delivers a
        // failed response and skips the success steps.
        response.setCode(-1);

        try {
            ProtocolWrapper<UpdateUserInfoResponse> uploader =
                    new ProtocolWrapper<UpdateUserInfoResponse>();
            response = uploader.upload(request, params, maxRetryTimes());
        } catch (Exception e) {
            Logger.errorWithStack(SetUserInfoOperation.class.getSimpleName(),
                    e);
            e.printStackTrace();
        } finally {
            // This block runs whether or not the upload threw. A name conflict of 1 either stores
            // the conflict flag and suggested name through the user manager or posts a toast,
            // depending on updateLocalCache.
            if (null != response && null != response.getData()) {
                if (response.getData().getNameConflict() == 1) {
                    if (this.updateLocalCache) {
                        BaiduImageApplication.getInstance().getUserManager()
                                .setLoginState(response.getData().getNameConflict());
                        BaiduImageApplication.getInstance().getUserManager()
                                .setExtraKeys(response.getData().getSuggestionName());
                    } else {
                        UiUtils.postShowToast(R.string.update_user_info_tip);
                    }
                }
            }
            onResponse(response);
            // onResponse has already run for every outcome. Only code 0 then replaces the saved
            // user with the returned data and posts a UserEntry carrying the code, message, data
            // and count bits.
            if (response.getCode() == 0) {
                if (null != response.getData()) {
                    UserModel userModel = new UserModel(response.getData());
                    BaiduImageApplication.getInstance().getUserManager()
                            .saveUser(userModel);
                }
                UserEntry userEntry = new UserEntry(response.getCode(),
                        response.getMsg());
                userEntry.setUserInfo(response.getData());
                userEntry.setCount(count);
                postEvent(userEntry);
            }
        }
        // enqueue is called with the inherited params bundle, so saveToBundle writes the current
        // fields into it before the base class handles it.
        enqueue(this.params);
        return response.getCode() == 0;
    }

    /**
     * Treats null, empty and the sentinel string alike as unset. It only tests the value and
     * changes nothing.
     */
    private boolean remove(String content) {
        return TextUtils.isEmpty(content)
                || content.equals("default_string_for_check");
    }

    private boolean isDefaultString(String content) {
        return content.equals("default_string_for_check");
    }

    /**
     * -2046 is the same int that restoreFromBundle writes for missing keys.
     */
    private boolean isDefaultInt(int value) {
        return value == -2046;
    }

    @Override
    public String getTag() {
        return SetUserInfoOperation.class.getSimpleName();
    }
}
