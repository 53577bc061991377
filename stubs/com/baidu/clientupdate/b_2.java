// Stand-in for the vendor's client update SDK, which no registry serves, under the names the
// app uses; a_2 says where its checks and downloads go.
package com.baidu.clientupdate;

import org.json.JSONObject;

/** Hears what an update check found. */
public interface b_2 {
    void a(com.baidu.clientupdate.b.b updateInfo, com.baidu.clientupdate.b.c advisoryMsg);

    void a(JSONObject updateInfo);

    void b(JSONObject updateInfo);

    void c(JSONObject bdInfo);
}
