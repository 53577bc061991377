// Stand-in for the vendor's sign-in SDK start-up entry (name as the app calls it), which no
// registry serves. It configures nothing; no account service is available here.
package com.baidu.passport;

import android.content.Context;

public class a_2 {
    public static void a(Context context, String tpl, String appId, String appKey, String wechatAppId) {
    }
}
