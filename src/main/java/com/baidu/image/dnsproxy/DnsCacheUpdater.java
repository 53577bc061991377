/*
 * Keeps an on-disk domain-to-IP cache up to date and answers lookups for comma-separated domain
 * lists. The constructor starts a one-thread scheduled executor that runs PeriodicUpdateTask at
 * once and then every five minutes, and refreshCacheAsync queues one more run on that same thread.
 * updateLocalCache asks the proxy client either for the domains already cached or, when no cache
 * file with content exists, for the whole group. It then writes the answer and asks
 * DnsProxyManager to refresh its hosts. getDomainNames runs a DomainResolveTask on a separate
 * thread, waits at most 500 ms, and on timeout falls back to system resolution from
 * constructDefaultResponse.
 */
package com.baidu.image.dnsproxy;

import android.content.Context;
import android.os.NetworkOnMainThreadException;
import android.util.Log;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DnsCacheUpdater {

   /**
    * With a single worker thread, periodic and on-demand updates run one after another and never
    * overlap.
    */
   private ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
   private Context context;
   private DNSProxyClient client;
   private DnsCache localCache;

   private String groupId;
   /**
    * Guard so schedule registers the periodic task only once per instance; a later call with a
    * different interval is ignored.
    */
   private boolean scheduled = false;

   public DnsCacheUpdater(Context context, String groupId) {
      this.context = context;
      this.groupId = groupId;
      client = new DNSProxyClient(this.context);
      localCache = DnsCache.getInstance(this.context);
      // 5 * 60 * 1000 = 300000 ms between runs, and the initial delay of 0 starts the first update
      // right away.
      schedule(5 * 60 * 1000L);
   }

   protected void schedule(long timeInterval) {
      if (!scheduled) {
         scheduled = true;
         executor.scheduleAtFixedRate(new PeriodicUpdateTask(), 0, timeInterval, TimeUnit.MILLISECONDS);
      }
   }

   protected void updateLocalCache() {
      JSONArray domainInfos;
      // With a non-empty cache file only the domains already cached are refreshed; otherwise the
      // full domain set of groupId is fetched.
      if (localCache.isCacheFileExist() && localCache.getCacheFileSize() > 0) {
         List<String> domainNames = new ArrayList<String>();
         domainNames = localCache.getCachedDomains();
         if (domainNames.size() <= 0) {
            Log.i("DNSProxy", "[updateLocalDNSCache] read nothing from localCache");
            return;
         }
         String domain = "";
         // Joins the names with commas and no trailing separator, e.g. ["a","b"] becomes "a,b".
         for (int index = 0; index < domainNames.size(); index++) {
            if (index != domainNames.size() - 1) {
               domain += domainNames.get(index) + ",";
            } else {
               domain += domainNames.get(index);
            }
         }
         domainInfos = client.queryDomain(domain);
      } else {
         domainInfos = client.queryGroup(groupId);
      }
      // A null answer, from a failed request or a reply without a "data" array, leaves existing
      // entries untouched and only calls createCacheFile.
      if (domainInfos != null) {
         localCache.writeCache(domainInfos);
         // The write and the reread must happen before refreshHosts, because refreshHosts resolves
         // through this cache via getDomainNames.
         localCache.readCachedDomainList();

         DnsProxyManager.getInstance().refreshHosts();
      }
      else {
         localCache.createCacheFile();
      }
   }

   public void refreshCacheAsync() {
      if (executor != null) {
         // Runs on the same single thread, so it waits behind any update already in progress.
         executor.execute(new PeriodicUpdateTask());
      }
   }

   /**
    * Returns a domain-to-IP JSON object. The result is null for empty input, interruption, task
    * failure or an unparsable string. A timeout or NullPointerException instead resolves every
    * domain through system DNS.
    */
   public JSONObject getDomainNames(String domainNames) {
      JSONObject result = null;
      if(domainNames.length() == 0)
         return result;
      ExecutorService threadPool = Executors.newSingleThreadExecutor();
      DomainResolveTask resolveTask = new DomainResolveTask(domainNames);
      Future<String> resolveResult = threadPool.submit(resolveTask);
      // shutdown accepts no further tasks but lets the submitted one finish, even after this
      // method has stopped waiting for it.
      threadPool.shutdown();
      try {
         // The 500 ms limit also covers any cache update the task triggers while it runs.
         String domain_2_ip = resolveResult.get(500, TimeUnit.MILLISECONDS);
         result = new JSONObject(domain_2_ip);
      } catch (InterruptedException e) {
         Log.e("DNSProxy", "[getDomainNames] thread getting domain_2_ip was interruped");
      } catch (ExecutionException e) {
         Log.e("DNSProxy", "[getDomainNames] threadpool executor failed.");
      } catch (JSONException e) {
         Log.e("DNSProxy", "[getDomainNames] translate domain_2_ip string to json failed");
      } catch (TimeoutException e) {
         // 超时容灾，使用系统解析
         Log.e("DNSProxy", "[getDomainNames] get domain_2_ip json TimeOut.");
         result = constructDefaultResponse(domainNames);
      } catch (NullPointerException e) {
         // 结果为空，同样使用系统解析
         Log.e("DNSProxy", "[getDomainNames] domain_2_ip json null");
         result = constructDefaultResponse(domainNames);
      }
      if (result != null) {
         Log.i("DNSProxy", "[getDomainNames] getDomainNames success, result : " + result.toString());
      } else {
         Log.i("DNSProxy", "[getDomainNames] getDomainNames returns null.");
      }
      return result;
   }

   public void flushCache() {
      localCache.deleteCacheFile();
   }

   /**
    * Splits on commas and resolves each name with InetAddress. A name that fails maps to itself,
    * e.g. an unresolvable "a.b" gives {"a.b":"a.b"}. NetworkOnMainThreadException is also caught,
    * so a call from the Android main thread gets the same fallback. A JSONException stops the loop
    * and returns the entries added so far.
    */
   protected JSONObject constructDefaultResponse(String domainNames) {
      JSONObject result = new JSONObject();
      String[] domains = domainNames.split(",");
      try {
         for (String domain : domains) {
            String ip;
            try {
               InetAddress addr = InetAddress.getByName(domain);
               ip = addr.getHostAddress();
            } catch (UnknownHostException e) {
               Log.e("DNSProxy", "[constructDefaultResponse] DNS resolve err.");
               ip = domain;
            } catch (NetworkOnMainThreadException e) {
               Log.e("DNSProxy", "[constructDefaultResponse] Network unreacheable");
               ip = domain;
            }
            result.put(domain, ip);
         }
      } catch (JSONException e) {
         Log.e("DNSProxy", "[constructDefaultResponse] JSON error.");
      }
      return result;
   }

   /**
    * 执行查询调度
    * 没有域名时，返回空结果
    * 需缓存的域名，从缓存拿，拿不到则更新缓存后再读取
    * 其他域名，本地解析
    */
   class DomainResolveTask implements Callable {

      private String domains = "";

      public DomainResolveTask(String domainNames) {
         domains = domainNames;
      }

      public String resolve() {
         JSONObject domain_2_ip = new JSONObject();
         // An input made only of commas, e.g. ",", splits to an empty array and yields "{}".
         String[] domains_arr = domains.split(",");
         if (domains_arr.length < 1)
            return domain_2_ip.toString();
         try {
            for (int i = 0; i < domains_arr.length; i++) {
               String domain = domains_arr[i];
               // Domains on the cached list are served from the cache; all other names go straight
               // to system resolution.
               if (DnsCache.isDomainCached(domain)) {
                  // 若在缓存中，则从缓存获取
                  JSONArray domainInfo = localCache.readCache(domain);
                  String ip;
                  if (domainInfo != null) {
                     // Only the "ip" of the first entry in the domain's array is used.
                     JSONObject info = (JSONObject) domainInfo.get(0);
                     ip = (String) info.get("ip");
                  } else {
                     // 没有从缓存取到，则先更新缓存，再读取
                     updateLocalCache();
                     domainInfo = localCache.readCache(domain);
                     if (domainInfo != null) {
                        ip = (String) ((JSONObject) domainInfo.get(0)).get("ip");
                     } else {
                        // If the domain is still missing after the update, system resolution
                        // supplies the IP.
                        ip = constructDefaultResponse(domain).getString(domain);
                     }
                  }
                  domain_2_ip.put(domain, ip);
               } else {
                  // 是不需要缓存的域名，执行系统解析
                  String ip = constructDefaultResponse(domain).getString(domain);
                  domain_2_ip.put(domain, ip);
               }
            }
         } catch (JSONException e) {
            // A JSON or null error ends the loop, so domains processed before it stay in the
            // result and the later ones are missing.
            Log.e("DNSProxy", "[SearchDomainNames] Json parse failed");
         } catch (NullPointerException e) {
            Log.e("DNSProxy", "[SearchDomainNames] search result is empty. ");
         }
         return domain_2_ip.toString();
      }

      @Override
      public Object call() throws Exception {
         return resolve();
      }
   }

   /**
    * 更新本地缓存
    */
   class PeriodicUpdateTask implements Runnable {
      @Override
      public void run() {
         // Both the scheduled runs and refreshCacheAsync end up here.
         updateLocalCache();
         Log.d("DNSProxy", "[PeriodicallyUpdateCacheTask] update local cache.");
      }
   }

}
