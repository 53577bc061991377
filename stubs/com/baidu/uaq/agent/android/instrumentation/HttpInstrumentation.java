// Stand-in for the APM agent's (uaq) HTTP instrumentation: hands each call on to the client or connection.
package com.baidu.uaq.agent.android.instrumentation;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

import java.io.IOException;
import java.net.URLConnection;

public class HttpInstrumentation {

    public static HttpResponse execute(HttpClient client, HttpUriRequest request) throws IOException {
        return client.execute(request);
    }

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
