/*
 * Rewrites image URLs to a host resolved through the DNS proxy, but only while switched on and
 * verified. start creates the resolver, clears its cache and schedules DnsSwitchOperation, which
 * sets the enabled flag and calls refreshResolvedHost. That method resolves the image host and
 * checks the result against a hash endpoint on that host. It stores the host only when the hash
 * matches. rewriteUrl substitutes the stored host only while enabled and non-empty.
 */
package com.baidu.image.dnsproxy;

import android.text.TextUtils;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.utils.HashUtil;
import com.baidu.image.framework.utils.GsonUtil;
import com.baidu.image.framework.utils.HttpUtil;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.protocol.dnscheck.DnsCheckResponse;

import org.json.JSONObject;

public class DnsProxyManager {

    private DomainNameResolver domainResolver;
    /**
     * Empty means no verified host, and rewriteUrl then returns URLs unchanged.
     */
    private String resolvedHost = "";
    /**
     * Stays false until DnsSwitchOperation reports the switch on.
     */
    private boolean enabled = false;

    public void start() {
        domainResolver = new DomainNameResolver(BaiduImageApplication.getInstance(), "imgapp");
        // Deleting the cache file makes the resolver's next update query the whole group.
        domainResolver.refreshDnsCache();
        new DnsSwitchOperation().scheduleAfter(5000);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String rewriteUrl(String url) {
        if (enabled && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(resolvedHost)
                && url.contains("pictures.example")) {
            // Only the first occurrence of the image host is replaced; the rest of the URL is
            // kept.
            return url.replaceFirst("pictures.example", resolvedHost);
        } else {
            return url;
        }
    }

    /**
     * synchronized, so concurrent refreshes run one after another.
     */
    public synchronized void refreshResolvedHost() {
        if (enabled) {
            try {
                // A null result leads to an exception caught below, which clears resolvedHost.
                JSONObject response = domainResolver.getDomainNames("imgapp.pictures.example");
                String host = response.getString("imgapp.pictures.example");
                String params = "imgapp.pictures.example_" + host;
                // The expected value is the MD5 of a fixed salt prefix plus params; the check
                // endpoint must return the same hash.
                String strMD5 = HashUtil.md5("DNS_CHECK_SALT_PLACEHOLDER" + params);
                // The check goes to the resolved host itself, so a matching reply shows that host
                // serves the endpoint.
                String url = "http://" + host + "/app/dnscheck?str=" + params;
                HttpUtil.HttpResult result = HttpUtil.get(url, 5000);
                if (result.statusCode == 200 && !TextUtils.isEmpty(result.body) &&
                        strMD5.equals(GsonUtil.fromJson(result.body, DnsCheckResponse.class).getData().getStrMd5())) {
                    resolvedHost = host;
                    // Success is the only early return; a non-200 status, an empty body, a hash
                    // mismatch or an exception all fall through to clear the host.
                    return;
                }
            } catch (Exception e) {
                Logger.errorWithStack("DnsProxyManager", e);
            }
            resolvedHost = "";
        }
    }

}
