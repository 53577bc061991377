/*
 * Fetches the DNS proxy switch flags from the server, copies them onto the application-wide DNS
 * proxy, then has the proxy refresh its hosts.
 */
package com.baidu.image.dnsproxy;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.operation.BaseOperation;
import com.baidu.image.protocol.EProtocolCode;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.appdns.AppDnsRequest;
import com.baidu.image.protocol.appdns.AppDnsResponse;

/**
 * 获取DNS代理开关状态
 */
public class DnsSwitcherOperation extends BaseOperation {
    @Override
    protected boolean execute() {
        ProtocolWrapper<AppDnsResponse> wrapper = new ProtocolWrapper<AppDnsResponse>();
        AppDnsRequest request = new AppDnsRequest();
        AppDnsResponse response = wrapper.send(request);

        // Only a success code changes the proxy; for any other code the current flags and hosts
        // are left as they were.
        if (response.getCode() == EProtocolCode.Success.getCode()) {
        	// Only the exact string "1" enables a switch; "0", null or any other value disables
        	// it.
        	if ("1".equals(response.getData().getImgapp()))
        		BaiduImageApplication.getInstance().getDnsProxy().setImgappEnabled(true);
        	else
        		BaiduImageApplication.getInstance().getDnsProxy().setImgappEnabled(false);
        	if ("1".equals(response.getData().getHiphotos()))
        		BaiduImageApplication.getInstance().getDnsProxy().setHiphotosEnabled(true);
        	else
        		BaiduImageApplication.getInstance().getDnsProxy().setHiphotosEnabled(false);
        	// Refresh runs after both flags are set, so it sees the new state of each.
        	BaiduImageApplication.getInstance().getDnsProxy().refreshHosts();
        }
        // Reports true whatever code the server returned.
        return true;
    }

    @Override
    public String getName() {
        return "DnsProxyGetSwitcherOperation";
    }
}
