package com.baidu.image.detail;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import com.baidu.image.LocalServer;
import com.baidu.image.R;
import com.baidu.image.framework.utils.FileDirUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URL;
import java.util.Arrays;

import appserver.AppServer;

/** Sharing a picture: the share sheet has Fresco's pipeline fetch and decode it, then shares it; a video's link. */
@RunWith(RobolectricTestRunner.class)
public class ImageDetailShareTest {
    final ImageDetailActivityTest screen = new ImageDetailActivityTest();

    @Before
    public void signIn() throws Exception {
        screen.signInAndStartServer();
    }

    @After
    public void stopServer() {
        screen.stopServer();
    }

    @Test
    public void sharedPictureIsFetchedThroughThePipeline() throws Exception {
        sharePicture("{\"uid\":\"u1\"}");
    }

    @Test
    public void aPictureWithoutItsUserIsShared() throws Exception {
        sharePicture("null");
    }

    /** Shares the one hot picture, posted by user (JSON) in the list and the detail. */
    private void sharePicture(String user) throws Exception {
        // an app asset: only the pipeline fetches it, the share's own download fallback can't
        String picture = "asset:///logo_watermark_share.png";
        final File shares = new File(FileDirUtils.getImageCacheDirPathRoot());
        screen.server.answer("/app/hot", "{\"code\":0,\"data\":{\"offset\":20,\"isNeedNext\":0,\"picList\":[{"
                + "\"picId\":\"p1\",\"desc\":\"desc p1\",\"width\":40,\"height\":30,\"objUrl\":\""
                + picture + "\",\"userInfo\":" + user + "}]}}")
                .answer("/app/detailbatch", "{\"code\":0,\"data\":{\"picList\":[{\"userInfo\":" + user + "}]}}");
        screen.openFromHome(0);
        screen.waitForDetail();

        final String[] before = shares.list();
        screen.activity.findViewById(R.id.iv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_link_ll).performClick();
        // the share picture is made from the fetched one, or the failure is told
        final String failed = screen.activity.getString(R.string.share_fail_txt);
        LocalServer.idleUntil(() -> LocalServer.toastShown(failed) || shares.listFiles() != null
                && Arrays.stream(shares.listFiles()).anyMatch(f -> f.getName().endsWith(".jpgbd")
                        && !f.getName().startsWith("thumb") && f.length() > 0
                        && (before == null || !Arrays.asList(before).contains(f.getName()))));
        assertFalse(LocalServer.toastShown(failed));
    }

    /** The link copied from a video of the replacement opens a page that shows the video. */
    @Test
    public void aVideosCopiedLinkShowsIt() throws Exception {
        screen.appServer = AppServer.start();
        LocalServer.pointAt(screen.appServer.url());
        screen.openFromHomeOnAppServer("Kitten at play");
        screen.waitForDetail();
        screen.activity.findViewById(R.id.iv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_link_ll).performClick();
        final String copied = screen.activity.getString(R.string.copy_success);
        LocalServer.idleUntil(() -> LocalServer.toastShown(copied));
        ClipboardManager clipboard = (ClipboardManager) screen.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        URL link = new URL(clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        String page = new String(link.openStream().readAllBytes(), "UTF-8");
        assertTrue(page, page.contains("Kitten at play"));
    }
}
