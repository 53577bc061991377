/*
 * Runs the music data fetch against a loopback server that records the raw query string. The
 * server answers with a fixed song-list JSON or, after status is changed, an empty error reply.
 * The first test saves a token from a login redirect URL, checks the exact query acquire sends
 * with the token appended, and checks the parsed total and items. The second test checks error
 * codes: no token stops the request before it leaves, a 401 means an invalid token, and a 500
 * means a network error.
 */
package com.baidu.music.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.baidu.music.model.BaseObject;
import com.baidu.music.model.MusicList;
import com.baidu.music.net.HttpHelper;
import com.baidu.music.oauth.OAuthHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class DataAcquirerTest {
    private HttpServer server;
    private String base;
    /**
     * Written on the server thread and read by the test, hence the atomic holder; it stays null if
     * no request arrives.
     */
    private final AtomicReference<String> query = new AtomicReference<String>();
    /**
     * volatile because the test changes it between requests while the handler reads it on the
     * server thread.
     */
    private volatile int status = 200;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/tag/songlist", exchange -> {
            query.set(exchange.getRequestURI().getRawQuery());
            byte[] body = ("{\"total\":42,\"songlist\":[{\"song_id\":\"7\",\"title\":\"A\"},"
                    + "{\"song_id\":\"8\",\"title\":\"B\"}]}").getBytes(StandardCharsets.UTF_8);
            // Non-200 replies use length -1, so they carry no body.
            exchange.sendResponseHeaders(status, status == 200 ? body.length : -1);
            if (status == 200) {
                OutputStream out = exchange.getResponseBody();
                out.write(body);
            }
            exchange.close();
        });
        server.start();
        base = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort()
                + "/tag/songlist?";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static Map<String, String> params() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tagname", "rock");
        params.put("page_no", "1");
        return params;
    }

    @Test
    public void loginRedirectTokenSignsTheRequestAndTheListIsParsed() {
        Context context = RuntimeEnvironment.getApplication();
        // Only the fragment after "#" holds the token; "tok%201" is stored decoded and goes back
        // out form-encoded as "tok+1".
        OAuthHelper.saveToken(context, "bdconnect://success#access_token=tok%201&expires_in=3600&scope=basic");

        MusicList list = new DataAcquirer<MusicList>().acquire(context, base, params(), new MusicList(), 0, 2);

        // The leading "&" shows each parameter is appended with its separator after the "?" that
        // already ends the base URL.
        assertEquals("&page_no=1&tagname=rock&access_token=tok+1", query.get());
        assertEquals(BaseObject.OK, list.getErrorCode());
        assertEquals(42, list.mCount);
        assertEquals(2, list.getItems().size());
        assertEquals("7", list.getItems().get(0).mId);
        assertEquals("B", list.getItems().get(1).mTitle);
    }

    @Test
    public void missingOrRefusedTokenGives905AndOtherFailures902() {
        Context context = RuntimeEnvironment.getApplication();
        MusicList noToken = new MusicList();
        // Without a saved token execute returns null, parse(null) then sets the invalid-token
        // code, and the null query proves nothing reached the server.
        assertNull(HttpHelper.execute(context, base, 1, params(), noToken));
        noToken.parse(null);
        assertEquals(BaseObject.ERROR_TOKEN_INVALID, noToken.getErrorCode());
        assertNull(query.get());

        OAuthHelper.saveToken(context, "bdconnect://success#access_token=t&expires_in=3600");
        // status is switched before each call; both failures return null and set the error code on
        // the object passed in.
        status = 401;
        MusicList refused = new MusicList();
        assertNull(HttpHelper.execute(context, base, 2, params(), refused));
        assertEquals(BaseObject.ERROR_TOKEN_INVALID, refused.getErrorCode());
        status = 500;
        MusicList failed = new MusicList();
        assertNull(HttpHelper.execute(context, base, 2, params(), failed));
        assertEquals(BaseObject.ERROR_NETWORK, failed.getErrorCode());
    }
}
