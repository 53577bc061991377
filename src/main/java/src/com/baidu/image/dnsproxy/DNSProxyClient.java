/*
 * Sends HTTP GET queries to a randomly chosen DNS proxy server and returns the "data" array of its
 * JSON reply. queryDomain and queryGroup build the path. httpRequest runs an HttpGetTask on a new
 * single thread and waits with a timeout. HttpGetTask picks the server when it is constructed and
 * reads the response body.
 */
package com.baidu.image.dnsproxy;

import android.content.Context;
import android.util.Log;

import com.baidu.image.protocol.EServerApi;
import com.baidu.image.protocol.ProtocolConverter;
import com.baidu.image.utils.RandomUtils;
import com.baidu.uaq.agent.android.instrumentation.HttpInstrumentation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DNSProxyClient {
   private static final String TAG = "DNSProxyClient";

   /**
    * Length in seconds of each wait for the request's result in httpRequest.
    */
   private static int timeoutSeconds = 2;
   /**
    * Number of extra waits allowed after the first one fails by timeout or parse error.
    */
   private static int retryCount = 1;

   private static final String[] serverIps = new String[]{
         "203.0.113.1",
         "203.0.113.2",
         "203.0.113.3",
         "203.0.113.4",
         "203.0.113.5",
         "203.0.113.6",
         "203.0.113.7"
   };

   private Context context;

   public DNSProxyClient(Context context) {
      this.context = context;
   }

   protected String getDnsProxyServer() {
      int index = RandomUtils.nextRandom(serverIps.length);
      String server = EServerApi.replaceUrl("http://" + serverIps[index] + "/app/dns");
      Log.d(TAG, "[getDNSProxyServer] DNSProxyServer : " + server);
      return server;
   }

   /**
    * The domain list is appended to the query as given. The method returns null for empty input, a
    * failed request, or a reply without a "data" array.
    */
   public JSONArray queryDomain(String domains) {
      JSONArray result = null;
      if (domains.length() == 0) return result;
      String url = "/domains/resolve?domains=" + domains;
      Log.d(TAG, "[queryDomain] url : " + url);
      try {
         JSONObject response = httpRequest(url);
         result = response.getJSONArray("data");
      } catch (JSONException e) {
         Log.e(TAG, "[queryDomain] parse query result err.");
      } catch (NullPointerException e) {
         Log.e(TAG, "[queryDomain] query result is null");
      }
      if (result != null) {
         Log.d(TAG, "[queryDomain] query result : " + result.toString());
      } else {
         Log.d(TAG, "[queryDomain] query result is null");
      }
      return result;
   }

   public JSONArray queryGroup(String gid) {
      JSONArray result = null;
      // Same rules as queryDomain, but the lookup is by group id.
      if (gid.length() == 0) return result;
      String url = "/group_domains/resolve?gid=" + gid;
      Log.d(TAG, "[queryGID] url : " + url);
      try {
         JSONObject response = httpRequest(url);
         result = response.getJSONArray("data");
      } catch (JSONException e) {
         Log.e(TAG, "[queryGID] parse query result err.");
      } catch (NullPointerException e) {
         Log.e(TAG, "[queryGID] query result is null");
      }
      if (result != null) {
         Log.d(TAG, "[queryGID] query result : " + result.toString());
      } else {
         Log.d(TAG, "[queryGID] query result is null");
      }
      return result;
   }

   public JSONObject httpRequest(String url) {
      JSONObject answer = null;
      HttpGetTask dnsProxyRequest = new HttpGetTask(url);
      ExecutorService threadPool = Executors.newSingleThreadExecutor();
      // The request is submitted only once; the retry loop waits again on the same Future and
      // never sends a second request.
      Future<String> result = threadPool.submit(dnsProxyRequest);

      int retry = 0;
      while (true) {
         String response = "";
         try {
            // Trace with retryCount 1: timeout, retry 0 < 1 becomes 1, a second 2 s wait times
            // out, 1 < 1 fails and the loop breaks, for about 4 s in total.
            response = result.get(timeoutSeconds, TimeUnit.SECONDS);
            answer = new JSONObject(response);
            break;
         } catch (InterruptedException e) {
            Log.e(TAG, "[httpRequest] http request has been interrupted.");
            break;
         } catch (ExecutionException e) {
            Log.e(TAG, "[httpRequest] http request execute failed.");
            break;
         } catch (JSONException e) {
            // After a parse failure the Future is already done, so the next get returns the same
            // string and fails again until the retries run out.
            Log.e(TAG, "[httpRequest] response parse JSON failed.");
         } catch (NullPointerException e) {
            Log.e(TAG, "[httpRequest] response container empty json");
         } catch (TimeoutException e) {
            Log.e(TAG, "[httpRequest] request timeout " + retry + "times");
         }
         if (retry < retryCount) {
            retry++;
         } else {
            break;
         }
      }
      // shutdown does not stop a request that is still running after the waits time out.
      threadPool.shutdown();
      if (answer != null) {
         Log.i(TAG, "[httpRequest] request success : " + answer.toString());
      } else {
         Log.i(TAG, "[httpRequest] request success, but respnse null");
      }
      return answer;
   }

   class HttpGetTask implements Callable {
      private String url = "";

      public HttpGetTask(String urlContent) {
         // 随机选择一个 DNS 代理服务器
         String server = getDnsProxyServer();
         // The path already holds a "?", so the common parameters are appended with "&" as further
         // query parameters.
         url = server + urlContent + "&" + ProtocolConverter.getCommonParameters();
      }

      public String request() {
         String answer = "";
         HttpURLConnection connection = null;
         try {
            URL remoteUrl = new URL(url);
            connection = (HttpURLConnection) HttpInstrumentation.openConnection(remoteUrl.openConnection());
            connection.setDoOutput(true);
            connection.setDoInput(true);

            // A non-200 status yields "", which JSONObject cannot parse, so httpRequest returns
            // null.
            if (connection.getResponseCode() == 200) {
               InputStreamReader inputStreamReader = new InputStreamReader(connection.getInputStream());
               BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
               String tmpLine;
               answer = "";
               while ((tmpLine = bufferedReader.readLine()) != null) {
                  // Lines are joined without separators, which keeps a JSON body intact.
                  answer += tmpLine;
               }
               bufferedReader.close();
               Log.i(TAG, "[DNSProxyRequest] DNSProxyServer response : " + answer);
            } else {
               answer = "";
            }
         } catch (MalformedURLException e) {
            Log.e(TAG, "[DNSProxyRequest] MalformedURLException happens.");
         } catch (IOException e) {
            Log.e(TAG, "[MalformedURLException] IOException happens.");
         } finally {
            if (connection != null) {
               // Runs on both success and failure, so each connection is released.
               connection.disconnect();
            }
         }
         return answer;
      }

      @Override
      public Object call() throws Exception {
         return request();
      }
   }

}
