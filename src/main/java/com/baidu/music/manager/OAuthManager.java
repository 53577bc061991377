/*
 * Process-wide holder for the public OAuth token. getInstance keeps one instance bound to an
 * application context. validate reports the seconds the stored token has left, and authorize asks
 * OAuthHelper for a client-credentials token using SDKEngine's credentials.
 */
package com.baidu.music.manager;

import android.content.Context;

import com.baidu.music.SDKEngine;
import com.baidu.music.interfaces.OAuthInterface;
import com.baidu.music.oauth.OAuthHelper;

/**
 * 公共 token 的授权管理。token 由 OAuthHelper 保存在 SharedPreferences 中。
 */
public class OAuthManager {
    private static OAuthManager instance;
    private final Context mContext;

    private OAuthManager(Context context) {
        // Keeping the application context avoids holding on to an Activity. The given context is
        // used only when it has none.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized OAuthManager getInstance(Context context) {
        if (instance == null) {
            // Only the first caller's context is kept; contexts passed later are ignored.
            instance = new OAuthManager(context);
        }
        return instance;
    }

    /**
     * 公共 token 剩余的有效秒数，没有或已过期时小于等于 0
     */
    public long validate() {
        return OAuthHelper.validate(mContext, OAuthHelper.PUBLIC_AUTHORITY);
    }

    /**
     * 用 SDKEngine 的 appkey、secret、scope 在后台申请公共 token，结束后回调 listener
     */
    public void authorize(OAuthInterface.onAuthorizeFinishListener listener) {
        SDKEngine engine = SDKEngine.getInstance();
        OAuthHelper.requestClientCredentialsToken(mContext, engine.getAppkey(), engine.getSecretKey(),
                engine.getScope(), listener);
    }
}
