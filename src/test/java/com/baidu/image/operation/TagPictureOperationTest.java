/*
 * Checks that tagging a picture sends its text to the server and that the reply is read back.
 * Before each test, a throwaway HTTP server starts on a free loopback port and the app's server
 * URL is pointed at it. After each test the server is stopped. The handler records every request
 * in the shared requests list as path, raw query and URL-decoded body, and answers each one with
 * the same success JSON. The test runs the operation, checks the recorded request, then sends a
 * request directly through ProtocolWrapper to check that the reply is parsed.
 */
package com.baidu.image.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.tagpicture.TagPictureRequest;
import com.baidu.image.protocol.tagpicture.TagPictureResponse;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/** Tagging a picture: the operation sends the text to the app's server and reads its reply. */
@RunWith(RobolectricTestRunner.class)
public class TagPictureOperationTest {
    HttpServer server;
    /**
     * The handler appends one entry per request it receives, so the list's size counts calls. The
     * test reads the list after run returns.
     */
    final List<String> requests = new ArrayList<String>();

    /** The server address setting points the app at a server on this machine. */
    @Before
    public void startServer() throws Exception {
        // Port 0 makes the system pick a free port, which is read back from getAddress further
        // down. A backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                ByteArrayOutputStream in = new ByteArrayOutputStream();
                InputStream body = exchange.getRequestBody();
                byte[] buf = new byte[1024];
                // Copies the whole request body. read returns -1 at end of stream, which ends the
                // loop.
                for (int n; (n = body.read(buf)) > 0; ) {
                    in.write(buf, 0, n);
                }
                // Each entry reads like "/path?query body". getRawQuery returns null when there is
                // no query, so such an entry holds the text "null" after the question mark. The
                // body is decoded, so contains("text=cat") matches even if the client
                // percent-encodes it.
                requests.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getRawQuery()
                        + " " + URLDecoder.decode(in.toString("UTF-8"), "UTF-8"));
                byte[] reply = "{\"code\":0,\"msg\":\"ok\"}".getBytes("UTF-8");
                // The exact reply length is sent before the bytes are written. Closing the stream
                // completes the exchange.
                exchange.sendResponseHeaders(200, reply.length);
                OutputStream out = exchange.getResponseBody();
                out.write(reply);
                out.close();
            }
        });
        server.start();
        // Must follow start, because the port is only known once the server is bound. App requests
        // made after this line go to this server.
        BaiduImageApplication.getInstance().getUrlReplacer()
                .setServerUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        // Stops with no grace period, so the port is freed before the next test starts a new
        // server.
        server.stop(0);
    }

    @Test
    public void tagTextReachesTheServerAndItsReplyIsRead() {
        // run is called on the test thread. The assertions right after it rely on the request
        // having been sent by the time run returns.
        new TagPictureOperation("cat").run();
        assertEquals(1, requests.size());
        assertTrue(requests.get(0), requests.get(0).contains("text=cat"));

        TagPictureRequest request = new TagPictureRequest();
        request.setText("dog");
        // Goes straight through the protocol layer rather than the operation. This adds a second
        // entry to requests, which is not checked again.
        TagPictureResponse response = new ProtocolWrapper<TagPictureResponse>().send(request);
        assertEquals(0, response.getCode());
        assertEquals("ok", response.getMsg());
    }
}
