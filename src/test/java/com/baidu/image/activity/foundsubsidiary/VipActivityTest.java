/*
 * Tests the all-experts screen against LocalServer answers built by page, then against the
 * AppServer replacement. A user kept as signed in loads the recommended tag's first page. A tap on
 * another tag in the header row replaces the list with that tag's first page. A row opens its
 * user's profile, and its follow button sends a follow request. The second test checks that the
 * tag row keeps its size as tags are tapped in turn, and that the last one tapped is marked.
 */
package com.baidu.image.activity.foundsubsidiary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.image.LocalServer;
import com.baidu.image.R;
import com.baidu.image.activity.login.LoginActivityTest;
import com.baidu.image.activity.UserInfoActivity;
import com.baidu.image.detail.ImageDetailActivityTest;
import com.baidu.image.protocol.UserInfoProtocol;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import appserver.AppServer;

/** All experts, opened from the found tab's "all" link: pages of experts per tag, each row opening and following its user. */
@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {
    LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Builds one getvip answer. Each name becomes an entry whose uid is "id-" plus the name, and
     * the tag list is always 推荐 and cute. For example, page("cute", "cat") yields one entry with
     * uid id-cat and userName cat.
     */
    private static String page(String tag, String... names) {
        StringBuilder s = new StringBuilder();
        for (String name : names) {
            // The builder is still empty before the first entry, so a comma goes only in front of
            // the entries that follow.
            s.append(s.length() == 0 ? "" : ",").append("{\"userInfo\":{\"uid\":\"id-").append(name)
                    .append("\",\"userName\":\"").append(name).append("\"}}");
        }
        return "{\"code\":0,\"msg\":\"success\",\"data\":{\"curTagname\":\"" + tag
                + "\",\"vipTagList\":[\"推荐\",\"cute\"],\"vipList\":[" + s + "]}}";
    }

    @Test
    public void expertsLoadPerTagAndARowOpensAndFollowsItsUser() throws Exception {
        LoginActivityTest.keepSignedIn("me1");
        // answer returns the server, so the follow answer can be chained onto the same call.
        server.answer("/app/getvip", page("推荐", "ann", "ben")).answer("/app/follow", "{\"code\":0}");
        final VipActivity activity = Robolectric.buildActivity(VipActivity.class).setup().get();
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                // The test waits until loading has stopped as well as for the two rows, so the
                // next tap doesn't land in the middle of a load.
                return activity.adapter.getCount() == 2 && !activity.presenter.isLoading();
            }
        });
        Map<String, String> first = server.params("/app/getvip").get(0);
        assertEquals("推荐", first.get("tagname"));
        assertEquals("0", first.get("pn"));
        // The uid is the one kept by keepSignedIn above.
        assertEquals("me1", first.get("uid"));

        // Another tag of the header row loads its own first page in place of the list.
        server.answer("/app/getvip", page("cute", "cat"));
        // Child 1 of the tag row is cute, the second tag in the answer's list.
        HotCategoryActivityTest.flowLayout(activity.mFoundList).getChildAt(1).performClick();
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                // One row, not three: the cute page replaces ann and ben instead of adding to
                // them.
                return activity.adapter.getCount() == 1;
            }
        });
        assertEquals("cute", server.params("/app/getvip").get(1).get("tagname"));
        // A new tag starts again at page 0.
        assertEquals("0", server.params("/app/getvip").get(1).get("pn"));

        View row = activity.adapter.getView(0, null, activity.mFoundList);
        assertEquals("cat", ((TextView) row.findViewById(R.id.user_name)).getText().toString());
        // performItemClick counts header views in the position, so the first data row sits at the
        // header count.
        int header = activity.mFoundList.getHeaderViewsCount();
        activity.mFoundList.performItemClick(row, header, header);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        // The profile gets the uid that page built from the name cat.
        assertEquals("id-cat", ((UserInfoProtocol) next.getParcelableExtra("user")).getUid());

        row.findViewById(R.id.ftv_follow).performClick();
        LocalServer.idleUntil(new LocalServer.Condition() {
            @Override
            public boolean met() {
                return server.requests("/app/follow").size() >= 1;
            }
        });
        Map<String, String> follow = server.params("/app/follow").get(0);
        assertEquals("id-cat", follow.get("guid"));
        // follow 1 asks to follow, and guid names the user being followed.
        assertEquals("1", follow.get("follow"));
    }

    /** Against the replacement: the header row keeps its tags as one tag and then another is tapped, the last one marked. */
    @Test
    public void theTagRowStaysAsTagsAreTappedInTurn() throws Exception {
        // The AppServer replacement supplies the tags, such as Travel and Cats, and
        // LocalServer.pointAt sends the app's requests to it.
        AppServer app = AppServer.start();
        LocalServer.pointAt(app.url());
        try {
            final VipActivity activity = Robolectric.buildActivity(VipActivity.class).setup().get();
            LocalServer.Condition loaded = new LocalServer.Condition() {
                @Override
                public boolean met() {
                    return activity.adapter.getCount() > 0 && !activity.presenter.isLoading();
                }
            };
            LocalServer.idleUntil(loaded);
            ViewGroup tags = HotCategoryActivityTest.flowLayout(activity.mFoundList);
            // The tag count before any tap, compared with the count after the taps.
            int shown = tags.getChildCount();
            for (String tag : new String[] {"Travel", "Cats"}) {
                ImageDetailActivityTest.find(tags, tag).performClick();
                LocalServer.idleUntil(loaded);
            }
            // An equal child count shows that the row neither gained nor lost tags while the pages
            // reloaded.
            assertEquals(shown, tags.getChildCount());
            // The tag tapped last is the one shown in white.
            assertEquals(activity.getResources().getColor(R.color.white),
                    ((TextView) ImageDetailActivityTest.find(tags, "Cats")).getCurrentTextColor());
        } finally {
            // The finally block stops the replacement server even when an assertion fails.
            app.stop();
        }
    }
}
