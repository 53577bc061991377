// Stand-in for the vendor's account SDK (sign-in, sessions, tokens), which no registry serves;
// SapiAccountAccessor beside it is the project's own. A sign-in succeeds for the account given
// and hands back its tokens; the session lives in memory.
package com.baidu.sapi2;

/** Hears how a sign-in call ended. */
public interface SapiCallBack {
    void onSuccess(SapiAccount account);

    void onFailure(int resultCode, String resultMsg);
}
