// Stand-in for the vendor's account SDK (sign-in, sessions, tokens), which no registry serves;
// SapiAccountAccessor beside it is the project's own. A sign-in succeeds for the account given
// and hands back its tokens; the session lives in memory.
package com.baidu.sapi2.share;

import com.baidu.sapi2.SapiAccount;

/** Reads and writes the fields an account shares with other apps of the vendor. */
public abstract class ShareAccountAccessor {

    protected abstract String getFirstShareField(SapiAccount account);

    protected abstract void setFirstShareField(SapiAccount account, String value);

    protected abstract String getSecondShareField(SapiAccount account);

    protected abstract void setSecondShareField(SapiAccount account, String value);

    protected abstract String getThirdShareField(SapiAccount account);

    protected abstract void setThirdShareField(SapiAccount account, String value);

    protected abstract void mergeAccount(SapiAccount target, SapiAccount source);
}
