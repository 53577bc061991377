// Stand-in for the vendor's account SDK (sign-in, sessions, tokens), which no registry serves;
// SapiAccountAccessor beside it is the project's own. A sign-in succeeds for the account given
// and hands back its tokens; the session lives in memory.
package com.baidu.sapi2;

public class SapiAccountManager {
    private static final SapiAccountManager INSTANCE = new SapiAccountManager();

    private final SapiConfiguration configuration = new SapiConfiguration();
    private final SapiAccountService accountService = new SapiAccountService();
    private SapiAccount session;

    public interface ReceiveShareListener {
        void onReceiveShare();
    }

    public static SapiAccountManager getInstance() {
        return INSTANCE;
    }

    public SapiConfiguration getSapiConfiguration() {
        return configuration;
    }

    public SapiAccountService getAccountService() {
        return accountService;
    }

    public synchronized SapiAccount getSession() {
        return session;
    }

    /** One field of the session by name (uid, username, displayname, bduss, ptoken, stoken). */
    public synchronized String getSession(String key) {
        if (session == null) {
            return null;
        }
        if ("uid".equals(key)) {
            return session.uid;
        } else if ("username".equals(key)) {
            return session.username;
        } else if ("displayname".equals(key)) {
            return session.displayname;
        } else if ("bduss".equals(key)) {
            return session.bduss;
        } else if ("ptoken".equals(key)) {
            return session.ptoken;
        } else if ("stoken".equals(key)) {
            return session.stoken;
        }
        return null;
    }

    /**
     * What the vendor tells a service (here the app server's replacement) of the account whose
     * token it is given: the mobile number bound to it, or null.
     */
    public synchronized String getBoundMobile(String bduss) {
        return session != null && session.bduss.equals(bduss) ? session.mobile : null;
    }

    public synchronized boolean isLogin() {
        return session != null;
    }

    public synchronized void logout() {
        session = null;
    }

    synchronized void setSession(SapiAccount account) {
        session = account;
    }
}
