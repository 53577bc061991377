/*
 * Keeps the signed-in user's profile in TagIndicatorPrefs under "user.*" string keys and rebuilds
 * a UserInfoProtocol from them on demand; wealth is held separately in the data manager's wealth
 * cache. saveUserInfo writes the full profile, logs into chat for normal users and switches the
 * data manager to the current uid. logout removes the account keys and push prefs, then switches
 * data and logs out of chat. getUserInfo caches the built object until TagIndicatorPrefs reports a
 * different user-write count, and the save paths rebuild it directly through syncUserInfo. Without
 * a stored uid, the device ID is used as the uid.
 */
package com.baidu.image.nav;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.b.AppPrefs;
import com.baidu.image.cache.WealthCache;
import com.baidu.image.framework.core.FrameworkManager;
import com.baidu.image.framework.utils.DeviceInfoUtil;
import com.baidu.image.framework.utils.GsonUtil;
import com.baidu.image.model.WealthModel;
import com.baidu.image.presenter.UserInfoPresenter;
import com.baidu.image.protocol.LocationProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.WealthProtocol;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.utils.TagIndicatorPrefs;
import com.baidu.image.utils.UiUtils;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.GetUserInfoCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 管理和维护用户信息
 */
public class UserManager {
    /**
     * Guard behind tryBeginRefresh and resetRefreshing; it is a plain field with no
     * synchronization.
     */
    private boolean refreshing = false;
    private TagIndicatorPrefs prefs;
    private UserInfoProtocol userInfo;
    private String uid;
    /**
     * Created on the first initPushService call and reused by later calls.
     */
    private UserInfoPresenter pushService;

    private UserManager() {
        prefs = BaiduImageApplication.getInstance().getPreferences();
    }

    private static UserManager instance;

    /**
     * One per Application: a new Application (as each test under Robolectric makes) brings new
     * preferences, and the user is read from those. The application instance must already exist.
     */
    public static synchronized UserManager getInstance() {
        if (instance == null || instance.prefs != BaiduImageApplication.getInstance().getPreferences()) {
            instance = new UserManager();
        }
        return instance;
    }

    public interface UserStateListener {
        void onSuccess();

        void onError(UserError error);

        public enum UserError {
            NetworkError,
            ForbiddenUser,
            Unknown
        }
    }

    public void saveUserInfo(UserInfoProtocol userInfo) {
        // Setting uid before the save means getCurrentUid below finds it equal to the stored
        // user.uid and returns it without rebuilding.
        uid = userInfo.getUid();
        saveFullUserInfo(userInfo);
        // isNormalUser reads the user.userType just written by saveFullUserInfo, so the check
        // applies to this user.
        if (isNormalUser()) {
            BaiduImageApplication.getInstance().getChatManager().login(uid, userInfo.getHiToken());
        }

        BaiduImageApplication.getInstance().getDataManager().switchUser(getCurrentUid());
    }

    public boolean isNormalUser() {
        String userType = prefs.getString("user.userType");
        // Only the stored string "1" counts; a missing or any other value gives false.
        return "1".equals(userType);
    }

    public void initPushService() {
        if (pushService == null) {
            // This local uid is the device ID, not the account uid, and it shadows the field.
            String uid = DeviceInfoUtil.getDeviceId(BaiduImageApplication.getInstance());
            pushService = new UserInfoPresenter(uid, 0);
        }

        pushService.load();
    }

    public void logout() {

        SapiAccountManager.getInstance().logout(); // 退出百度账号
        List<String> clearKeys = new ArrayList<>();
        clearKeys.add("user.uid");
        clearKeys.add("user.portrait");
        clearKeys.add("user.sex");
        clearKeys.add("user.summary");
        clearKeys.add("user.status");
        clearKeys.add("user.name");
        clearKeys.add("user.tags");
        clearKeys.add("user.typeName");
        clearKeys.add("user.mobile");
        clearKeys.add("user.typeId");
        clearKeys.add("user.userType");
        clearKeys.add("user.longVideo");
        clearKeys.add("user.urlUpload");
        // Removes the account keys in one call.
        prefs.removeAll(clearKeys);
        clearPushPrefs();
        // With user.uid gone, getCurrentUid sees a mismatch with the old cached uid and re-derives
        // it through getUserInfo, whose rebuilt profile uses the device ID.
        BaiduImageApplication.getInstance().getDataManager().switchUser(getCurrentUid());
        AppPrefs.clearLoginSkip();
        BaiduImageApplication.getInstance().getChatManager().logout();

        // Clearing the cached fields forces the next getCurrentUid or getUserInfo to rebuild from
        // prefs.
        uid = null;
        userInfo = null;
    }

    /**
     * Push values are overwritten with an empty string and zero rather than removed.
     */
    private void clearPushPrefs(){
        TagIndicatorPrefs prefs = BaiduImageApplication.getInstance().getPreferences();
        prefs.putString("shared_prefs_push_uid", "");
        prefs.putString("shared_prefs_push_channel_id", "");
        prefs.putInt("shared_prefs_unread_notice_num", 0);
    }

    /**
     * 已登录即存有账号uid；未登录时getUserInfo用设备ID作为uid
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(prefs.getString("user.uid"));
    }

    /**
     * 是否有百度账号登录会话
     */
    public boolean hasAccount() {
        return SapiAccountManager.getInstance().getSession() != null;
    }

    public static boolean isCurrentUser(String uid) {
        // While logged out, getCurrentUid yields the device ID, so passing the device ID also
        // matches.
        return uid != null && getInstance().getCurrentUid().equals(uid);
    }

    public static boolean isCurrentUser(UserInfoProtocol userInfo) {
        return userInfo != null && getInstance().getCurrentUid().equals(userInfo.getUid());
    }

    public boolean isSwitchingAccount() {
        return false;
    }

    public boolean isAutoLoginEnabled() {
        return true;
    }

    public void resetRefreshing() {
        refreshing = false;
    }

    /**
     * Returns whether a refresh was already under way: the first call sets the flag and returns
     * false, and later calls return true until resetRefreshing.
     */
    public boolean tryBeginRefresh() {
        if (!refreshing) {
            refreshing = true;
            return false;
        }
        return true;
    }

    /**
     * Numbers are stored as decimal strings and read back through readIntPref; location is stored
     * as Gson JSON, or an empty string when absent.
     */
    private void saveFullUserInfo(UserInfoProtocol userInfo) {
        HashMap<String, String> values = new HashMap<>();
        values.put("user.uid", userInfo.getUid());
        values.put("user.portrait", userInfo.getPortrait());
        values.put("user.sex", String.valueOf(userInfo.getSex()));
        values.put("user.status", String.valueOf(userInfo.getStatus()));
        values.put("user.summary", userInfo.getSummary());
        values.put("user.name", userInfo.getUserName());
        values.put("user.typeName", userInfo.getTypeName());
        values.put("user.mobile", userInfo.getMobile());
        values.put("user.typeId", String.valueOf(userInfo.getTypeId()));
        values.put("user.userType", String.valueOf(userInfo.getUserType()));
        values.put("user.tags", userInfo.getTags());
        values.put("user.age", userInfo.getBirthday());
        values.put("user.emotion", userInfo.getEmotion() + "");
        values.put("user.appuid", userInfo.getAppuid());
        values.put("user.abtest", userInfo.getDetailAbtest() + "");
        LocationProtocol locProtocol = userInfo.getLocation();
        values.put("user.location",
                locProtocol != null ? GsonUtil.toJson(locProtocol) : "");

        // Wealth goes to the wealth cache, not prefs. The rebuild inside saveWealth runs before
        // putAll, so it still sees the old prefs.
        saveWealth(userInfo.getWealth());
        values.put("user.longVideo",  String.valueOf(userInfo.getLongVideo()));
        values.put("user.urlUpload",  String.valueOf(userInfo.getUrlUpload()));

        prefs.putAll(values);
        // Rebuilt after putAll so the cached profile reflects the values just written.
        syncUserInfo();
    }

    /**
     * Unlike the full save, this leaves uid, status, type, mobile, abtest, longVideo and urlUpload
     * as they are stored.
     */
    public void saveBasicUserInfo(UserInfoProtocol userInfo) {
        HashMap<String, String> values = new HashMap<>();
        values.put("user.portrait", userInfo.getPortrait());
        values.put("user.sex", String.valueOf(userInfo.getSex()));
        values.put("user.summary", userInfo.getSummary());
        values.put("user.name", userInfo.getUserName());
        values.put("user.tags", userInfo.getTags());
        values.put("user.age", userInfo.getBirthday());
        values.put("user.emotion", userInfo.getEmotion() + "");
        values.put("user.appuid", userInfo.getAppuid());
        LocationProtocol locProtocol = userInfo.getLocation();
        values.put("user.location",
                locProtocol != null ? GsonUtil.toJson(locProtocol) : "");

        saveWealth(userInfo.getWealth());
        prefs.putAll(values);
        syncUserInfo();
    }

    /**
     * The TagIndicatorPrefs user-write count recorded when getUserInfo last built userInfo; a
     * different current count means the stored user changed since then.
     */
    private int userWrites;

    public UserInfoProtocol getUserInfo() {
        // controller.UserManager登录、退出或保存资料后存储的用户已变，重新读取
        if (null == userInfo || userWrites != TagIndicatorPrefs.getUserWrites()) {
            userInfo = buildUserInfo();
            userWrites = TagIndicatorPrefs.getUserWrites();
        }

        return userInfo;
    }

    // 当前的uid，取不到用户信息时返回-1
    public String getCurrentUid() {
        String uid = prefs.getString("user.uid");
        // Recomputed when no uid is cached or it differs from the stored user.uid. While logged
        // out the stored value is empty, so this branch runs on every call and returns the device
        // ID from the profile.
        if (TextUtils.isEmpty(this.uid) || !this.uid.equals(uid)) {
            UserInfoProtocol protocol = getUserInfo();
            if (null != protocol) {
                this.uid = protocol.getUid();
            } else {
                this.uid = "-1";
            }
        }

        return this.uid;
    }

    public void setUserStatus(int status) {
        prefs.putString("user.status", String.valueOf(status));
        // Prefs are written first, and the object from getUserInfo is updated too in case it is
        // the cached instance built before the write.
        getUserInfo().setStatus(status);
    }

    public void setMobile(String mobile) {
        prefs.putString("user.mobile", mobile);
        getUserInfo().setMobile(mobile);
    }

    public boolean isForbidden() {
        return checkForbidden(true);
    }

    /**
     * Status 2 or 3 counts as forbidden and shows a toast only when needToast is set. A missing or
     * non-numeric status makes Integer.valueOf throw; status is then reset to 0 in prefs and in
     * the cached profile, and the method reports not forbidden. For example "3" gives true, while
     * "abc" stores "0" and gives false.
     */
    public boolean checkForbidden(boolean needToast) {
        String statusStr = prefs.getString("user.status");
        int status = 0;

        boolean isForbidden = false;
        try {
            status = Integer.valueOf(statusStr);
            Context context = BaiduImageApplication.getInstance();

            if (status == 2 || status == 3) {
                if (needToast) {
                    UiUtils.showToast(context,
                            context.getString(R.string.str_user_forbidden));
                }
                isForbidden = true;
            }
        } catch (Exception e) {
            prefs.putString("user.status", String.valueOf(0));
            getUserInfo().setStatus(0);
        }

        return isForbidden;
    }

    /**
     * With no session or account service, nothing is sent and the callback is never called. The
     * account manager's lookup also hands the session to the app's requests as their cookie.
     */
    public void fetchUserInfo(GetUserInfoCallback callback) {
        BaiduImageApplication.getInstance().getUserManager().fetchUserInfo(callback);
    }

    /**
     * A null wealth is ignored. An existing WealthModel is reused, so only its protocol is
     * replaced.
     */
    public void saveWealth(WealthProtocol wealth) {
        if (wealth != null) {
            WealthCache cache = BaiduImageApplication.getInstance().getDataManager().getWealthDb();
            WealthModel model = cache.getWealth();
            if (model == null) {
                model = new WealthModel();
            }
            model.setProtocol(wealth);
            cache.saveWealth(model);
            syncUserInfo();
        }
    }

    /**
     * Example: a cached diamond count of 5 with addDiamonds(3) becomes 8. When there is no model
     * or no protocol, a fresh protocol holds just 3. A negative argument subtracts, and int
     * overflow wraps.
     */
    public void addDiamonds(int diamonds) {
        WealthCache cache = BaiduImageApplication.getInstance().getDataManager().getWealthDb();
        WealthModel model = cache.getWealth();
        if (model == null) {
            model = new WealthModel();
            WealthProtocol wealth = new WealthProtocol();
            wealth.setDiamond(diamonds);
            model.setProtocol(wealth);
        } else {
            if (model.getProtocol() == null) {
                WealthProtocol wealth = new WealthProtocol();
                wealth.setDiamond(diamonds);
                model.setProtocol(wealth);
            } else {
                int d = model.getProtocol().getDiamond() + diamonds;
                model.getProtocol().setDiamond(d);
            }
        }
        // Saved before the profile rebuild so buildUserInfo reads the new count from the cache.
        cache.saveWealth(model);
        syncUserInfo();
        FrameworkManager.getInstance().getSettings().post(model);
    }

    private void syncUserInfo() {
        userInfo = buildUserInfo();
    }

    /**
     * Always returns a new object, never null; each field comes from prefs, and a missing uid
     * becomes the device ID.
     */
    private UserInfoProtocol buildUserInfo() {
        UserInfoProtocol userInfo = new UserInfoProtocol();

        String uid = prefs.getString("user.uid");
        /*未登录时用设备ID作为uid*/
        if(TextUtils.isEmpty(uid)){
            uid = DeviceInfoUtil.getDeviceId(BaiduImageApplication.getInstance());
        }

        userInfo.setUid(uid);

        userInfo.setUserName(prefs.getString("user.name"));
        userInfo.setPortrait(prefs.getString("user.portrait"));
        userInfo.setTypeName(prefs.getString("user.typeName"));
        userInfo.setMobile(prefs.getString("user.mobile"));
        userInfo.setTags(prefs.getString("user.tags"));
        userInfo.setBirthday(prefs.getString("user.age"));
        userInfo.setAppuid(prefs.getString("user.appuid"));

        String abtest = prefs.getString("user.abtest");
        // An empty stored value parses as 0.
        userInfo.setDetailAbtest(Integer
                .parseInt(TextUtils.isEmpty(abtest) ? "0" : abtest));

        String emotion = prefs.getString("user.emotion");
        if (!TextUtils.isEmpty(emotion)) {
            // A bad emotion value is only logged, and the profile keeps its default emotion.
            try {
                userInfo.setEmotion(Integer.valueOf(emotion));
            } catch (Exception e) {
                Logger.errorToFile("UserManager",
                        "Error type emotion: " + emotion);
            }
        }

        String locStr = prefs.getString("user.location");
        if (!TextUtils.isEmpty(locStr)) {
            LocationProtocol locProtocol = GsonUtil.fromJson(locStr,
                    LocationProtocol.class);
            userInfo.setLocation(locProtocol);
        }

        // Sex is stored with String.valueOf and read back as that string.
        userInfo.setSex(prefs.getString("user.sex"));

        userInfo.setTypeId(readIntPref(prefs, "user.typeId", 0));

        userInfo.setUserType(readIntPref(prefs, "user.userType", 0));

        userInfo.setStatus(readIntPref(prefs, "user.status", 0));

        userInfo.setSummary(prefs.getString("user.summary"));

        WealthModel model = BaiduImageApplication.getInstance().getDataManager().getWealthDb()
                .getWealth();
        if (model != null) {
            userInfo.setWealth(model.getProtocol());
        }
        userInfo.setLongVideo(readIntPref(prefs, "user.longVideo", 0));
        userInfo.setUrlUpload(readIntPref(prefs, "user.urlUpload", 0));

        return userInfo;
    }

    /**
     * Parses a stored decimal value. On a missing or non-numeric value it logs, writes the default
     * back so the next read parses cleanly, and returns the default. For example, "x" under
     * user.typeId is logged, replaced by "0", and 0 is returned.
     */
    private static int readIntPref(TagIndicatorPrefs prefs, String key,
                                   int defaultValue) {
        String content = prefs.getString(key);
        int result = defaultValue;
        try {
            result = Integer.valueOf(content);
        } catch (Exception e) {
            Logger.errorToFile("UserManager", "Error key: " + key + "content:"
                    + content);
            prefs.putString(key, String.valueOf(defaultValue));
        }
        return result;
    }
}
