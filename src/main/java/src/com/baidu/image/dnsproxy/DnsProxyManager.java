/*
 * Singleton that decides which substitute host, if any, to use for three service hosts. init
 * builds the cache updater and schedules the switcher operation, which sets the three flags and
 * calls refreshHosts, as cache updates also do. refreshHosts resolves all three hosts at once,
 * accepts the imgapp host only after a signed check request, and hands the hiphotos host to the
 * image loader as an override. It keeps the bdstatic host only if a probe succeeds. The two
 * mappers rewrite URLs with the stored hosts, and network-change events start an asynchronous
 * cache refresh.
 */
package com.baidu.image.dnsproxy;

import android.text.TextUtils;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.event2.BaseEventReceiver;
import com.baidu.image.framework.utils.GsonUtil;
import com.baidu.image.framework.utils.HttpUtil;
import com.baidu.image.imageloader.ImageLoaderFacade;
import com.baidu.image.protocol.ProtocolConverter;
import com.baidu.image.protocol.dnscheck.DnsCheckResponse;
import com.baidu.image.framework.utils.HashUtil;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.framework.network.NetworkType;
import com.baidu.image.framework.utils.NetworkUtil;
import com.baidu.uaq.agent.android.instrumentation.HttpInstrumentation;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class DnsProxyManager extends BaseEventReceiver {


  // -------------------------------------------------------------------------<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
  // BEGIN OF SINGLETON CLASS IMPLEMENTATION

  private static class InstanceHolder {
    /**
     * Created on the first getInstance call; class initialization makes that creation thread-safe.
     */
    private static final DnsProxyManager instance = new DnsProxyManager();
  }

  private DnsProxyManager() {
  }

  public static DnsProxyManager getInstance() {
    return InstanceHolder.instance;
  }

  // END OF SINGLETON CLASS IMPLEMENTATION
  // -------------------------------------------------------------------------<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<

  // general
  private DnsCacheUpdater updater;
  // other
  private String templateUrl;
  // hosts
  private String imgappHost = "";
  /**
   * An empty value means no replacement is applied.
   */
  private String hiphotosHost = "";
  private String bdstaticHost = "";
  // enabled state
  private boolean imgappEnabled = false;
  private boolean hiphotosEnabled = false;
  private boolean bosEnabled = false;
  // host overrides
  private Map<String, String> hostOverrides = Collections.synchronizedMap(new HashMap<String, String>());

  // -------------------------------------------------------------------------
  // General
  // -------------------------------------------------------------------------

  /**
   * Creates the cache updater and schedules the switcher request.
   */
  public void init() {
    // refreshHosts uses updater without a null check, so init must run before any refresh.
    updater = new DnsCacheUpdater(BaiduImageApplication.getInstance(), "imgapp");
    // Deletes the cache file; updateLocalCache queries the whole group whenever no cache file with
    // content exists.
    updater.flushCache();

    // 获取开关配置
    new DnsProxySwitcherOperation().scheduleAfter(5 * 1000);
  }

  // -------------------------------------------------------------------------
  // Switchers
  // -------------------------------------------------------------------------

  public void setImgappEnabled(boolean enabled) {
    imgappEnabled = enabled;
  }

  public void setHiphotosEnabled(boolean enabled) {
    hiphotosEnabled = enabled;
  }

  public void setBosEnabled(boolean enabled) {
    bosEnabled = enabled;
  }

  // -------------------------------------------------------------------------
  // Mappers
  // -------------------------------------------------------------------------

  public String mapImgappHost(String url) {
    // The URL is returned unchanged when it is empty, the switch is off or no verified host is
    // stored; otherwise only the first occurrence is replaced.
    if (!TextUtils.isEmpty(url) && imgappEnabled && !TextUtils.isEmpty(imgappHost)) {
      if (url.contains("api.gallery.example")) {
        return url.replaceFirst("api.gallery.example", imgappHost);
      }
    }
    return url;
  }

  public String mapBdstaticHost(String url) {
    // bdstaticHost is null after a failed probe, and TextUtils.isEmpty treats that as empty, so no
    // rewrite happens.
    if (!TextUtils.isEmpty(url) && bosEnabled && !TextUtils.isEmpty(bdstaticHost)) {
      if (url.contains("assets.gallery-cdn.example")) {
        return url.replaceFirst("assets.gallery-cdn.example", bdstaticHost);
      }
    }
    return url;
  }

  // -------------------------------------------------------------------------
  // Hosts Refreshment
  // -------------------------------------------------------------------------

  /**
   * Get the host names and refresh the host overrides.
   */
  public synchronized void refreshHosts() {
    // Nothing is resolved or changed while all three switches are off.
    if (imgappEnabled || hiphotosEnabled || bosEnabled) {
      // This lookup can block for 500 ms or more while the method's lock is held.
      JSONObject hosts = updater.getDomainNames("api.gallery.example,images.gallery-cdn.example,assets.gallery-cdn.example");
      
      if (imgappEnabled) {
        // Stays "" unless the check passes, so any failure clears imgappHost.
        String result = "";
        try {
          String host = hosts.getString("api.gallery.example");
          String str = "api.gallery.example_" + host;
          // The host is accepted only if the server returns the same MD5 of the salted string.
          String secret = HashUtil.md5("DNS_CHECK_SALT_PLACEHOLDER" + str);
          String url = com.baidu.image.protocol.EServerApi.replaceUrl("http://" + host + "/app/dnscheck");

          Map<String, String> params = new HashMap<String, String>();
          params.put("str", str);
          String param = ProtocolConverter.getCommonParamDataForPost(params);
          // The third argument is the 5000 ms timeout noted on the line.
          HttpUtil.HttpResult httpResult = HttpUtil.postBody(url, param, 5 * 1000); // 5s

          if (httpResult.statusCode == 200 && !TextUtils.isEmpty(httpResult.body)) {
            DnsCheckResponse response = GsonUtil.fromJson(httpResult.body, DnsCheckResponse.class);
            String remoteSecret = response.getData().getStrMd5();
            if (secret.equals(remoteSecret)) {
              result = host;
            }
          }
        } catch (Exception e) {
          Logger.errorWithStack("DnsProxyManager", e);
        }
        imgappHost = result;
      }

      if (hiphotosEnabled) {
        try {
          hiphotosHost = hosts.getString("images.gallery-cdn.example");
          if (!TextUtils.isEmpty(hiphotosHost)) {
            // The image loader receives the map only when an entry is added.
            hostOverrides.put("images.gallery-cdn.example", hiphotosHost);
            ImageLoaderFacade.setHostReplacements(hostOverrides);
          } else {
            hostOverrides.remove("images.gallery-cdn.example");
          }
        } catch (Exception e) {
          Logger.errorWithStack("DnsProxyManager", e);
        }
      } else {
        // Turning the switch off drops every override, not only this host.
        hostOverrides.clear();
      }

      if (bosEnabled) {
        try {
          String host = hosts.getString("assets.gallery-cdn.example");
          // An empty host is stored as is; a non-empty host is kept only if the probe passes and
          // is otherwise replaced by null.
          if (TextUtils.isEmpty(host) || isHostReachable(host)) {
            bdstaticHost = host;
          } else {
            bdstaticHost = null;
          }
        } catch (Exception e) {
          Logger.errorWithStack("DnsProxyManager", e);
        }
      }
    }
  }

  /**
   * Refreshes the local cache when the network changes.
   * 
   * @param networkType The network type.
   */
  protected void onNetworkChanged(NetworkType networkType) {
    // updater is null until init has run, so events before that are ignored.
    if (updater != null) {
      updater.refreshCacheAsync();
    }
  }

  // -------------------------------------------------------------------------
  // Helpers
  // -------------------------------------------------------------------------

  public void setTemplateUrl(String templateUrl) {
    this.templateUrl = templateUrl;
  }

  /**
   * Determine the host is reachable or not.
   * 
   * @param host The specified host name.
   * @return true if the host answers with 200 within 2 seconds.
   */
  private boolean isHostReachable(String host) {
    // Copied into a local so a concurrent setTemplateUrl cannot change the URL during the probe.
    String templateUrl = this.templateUrl;
    if (!TextUtils.isEmpty(templateUrl) && !TextUtils.isEmpty(host)) {
      if (templateUrl.contains("assets.gallery-cdn.example")) {
        String url = templateUrl.replaceFirst("assets.gallery-cdn.example", host);
        HttpURLConnection connection = null;
        try {
          long sendRequestTime = System.nanoTime();
          URL remoteUrl = new URL(url);
          connection = (HttpURLConnection) HttpInstrumentation.openConnection(remoteUrl.openConnection());
          connection.setRequestProperty("Connection", "Close");
          connection.setConnectTimeout(5000); // 连接超时时间
          connection.setReadTimeout(5000);
          connection.setFollowRedirects(true);
          // The request goes to the substitute host but carries the original name in the Host
          // header.
          connection.setRequestProperty("Host", "assets.gallery-cdn.example");
          int status = connection.getResponseCode();
          long receiveReplyTime = System.nanoTime();
          connection.disconnect();
          // Needs status 200 and an answer within 2000 ms; e.g. 200 after 2500 ms returns false.
          return status == 200 &&
              TimeUnit.NANOSECONDS.toMillis(receiveReplyTime - sendRequestTime) <= 2000;
        } catch (Throwable e) {
          // ignore
        } finally {
          if (connection != null) {
            connection.disconnect();
          }
        }
      }
    }
    // Also false when no template is set, the template lacks the host name, or the probe threw.
    return false;
  }

  @Override
  protected void onReceiveEvent(Object intent) {
    // Every received event is cast to NetworkType.
    onNetworkChanged((NetworkType) intent);
  }
}
