// Stand-in for the vendor's common Android library (com.baidu.android.common), which no registry
// serves, under the names the app uses.
package com.baidu.android.common.net;

import android.content.Context;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.IOException;

/** An HTTP client that goes through the system's proxy settings; none are set here. */
public class ProxyHttpClient extends DefaultHttpClient {

    public ProxyHttpClient(Context context) {
    }

    /** Sends the request. */
    public HttpResponse a(HttpUriRequest request) throws IOException {
        return execute(request);
    }

    /** Closes the client's connections. */
    public void a() {
        getConnectionManager().shutdown();
    }
}
