package com.baidu.image.tmp;

import android.app.Activity;
import android.content.Intent;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.LocalServer;
import com.baidu.image.model.UserModel;
import com.baidu.image.protocol.UserInfoProtocol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensProbeTest {
    @Test
    public void probe() throws Exception {
        LocalServer server = LocalServer.start();
        UserInfoProtocol me = new UserInfoProtocol();
        me.setUid("me1");
        me.setUserType(1);
        me.setPortrait("http://127.0.0.1/a.jpg");
        BaiduImageApplication.getInstance().getUserManager().saveUser(new UserModel(me));
        Class<?>[] screens = {com.baidu.image.activity.AppGuideActivity.class, com.baidu.image.activity.login.ForgetPwdActivity.class,
            com.baidu.image.activity.SettingChoiceTagsActivity.class, com.baidu.image.activity.UpdateUserInfoActivity.class,
            com.baidu.image.activity.TagPictureActivity.class, com.baidu.image.activity.UploadVideoLinkActivity.class,
            com.baidu.image.activity.BurnWebActivity.class, com.baidu.image.activity.AvatarDetailActivity.class,
            com.baidu.image.activity.DebugActivity.class, com.baidu.image.activity.SettingsActivity.class,
            com.baidu.image.activity.BindWidgetActivity.class, com.baidu.image.activity.SetNoticeActivity.class,
            com.baidu.image.activity.AboutActivity.class};
        for (Class c : screens) {
            try {
                Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
                i.putExtra("extra.bundle.avatar.data", me);
                Activity a = (Activity) Robolectric.buildActivity(c, i).setup().get();
                System.out.println("OK " + c.getSimpleName() + " finishing=" + a.isFinishing());
            } catch (Throwable t) {
                System.out.println("FAIL " + c.getSimpleName() + " " + t);
                t.printStackTrace(System.out);
            }
        }
        server.stop();
    }
}
