/*
 * Fetches three feature switches from the server as a delayed operation, passes them to
 * DnsProxyManager and then asks it to refresh its hosts. A switch is on only when its response
 * field equals "1". A non-success code leaves the earlier switch values as they were.
 */
package com.baidu.image.dnsproxy;

import com.baidu.image.framework.operation.DelayedOperation;
import com.baidu.image.protocol.EProtocolCode;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.appdns.AppDnsRequest;
import com.baidu.image.protocol.appdns.AppDnsResponse;

public class DnsProxySwitcherOperation extends DelayedOperation {

  @Override
  public String getKey() {
    return "DnsProxyGetSwitcherOperation";
  }

  @Override
  protected boolean doWork() {
    ProtocolWrapper<AppDnsResponse> wrapper = new ProtocolWrapper<AppDnsResponse>();
    AppDnsResponse response = wrapper.send(new AppDnsRequest());
    if (response.getCode() == EProtocolCode.Success.getCode()) {
      DnsProxyManager manager = DnsProxyManager.getInstance();
      manager.setImgappEnabled("1".equals(response.getData().getImgapp()));
      manager.setHiphotosEnabled("1".equals(response.getData().getHiphotos()));
      manager.setBosEnabled("1".equals(response.getData().getBos()));
      manager.refreshHosts();
    }
    // Reports true whether or not the request succeeded.
    return true;
  }

}
