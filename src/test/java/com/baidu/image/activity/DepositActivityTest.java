package com.baidu.image.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.LocalServer;
import com.baidu.image.R;
import com.baidu.image.activity.login.LoginActivityTest;
import com.baidu.image.home.HomeFeedTest;
import com.baidu.image.model.WealthModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The deposit page, as the gift panel opens it: the diamonds and goods the server lists, and a purchase that goes unpaid. */
@RunWith(RobolectricTestRunner.class)
public class DepositActivityTest {
    LocalServer server;

    @Before
    public void signInAndStartServer() throws Exception {
        LoginActivityTest.keepSignedIn("me1");
        server = LocalServer.start()
                .answer("/app/depositlistgoods", "{\"code\":0,\"data\":{\"wealth\":{\"diamond\":12},\"goodsList\":["
                        + "{\"goodsId\":\"g1\",\"amount\":\"6\",\"unitCount\":60,\"extra\":\"10 bonus\"}]}}")
                .answer("/app/depositcreateorder", "{\"code\":0,\"data\":{\"orderInfo\":{\"orderId\":\"o1\",\"payAmount\":\"600\"}}}");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void goodsShowAndAnUnpaidPurchaseAddsNoDiamonds() throws Exception {
        final DepositActivity activity = Robolectric.buildActivity(DepositActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.deposit_list);
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return HomeFeedTest.shows(list, "￥6") && "12".equals(activity.balance.getText().toString());
            }
        });
        assertTrue(HomeFeedTest.shows(list, "60"));
        assertTrue(HomeFeedTest.shows(list, "10"));
        assertTrue(HomeFeedTest.shows(list, "bonus"));

        // Buying orders the goods from the server and hands the order to the payment, which answers unpaid:
        // no diamonds are added, and the goods are listed again.
        final int diamonds = diamonds();
        list.getChildAt(0).findViewById(R.id.deposit_btn).performClick();
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return server.requests("/app/depositlistgoods").size() >= 2;
            }
        });
        assertEquals("g1", server.params("/app/depositcreateorder").get(0).get("goodsId"));
        assertFalse(LocalServer.toastShown(activity.getString(R.string.deposit_success)));
        assertEquals(diamonds, diamonds());

        // History and help open the wealth page.
        activity.findViewById(R.id.title_btn_right).performClick();
        // ButterKnife takes clicks again once the click's frame has run; later tests click too.
        ShadowLooper.idleMainLooper();
        assertEquals(NormalWebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static int diamonds() {
        WealthModel wealth = BaiduImageApplication.getInstance().getDataManager().getWealthDb().getWealth();
        return wealth == null || wealth.getProtocol() == null ? 0 : wealth.getProtocol().getDiamond();
    }
}
