/*
 * Delayed operation that fetches a remote switch and turns the DNS proxy manager on or off. When
 * the code is not -1 and the data's imgapp value is "1", it enables the manager and immediately
 * refreshes the verified host. Any other response disables the manager.
 */
package com.baidu.image.dnsproxy;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.operation.DelayedOperation;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.appdns.AppDnsRequest;
import com.baidu.image.protocol.appdns.AppDnsResponse;

public class DnsSwitchOperation extends DelayedOperation {
    @Override
    protected boolean doWork() {
        ProtocolWrapper<AppDnsResponse> wrapper = new ProtocolWrapper<>();
        AppDnsResponse response = wrapper.send(new AppDnsRequest());
        // "1".equals is null-safe, so a missing imgapp value counts as off.
        if (response.getCode() != -1 && response.getData() != null && "1".equals(response.getData().getImgapp())) {
            BaiduImageApplication.getInstance().getDnsProxyManager().setEnabled(true);
            BaiduImageApplication.getInstance().getDnsProxyManager().refreshResolvedHost();
        } else {
            BaiduImageApplication.getInstance().getDnsProxyManager().setEnabled(false);
        }
        // Returns true in both branches.
        return true;
    }

    @Override
    public String getTag() {
        return "DnsProxyGetSwitcherOperation";
    }
}
