// Stand-in for the vendor's client update SDK, which no registry serves, under the names the
// app uses. No update server is reached: a check gets no answer, so nothing passes the app's own
// forced-update handling; a download starts nothing.
package com.baidu.clientupdate;

import org.json.JSONObject;

/** Hears what an update check found. */
public interface b_2 {
    void a(com.baidu.clientupdate.b.b updateInfo, com.baidu.clientupdate.b.c advisoryMsg);

    void a(JSONObject updateInfo);

    void b(JSONObject updateInfo);

    void c(JSONObject bdInfo);
}
