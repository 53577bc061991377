/*
 * Checks that UrlReplacer moves app request URLs onto a configured server address. The address is
 * kept in TagIndicatorPrefs, so a replacer built later on the same prefs applies it too.
 */
package com.baidu.image.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.baidu.image.utils.TagIndicatorPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The server address setting moves every app server request to the configured host. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UrlReplacerTest {

    private TagIndicatorPrefs prefs;

    @Before
    public void setUp() {
        prefs = new TagIndicatorPrefs();
        prefs.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void requestsGoToTheConfiguredHostAndTheSettingPersists() {
        UrlReplacer replacer = new UrlReplacer(prefs);
        // With nothing configured, a URL passes through unchanged and no debug host is reported.
        assertEquals("http://image.example/app/list?pn=0", replacer.replace("http://image.example/app/list?pn=0"));
        assertNull(replacer.getDebugHost());

        replacer.setServerUrl("http://127.0.0.1:8080");
        // Only the scheme, host and port change: the path and query stay, and a bare root keeps
        // its trailing slash.
        assertEquals("http://127.0.0.1:8080/app/list?pn=0", replacer.replace("http://image.example/app/list?pn=0"));
        assertEquals("http://127.0.0.1:8080/", replacer.replace("http://image.example/"));

        // A new replacer reads the stored address; clearing it restores the original hosts.
        UrlReplacer reloaded = new UrlReplacer(prefs);
        // A different original host is moved as well, by a replacer that was given no address
        // itself.
        assertEquals("http://127.0.0.1:8080/20.gif", reloaded.replace("http://stat.example/20.gif"));
        // An empty address clears the stored one, so the next replacer built on the prefs leaves
        // URLs alone again.
        reloaded.setServerUrl("");
        assertEquals("http://stat.example/20.gif", new UrlReplacer(prefs).replace("http://stat.example/20.gif"));
    }
}
