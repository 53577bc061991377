package com.baidu.image.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.LocalServer;
import com.baidu.image.R;
import com.baidu.image.adapter.PersonalPublishAdapter;
import com.baidu.image.model.UserModel;
import com.baidu.image.protocol.UserInfoProtocol;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The signed-in user's own page opened from the personal tab's "my publish" row. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {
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
    public void myPublishedAlbumsLoadFromTheServer() throws Exception {
        UserInfoProtocol me = new UserInfoProtocol();
        me.setUid("me1");
        me.setUserType(1);
        BaiduImageApplication.getInstance().getUserManager().saveUser(new UserModel(me));
        server.answer("/app/getuserpic", "{\"code\":0,\"data\":{\"lasttime\":\"t9\",\"likedTotalNum\":7,"
                + "\"picList\":[{\"albumId\":\"a1\",\"desc\":\"sea day\",\"objList\":[{\"picId\":\"p1\",\"width\":400,\"height\":300}]}]}}");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class);
        intent.putExtra("infoType", 0);
        PersonalInfoActivity activity = Robolectric.buildActivity(PersonalInfoActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.listview);
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 0
                        && ((PersonalPublishAdapter) unwrap(list)).getCount() == 1;
            }
        });

        Map<String, String> sent = server.params("/app/getuserpic").get(0);
        assertEquals("me1", sent.get("uid"));
        assertEquals("me1", sent.get("guid"));
        assertEquals("0", sent.get("pn"));
        assertTrue(((TextView) activity.findViewById(R.id.time_line)).getText().toString().contains("7"));
    }

    private static Object unwrap(ListView list) {
        return ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }
}
