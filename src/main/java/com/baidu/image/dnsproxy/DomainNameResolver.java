/*
 * Resolves domain names to IP addresses from a local DnsCache filled by the proxy, falling back to
 * the system resolver. The constructor starts a periodic task that refreshes the cache. That task
 * queries the proxy for every cached domain or, when no usable cache file exists, for the whole
 * group. getDomainNames runs the lookup on a separate thread with a 500 ms limit and returns a
 * JSON object mapping each domain to one address. On timeout it answers through the system
 * resolver instead.
 */
package com.baidu.image.dnsproxy;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class DomainNameResolver {
    private Context context;
    private DNSProxyClient proxyClient;
    private DnsCache dnsCache;
    /**
     * Used for the group query when no usable cache file exists.
     */
    private String groupId;

    public DomainNameResolver(Context context, String groupId) {
        this.context = context;
        this.groupId = groupId;
        proxyClient = new DNSProxyClient(this.context);
        dnsCache = DnsCache.getInstance(this.context);
        // 300000 ms is five minutes; the initial delay is 0, so the first update starts at once on
        // the scheduler thread.
        scheduleCacheUpdate(300000);
    }

    /**
     * periodically refreshes the local cache, period in milliseconds
     */
    protected void scheduleCacheUpdate(long period) {

        // The executor is not stored, so nothing in this class cancels the schedule.
        ScheduledThreadPoolExecutor scheduledService = new ScheduledThreadPoolExecutor(1);
        scheduledService.scheduleAtFixedRate(new CacheUpdateTask(), 0, period, TimeUnit.MILLISECONDS);

    }

    protected void updateLocalCache() {
        List<String> localDomains;
        JSONArray resolveResults;
        // An existing non-empty file means refreshing the domains it lists; otherwise the whole
        // group is fetched.
        if (dnsCache.isCacheFileExist() && dnsCache.getCacheFileSize() > 0) {
            localDomains = new ArrayList<String>();
            localDomains = dnsCache.getCachedDomains();
            if (localDomains.size() <= 0) {
                Log.i("DNSProxy", "[updateLocalDNSCache] read nothing from localCache");
                return;
            }
            String domainsString = "";
            // Joins with commas and no trailing comma, e.g. ["a.com","b.com"] gives "a.com,b.com".
            for (int i = 0; i < localDomains.size(); i++) {
                if (i != (localDomains.size() - 1)) {
                    domainsString += localDomains.get(i) + ",";
                } else {
                    domainsString += localDomains.get(i);
                }
            }
            resolveResults = proxyClient.queryDomain(domainsString);
        } else {
            resolveResults = proxyClient.queryGroup(groupId);
        }

        if (resolveResults != null) {
            // A null result instead creates the file, so a later update that finds it empty
            // queries the group again.
            dnsCache.writeCache(resolveResults);
        } else {
            dnsCache.createCacheFile();
        }
    }

    public JSONObject getDomainNames(String domains) {

        // Empty input returns null without starting a thread.
        if (domains.length() == 0)
            return null;
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<String> future = executor.submit(new DomainSearchTask(domains));
        // Shutting down right after submit lets the thread end once the task finishes; the task
        // itself still runs.
        executor.shutdown();
        JSONObject domainsIP = null;
        String jsonString = null;
        try {
            // On timeout the search keeps running in the background and may still update the
            // cache.
            jsonString = future.get(500, TimeUnit.MILLISECONDS);
            domainsIP = new JSONObject(jsonString);
        } catch (java.lang.InterruptedException e) {
            Log.e("DNSProxy", "[getDomainNames] thread getting domain_2_ip was interruped");
        } catch (java.util.concurrent.ExecutionException e) {
            Log.e("DNSProxy", "[getDomainNames] threadpool executor failed.");
        } catch (org.json.JSONException e) {
            Log.e("DNSProxy", "[getDomainNames] translate domain_2_ip string to json failed");
        } catch (TimeoutException timeout) {
            Log.e("DNSProxy", "[getDomainNames] get domain_2_ip json TimeOut.");
            // Falls back to the system resolver on the calling thread; if that is the main thread,
            // the resulting network exception is caught there and the domain itself becomes the
            // value.
            domainsIP = constructDefaultResponse(domains);
        } catch (NullPointerException nopointer) {
            Log.e("DNSProxy", "[getDomainNames] domain_2_ip json null");
            domainsIP = constructDefaultResponse(domains);
        }

        if (domainsIP != null) {
            Log.i("DNSProxy", "[getDomainNames] getDomainNames success, result : " + domainsIP.toString());
        } else {
            Log.i("DNSProxy", "[getDomainNames] getDomainNames returns null.");
        }
        // Null after an interrupt, an execution failure or a JSON error; timeouts and null cases
        // fall back instead.
        return domainsIP;
    }

    public void refreshDnsCache() {
        // Only deletes the file; the next scheduled update then queries the group.
        dnsCache.deleteCacheFile();
    }

    protected JSONObject constructDefaultResponse(String domains) {
        JSONObject defaultResponse = new JSONObject();
        // Each comma-separated entry is resolved on its own, e.g. "a.com,b.com" gives two lookups.
        String[] domainsList = domains.split(",");
        try {
            for (String domain : domainsList) {

                // If resolution fails, the domain string itself is stored as the value.
                String ip = domain;
                try {
                    ip = java.net.InetAddress.getByName(domain).getHostAddress();
                } catch (java.net.UnknownHostException hostException) {
                    Log.e("DNSProxy", "[constructDefaultResponse] DNS resolve err.");
                } catch (android.os.NetworkOnMainThreadException e) {
                    Log.e("DNSProxy", "[constructDefaultResponse] Network unreacheable");
                }

                defaultResponse.put(domain, ip);
            }
        } catch (org.json.JSONException e) {
            Log.e("DNSProxy", "[constructDefaultResponse] JSON error.");
        }
        return defaultResponse;
    }

    /**
     * Scheduled by scheduleCacheUpdate at a fixed rate.
     */
    class CacheUpdateTask implements Runnable {

        @Override
        public void run() {
            updateLocalCache();
            Log.d("DNSProxy", "[PeriodicallyUpdateCacheTask] update local cache.");
        }
    }

    class DomainSearchTask implements Callable {
        private String domains = "";

        @Override
        public Object call() throws Exception {
            return searchDomains();
        }

        public DomainSearchTask(String domains) {
            this.domains = domains;
        }

        public String searchDomains() {
            JSONObject domainsIP = new JSONObject();
            String[] domainsList = domains.split(",");
            // Only true for input made entirely of commas, e.g. ",," splits to an empty array; any
            // other string yields at least one entry.
            if (domainsList.length < 1) {
                return domainsIP.toString();
            }
            try {
                for (String domain : domainsList) {
                    // Uncached domains are resolved by the system resolver on this task's thread.
                    if (!DnsCache.isDomainCached(domain)) {
                        domainsIP.put(domain, constructDefaultResponse(domain).getString(domain));
                    } else {
                        JSONArray responseArray = dnsCache.readCache(domain);
                        if (responseArray != null) {
                            // Only the "ip" of the first cached entry is used.
                            JSONObject ipsetJson = (JSONObject) responseArray.get(0);
                            domainsIP.put(domain, (String) ipsetJson.get("ip"));
                        } else {
                            // A cached domain whose entry cannot be read triggers a synchronous
                            // cache update on this thread, then one re-read. If that re-read is
                            // still null, the exception is caught and the domains collected so far
                            // are returned.
                            updateLocalCache();
                            JSONArray responseArray1 = dnsCache.readCache(domain);
                            JSONObject ipsetJson1 = (JSONObject) responseArray1.get(0);
                            domainsIP.put(domain, (String) ipsetJson1.get("ip"));
                        }
                    }
                }
            } catch (org.json.JSONException e) {
                Log.e("DNSProxy", "[SearchDomainNames] Json parse failed");
            } catch (NullPointerException nullexp) {
                Log.e("DNSProxy", "[SearchDomainNames] search result is empty. ");
            }

            // On a caught exception this holds only the domains resolved before the failure.
            return domainsIP.toString();
        }
    }
}
