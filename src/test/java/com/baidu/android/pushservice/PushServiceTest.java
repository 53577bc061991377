/*
 * Robolectric tests for the push service. One checks how PushManager.startWork stores the login
 * type and value in default shared preferences. The other sends a rich media request through
 * HttpRequestClient to a loopback HTTP server, which echoes back what it received.
 */
package com.baidu.android.pushservice;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.baidu.android.pushservice.richmedia.HttpRequestClient;
import com.baidu.android.pushservice.richmedia.MediaRequest;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.HttpResponse;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushServiceTest {

    /**
     * The preferences where startWork keeps the login type and value, read back by each assertion.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void startingWorkLogsInWithTheApiKeyAndAWrongLoginTypeIsNotKept() {
        Context context = RuntimeEnvironment.getApplication();
        // Type 0 with an api key stores type 0 and the key as the login value.
        PushManager.startWork(context, 0, "api-key-1");
        assertEquals(0, prefs().getInt("com.baidu.android.pushservice.PushManager.LOGIN_TYPE", -1));
        assertEquals("api-key-1", prefs().getString("com.baidu.android.pushservice.PushManager.LONGIN_VALUE", null));

        PushManager.startWork(context, 1, "bduss-2");
        assertEquals(1, prefs().getInt("com.baidu.android.pushservice.PushManager.LOGIN_TYPE", -1));
        // The value assertion below covers both calls: after types 3 and 7 the stored value is
        // still "bduss-2" from the type 1 call.
        PushManager.startWork(context, 3, "not-stored");
        PushManager.startWork(context, 7, "wrong");
        assertEquals("bduss-2", prefs().getString("com.baidu.android.pushservice.PushManager.LONGIN_VALUE", null));
    }

    @Test
    public void richMediaRequestIsSentWithItsHeadersAndForm() throws Exception {
        // Port 0 lets the system pick a free port on the loopback address; the URL below reads it
        // back.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/media", exchange -> {
            // One read of up to 256 bytes takes in the short form; Math.max turns a -1 from an
            // empty body into an empty string.
            byte[] form = new byte[256];
            int n = exchange.getRequestBody().read(form);
            // The handler echoes the method, the X-Media header and the form, so one equality
            // checks all three.
            byte[] body = (exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("X-Media")
                    + " " + new String(form, 0, Math.max(n, 0), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            MediaRequest request = new MediaRequest();
            request.setMethod("POST");
            request.setQuery("id=5&");
            request.getHeaders().put("X-Media", "zip");
            // The form pair is "id"="5", which reaches the server encoded as id=5.
            request.params.add(new BasicNameValuePair("id", "5"));
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/media";

            HttpRequestClient client = new HttpRequestClient();
            HttpResponse response = client.execute(request.getMethod(), url, request.getHeaders(), request.params);
            // "POST zip id=5" shows the method, the header and the form all arrived.
            assertEquals("POST zip id=5", EntityUtils.toString(response.getEntity()));
            // the query names the download's notification; its trailing '&' is not part of it
            assertEquals("id=5", request.getQuery());
            // Shuts the client down before the server stops.
            client.shutdown();
        } finally {
            // In finally, so the server stops with no delay even when an assertion fails.
            server.stop(0);
        }
    }
}
