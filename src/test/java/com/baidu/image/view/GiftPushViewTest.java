package com.baidu.image.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.LocalServer;
import com.baidu.image.R;
import com.baidu.image.activity.DepositActivity;
import com.baidu.image.model.UserModel;
import com.baidu.image.operation.BrowseSendGiftOperation;
import com.baidu.image.protocol.UserInfoProtocol;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * A gift as the video detail page sends it (its gift panel in the detail layout, the send operation its worker
 * runs): the server takes it and a gift comment follows, or refuses it for want of diamonds and the panel offers
 * the deposit page.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftPushViewTest {
    LocalServer server;
    Activity activity;
    GiftPushView panel;

    @Before
    public void setUp() throws Exception {
        UserInfoProtocol me = new UserInfoProtocol();
        me.setUid("me1");
        me.setUserType(1);
        BaiduImageApplication.getInstance().getUserManager().saveUser(new UserModel(me));
        server = LocalServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.activity_detail);
        panel = (GiftPushView) activity.findViewById(R.id.gift_container_ll);
        panel.setActivityContext(activity);
        panel.setPanelView(activity.findViewById(R.id.rl_image_gift_bottom));
    }

    @After
    public void stopServer() {
        panel.release();
        server.stop();
    }

    /** A stick (type 3) for video v1 by u1, as DetailVideoPageWorker.reportVideoAction sends it. */
    private void sendStick() throws Exception {
        new BrowseSendGiftOperation("u1", 3, "v1", "0", 0, "HomeHotPage").execute();
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return server.requests("/app/sendgift").size() >= 1;
            }
        });
        Map<String, String> gift = server.params("/app/sendgift").get(0);
        assertEquals("u1", gift.get("guid"));
        assertEquals("3", gift.get("gifttype"));
        assertEquals("v1", gift.get("vid"));
    }

    @Test
    public void sentGiftIsCommentedAndTheDiamondsLeftShow() throws Exception {
        server.answer("/app/sendgift", "{\"code\":0,\"data\":{\"giftContrTotalNum\":1,\"wealth\":{\"diamond\":7}}}")
                .answer("/app/comment", "{\"code\":0}");
        sendStick();
        final TextView diamonds = (TextView) activity.findViewById(R.id.rl_image_gift_bottom).findViewById(R.id.tv_gift_num);
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return server.requests("/app/comment").size() >= 1 && "7".equals(diamonds.getText().toString());
            }
        });
        Map<String, String> comment = server.params("/app/comment").get(0);
        assertEquals("v1", comment.get("picId"));
        assertEquals("me1", comment.get("uid"));
        assertEquals("u1", comment.get("guid"));
        assertEquals("3", comment.get("giftType"));
        assertEquals("1", comment.get("commentType"));
        assertEquals(activity.getString(R.string.gift_comment_str, activity.getString(R.string.gift_stick)), comment.get("text"));
    }

    @Test
    public void giftRefusedForWantOfDiamondsOffersTheDepositPage() throws Exception {
        server.answer("/app/sendgift", "{\"code\":116,\"data\":{\"wealth\":{\"diamond\":0}}}");
        sendStick();
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing();
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.gift_empty_dimand_tip),
                ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        dialog.findViewById(R.id.confirm).performClick();
        assertEquals(DepositActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.requests("/app/comment").isEmpty());
    }
}
