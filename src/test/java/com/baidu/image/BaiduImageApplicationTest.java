/*
 * Uses the Application that Robolectric built and checks that it is also the app's static
 * instance. Setting the server url then has to rewrite a host url plus a path.
 */
package com.baidu.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.baidu.image.protocol.EServerApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts from its manifest, and its server setting sends requests to a local host. */
@RunWith(RobolectricTestRunner.class)
public class BaiduImageApplicationTest {

    @Test
    public void appStartsAndServerHostCanPointAtThisMachine() {
        BaiduImageApplication app = (BaiduImageApplication) RuntimeEnvironment.getApplication();
        assertSame(app, BaiduImageApplication.getInstance());

        app.getConfig().setServerUrl("http://127.0.0.1:8080/");
        assertEquals("http://127.0.0.1:8080/app/detailshare",
                EServerApi.replaceUrl(EServerApi.getHost().getUrl() + "app/detailshare"));
    }
}
