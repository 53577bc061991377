package com.baidu.image.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.LocalServer;
import com.baidu.image.R;
import com.baidu.image.activity.login.ForgetPwdActivity;
import com.baidu.image.model.UserModel;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.view.InvitationLayout;
import com.baidu.sapi2.SapiWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The account pages of the sign-in service: binding a mobile number and a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class BindWidgetActivityTest {
    LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void bindingANumberFromFindFriendsSavesTheServersNumber() throws Exception {
        UserInfoProtocol me = new UserInfoProtocol();
        me.setUid("me1");
        me.setUserType(1);
        BaiduImageApplication.getInstance().getUserManager().saveUser(new UserModel(me));
        server.answer("/app/updatemobile", "{\"code\":0,\"data\":{\"mobile\":\"13800000000\"}}");
        InvotationActivity invitation = Robolectric.buildActivity(InvotationActivity.class).setup().get();
        ((InvitationLayout) invitation.findViewById(R.id.il_invitation_layout)).findItemByType(1).performClick();
        Intent bind = shadowOf(invitation).getNextStartedActivity();
        assertEquals(BindWidgetActivity.class.getName(), bind.getComponent().getClassName());

        BindWidgetActivity page = Robolectric.buildActivity(BindWidgetActivity.class, bind).setup().get();
        // The number is typed into the service's page, which then ends.
        ((SapiWebView) page.findViewById(R.id.sapi_webview)).finish();
        assertTrue(page.isFinishing());
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return "13800000000".equals(BaiduImageApplication.getCurrentUser().getMobile());
            }
        });
        assertEquals("me1", server.params("/app/updatemobile").get(0).get("uid"));
    }

    @Test
    public void theForgottenPasswordPageClosesWhenTheServiceIsDone() {
        ForgetPwdActivity page = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        ((SapiWebView) page.findViewById(R.id.sapi_webview)).finish();
        assertTrue(page.isFinishing());
    }
}
