// Stand-in for the WeChat open SDK, which no registry serves under these package names.
// WeChat is never installed here: requests are not sent and no response comes back.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    public abstract int getType();

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }
}
