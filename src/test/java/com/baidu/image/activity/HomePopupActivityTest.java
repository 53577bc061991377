package com.baidu.image.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.image.LocalServer;
import com.baidu.image.R;
import com.baidu.image.activity.login.LoginActivityTest;
import com.baidu.image.nav.UserManager;
import com.baidu.image.presenter.ShareRewardPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import appserver.AppServer;

/** The gift popup, opened by the home's popup answer and by a share's reward. */
@RunWith(RobolectricTestRunner.class)
public class HomePopupActivityTest {
    LocalServer server;

    @Before
    public void signIn() throws Exception {
        server = LocalServer.start();
        LoginActivityTest.keepSignedIn("me1");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The next screen activity started, skipping the others it started before. */
    private static Intent started(Activity activity) throws Exception {
        final Activity from = activity;
        final Intent[] found = new Intent[1];
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                for (Intent next = shadowOf(from).getNextStartedActivity(); next != null && found[0] == null;
                        next = shadowOf(from).getNextStartedActivity()) {
                    if (HomePopupActivity.class.getName().equals(next.getComponent().getClassName())) {
                        found[0] = next;
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** Against the server's replacement, whose popup offers two gifts, signed in through the login screens. */
    @Test
    public void theHomesGiftAnswerListsEveryGiftAndCloses() throws Exception {
        AppServer app = AppServer.start();
        LocalServer.pointAt(app.url());
        app.popup(2, 3, 1, 1000);
        UserManager.getInstance().logout();
        LoginActivityTest.signIn("alice");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.splash_skip_bitton).performClick();
        ShadowLooper.idleMainLooper();
        HomePopupActivity popup = Robolectric.buildActivity(HomePopupActivity.class, started(main)).setup().get();

        ViewGroup gifts = (ViewGroup) popup.findViewById(R.id.popup_gift_list);
        assertEquals(2, gifts.getChildCount());
        assertGift(gifts.getChildAt(0), R.drawable.sd_liwu_ppp, "3");
        // A type 1 gift from the home shows the home's picture; past 999 the count gives way to a word.
        assertGift(gifts.getChildAt(1), R.drawable.sd_liwu_mmd, popup.getString(R.string.diaobaole));
        popup.findViewById(R.id.popup_close).performClick();
        assertTrue(popup.isFinishing());
        UserManager.getInstance().logout();
        app.stop();
    }

    @Test
    public void aSharesRewardShowsTheSingleGift() throws Exception {
        server.answer("/app/shareresult", "{\"code\":0,\"data\":{\"isShare\":1,\"reward\":20}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Held as the upload's presenter holds it: the answer reaches it only while it is kept.
        ShareRewardPresenter reward = new ShareRewardPresenter(host);
        reward.share("v1");
        HomePopupActivity popup = Robolectric.buildActivity(HomePopupActivity.class, started(host)).setup().get();
        reward.destroy();

        ViewGroup gifts = (ViewGroup) popup.findViewById(R.id.popup_gift_list);
        assertEquals(1, gifts.getChildCount());
        // The same type 1 gift shows the reward's gift bag here.
        assertGift(gifts.getChildAt(0), R.drawable.libao_mmd, "20");
    }

    private static void assertGift(View gift, int picture, String count) {
        assertEquals(picture, shadowOf(gift.findViewById(R.id.iv_gift_img).getBackground()).getCreatedFromResId());
        assertEquals(count, ((TextView) gift.findViewById(R.id.tv_gift_num)).getText().toString());
    }
}
