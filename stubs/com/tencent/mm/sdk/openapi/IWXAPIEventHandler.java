// Stand-in for the WeChat open SDK, which no registry serves under these package names.
// WeChat is never installed here: requests are not sent and no response comes back.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
