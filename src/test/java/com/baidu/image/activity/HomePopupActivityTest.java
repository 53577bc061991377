package com.baidu.image.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.LocalServer;
import com.baidu.image.R;
import com.baidu.image.model.UserModel;
import com.baidu.image.presenter.ShareRewardPresenter;
import com.baidu.image.protocol.UserInfoProtocol;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The gift popup, opened by the home's popup answer and by a share's reward. */
@RunWith(RobolectricTestRunner.class)
public class HomePopupActivityTest {
    LocalServer server;

    @Before
    public void signIn() throws Exception {
        server = LocalServer.start();
        UserInfoProtocol me = new UserInfoProtocol();
        me.setUid("me1");
        me.setUserType(1);
        BaiduImageApplication.getInstance().getUserManager().saveUser(new UserModel(me));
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

    @Test
    public void theHomesGiftAnswerListsEveryGiftAndCloses() throws Exception {
        server.answer("/app/giftpop", "{\"code\":0,\"data\":{\"popupType\":1,\"giftPopup\":["
                + "{\"giftName\":\"rose\",\"giftNum\":3},{\"giftName\":\"cake\",\"giftNum\":1}]}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.splash_skip_bitton).performClick();
        ShadowLooper.idleMainLooper();
        HomePopupActivity popup = Robolectric.buildActivity(HomePopupActivity.class, started(main)).setup().get();

        TextView text = (TextView) popup.findViewById(R.id.popup_gift_text);
        assertEquals("rose 3\ncake 1", text.getText().toString());
        popup.findViewById(R.id.popup_close).performClick();
        assertTrue(popup.isFinishing());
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

        TextView text = (TextView) popup.findViewById(R.id.popup_gift_text);
        assertEquals("20", text.getText().toString());
    }
}
