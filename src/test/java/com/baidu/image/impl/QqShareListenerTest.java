/*
 * Shares through SocialShareManager with a QqShareListener set, and checks that the share's result
 * code reaches a SocialShareResultPresenter created on the same activity. The presenter's
 * handleResult is overridden to record each code. The codes go into a CopyOnWriteArrayList, which
 * the polling wait reads while results are still being added. The presenter is destroyed at the
 * end of the test.
 */
package com.baidu.image.impl;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.baidu.image.LocalServer;
import com.baidu.image.model.ShareResult;
import com.baidu.image.presenter.SocialShareResultPresenter;
import com.baidu.image.share.SocialShareManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A QQ share's outcome reaches the app's share-result listener, as the other platforms' do. */
@RunWith(RobolectricTestRunner.class)
public class QqShareListenerTest {

    @Test
    public void aFailedQqShareReachesTheShareResultListener() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> codes = new CopyOnWriteArrayList<Integer>();
        SocialShareResultPresenter results = new SocialShareResultPresenter(activity) {
            @Override
            protected void handleResult(ShareResult result) {
                codes.add(result.getCode());
            }
        };
        // The listener is set before the share, so this share's outcome goes through it.
        SocialShareManager manager = SocialShareManager.create(activity);
        manager.setQqListener(new QqShareListener());
        // QQ is not installed here, so the share fails
        manager.shareByType("title", "message", "http://example.com/a.jpg", 2, "desc");
        // The result arrives after shareByType returns, so poll until a code is recorded.
        LocalServer.idleUntil(() -> !codes.isEmpty());
        assertEquals(-3, (int) codes.get(0));
        // Destroying the presenter stops it from receiving results after the test ends.
        results.destroy();
    }
}
