// Stand-in for the vendor's account SDK (sign-in, sessions, tokens), which no registry serves;
// SapiAccountAccessor beside it is the project's own. A sign-in succeeds for the account given
// and hands back its tokens; the session lives in memory.
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.SapiResult;

public abstract class GetTplStokenCallback {

    public void onStart() {
    }

    public void onFinish() {
    }

    public abstract void onSuccess(SapiResult result);

    public abstract void onFailure(SapiResult result);
}
