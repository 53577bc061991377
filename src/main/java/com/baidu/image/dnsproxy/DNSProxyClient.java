/*
 * Queries a DNS proxy server over HTTP for domain resolutions. queryDomains and queryGroupDomains
 * build a path with a query string and pass it to httpRequest. httpRequest runs a DNSProxyRequest
 * on a fresh single-thread executor and waits with a timeout; the request prefixes the path with a
 * server address chosen by DNSProxyServer and returns the raw body. httpRequest parses that body
 * as a JSON object, and the query methods return its "data" array. Failures at every stage are
 * logged and turned into null rather than thrown.
 */
package com.baidu.image.dnsproxy;

import android.content.Context;
import android.util.Log;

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
    /**
     * Seconds httpRequest waits for the background request on each pass of its wait loop.
     */
    private static int requestTimeout = 2; // 2 seconds
    /**
     * Compared by equality in the httpRequest loop; with the value 1 the same future is waited on
     * at most twice.
     */
    private static int maxRetries = 1;
    private Context context;

    public DNSProxyClient(Context context) {
        this.context = context;
    }

    /**
     * get the address of the DNS proxy server
     *
     * @return server ip
     */
    protected String getProxyServerIp() {

        // A new DNSProxyServer is built per call, so the subscriber lookup and operator detection
        // run again and an address is picked at random each time.
        String dnsProxyServer = new DNSProxyServer(context).getServerIp();

        Log.d("DNSProxyClient", "[getDNSProxyServer] DNSProxyServer : " + dnsProxyServer);
        return dnsProxyServer;
    }

    /**
     * batch get domains
     *
     * @param domains comma separated domain names
     * @return resolve results, or null
     */
    public JSONArray queryDomains(String domains) {
        JSONArray queryDomainsResult = null;
        // Empty input returns null without any request.
        if (domains.length() == 0) {
            return queryDomainsResult;
        }
        // The list is appended unencoded, e.g. "a.com,b.com" gives
        // "/domains/resolve?domains=a.com,b.com".
        String url = "/domains/resolve?domains=" + domains;
        Log.d("DNSProxyClient", "[queryDomain] url : " + url);
        try {
            // httpRequest returns null on any failure, so this call then raises
            // NullPointerException, caught below; a response without a "data" array raises
            // JSONException instead.
            queryDomainsResult = httpRequest(url).getJSONArray("data");
        } catch (JSONException e) {
            Log.e("DNSProxyClient", "[queryDomain] parse query result err.");
        } catch (NullPointerException nullE) {
            Log.e("DNSProxyClient", "[queryDomain] query result is null");
        }
        if (queryDomainsResult != null) {
            Log.d("DNSProxyClient", "[queryDomain] query result : " + queryDomainsResult.toString());
        } else {
            Log.d("DNSProxyClient", "[queryDomain] query result is null");
        }
        return queryDomainsResult;
    }

    /**
     * batch get group domains
     *
     * @param groupId group id
     * @return domains json array
     */
    public JSONArray queryGroupDomains(String groupId) {
        JSONArray queryGIDResult = null;
        // As in queryDomains, an empty id returns null with no request made.
        if (groupId.length() == 0) {
            return queryGIDResult;
        }
        String url = "/group_domains/resolve?gid=" + groupId;
        Log.d("DNSProxyClient", "[queryGID] url : " + url);
        try {
            // Same failure paths as queryDomains: a null response or a missing "data" array ends
            // in null.
            queryGIDResult = httpRequest(url).getJSONArray("data");
        } catch (JSONException e) {
            Log.e("DNSProxyClient", "[queryGID] parse query result err.");
        } catch (NullPointerException nullE) {
            Log.e("DNSProxyClient", "[queryGID] query result is null");
        }
        if (queryGIDResult != null) {
            Log.d("DNSProxyClient", "[queryGID] query result : " + queryGIDResult.toString());
        } else {
            Log.d("DNSProxyClient", "[queryGID] query result is null");
        }
        return queryGIDResult;
    }

    /**
     * http request according to url
     *
     * @param url append path
     * @return response json
     */
    public JSONObject httpRequest(String url) {
        int numberOfRetries = 0;
        JSONObject jsonObject = null;
        // A new executor per call; it is shut down after the wait loop so its worker thread can
        // end once the request finishes.
        ExecutorService executor = Executors.newSingleThreadExecutor();

        // The DNSProxyRequest constructor runs here on the calling thread, so server selection
        // happens before the background task starts.
        Future<String> future = executor.submit(new DNSProxyRequest(url));

        // wait once more only after a timeout
        boolean timedOut;
        // Each pass waits on the same future; no new request is sent. With maxRetries 1, a first
        // timeout sets the count to 1 and the loop waits again. A second timeout makes it 2 and
        // ends the loop with a null result, so the worst case is about two waits of
        // requestTimeout.
        do {
            timedOut = false;
            try {
                String responseString = future.get(requestTimeout, TimeUnit.SECONDS);
                // fetchResponse returns "" on a non-200 status or an I/O failure, and parsing ""
                // throws JSONException, so those cases end as null.
                jsonObject = new JSONObject(responseString);
            } catch (InterruptedException e) {
                Log.e("DNSProxyClient", "[httpRequest] http request has been interrupted.");
            } catch (ExecutionException e) {
                Log.e("DNSProxyClient", "[httpRequest] http request execute failed.");
            } catch (JSONException e) {
                Log.e("DNSProxyClient", "[httpRequest] response parse JSON failed.");
            } catch (NullPointerException nullE) {
                Log.e("DNSProxyClient", "[httpRequest] response container empty json");
            } catch (TimeoutException e1) {
                timedOut = true;
                numberOfRetries += 1;
                Log.e("DNSProxyClient", "[httpRequest] request timeout " + numberOfRetries + "times");
            }
        } while (timedOut && numberOfRetries == maxRetries);
        // shutdown does not cancel the task; a request still running after the timeouts continues
        // in the background until it ends.
        executor.shutdown();

        if (jsonObject != null) {
            Log.i("DNSProxyClient", "[httpRequest] request success : " + jsonObject.toString());
        } else {
            Log.i("DNSProxyClient", "[httpRequest] request success, but respnse null");
        }
        return jsonObject;
    }

    /**
     * One instance is created per httpRequest call; its full URL is fixed at construction.
     */
    class DNSProxyRequest implements Callable {
        private String url = "";

        @Override
        public Object call() throws Exception {
            return fetchResponse();
        }

        public DNSProxyRequest(String url) {
            this.url = "http://" + getProxyServerIp() + url;
        }

        public String fetchResponse() {
            String content = "";
            HttpURLConnection conn = null;
            try {
                // The connection is passed through an instrumentation wrapper before it is used.
                conn = (HttpURLConnection) HttpInstrumentation.openConnection((new URL(this.url)).openConnection());
                int responseCode = conn.getResponseCode();
                // Only a 200 status reads the body; any other status leaves content empty, which
                // httpRequest then fails to parse.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStreamReader in = new InputStreamReader(conn.getInputStream());
                    BufferedReader bufferedReader = new BufferedReader(in);
                    String line;

                    while ((line = bufferedReader.readLine()) != null) {
                        // Lines are joined without separators; for JSON this is harmless because
                        // newlines between tokens are only whitespace.
                        content += line;
                    }
                    bufferedReader.close();
                    Log.i("DNSProxyClient", "[DNSProxyRequest] DNSProxyServer response : " + content);
                }
            } catch (MalformedURLException e) {
                Log.e("DNSProxyClient", "[DNSProxyRequest] MalformedURLException happens.");
            } catch (IOException e) {
                Log.e("DNSProxyClient", "[MalformedURLException] IOException happens.");
            } finally {
                if (conn != null) {
                    // Runs whether or not the read succeeded.
                    conn.disconnect();
                }
            }
            // Never null; "" when the status was not 200 or an exception was caught.
            return content;
        }
    }

}
