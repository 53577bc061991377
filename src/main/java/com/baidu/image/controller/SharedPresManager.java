/*
 * Named getters and setters over the TagIndicatorPrefs store. Each setting maps to a fixed
 * preference key. Keys wrapped in AppPrefs.appendUserId are kept separately for each user, while
 * the other keys are shared by all users on the device. Several pairs read and write the same key
 * under different method names, so changing a key string in one method means changing its partner
 * as well.
 */
package com.baidu.image.controller;

import android.content.Context;

import com.baidu.image.b.AppPrefs;
import com.baidu.image.framework.utils.GsonUtil;
import com.baidu.image.protocol.TagProtocol;
import com.baidu.image.utils.TagIndicatorPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 应用设置项的读写，与TagIndicatorPrefs使用同一份SharedPreferences。
 */
public class SharedPresManager extends TagIndicatorPrefs {

    public SharedPresManager(Context context) {
        // init must run before any get or put, so it is done in the constructor.
        init(context);
    }

    /**
     * Thin aliases over the inherited putString, putAll, remove and removeAll, with the same keys
     * and semantics.
     */
    public void saveString(String key, String value) {
        putString(key, value);
    }

    public void saveAll(HashMap<String, String> values) {
        putAll(values);
    }

    public void removeKey(String key) {
        remove(key);
    }

    public void removeKeys(List<String> keys) {
        removeAll(keys);
    }

    public void setPushUid(String uid) {
        putString("shared_prefs_push_uid", uid);
    }

    public void setPushChannelId(String channelId) {
        putString("shared_prefs_push_channel_id", channelId);
    }

    public void setUnreadNoticeNum(int num) {
        putInt("shared_prefs_unread_notice_num", num);
    }

    public void setPushTitle(String title) {
        setPushUid(title);
    }

    public void setPushMessage(String message) {
        setPushChannelId(message);
    }

    public String getSettingsNotification() {
        return getString("shared_prefs_settings_notification");
    }

    public void setSettingsNotification(String value) {
        putString("shared_prefs_settings_notification", value);
    }

    /**
     * 私信通知开关，默认打开
     */
    public boolean getChatNotificationSwitch() {
        return getBooleanWithDefault("shared_prefs_chat_notification_switch", true);
    }

    public String getSplashConfigKey() {
        return getString("shared_prefs_splash_config_key");
    }

    public void setSplashConfigKey(String key) {
        putString("shared_prefs_splash_config_key", key);
    }

    public long getFaceuLastPopupTime() {
        // Returns 0 when the popup time has never been stored; clearFaceuLastPopupTime brings back
        // this default.
        return getLongWithDefault("shared_prefs_faceu_last_popup_time", 0);
    }

    public void setFaceuLastPopupTime(long day) {
        putLong("shared_prefs_faceu_last_popup_time", day);
    }

    public void clearFaceuLastPopupTime() {
        remove("shared_prefs_faceu_last_popup_time");
    }

    /**
     * 上次展示的人脸位置，未展示过为-1
     */
    public int getFaceuLastShowPosition() {
        return getIntWithDefault("shared_prefs_faceu_last_show_position", -1);
    }

    public void setFaceuLastShowPosition(int position) {
        putInt("shared_prefs_faceu_last_show_position", position);
    }

    public void clearFaceuLastShowPosition() {
        remove("shared_prefs_faceu_last_show_position");
    }

    public String getHotImageTips() {
        return getString("shared_prefs_hot_image_tips");
    }

    public void setHotImageTips(String uid) {
        putString("shared_prefs_hot_image_tips", uid);
    }

    /**
     * 用户保存的频道列表，未保存过为空列表
     */
    public List<TagProtocol> getChannelList() {
        // The key carries the user id, so each account keeps its own channel list.
        String json = getString(AppPrefs.appendUserId("shared_prefs_channel_list"));
        List<TagProtocol> list = new ArrayList<TagProtocol>();
        // An empty stored string, or JSON that parses to null, gives an empty list; for example,
        // "[]" also gives an empty list.
        if (json.length() > 0) {
            TagProtocol[] stored = GsonUtil.fromJson(json, TagProtocol[].class);
            if (stored != null) {
                list.addAll(Arrays.asList(stored));
            }
        }
        return list;
    }

    public void saveChannelList(List<TagProtocol> channels) {
        // The whole list is serialized and replaces the previous list for this user.
        putString(AppPrefs.appendUserId("shared_prefs_channel_list"), GsonUtil.toJson(channels));
    }

    public boolean getAllowReadContact() {
        // Reads the per-user key that setAddressBookAuthorized writes; isAddressBookAuthorized
        // returns the same value.
        return getBoolean(AppPrefs.appendUserId("shared_prefs_allow_read_contact"));
    }

    public boolean isAddressBookAuthorized() {
        return getAllowReadContact();
    }

    public void setAddressBookAuthorized(boolean authorized) {
        putBoolean(AppPrefs.appendUserId("shared_prefs_allow_read_contact"), authorized);
    }

    public long getContactCheckTime() {
        // KEY_CONTACT_UPLOAD_TIME is inherited and not wrapped with the user id, so this value is
        // shared by all users.
        return getLong(KEY_CONTACT_UPLOAD_TIME);
    }

    public void setDownloadPathName(String name) {
        // Stored under a device-wide key and not per user.
        putString("shared_prefs_download_path_name", name);
    }

    public boolean getDiscoverPbHasRealtime() {
        // Per-user flag; setDiscoverPbHasRealtime writes the same key.
        return getBoolean(AppPrefs.appendUserId("shared_prefs_discover_pb_has_realtime"));
    }

    public void setDiscoverPbHasRealtime(boolean value) {
        putBoolean(AppPrefs.appendUserId("shared_prefs_discover_pb_has_realtime"), value);
    }

    public String getPhonebookMobile() {
        // Reads the per-user key that setDiscoverPbLastPhone writes.
        return getString(AppPrefs.appendUserId("shared_prefs_discover_pb_last_phone"));
    }

    public void setDiscoverPbLastPhone(String mobile) {
        putString(AppPrefs.appendUserId("shared_prefs_discover_pb_last_phone"), mobile);
    }

    public long getPhonebookTimestamp() {
        return getLong(AppPrefs.appendUserId("shared_prefs_discover_pb_timestamp"));
    }

    public long getWeiboTimestamp() {
        // Reads the per-user key that setDiscoverWeiboTimestamp writes.
        return getLong(AppPrefs.appendUserId("shared_prefs_discover_weibo_timestamp"));
    }

    public void setDiscoverWeiboTimestamp(long timestamp) {
        putLong(AppPrefs.appendUserId("shared_prefs_discover_weibo_timestamp"), timestamp);
    }
}
