/*
 * Callback that picks the login route once the mode config is known. Either vendor mode turns the
 * push status off, updates the service state and starts that vendor's push. Otherwise the login
 * type is checked and stored in preferences for types 0 and 1. It is then reported to stats when
 * the stats level is positive and passed to LoginManager.login.
 */
package com.baidu.android.pushservice;

import android.content.Context;

import com.baidu.android.pushservice.logging.Logger;
import com.baidu.android.pushservice.stats.StatsReporter;
import com.baidu.android.pushservice.util.PreferenceUtils;

final class LoginAction implements com.baidu.android.pushservice.config.ModeConfig.Callback {

    final Context context;
    final int loginType;
    final String loginValue;

    LoginAction(Context context, int loginType, String loginValue) {
        this.context = context;
        this.loginType = loginType;
        this.loginValue = loginValue;
    }

    @Override
    public void execute() {
        boolean hw = com.baidu.android.pushservice.config.ModeConfig.isHuaweiMode(context);
        boolean xm = com.baidu.android.pushservice.config.ModeConfig.isXiaomiMode(context);
        // The first vendor check wins if both modes report true.
        if(hw) {
            com.baidu.android.pushservice.logging.Log.debug("PushManager", "****curMode == ModeConfig.MODE_I_HW****");
            PushSettings.setStatus(context, false);
            com.baidu.android.pushservice.util.PushUtils.updateServiceState(context, true, false);
            ThirdPartyPush.startHuaweiPush(context);
        } else if(xm) {
            com.baidu.android.pushservice.logging.Log.debug("PushManager", "****curMode == ModeConfig.MODE_I_XM****");
            PushSettings.setStatus(context, false);
            com.baidu.android.pushservice.util.PushUtils.updateServiceState(context, true, false);
            ThirdPartyPush.startXiaomiPush(context);
        } else {
            Logger.info("PushManager", new StringBuilder().append("login type = ").append(loginType).toString(), context.getApplicationContext());
            // Types 0 and 1 use the same two keys, so a later login overwrites the stored type and
            // value.
            boolean flag = loginType == 1;
            if(flag) {
                PreferenceUtils.putInt(context, "com.baidu.android.pushservice.PushManager.LOGIN_TYPE", 1);
                PreferenceUtils.putString(context, "com.baidu.android.pushservice.PushManager.LONGIN_VALUE", loginValue);
            } else if(loginType == 0) {
                PreferenceUtils.putInt(context, "com.baidu.android.pushservice.PushManager.LOGIN_TYPE", 0);
                PreferenceUtils.putString(context, "com.baidu.android.pushservice.PushManager.LONGIN_VALUE", loginValue);
            } else if((loginType == 3) || (loginType == 4)) {
                // These login types are not stored, only logged
                com.baidu.android.pushservice.logging.Log.debug("PushManager", "loginType=" + loginType);
            } else {
                // Any type other than 0, 1, 3 or 4 is rejected: stats get code -1 with an empty
                // value, and no login happens.
                Logger.error("PushManager", "Wrong login type, please check!", context.getApplicationContext());
                if(PushSettings.getStatsLevel() > 0)
                    StatsReporter.report(context, "039901", -1, "");
                return;
            }
            // Reached for types 0, 1, 3 and 4; e.g. type 3 skips storage but still reports code 2
            // with the value and logs in.
            if(PushSettings.getStatsLevel() > 0)
                StatsReporter.report(context, "039901", 2, loginValue);
            LoginManager.login(context, loginType, loginValue);
        }
    }
}
