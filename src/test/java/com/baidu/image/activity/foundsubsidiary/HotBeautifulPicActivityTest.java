package com.baidu.image.activity.foundsubsidiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.image.LocalServer;
import com.baidu.image.R;
import com.baidu.image.activity.ImageDetailActivity;
import com.baidu.image.activity.UserInfoActivity;
import com.baidu.image.protocol.UserInfoProtocol;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The hot picture list opened from the found tab's picture row: the first picture heads the grid of the rest. */
@RunWith(RobolectricTestRunner.class)
public class HotBeautifulPicActivityTest {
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
    public void firstPictureHeadsTheRankedGridAndEachOpensItsDetailOrAuthor() throws Exception {
        StringBuilder pics = new StringBuilder();
        for (String id : new String[] {"p1", "p2", "p3"}) {
            pics.append(pics.length() == 0 ? "" : ",").append("{\"picId\":\"").append(id)
                    .append("\",\"userInfo\":{\"uid\":\"u-").append(id).append("\",\"userName\":\"by ").append(id).append("\"}}");
        }
        server.answer("/app/gettoplist", "{\"code\":0,\"data\":{\"beautifulListInfo\":{\"beautifulList\":[" + pics + "]}}}");
        final HotBeautifulPicActivity activity = Robolectric.buildActivity(HotBeautifulPicActivity.class).setup().get();
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return activity.presenter.getPicList() != null;
            }
        });
        assertEquals("2", server.params("/app/gettoplist").get(0).get("toplisttype"));

        int headers = activity.mPLAPullToRefreshGridView.getHeaderViewsCount();
        View head = activity.mPLAPullToRefreshGridView.getAdapter().getView(headers - 1, null, activity.mPLAPullToRefreshGridView);
        assertEquals("by p1", ((TextView) head.findViewById(R.id.user_name)).getText().toString());
        View second = activity.mPLAPullToRefreshGridView.getAdapter().getView(headers + 1, null, activity.mPLAPullToRefreshGridView);
        assertEquals("3", ((TextView) second.findViewById(R.id.top_num)).getText().toString());
        assertEquals("by p3", ((TextView) second.findViewById(R.id.user_name)).getText().toString());

        activity.mPLAPullToRefreshGridView.performItemClick(second, headers + 1, headers + 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("p3", detail.getStringExtra("currentPID"));
        assertTrue(detail.hasCategory("dataIterator"));

        head.findViewById(R.id.user_info_hot).performClick();
        Intent author = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), author.getComponent().getClassName());
        assertEquals("u-p1", ((UserInfoProtocol) author.getParcelableExtra("user")).getUid());
    }
}
