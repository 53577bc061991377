// Stand-in for the WeChat open SDK, which no registry serves under these package names.
// WeChat is never installed here: requests are not sent and no response comes back.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();

    public boolean checkArgs() {
        return true;
    }
}
